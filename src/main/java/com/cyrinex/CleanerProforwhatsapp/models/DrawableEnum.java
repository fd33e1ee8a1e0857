/*
 * Maps a file extension to a drawable resource id. getResIdFromString checks the constants in
 * declaration order and needs an exact, case-sensitive match. Several audio extensions share one
 * drawable.
 */
package com.cyrinex.CleanerProforwhatsapp.models;

import com.cyrinex.CleanerProforwhatsapp.R;

public enum DrawableEnum {
    STRING_ONE("aac", R.drawable.bg_aac),
    STRING_TWO("m4a", R.drawable.bg_mp3),
    STRING_THREE("amr", R.drawable.bg_mp3),
    STRING_FOUR("mp3", R.drawable.bg_mp3),
    STRING_FIVE("opus", R.drawable.bg_mp3),
    STRING_SIX("doc", R.drawable.bg_doc),
    STRING_SEVEN("docx", R.drawable.bg_doc),
    STRING_EIGHT("txt", R.drawable.bg_txt),
    STRING_NINE("ppt", R.drawable.bg_ppt),
    STRING_TEN("xls", R.drawable.bg_xls),
    STRING_ELEVEN("xlsx", R.drawable.bg_xls),
    STRING_TWELFTH("pdf", R.drawable.bg_pdf),
    STRING_THIRTEEN("pptx", R.drawable.bg_ppt);

    private final String extension;
    private final int resId;

    DrawableEnum(String extension, int resId) {
        this.extension = extension;
        this.resId = resId;
    }

    int getResId() {
        return resId;
    }

    String getString() {
        return extension;
    }

    /**
     * Returns the id of the first constant whose extension equals the argument, or -1 when none
     * does. For example, "mp3" gives bg_mp3 but "MP3" gives -1. equals is called on the constant's
     * own string, so a null argument also gives -1.
     */
    public static int getResIdFromString(String extension){
        for(DrawableEnum de : values()){
            if(de.getString().equals(extension)){
                return de.getResId();
            }
        }
        return -1;
    }
}

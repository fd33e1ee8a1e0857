/*
 * Holds the fixed list of category cards. Each entry pairs a drawable with a title and a prompt
 * line.
 */
package com.cyrinex.CleanerProforwhatsapp.models;

import com.cyrinex.CleanerProforwhatsapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainResources {

    /**
     * The order here is the order of DETAILS. Nine entries, from Images down to Wallpapers.
     */
    private static Details[] details = new Details[]{
            new Details(R.drawable.bg_image, "Images", "Click to Analyze Duplicate Images"),
            new Details(R.drawable.bg_video, "Videos", "Click to Analyze Duplicate Videos"),
            new Details(R.drawable.bg_database, "Databases", "Click to Analyze Duplicate Databases"),
            new Details(R.drawable.bg_documents, "Documents", "Click to Analyze Duplicate Documents"),
            new Details(R.drawable.bg_gif, "GIFs", "Click to Analyze Duplicate GIFs"),
            new Details(R.drawable.bg_sticker, "Stickers", "Click to Analyze Duplicate Stickers"),
            new Details(R.drawable.bg_audios, "Audio", "Click to Analyze Duplicate Audios"),
            new Details(R.drawable.bg_voice, "Voice Notes", "Click to Analyze Duplicate Voices"),
            new Details(R.drawable.bg_wallpaper, "Wallpapers", "Click to Analyze Duplicate Wallpapers")
    };

    /**
     * The ArrayList copy can grow or shrink, unlike the fixed-size view that Arrays.asList
     * returns. Both still hold the same Details objects. final only stops the field being
     * reassigned; the list's contents can change.
     */
    public static final List<Details> DETAILS = new ArrayList<>(Arrays.asList(details));
}

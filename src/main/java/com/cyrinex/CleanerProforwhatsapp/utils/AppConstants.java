/*
 * Holds the app's shared key strings, WhatsApp media folder paths on external storage, and lists
 * of file extensions by category. Each of the nine MAIN_FOLDERS entries has a *_FORMAT list for
 * the same category, and REST_DOCS_FORMAT belongs to no folder. Every member is static and is set
 * once, when the class is first loaded.
 */
package com.cyrinex.CleanerProforwhatsapp.utils;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConstants {

    public static final String MAIN_INTERSTITIAL = "main_interstitial";

    public static final String TYPE_OF_FILE = "type_of_file";
    public static final String PATH_OF_FILE = "path_of_file";
    public static final String TYPE_TO_SHOW = "type_to_show";
    public static final String SUPPORTED_FILES = "supported_files";

    /**
     * Each path is the external storage root, read once at class load, plus a fixed
     * WhatsApp-relative suffix. A storage root that changes later is not picked up.
     */
    public static final String WhatsApp_Video = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video";
    /**
     * Sent folders sit inside their parent folder, so a recursive walk of the parent also reaches
     * them.
     */
    public static final String WhatsApp_Video_Sent = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video/Sent";

    public static final String WhatsApp_Images_Sent = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images/Sent";
    public static final String WhatsApp_Images = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images";

    public static final String WhatsApp_Audio = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Audio";
    public static final String WhatsApp_Audio_Sent = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Audio/Sent";

    public static final String WhatsApp_Voice_Notes = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Voice Notes";
    public static final String WhatsApp_Stickers = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Stickers";

    public static final String WhatsApp_Documents = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents";
    public static final String WhatsApp_Documents_Sent = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents/Sent";

    public static final String WhatsApp_Animated_Gifs = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Animated Gifs";
    public static final String WhatsApp_Animated_Gifs_Sent = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Animated Gifs/Sent";

    /**
     * Unlike the other media folders, this folder name has no WhatsApp prefix.
     */
    public static final String WhatsApp_WallPaper = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WallPaper";

    public static final String WhatsApp_Profile_Photos = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Profile Photos";

    /**
     * Databases lives directly under the WhatsApp root, not under Media.
     */
    public static final String WhatsApp_Databases = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Databases";

    public static final String WhatsApp = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp" ;


    /**
     * Nine category roots. Sent subfolders, profile photos and the root itself are left out.
     * Wrapping the entries in a new ArrayList makes this static list mutable, so any change to it
     * is seen by every user of the class.
     */
    public static final List<String> MAIN_FOLDERS = new ArrayList<>(Arrays.asList(
            WhatsApp_Images,
            WhatsApp_Video,
            WhatsApp_Databases,
            WhatsApp_Documents,
            WhatsApp_Animated_Gifs,
            WhatsApp_Stickers,
            WhatsApp_Audio,
            WhatsApp_Voice_Notes,
            WhatsApp_WallPaper

    ));

    /**
     * Extensions are lowercase with no leading dot. contains() is case-sensitive, so an extension
     * must be in that form to match: "JPG" or ".jpg" finds nothing here.
     */
    public static final ArrayList<String> IMAGE_FORMAT = new ArrayList<>(Arrays.asList(
            "jpeg",
            "jpg",
            "png",
            "bmp"));

    public static final ArrayList<String> VIDEO_FORMAT = new ArrayList<>(Arrays.asList(
            "3gp",
            "mp4",
            "mkv"));

    /**
     * Suffixes are matched as whole extensions, so crypt15 is not in the list.
     */
    public static final ArrayList<String> DATABASE_FORMAT = new ArrayList<>(Arrays.asList(
            "crypt12",
            "crypt13",
            "crypt14"));

    public static final ArrayList<String> DOCUMENTS_FORMAT = new ArrayList<>(Arrays.asList(
            "doc",
            "docx",
            "txt",
            "ppt",
            "xls",
            "xlsx",
            "pdf",
            "pptx"));

    /**
     * mp4 appears here and in VIDEO_FORMAT, so an mp4 file matches both categories when it is
     * checked against both lists.
     */
    public static final ArrayList<String> GIFS_FORMAT = new ArrayList<>(Arrays.asList(
            "gif",
            "mp4"));

    public static final ArrayList<String> STICKERS_FORMAT = new ArrayList<>(Arrays.asList(
            "webp",
            "webp"));

    public static final ArrayList<String> AUDIO_FORMAT = new ArrayList<>(Arrays.asList(
            "aac",
            "m4a",
            "amr",
            "mp3",
            "opus"));

    /**
     * This list has the same five entries as AUDIO_FORMAT but is a separate object, so changing
     * one list leaves the other as it is.
     */
    public static final ArrayList<String> VOICE_FORMAT = new ArrayList<>(Arrays.asList(
            "aac",
            "m4a",
            "amr",
            "mp3",
            "opus"));

    /**
     * This list has the same entries as IMAGE_FORMAT, held in a separate list.
     */
    public static final ArrayList<String> WALLPAPERS_FORMAT = new ArrayList<>(Arrays.asList(
            "jpeg",
            "jpg",
            "png",
            "bmp"));

    /**
     * Fourteen entries: the five audio extensions, 3gp from the video list, and the eight document
     * extensions.
     */
    public static final ArrayList<String> REST_DOCS_FORMAT = new ArrayList<>(Arrays.asList(
            "aac",
            "m4a",
            "amr",
            "mp3",
            "opus",
            "3gp",
            "doc",
            "docx",
            "txt",
            "ppt",
            "xls",
            "xlsx",
            "pdf",
            "pptx"));


}

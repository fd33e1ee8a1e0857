/*
 * Static helpers that read and write one private SharedPreferences file, named by prefs_name,
 * under keys the caller chooses. Strings, ints and booleans are stored directly. A string list is
 * stored as its Gson JSON text under a string key, so getArrayList can only parse a key written by
 * saveArrayList. There is no instance state; the context only locates the file.
 */
package com.cyrinex.CleanerProforwhatsapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SessionManager {

    private static final String prefs_name = "duplicate_manager";

    public static void removeStringInPreferences(Context context, String key) {

        SharedPreferences preferences = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply() queues the write in the background. commit() on the same editor then writes
        // synchronously and blocks the calling thread, and its boolean result is not checked.
        editor.remove(key);
        editor.apply();
        editor.commit();
    }

    public static String putStringInPreferences(Context context, String value, String key) {

        SharedPreferences preferences = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
        editor.commit();
        // Returns the value passed in, not a value read back from storage.
        return value;
    }

    public static String getStringFromPreferences(Context context, String key) {

        SharedPreferences preferences = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        // Null means the key is absent.
        return preferences.getString(key, null);
    }

    public static int getIntFromPreferences(Context context, String key) {

        SharedPreferences preferences = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        // An absent key and a stored 0 both read as 0.
        return preferences.getInt(key, 0);
    }

    public static int putIntInPreferences(Context context, int value, String key) {

        SharedPreferences preferences = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
        editor.commit();
        return value;
    }

    public static Boolean getBoolenFromPreferences(Context context, String key) {

        SharedPreferences preferences = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        // An absent key reads as false, and the result is never null despite the boxed return
        // type.
        return preferences.getBoolean(key, false);
    }


    public static Boolean putBoolenInPreferences(Context context, Boolean value, String key) {

        SharedPreferences preferences = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A null value throws NullPointerException here when it is unboxed.
        editor.putBoolean(key, value);
        editor.apply();
        editor.commit();
        return value;
    }

    public static void saveArrayList(Context context, ArrayList<String> list, String key) {

        SharedPreferences preferences = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        // An empty list is stored as [] and a null list as the JSON text null.
        String json = gson.toJson(list);
        editor.putString(key, json);
        // Only apply() is used here, so the write finishes in the background after the method
        // returns.
        editor.apply();
    }

    public static ArrayList<String> getArrayList(Context context, String key) {

        SharedPreferences prefs = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        // The anonymous TypeToken subclass keeps the ArrayList<String> element type, which a plain
        // class literal would lose to erasure.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // With no stored value, json is null and Gson returns null, so callers get null rather
        // than an empty list.
        return gson.fromJson(json, type);
    }

}

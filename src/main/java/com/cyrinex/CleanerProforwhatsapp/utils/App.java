/*
 * Runs once at process start, before any activity: calls the base setup, installs multidex
 * support, then passes one bundled font asset path to FontsOverride under four typeface names.
 */
package com.cyrinex.CleanerProforwhatsapp.utils;

import android.app.Application;

import androidx.multidex.MultiDex;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/montserrat.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/montserrat.ttf");
        FontsOverride.setDefaultFont(this, "SERIF", "fonts/montserrat.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "fonts/montserrat.ttf");
    }
}

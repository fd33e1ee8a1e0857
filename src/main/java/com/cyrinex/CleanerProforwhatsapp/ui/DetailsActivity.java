/*
 * Hosts the tabbed screen for one file category. onCreate reads the launching Intent and stores
 * the path, the display type and the supported-file list through SessionManager. The tab fragments
 * read these back from preferences; DuplicatedFragment does so for the path and type. It also sets
 * the toolbar title, loads a banner ad and wires the ViewPager to the TabLayout. Every way of
 * finishing returns RESULT_OK with the launching Intent, and destroying the screen clears the
 * shared selection count.
 */
package com.cyrinex.CleanerProforwhatsapp.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.cyrinex.CleanerProforwhatsapp.R;
import com.cyrinex.CleanerProforwhatsapp.adapters.SelectableAdapter;
import com.cyrinex.CleanerProforwhatsapp.adapters.TabsAdapter;
import com.cyrinex.CleanerProforwhatsapp.utils.AppConstants;
import com.cyrinex.CleanerProforwhatsapp.utils.SessionManager;

import java.util.ArrayList;

public class DetailsActivity extends AppCompatActivity {

    TabsAdapter tabsAdapter;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From KitKat on, these flags let the layout extend under the system bars and make the
        // navigation bar translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        Intent intent = getIntent();
        String typeOfFile, pathOfFile;
        int typeToShow;
        ArrayList<String> supportedFiles;


        // Only a launch that carries TYPE_OF_FILE rewrites the preferences. Without it the
        // fragments read whatever an earlier launch saved, and the toolbar keeps its default
        // title.
        if (intent != null && intent.getStringExtra(AppConstants.TYPE_OF_FILE) != null) {
            typeOfFile = intent.getStringExtra(AppConstants.TYPE_OF_FILE);
            pathOfFile = intent.getStringExtra(AppConstants.PATH_OF_FILE);
            // A missing TYPE_TO_SHOW extra becomes 0.
            typeToShow = intent.getIntExtra(AppConstants.TYPE_TO_SHOW, 0);
            supportedFiles = intent.getStringArrayListExtra(AppConstants.SUPPORTED_FILES);

            // These are written before the pager gets its adapter, so fragments created for the
            // tabs find the current values.
            SessionManager.putStringInPreferences(this, pathOfFile, AppConstants.PATH_OF_FILE);
            SessionManager.putIntInPreferences(this, typeToShow, AppConstants.TYPE_TO_SHOW);
            SessionManager.saveArrayList(this, supportedFiles, AppConstants.SUPPORTED_FILES);

            toolbar.setTitle(typeOfFile);
        }


        viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabsAdapter = new TabsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabsAdapter);
        // Keeps up to two pages on each side of the current one alive, so their views aren't
        // rebuilt when the user moves between tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void finish() {
        // Because finish itself is overridden, back and the toolbar arrow both hand the original
        // Intent and its extras back to the caller.
        setResult(RESULT_OK, getIntent());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tabs' selections end with this screen, so the next one starts with taps opening files.
        SelectableAdapter.clearSelectedItemCount();
    }
}

package com.cyrinex.CleanerProforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrinex.CleanerProforwhatsapp.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as a device does (the Application from the manifest, then the launcher activity
 * up to resumed) and prints what its screen shows. Kept out of the default test run: the README
 * names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class StartApp {

    @Test
    public void start() {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("row " + i + ": " + text(row, R.id.titleText) + " | " + text(row, R.id.totalSize)
                    + " | " + text(row, R.id.totalFiles));
        }
        System.out.println("totalSize: " + text(activity.getWindow().getDecorView(), R.id.totalSize));
        System.out.println("totalFiles: " + text(activity.getWindow().getDecorView(), R.id.totalFiles));
        System.out.println("finishing itself: " + activity.isFinishing());
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }
}

/*
 * Starts the app under Robolectric and checks three things: the Application is App, MainActivity's
 * list shows the titles of MainResources.DETAILS in order, and setup alone leaves the activity
 * finishing.
 */
package com.cyrinex.CleanerProforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrinex.CleanerProforwhatsapp.models.MainResources;
import com.cyrinex.CleanerProforwhatsapp.ui.MainActivity;
import com.cyrinex.CleanerProforwhatsapp.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall screen qualifier lets all nine rows be laid out together, so getChildCount and
 * getChildAt see every row at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class LaunchTest {

    @Test
    public void appStartsWithTheNineCategoriesAndThePackageCheckFinishesTheActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(9, list.getChildCount());
        for (int i = 0; i < 9; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titleText);
            assertEquals(MainResources.DETAILS.get(i).getTitle(), title.getText().toString());
        }
        // The activity is finishing right after setup, yet its list above was still built and
        // bound.
        assertTrue(activity.isFinishing());
    }
}

/*
 * Opens MainActivity's navigation drawer through the toolbar toggle before each test. The tests
 * then tap drawer rows by their label and check each result: a toast, a share intent, a store link
 * with a web fallback, the privacy dialog, and finishing the activity. Every tap is followed by
 * idle(), which steps the drawer's slide until it settles.
 */
package com.cyrinex.CleanerProforwhatsapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrinex.CleanerProforwhatsapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class DrawerTest {

    private MainActivity activity;

    @Before
    public void openDrawerFromTheToolbarToggle() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicking each ImageButton in the toolbar reaches the drawer toggle without needing its
        // id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** Lets the drawer's slide settle: Robolectric draws no frames, so its scroll is driven here. */
    private void idle() {
        // Fifty rounds of 20 ms give the slide one second of clock. Each computeScroll call moves
        // the drawer forward one step.
        for (int i = 0; i < 50; i++) {
            activity.result.getDrawerLayout().computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private List<View> rows() {
        // Children without a name view are skipped, so the list holds only the labelled rows, with
        // the app name first.
        RecyclerView list = activity.result.getRecyclerView();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.material_drawer_name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Rows are matched by their shown text, and a label that no row shows fails the test.
     */
    private void click(String name) {
        for (View row : rows()) {
            if (name.equals(((TextView) row.findViewById(R.id.material_drawer_name)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + name);
    }

    @Test
    public void toggleOpensTheDrawerWithTheAppNameAndFiveItemsWithIcons() {
        assertTrue(activity.result.isDrawerOpen());
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            names.add(((TextView) row.findViewById(R.id.material_drawer_name)).getText().toString());
            // The first row is the app name, which is not required to have an icon.
            if (names.size() > 1) {
                assertNotNull(((ImageView) row.findViewById(R.id.material_drawer_icon)).getDrawable());
            }
        }
        assertEquals(Arrays.asList(activity.getString(R.string.app_name), "Gallery", "Recommend to Friends",
                "Rate Us", "Privacy Policy", "Exit"), names);
    }

    @Test
    public void galleryWelcomesAndClosesTheDrawer() {
        assertTrue(activity.result.isDrawerOpen());
        click("Gallery");
        assertEquals("Welcome to Duplicate File Manager", ShadowToast.getTextOfLatestToast());
        // Besides the toast, choosing Gallery closes the drawer.
        assertFalse(activity.result.isDrawerOpen());
    }

    @Test
    public void recommendSharesTheStoreLink() {
        click("Recommend to Friends");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the shared text is checked: it must close with the app's store page
        // address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.cyrinex.CleanerProforwhatsapp"));
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheWebPage() {
        click("Rate Us");
        // With activity checks off, the store app's details link is started whatever is installed.
        assertEquals(Uri.parse("market://details?id=com.cyrinex.CleanerProforwhatsapp"),
                shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.cyrinex.CleanerProforwhatsapp");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address gets a handler, so once checks are on, the store link cannot start
        // and the screen falls back to the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        // The drawer is opened again before the second tap, since click() looks through its
        // laid-out rows.
        activity.result.openDrawer();
        idle();
        click("Rate Us");
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void privacyPolicyShowsAScrollableDialogThatCloses() {
        click("Privacy Policy");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("PRIVACY POLICY", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.privacy_message), message.getText().toString());
        // The scrolling movement method lets a long policy text scroll inside the dialog.
        assertTrue(message.getMovementMethod() instanceof ScrollingMovementMethod);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitFinishesTheActivity() {
        // MainActivity is already finishing after setup, so the flag is cleared first; otherwise
        // the check below would pass without the Exit tap.
        shadowOf(activity).resetIsFinishing();
        click("Exit");
        assertTrue(activity.isFinishing());
    }
}

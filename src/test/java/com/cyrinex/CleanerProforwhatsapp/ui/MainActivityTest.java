/*
 * Robolectric tests that drive MainActivity through storage permission outcomes, the folder scan,
 * category clicks, database deletion and rescans after a result. setUp sends every AsyncTask to
 * the background list instead of running it, so a scan stays pending, with its progress dialog
 * showing, until runScan drains that list. Each test rebuilds an empty folder tree, writes sized
 * files with write, calls start, grants or answers permissions, calls runScan, and then reads row
 * texts from the RecyclerView. The order matters: rows and totals hold scan results only after
 * runScan.
 */
package com.cyrinex.CleanerProforwhatsapp.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrinex.CleanerProforwhatsapp.R;
import com.cyrinex.CleanerProforwhatsapp.utils.AppConstants;
import com.cyrinex.CleanerProforwhatsapp.utils.SessionManager;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The tall screen lets the RecyclerView attach rows up to index 8 at once, which getChildAt needs
 * because it only sees attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MainActivityTest {

    /**
     * The order has to match the activity's request, because assertArrayEquals compares position
     * by position.
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    /**
     * Holds the tasks that AsyncTask queued, in order; only runScan runs them.
     */
    private final List<Runnable> background = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        // With this executor, execute only queues the task, so a test can check the progress
        // dialog before any scanning happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Deleting the whole tree first means no file survives from an earlier test.
        FileUtils.deleteDirectory(new File(AppConstants.WhatsApp));
        for (String folder : AppConstants.MAIN_FOLDERS) {
            // mkdirs returns false for a folder that already exists, so MAIN_FOLDERS must have no
            // duplicates and no folder listed after one nested inside it.
            assertTrue(new File(folder).mkdirs());
        }
    }

    /**
     * setLength gives the file an exact byte size without writing content, which is all the size
     * totals read; the mkdirs result is ignored because the parent may already exist.
     */
    static File write(String path, long length) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        return file;
    }

    private MainActivity start() {
        // setup() runs the activity through create, start and resume; the tests show that the
        // permission request is already pending when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void runScan() {
        // Idling first runs main-thread work that is already posted, so any execute calls it makes
        // reach the queue.
        shadowOf(Looper.getMainLooper()).idle();
        while (!background.isEmpty()) {
            // Each task is removed before it runs, so a task that queues further work still gets
            // it drained by this loop.
            background.remove(0).run();
        }
        // Advances the paused looper's clock by 4 seconds, so results posted back to the main
        // thread, including delayed ones, are delivered before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * The row number indexes attached children, so it matches the adapter position only while the
     * list is unscrolled.
     */
    private static String rowText(MainActivity activity, int row, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(int button) {
        // The click handler may post work, and the idle that follows runs it before the caller
        // asserts.
        latestAlert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestAlert() {
        // This throws ClassCastException if the latest dialog is not an androidx AlertDialog, for
        // example the scan's progress dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the pending permission request as the system does, granting or refusing both. */
    private void answer(MainActivity activity, boolean granted) {
        int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (granted) {
            // Granting in the shadow application first makes later permission checks agree with
            // the result delivered below.
            shadowOf(app).grantPermissions(STORAGE);
        }
        // The two extras carry the names and results the platform delivers for a permission
        // request; there is one result for each of the two names.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // Dispatching under the requestPermissions key with the last request code routes this into
        // the activity's permission-result callback.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(activity).getLastRequestedPermission().requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void permissionOutcomes() {
        MainActivity activity = start();
        // Starting the activity requests both permissions at once.
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // refused with "never ask again": the system no longer asks for a rationale
        answer(activity, false);
        // Shouldn't-show-rationale is false by default, so this denial takes the never-ask path.
        assertEquals(app.getString(R.string.permission_camera_neverask), ShadowToast.getTextOfLatestToast());

        // refused while a rationale is still due
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        // Calls the generated dispatcher as the activity would; with the rationale flag set, it
        // shows a dialog before asking the system.
        MainActivityPermissionsDispatcher.runAsyncTaskWithPermissionCheck(activity, activity);
        // Clearing the toasts keeps the next assertion from passing on the never-ask toast.
        ShadowToast.reset();
        click(DialogInterface.BUTTON_POSITIVE);
        answer(activity, false);
        assertEquals(app.getString(R.string.permission_camera_denied), ShadowToast.getTextOfLatestToast());

        // the rationale dialog: Deny shows the denied toast, Allow asks the system again
        ShadowToast.reset();
        MainActivityPermissionsDispatcher.runAsyncTaskWithPermissionCheck(activity, activity);
        assertEquals(app.getString(R.string.permission_camera_rationale),
                ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
        ShadowActivity.PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.permission_camera_denied), ShadowToast.getTextOfLatestToast());
        // The same request object shows that Deny asked the system nothing new.
        assertSame(before, shadowOf(activity).getLastRequestedPermission());
        MainActivityPermissionsDispatcher.runAsyncTaskWithPermissionCheck(activity, activity);
        click(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(before, shadowOf(activity).getLastRequestedPermission());

        // granted: the scan runs
        answer(activity, true);
        runScan();
        // setUp leaves every folder empty, so the scan finds nothing.
        assertEquals("0 files found.", text(activity, R.id.totalFiles));
    }

    @Test
    public void aClickBeforePermissionWaitsForItThenOpensTheCategory() {
        MainActivity activity = start();
        answer(activity, false);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Row 1 is the videos category; the click comes after a denial, so the activity asks for
        // permission again instead of opening the category.
        list.getChildAt(1).performClick();
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Drains every intent started for a result so far; each must be implicit, so no explicit
        // screen was opened before the grant.
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNull(asked.intent.getComponent());
        }

        answer(activity, true);
        // The click held back before the grant is carried out once permission arrives.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("Videos", intent.getStringExtra("type_of_file"));
        assertEquals(AppConstants.WhatsApp_Video, intent.getStringExtra("path_of_file"));
    }

    @Test
    public void scanShowsEachFolderAndTheTotalsWhileTheProgressDialogShows() throws IOException {
        // Images gets 1000 + 2000 = 3000 bytes across the folder and its Sent subfolder, shown as
        // 3 KB; notes.xyz is left out of the count, which is 2 files.
        write(AppConstants.WhatsApp_Images + "/a.jpg", 1000);
        write(AppConstants.WhatsApp_Images + "/Sent/b.png", 2000);
        write(AppConstants.WhatsApp_Images + "/notes.xyz", 500);
        // 3.5 MiB is shown as "3 MB".
        write(AppConstants.WhatsApp_Video + "/big.mp4", 3 * 1024 * 1024 + 512 * 1024);
        // Row 7 counts this 4096-byte file from a nested year folder, shown as "4 KB".
        write(AppConstants.WhatsApp_Voice_Notes + "/2020/PTT-1.opus", 4096);
        shadowOf(app).grantPermissions(STORAGE);

        MainActivity activity = start();
        // Right after start, the latest dialog is the progress dialog, still open because the scan
        // is only queued.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        runScan();
        assertFalse(progress.isShowing());

        assertEquals("3 KB", rowText(activity, 0, R.id.totalSize));
        assertEquals("2 files", rowText(activity, 0, R.id.totalFiles));
        assertEquals("3 MB", rowText(activity, 1, R.id.totalSize));
        assertEquals("1 files", rowText(activity, 1, R.id.totalFiles));
        assertEquals("0 bytes", rowText(activity, 2, R.id.totalSize));
        assertEquals("0 files", rowText(activity, 2, R.id.totalFiles));
        assertEquals("4 KB", rowText(activity, 7, R.id.totalSize));
        assertEquals("1 files", rowText(activity, 7, R.id.totalFiles));
        assertEquals("3", text(activity, R.id.totalSize));
        // Totals: 2 + 1 + 1 = 4 files.
        assertEquals("4 files found.", text(activity, R.id.totalFiles));
    }

    @Test
    public void openingCategoriesPassesTheirExtrasAndEveryThirdClickRestartsTheAdCounter() {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = start();
        runScan();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Clicks go to rows 0, 3, 6, 7 and 8, and each row is expected to send the typeToShow
        // value at the same index.
        int[] rows = {0, 3, 6, 7, 8};
        int[] typeToShow = {0, 1, 2, 3, 0};
        for (int i = 0; i < rows.length; i++) {
            list.getChildAt(rows[i]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(DetailsActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(AppConstants.MAIN_FOLDERS.get(rows[i]), started.intent.getStringExtra("path_of_file"));
            assertEquals(typeToShow[i], started.intent.getIntExtra("type_to_show", -1));
            assertEquals(rowText(activity, rows[i], R.id.titleText), started.intent.getStringExtra("type_of_file"));
            // The counter reads 1, 2, 0, 1, 2 after clicks one to five, so every third click
            // resets it.
            assertEquals((i + 1) % 3, SessionManager.getIntFromPreferences(activity, "main_interstitial"));
        }
        list.getChildAt(3).performClick();
        // Only the documents row (3) is checked for the supported-extensions list.
        assertEquals(AppConstants.DOCUMENTS_FORMAT,
                shadowOf(activity).getNextStartedActivityForResult().intent.getStringArrayListExtra("supported_files"));
    }

    @Test
    public void databasesRowAsksThenYesEmptiesTheFolderAndNoKeepsIt() throws IOException {
        File backup = write(AppConstants.WhatsApp_Databases + "/msgstore.db.crypt12", 2048);
        write(AppConstants.WhatsApp_Databases + "/old/msgstore-1.db.crypt12", 2048);
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = start();
        runScan();
        assertEquals("2 files", rowText(activity, 2, R.id.totalFiles));
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // The databases row opens a confirmation dialog instead of DetailsActivity.
        list.getChildAt(2).performClick();
        assertEquals("Are you sure to delete databases?",
                ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(backup.exists());

        list.getChildAt(2).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        // The deletion's follow-up work runs through the queued executor, so the queue is drained
        // before checking.
        runScan();
        assertFalse(backup.exists());
        assertTrue(new File(AppConstants.WhatsApp_Databases).isDirectory());
        // Yes empties the folder, subfolder included, but keeps the folder itself.
        assertEquals(0, new File(AppConstants.WhatsApp_Databases).list().length);
        assertEquals("0 files", rowText(activity, 2, R.id.totalFiles));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void comingBackWithResultOkRescans() throws IOException {
        File image = write(AppConstants.WhatsApp_Images + "/a.jpg", 1000);
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = start();
        runScan();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Opening a category doesn't by itself change the counts.
        assertEquals("1 files", rowText(activity, 0, R.id.totalFiles));

        assertTrue(image.delete());
        // receiveResult delivers the result under the request code that was used to start the
        // activity.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        runScan();
        // A cancelled result doesn't rescan, so the deleted image is still counted.
        assertEquals("1 files", rowText(activity, 0, R.id.totalFiles));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, started);
        runScan();
        assertEquals("0 files", rowText(activity, 0, R.id.totalFiles));
    }

    @Test
    public void aMissingFolderCountsNoFilesAndTheOthersStillCount() throws IOException {
        // Row 5 is the stickers folder, which is missing here and counts as 0 files, while the
        // other rows are still counted.
        FileUtils.deleteDirectory(new File(AppConstants.WhatsApp_Stickers));
        write(AppConstants.WhatsApp_Images + "/a.jpg", 1000);
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = start();
        runScan();
        assertEquals("1 files", rowText(activity, 0, R.id.totalFiles));
        assertEquals("0 files", rowText(activity, 5, R.id.totalFiles));
        assertEquals("1 files found.", text(activity, R.id.totalFiles));

        // Without any WhatsApp folder at all, the scan still completes and reports 0 files.
        FileUtils.deleteDirectory(new File(AppConstants.WhatsApp));
        activity = start();
        runScan();
        assertEquals("0 files found.", text(activity, R.id.totalFiles));
    }
}

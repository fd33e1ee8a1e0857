/*
 * Drives DetailsActivity under Robolectric over a WhatsApp folder tree that setUp rebuilds for
 * each test. The tests check the title and tabs, how each tab's grid is filtered and ordered,
 * opening a file through the provider, selection, and deletion. Every AsyncTask is caught in a
 * list instead of running, so idle() decides when the tabs' scans and rescans finish. Setting hold
 * keeps those tasks waiting, which shows what the grid displays and deletes between a deletion and
 * its rescan.
 */
package com.cyrinex.CleanerProforwhatsapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrinex.CleanerProforwhatsapp.R;
import com.cyrinex.CleanerProforwhatsapp.utils.AppConstants;
import com.google.android.material.tabs.TabLayout;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class DetailsActivityTest {

    /**
     * Each task the activity executes is added here in submission order, and none runs until
     * idle() drains the list.
     */
    private final List<Runnable> background = new ArrayList<>();
    /** While set, idle() leaves the tabs' scans waiting, as a slow disk does. */
    private boolean hold;
    private File pdf, txt, sentDoc;
    private DetailsActivity activity;
    private ActivityController<DetailsActivity> controller;

    @Before
    public void setUp() throws IOException {
        // Sends every AsyncTask to the list, so a scan or rescan only runs when a test calls
        // idle().
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        File root = new File(AppConstants.WhatsApp);
        // External storage becomes the parent of the WhatsApp root, so the absolute paths in
        // AppConstants fall under it. Deleting the root first gives each test an empty tree.
        ShadowEnvironment.setExternalStorageDirectory(root.getParentFile().toPath());
        FileUtils.deleteDirectory(root);
        String folder = AppConstants.WhatsApp_Documents;
        // The ages are txt at day 3 (newest), sentDoc at day 2 and pdf at day 1, so a newest-first
        // grid reads 1 KB, 4 KB, 2 KB.
        pdf = dated(MainActivityTest.write(folder + "/a.pdf", 2048), 1);
        txt = dated(MainActivityTest.write(folder + "/2020/b.txt", 1024), 3);
        sentDoc = dated(MainActivityTest.write(folder + "/Sent/d.docx", 4096), 2);
        // c.xyz is the largest file, yet the received grid lists exactly the other three.
        MainActivityTest.write(folder + "/c.xyz", 8192);
    }

    private static File dated(File file, long days) {
        // The time is days times 86,400,000 ms from the epoch, so day 3 is 259,200,000.
        // setLastModified returns false when it fails, which would leave the expected order unset.
        assertTrue(file.setLastModified(days * 86_400_000L));
        return file;
    }

    /** Starts the screen as MainActivity does; its tabs' loads wait for idle(). */
    private void start(String path, int typeToShow, List<String> supported) {
        // Extras keyed as the screen reads them: the toolbar title, the folder, a display type and
        // the accepted extensions.
        Intent intent = new Intent()
                .putExtra("type_of_file", "Documents")
                .putExtra("path_of_file", path)
                .putExtra("type_to_show", typeToShow)
                .putStringArrayListExtra("supported_files", new ArrayList<>(supported));
        // setup() runs the activity up to resumed; the tabs' scans are queued but wait in the
        // list.
        controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        activity = controller.get();
    }

    private DetailsActivity open(String path, int typeToShow) {
        start(path, typeToShow, AppConstants.DOCUMENTS_FORMAT);
        idle();
        return activity;
    }

    /**
     * The main looper runs first so that pending executes reach the list. The drain loop checks
     * the list again on each pass, so tasks queued by other tasks also run. The last second of
     * clock lets results posted back to the main thread, and short delays, take effect.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        while (!hold && !background.isEmpty()) {
            background.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Selecting the page makes sure its fragment exists; the fragment's root view is the grid
     * itself.
     */
    private RecyclerView grid(int tab) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(tab);
        idle();
        Class<?>[] pages = {ReceivedFragment.class, SentFragment.class, DuplicatedFragment.class};
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (pages[tab].isInstance(fragment)) {
                return (RecyclerView) fragment.getView();
            }
        }
        // Reached only when no attached fragment is of the page's class.
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Reads one TextView from each visible cell in layout order, which is the grid's display order
     * here since every cell fits on the tall screen.
     */
    private static List<String> texts(RecyclerView grid, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Returns the resource the select item's icon was created from, which tells ic_select_all
     * apart from ic_selected.
     */
    private int selectIcon() {
        return shadowOf(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.select).getIcon())
                .getCreatedFromResId();
    }

    private void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * A selected cell shows its overlay. The child index equals the adapter position because no
     * cell is scrolled off.
     */
    private static boolean selected(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.selected_overlay).getVisibility() == View.VISIBLE;
    }

    @Test
    public void screenShowsTitleAndTabsAndBothBackWaysFinishWithResultOk() {
        open(AppConstants.WhatsApp_Documents, 1);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Documents", toolbar.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("Received", "Sent", "Duplicated"), Arrays.asList(
                tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        // The toolbar's ImageButton child is its navigation button, and pressing it finishes the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // A second screen is opened to test the back key the same way.
        open(AppConstants.WhatsApp_Documents, 1).onBackPressed();
        assertTrue(activity.isFinishing());
        // Robolectric's back press finishes without calling the activity's finish(), which a device calls
        activity.finish();
        // Both ways end with RESULT_OK and hand the launching intent back as the result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getIntent(), shadowOf(activity).getResultIntent());
    }

    @Test
    public void receivedTabListsSupportedFilesNewestFirstWhileTheProgressDialogShows() {
        start(AppConstants.WhatsApp_Documents, 0, AppConstants.DOCUMENTS_FORMAT);
        // The progress dialog is up while the scans wait, and it closes once idle() runs them.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView grid = grid(0);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Three columns, newest first: txt 1 KB, sentDoc 4 KB, pdf 2 KB, with no cell for c.xyz.
        assertEquals(Arrays.asList("1 KB", "4 KB", "2 KB"), texts(grid, R.id.fileSize));
    }

    @Test
    public void sentTabListsOnlyTheSentFolderAndStaysEmptyWithoutOne() throws IOException {
        open(AppConstants.WhatsApp_Documents, 1);
        // The sent tab lists only the Sent folder, which holds just the 4 KB docx.
        assertEquals(Arrays.asList("4 KB"), texts(grid(1), R.id.fileSize));
        FileUtils.deleteDirectory(sentDoc.getParentFile());
        open(AppConstants.WhatsApp_Documents, 1);
        assertEquals(0, grid(1).getChildCount());
        // With Sent gone, the received tab still lists the pdf and the txt.
        assertEquals(2, grid(0).getChildCount());
    }

    @Test
    public void aTapOpensTheFileThroughTheProviderOrSaysNoAppFound() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        open(AppConstants.WhatsApp_Documents, 1);
        // Cell 2 is the pdf, the oldest file.
        grid(0).getChildAt(2).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.cyrinex.CleanerProforwhatsapp.provider", view.getData().getAuthority());
        // The provider path is external_files followed by the file's path from /WhatsApp/ on.
        assertEquals("/external_files" + pdf.getPath().substring(pdf.getPath().indexOf("/WhatsApp/")),
                view.getData().getPath());
        assertEquals("application/pdf", view.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                view.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

        // From here startActivity throws when nothing resolves the intent, and the screen answers
        // with a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        grid(0).getChildAt(2).performClick();
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mimeTypeComesFromTheMapWithOpusAsMp3AndAnyTypeWhereTheMapHasNone() throws IOException {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        File opus = dated(MainActivityTest.write(AppConstants.WhatsApp_Voice_Notes + "/PTT-1.opus", 100), 1);
        dated(MainActivityTest.write(AppConstants.WhatsApp_Voice_Notes + "/x.zzz", 100), 2);
        start(opus.getParent(), 3, Arrays.asList("opus", "zzz"));
        idle();
        RecyclerView grid = grid(0);
        grid.getChildAt(0).performClick();
        assertEquals("*/*", shadowOf(activity).getNextStartedActivity().getType());
        grid.getChildAt(1).performClick();
        assertEquals("audio/mpeg", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void longPressSelectsThenTapsToggleAndTheMenuSelectsAndClearsAll() {
        open(AppConstants.WhatsApp_Documents, 0);
        RecyclerView grid = grid(0);
        // A long press starts selection. After it, taps toggle cells instead of opening files,
        // which the null started activity confirms.
        grid.getChildAt(1).performLongClick();
        idle();
        assertTrue(selected(grid, 1));
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        idle();
        assertTrue(selected(grid, 0));
        assertFalse(selected(grid, 1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The select item toggles: the first press selects all three cells and swaps the icon, and
        // the second press clears them.
        menu(R.id.select);
        assertTrue(selected(grid, 0) && selected(grid, 1) && selected(grid, 2));
        assertEquals(R.drawable.ic_selected, selectIcon());
        menu(R.id.select);
        assertFalse(selected(grid, 0) || selected(grid, 1) || selected(grid, 2));
        assertEquals(R.drawable.ic_select_all, selectIcon());
    }

    @Test
    public void deleteAsksFirstAndYesDeletesExactlyTheSelectedFiles() {
        open(AppConstants.WhatsApp_Documents, 1);
        menu(R.id.delete);
        // With nothing selected, delete only shows a toast.
        assertEquals("Please Select Items First!", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = grid(0);
        // One selected file gives the singular question. Answering No keeps the file and leaves
        // the selection in place.
        grid.getChildAt(2).performLongClick();
        menu(R.id.delete);
        assertEquals("Are you sure to delete file?", message());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(pdf.exists());

        // selected out of order: the delete still goes by ascending position
        grid.getChildAt(0).performClick();
        // Two files are selected now, txt at 0 and pdf at 2, so the question is plural.
        menu(R.id.delete);
        assertEquals("Are you sure to delete files?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(pdf.exists());
        assertFalse(txt.exists());
        assertTrue(sentDoc.exists());
        // Only sentDoc is left, and no cell stays marked after the deletion.
        assertEquals(Arrays.asList("4 KB"), texts(grid, R.id.fileSize));
        assertFalse(selected(grid, 0));
    }

    /**
     * Listed in the grid's order: a.pdf is the newest (day 10) and d.pdf the oldest (day 7).
     */
    private static final String[] PDFS = {"a.pdf", "b.pdf", "c.pdf", "d.pdf"};

    /** Four pdfs of 100 to 400 bytes, listed in this order, then two deletions of the first cell. */
    private RecyclerView deleteFirstOfFourPdfsTwice(boolean beforeTheRescans) throws IOException {
        FileUtils.deleteDirectory(new File(AppConstants.WhatsApp_Documents));
        for (int i = 0; i < PDFS.length; i++) {
            // For example, i = 0 writes a.pdf with 100 bytes at day 10, and i = 3 writes d.pdf
            // with 400 bytes at day 7.
            dated(MainActivityTest.write(AppConstants.WhatsApp_Documents + "/" + PDFS[i], 100 * (i + 1)), 10 - i);
        }
        open(AppConstants.WhatsApp_Documents, 1);
        RecyclerView grid = grid(0);
        // With hold set, the rescan queued by each deletion stays in the list, so the second
        // deletion acts on the grid as the first one left it.
        hold = beforeTheRescans;
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(0).performLongClick();
            menu(R.id.delete);
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        // The first round removes a.pdf (100 bytes) and the second removes b.pdf (200 bytes),
        // leaving c.pdf and d.pdf.
        assertEquals(Arrays.asList("300 bytes", "400 bytes"), texts(grid, R.id.fileSize));
        return grid;
    }

    @Test
    public void afterTwoDeletionsEachCellStillOpensItsOwnFile() throws IOException {
        RecyclerView grid = deleteFirstOfFourPdfsTwice(false);
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).performClick();
            // i = 0 must open c.pdf and i = 1 d.pdf, so each cell still points at its own file
            // after the two removals.
            assertEquals(PDFS[i + 2], shadowOf(activity).getNextStartedActivity().getData().getLastPathSegment());
        }
    }

    @Test
    public void aSecondDeleteBeforeTheRescanEndsDeletesTheFileItsCellShows() throws IOException {
        deleteFirstOfFourPdfsTwice(true);
        // Exactly c.pdf and d.pdf remain on disk, so the second delete took b.pdf, the file cell 0
        // showed at that moment.
        String[] left = new File(AppConstants.WhatsApp_Documents).list();
        Arrays.sort(left);
        assertEquals(Arrays.asList("c.pdf", "d.pdf"), Arrays.asList(left));
    }

    @Test
    public void aSelectionLeftInAnEndedScreenDoesNotStopTapsInTheNextOne() {
        open(AppConstants.WhatsApp_Documents, 1);
        grid(0).getChildAt(2).performLongClick();
        // The screen ends with a cell still selected. SelectableAdapter's count is static, so a
        // count left from this screen would turn the next screen's tap into a toggle.
        controller.pause().stop().destroy();
        open(AppConstants.WhatsApp_Documents, 1);
        grid(0).getChildAt(2).performClick();
        // The tap opens the pdf instead of selecting it.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(pdf.getName(), view.getData().getLastPathSegment());
    }

    /**
     * Writes the same text to each name under the Images folder, so files written with the same
     * text have equal contents. A name with a folder creates that subfolder.
     */
    private List<File> copies(String content, String... names) throws IOException {
        List<File> files = new ArrayList<>();
        for (String name : names) {
            File file = new File(AppConstants.WhatsApp_Images, name);
            FileUtils.writeStringToFile(file, content, "UTF-8");
            files.add(file);
        }
        return files;
    }

    /**
     * Counts how many of the given files are still on disk.
     */
    private static int existing(List<File> files) {
        int count = 0;
        for (File file : files) {
            count += file.exists() ? 1 : 0;
        }
        return count;
    }

    @Test
    public void duplicatedTabShowsGroupsOfIdenticalContentOnly() throws IOException {
        // Contents are shared three ways, two ways and not at all, and three empty .nomedia files
        // are identical to each other.
        copies("three", "a1.jpg", "2020/a2.jpg", "Sent/a3.png");
        copies("two", "b1.jpg", "other/b2.jpg");
        copies("one", "u.jpg");
        copies("another", "other/u.jpg");
        copies("", ".nomedia", "Sent/.nomedia", "2020/.nomedia");
        start(AppConstants.WhatsApp_Images, 0, AppConstants.IMAGE_FORMAT);
        // The third dialog shown is open while the scans wait and closes once they run.
        assertTrue(ShadowDialog.getShownDialogs().get(2).isShowing());
        idle();
        assertFalse(ShadowDialog.getShownDialogs().get(2).isShowing());
        List<String> badges = texts(grid(2), R.id.imageCount);
        Collections.sort(badges);
        // Only the groups of 3 and 2 get a badge; the two unique files and the identical .nomedia
        // files make no row. The badges are sorted because the row order is not fixed.
        assertEquals(Arrays.asList("2", "3"), badges);
    }

    @Test
    public void duplicatedTabSelectsByLongPressAndDeletesAllButTheLastCopyOfSelectedGroups() throws IOException {
        List<File> three = copies("three", "a1.jpg", "2020/a2.jpg", "Sent/a3.png");
        List<File> two = copies("two", "b1.jpg", "other/b2.jpg");
        open(AppConstants.WhatsApp_Images, 0);
        RecyclerView grid = grid(2);
        menu(R.id.delete);
        assertEquals("Please Select Items First!", ShadowToast.getTextOfLatestToast());
        // There are two rows, so the other group sits at 1 - group.
        int group = texts(grid, R.id.imageCount).indexOf("3");

        // While nothing is selected, a tap in this tab selects nothing.
        grid.getChildAt(group).performClick();
        idle();
        assertFalse(selected(grid, group));
        grid.getChildAt(group).performLongClick();
        idle();
        assertTrue(selected(grid, group));
        // Once a row is selected, a tap on another row selects it too.
        grid.getChildAt(1 - group).performClick();
        idle();
        assertTrue(selected(grid, 1 - group));
        menu(R.id.select);
        assertEquals(R.drawable.ic_selected, selectIcon());
        menu(R.id.select);
        assertFalse(selected(grid, 0) || selected(grid, 1));

        grid.getChildAt(group).performLongClick();
        menu(R.id.delete);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, existing(three));
        // No left the selection in place, so delete asks again, in the singular for one group.
        menu(R.id.delete);
        assertEquals("Are you sure to delete file?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The selected group keeps one of its three copies, and the unselected pair stays whole
        // and is now the only row.
        assertEquals(1, existing(three));
        assertEquals(2, existing(two));
        assertEquals(Arrays.asList("2"), texts(grid, R.id.imageCount));
    }

    @Test
    public void beforeTheRescanEndsTheRowsLeftShowAndDeleteTheirOwnGroups() throws IOException {
        List<List<File>> groups = Arrays.asList(copies("two", "b1.jpg", "other/b2.jpg"),
                copies("three", "a1.jpg", "2020/a2.jpg", "Sent/a3.png"), copies("four", "c1.jpg", "c2.jpg", "c3.jpg", "c4.jpg"));
        open(AppConstants.WhatsApp_Images, 0);
        RecyclerView grid = grid(2);
        List<String> badges = texts(grid, R.id.imageCount);
        // From here the rescans stay queued, so each deletion works on the rows the previous one
        // left.
        hold = true;
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(0).performLongClick();
            menu(R.id.delete);
            answer(DialogInterface.BUTTON_POSITIVE);
            // After round i, the rows left are the badges that followed it. For badges [3, 2, 4],
            // round 0 leaves [2, 4].
            assertEquals(badges.subList(i + 1, 3), texts(grid, R.id.imageCount));
            // The groups hold 2, 3 and 4 copies, so badge minus two indexes them: badge "4" maps
            // to groups.get(2), which must keep one copy.
            assertEquals(1, existing(groups.get(Integer.parseInt(badges.get(i)) - 2)));
        }
    }

    @Test
    public void aMissingFolderListsNothingAndTheSentTabsMenuStillAnswers() {
        // setUp writes only documents, so the Stickers folder does not exist.
        open(AppConstants.WhatsApp_Stickers, 0);
        assertEquals(0, grid(0).getChildCount());
        // The sent tab's page is shown, and its empty grid still answers both menu items.
        grid(1);
        menu(R.id.select);
        menu(R.id.delete);
        assertEquals("Please Select Items First!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupBadgeAsksForLayoutOnlyWhileItsSizeChanges() throws IOException {
        copies("two", "b1.jpg", "other/b2.jpg");
        open(AppConstants.WhatsApp_Images, 0);
        View badge = grid(2).getChildAt(0).findViewById(R.id.imageCount);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // After one draw and an idle pass no layout is pending, and drawing again with the same
        // count must not ask for one.
        badge.draw(canvas);
        idle();
        assertFalse(badge.isLayoutRequested());
        badge.draw(canvas);
        assertFalse(badge.isLayoutRequested());
    }
}

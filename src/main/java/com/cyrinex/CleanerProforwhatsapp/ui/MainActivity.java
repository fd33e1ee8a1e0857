/*
 * Shows a storage-cleaning home screen: a list of folders with their sizes and file counts, a
 * total for the root folder, a navigation drawer and ads. onCreate builds the views, then asks
 * MainActivityPermissionsDispatcher to start AsyncTaskRunner, with a storage-permission request
 * first if needed. The task fills the shared detailsList and noOfFile off the main thread and then
 * pushes them to the adapter and the totals. Tapping a row also passes the permission check. It
 * then either offers to empty the databases folder, which rescans afterwards, or opens
 * DetailsActivity, whose RESULT_OK return rescans as well.
 */
package com.cyrinex.CleanerProforwhatsapp.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.cyrinex.CleanerProforwhatsapp.R;
import com.cyrinex.CleanerProforwhatsapp.adapters.MainAdapter;
import com.cyrinex.CleanerProforwhatsapp.models.Details;
import com.cyrinex.CleanerProforwhatsapp.models.MainResources;
import com.cyrinex.CleanerProforwhatsapp.utils.AppConstants;
import com.cyrinex.CleanerProforwhatsapp.utils.SessionManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import karpuzoglu.enes.com.fastdialog.FastDialog;
import karpuzoglu.enes.com.fastdialog.FastDialogBuilder;
import karpuzoglu.enes.com.fastdialog.Type;

import org.apache.commons.io.FileUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends AppCompatActivity implements MainAdapter.ItemClickListener {

    /**
     * Same list object as AppConstants.MAIN_FOLDERS. Index i must name the folder that detailsList
     * index i describes, and adapter row positions index into it, so both lists must keep the same
     * order.
     */
    List<String> folders = AppConstants.MAIN_FOLDERS;
    FastDialog dialog;
    /**
     * Keys are the row position plus one, as a string: row 0 looks up "1" (IMAGE_FORMAT) and row 8
     * looks up "9" (WALLPAPERS_FORMAT).
     */
    Map<String, ArrayList<String>> fileType;
    MainAdapter adapter;
    RecyclerView recyclerView;
    TextView totalFiles, totalSize;
    LottieAnimationView animationView;
    /**
     * mainFolder and noOfFile are written by AsyncTaskRunner.doInBackground on the worker thread
     * and read in onPostExecute. AsyncTask orders those steps, so the writes are seen there.
     */
    File mainFolder;
    long noOfFile;
    /**
     * Refers to the shared MainResources.DETAILS list, not a copy. Scan results written into it
     * stay there for any later instance of this screen, and it is the list handed to the adapter.
     */
    List<Details> detailsList = MainResources.DETAILS;
    /**
     * Tags the DetailsActivity launch so onActivityResult can recognise its return.
     */
    private static final int FILES_REQUEST_CODE = 123;
    private InterstitialAd mInterstitialAd;
    AccountHeader headerResult = null;
    Drawer result = null;

    /**
     * Recomputes every folder's size and file count in the background, with the progress dialog
     * shown meanwhile. An AsyncTask executes only once, so each scan needs a new instance. The
     * activity is held through a WeakReference, so the task doesn't keep a finished screen alive.
     */
    private static class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {
        private WeakReference<MainActivity> activityReference;

        AsyncTaskRunner(MainActivity context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Walks folders and detailsList in step, setting values on the Details objects from
            // this worker thread. The adapter only hears of the change in onPostExecute.
            for (int i = 0; i < activityReference.get().folders.size(); i++) {
                File folder = new File(activityReference.get().folders.get(i));
                // Size counts every file under the folder, whatever its extension. The file count
                // only covers the listed extensions, searched recursively. A missing folder has none.
                String size = FileUtils.byteCountToDisplaySize(getFolderSize(folder));
                long files = !folder.isDirectory() ? 0 : FileUtils.listFiles(folder, new String[]{
                        "jpeg", "jpg", "png", "bmp", "gif",
                        "3gp", "mp4", "mkv",
                        "aac", "m4a", "amr", "mp3", "opus", "3gp",
                        "doc", "docx", "txt", "ppt", "xls", "xlsx", "pdf", "pptx",
                        "webp",
                        "crypt12"
                }, true).size();
                // byteCountToDisplaySize rounds down to whole units: 1,572,864 bytes gives "1 MB".
                activityReference.get().detailsList.get(i).setSize(size);
                activityReference.get().detailsList.get(i).setNoOfFiles(files);
            }
            // The isDirectory check yields 0 for an absent root folder without calling listFiles.
            activityReference.get().mainFolder = new File(AppConstants.WhatsApp);
            activityReference.get().noOfFile = !activityReference.get().mainFolder.isDirectory() ? 0 : FileUtils.listFiles(activityReference.get().mainFolder, new String[]{
                    "jpeg", "jpg", "png", "bmp", "gif",
                    "3gp", "mp4", "mkv",
                    "aac", "m4a", "amr", "mp3", "opus", "3gp",
                    "doc", "docx", "txt", "ppt", "xls", "xlsx", "pdf", "pptx",
                    "webp", "crypt12"
            }, true).size();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground starts, so the dialog created in
            // onCreate is already up while the scan runs.
            activityReference.get().dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A screen destroyed during the scan (a rotation) has lost its dialog's window; the new
            // one runs its own scan.
            if (activityReference.get() == null || activityReference.get().isDestroyed())
                return;
            activityReference.get().adapter.updateData(activityReference.get().detailsList);
            // Root folder size in whole megabytes, truncated by integer division: 5,500,000 bytes
            // / 1,048,576 gives 5.
            int total = (int) (getFolderSize(activityReference.get().mainFolder) / (1024 * 1024));
            animateTextView(total, activityReference.get().totalSize, activityReference.get().animationView);
            activityReference.get().totalFiles.setText(activityReference.get().noOfFile + " files found.");
            // Dismissed only after the list and totals have been updated.
            activityReference.get().dialog.dismiss();
        }
    }

    /**
     * Sums file lengths under dir recursively. listFiles returns null for a path that is not a
     * readable directory, so a missing folder gives 0. Example: a folder with a 2,048-byte file
     * and a subfolder holding a 3,072-byte file gives 5,120.
     */
    private static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) { // iterate all files and directories
                size += file.isFile() ? file.length() : getFolderSize(file);
            }
        }
        return size;
    }

    /**
     * Counts the label up from 0 to finalValue over three seconds, writing each animated integer
     * as bare text, and starts the Lottie animation alongside. ValueAnimator needs a Looper
     * thread, and these updates touch a view, so callers use the main thread.
     */
    public static void animateTextView(int finalValue, final TextView textView, LottieAnimationView animationView) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, finalValue);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            textView.setText(valueAnimator1.getAnimatedValue().toString());
        });
        valueAnimator.start();
        animationView.playAnimation();
    }

    /**
     * Rebuilds the whole screen on each creation, including after rotation. The package-name
     * digest check runs before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Close the app when the MD5 of the package name doesn't match
        if (MainActivity.hexDigest(getApplicationContext().getPackageName(), "MD5").charAt(10) != '9')
            finishAffinity();

        super.onCreate(savedInstanceState);
        // On KitKat and later, content may extend under the system bars and the navigation bar
        // turns translucent. The drawer below is built fullscreen with a translucent status bar to
        // match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_main);

        recyclerView = findViewById(R.id.recyclerView);
        totalFiles = findViewById(R.id.totalFiles);
        totalSize = findViewById(R.id.totalSize);
        animationView = findViewById(R.id.animation_view);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        // Must come before the scan is started further down, because AsyncTaskRunner.onPreExecute
        // shows this dialog.
        createProgressDialog();
        // Create different extensions
        fileType = new HashMap<>();
        // Map keys follow row order: for example, row 3 reads key "4" (DOCUMENTS_FORMAT) when
        // opened in onItemClicked.
        fileType.put(String.valueOf(1), AppConstants.IMAGE_FORMAT);
        fileType.put(String.valueOf(2), AppConstants.VIDEO_FORMAT);
        fileType.put(String.valueOf(3), AppConstants.DATABASE_FORMAT);
        fileType.put(String.valueOf(4), AppConstants.DOCUMENTS_FORMAT);
        fileType.put(String.valueOf(5), AppConstants.GIFS_FORMAT);
        fileType.put(String.valueOf(6), AppConstants.STICKERS_FORMAT);
        fileType.put(String.valueOf(7), AppConstants.AUDIO_FORMAT);
        fileType.put(String.valueOf(8), AppConstants.VOICE_FORMAT);
        fileType.put(String.valueOf(9), AppConstants.WALLPAPERS_FORMAT);


        // The adapter is attached with the current details, so rows show before any scan finishes.
        // The scan later refreshes them through updateData.
        setUpRecyclerView(detailsList);
        // Scans at once when storage permission is held. Otherwise permission is requested first,
        // and the dispatcher starts the scan when the request is granted.
        MainActivityPermissionsDispatcher.runAsyncTaskWithPermissionCheck(this,this);

        // Ad units
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        // an interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Shows the interstitial as soon as it loads, so the first ad appears at startup without
        // any tap.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });


        // Header for the drawer built next, with a gradient background and profile switching
        // turned off.
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.bg_gradient_bg)
                .withSelectionListEnabledForSingleProfile(false)
                .withAlternativeProfileHeaderSwitching(false)
                .withCompactStyle(false)
                .withDividerBelowHeader(false)
                .withProfileImagesVisible(true)
                .build();

        //create the drawer and remember the `Drawer` result object
        result = new DrawerBuilder()
                .withActivity(this)
                .withSelectedItem(-1)
                .withFullscreen(true)
                .withAccountHeader(headerResult)
                .withActionBarDrawerToggle(true)
                .withCloseOnClick(true)
                .withMultiSelect(false)
                .withTranslucentStatusBar(true)
                .withToolbar(toolbar)
                //add the items we want to use with our Drawer
                .addDrawerItems(
                        new PrimaryDrawerItem().withSelectable(false).withName(R.string.app_name),
                        new PrimaryDrawerItem().withSelectable(false).withName("Gallery").withIcon(R.drawable.ic_home_black_24dp).withOnDrawerItemClickListener((view, position, drawerItem) -> {
                            // Each item listener returns false, leaving the click unconsumed; the
                            // drawer was built with close-on-click.
                            Toast.makeText(MainActivity.this, "Welcome to Duplicate File Manager", Toast.LENGTH_SHORT).show();
                            return false;
                        }),
                        new PrimaryDrawerItem().withSelectable(false).withName("Recommend to Friends").withIcon(R.drawable.ic_share_black_24dp).withOnDrawerItemClickListener((view, position, drawerItem) -> {
                            // Sends a plain-text share whose link is built from this app's own
                            // package name.
                            String appPackageName = getPackageName();
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_TEXT, "Check out Duplicate File Manager App at: https://play.google.com/store/apps/details?id=" + appPackageName);
                            share.setType("text/plain");
                            startActivity(share);
                            return false;
                        }),
                        new PrimaryDrawerItem().withSelectable(false).withName("Rate Us").withIcon(R.drawable.ic_thumb_up_black_24dp).withOnDrawerItemClickListener((view, position, drawerItem) -> {
                            String appPackageName = getPackageName();
                            try {
                                // Tries the market: scheme first. When no installed app handles
                                // it, startActivity throws ActivityNotFoundException and the web
                                // page is opened instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            return false;
                        }),
                        new PrimaryDrawerItem().withSelectable(false).withName("Privacy Policy").withIcon(R.drawable.ic_question_answer_black_24dp).withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                            @Override
                            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                                        .setTitle("PRIVACY POLICY")
                                        .setMessage(R.string.privacy_message)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setIcon(R.drawable.ic_info_outline_black_24dp)
                                        .show();
                                // The message view only exists after show(), so it is looked up
                                // here. The scroller and movement method let a long policy text
                                // scroll inside the dialog.
                                TextView textView = alertDialog.findViewById(android.R.id.message);
                                textView.setScroller(new Scroller(MainActivity.this));
                                textView.setVerticalScrollBarEnabled(true);
                                textView.setMovementMethod(new ScrollingMovementMethod());
                                return false;
                            }
                        }),
                        new PrimaryDrawerItem().withSelectable(false).withName("Exit").withIcon(R.drawable.ic_exit_to_app_black_24dp).withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                            @Override
                            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                                // Finishes only this activity.
                                finish();
                                return false;
                            }
                        })
                ) // add the items we want to use with our Drawer
                .withSavedInstance(savedInstanceState)
                .build();
    }

    /**
     * Builds but does not show the progress dialog; AsyncTaskRunner shows and dismisses it around
     * each scan.
     */
    private void createProgressDialog() {
        //create the fast dialog builder
        dialog = new FastDialogBuilder(this, Type.PROGRESS)
                .progressText("Please Wait!")
                .create();
    }

    /**
     * Starts a fresh scan on a new task. activity is the screen whose fields the task fills, and
     * callers here always pass this screen.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void runAsyncTask(MainActivity activity) {
        new AsyncTaskRunner(activity).execute();
    }

    private void setUpRecyclerView(List<Details> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapter callback. It goes through the dispatcher, so onItemClicked runs only with storage
     * permission, either at once or after a granted request.
     */
    @Override
    public void onItemClick(String type, int position) {
        MainActivityPermissionsDispatcher.onItemClickedWithPermissionCheck(MainActivity.this, type, position);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onItemClicked(String type, int position) {
        // The click counter is stored in preferences, so it survives restarts. A stored 2 becomes
        // 3, passes the check, shows the ad and saves 0; a stored 0 is saved as 1. That gives an
        // ad on every third tap.
        int interstitial_click_count = SessionManager.getIntFromPreferences(this, AppConstants.MAIN_INTERSTITIAL);
        interstitial_click_count = interstitial_click_count + 1;
        if (interstitial_click_count > 2) {
            showInterstitial();
            interstitial_click_count = 0;
        }
        SessionManager.putIntInPreferences(this, interstitial_click_count, AppConstants.MAIN_INTERSTITIAL);
        
        // Row 2 never opens a list; it offers to empty the databases folder, so key "3" of
        // fileType is not reached from here.
        if (position == 2) {
            deleteDatabaseDialog();
        } else {
            int typeToShow = 0;
            // Picks the display mode passed to DetailsActivity: rows 3, 6 and 7 get modes 1, 2 and
            // 3, and every other row gets 0. Example: row 6 sends mode 2, folder folders.get(6)
            // and the extensions under key "7", AUDIO_FORMAT.
            switch (position) {
                case 3:
                    typeToShow = 1;
                    break;
                case 6:
                    typeToShow = 2;
                    break;
                case 7:
                    typeToShow = 3;
                    break;
                default:
                    typeToShow = 0;
                    break;
            }
            Intent intent = new Intent(this, DetailsActivity.class);
            String fileTypeKey = String.valueOf(position + 1);
            intent.putExtra(AppConstants.TYPE_OF_FILE, type);
            intent.putExtra(AppConstants.PATH_OF_FILE, folders.get(position));
            intent.putExtra(AppConstants.TYPE_TO_SHOW, typeToShow);
            intent.putStringArrayListExtra(AppConstants.SUPPORTED_FILES, fileType.get(fileTypeKey));
            // Started for a result, so a RESULT_OK return reaches onActivityResult and triggers a
            // rescan.
            startActivityForResult(intent, FILES_REQUEST_CODE);
        }
    }

    /**
     * Shows only an ad that has already loaded; otherwise it logs, and the counter in
     * onItemClicked has still been reset.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Asks for confirmation before emptying the databases folder, using one listener for both
     * buttons.
     */
    private void deleteDatabaseDialog() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    //Yes button clicked
                    File file = new File(AppConstants.WhatsApp_Databases);
                    try {
                        // cleanDirectory removes the folder's contents but keeps the folder. A
                        // failure is only printed, and the rescan below runs either way.
                        FileUtils.cleanDirectory(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Calls runAsyncTask directly: this dialog is only reached from onItemClicked,
                    // which already required storage permission.
                    runAsyncTask(this);
                    break;

                // The lambda's dialog parameter is the confirmation dialog and hides the
                // progress-dialog field, so this dismisses only the question.
                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked, just dismiss
                    dialog.dismiss();
                    break;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to delete databases?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from DetailsActivity rescans; any other result leaves the
        // figures as they were.
        if (requestCode == FILES_REQUEST_CODE && resultCode == RESULT_OK) {
            runAsyncTask(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required: the dispatcher only runs the pending scan or item click, or
        // shows a denial toast, when it receives these results.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForFileManager(final PermissionRequest request) {
        // Shown when the user has refused before. Allow calls request.proceed(), which asks the
        // system again, and Deny calls cancel(), which shows the denied toast.
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_camera_rationale)
                .setPositiveButton(R.string.button_allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.button_deny, (dialog, button) -> request.cancel())
                .show();
    }

    /**
     * Refusal that can still be asked about again later.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForFileManager() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Refusal the system will no longer ask about, so its permission dialog won't appear again.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForFileManager() {
        Toast.makeText(this, R.string.permission_camera_neverask, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hashes s with the named algorithm and returns the digest as uppercase hex, or null when the
     * algorithm is unavailable. s.getBytes() uses the platform default charset.
     */
    private static String hexDigest(String s, String alg) {
        try {
            // Create a MessageDigest for the given algorithm (e.g. MD5)
            MessageDigest messageDigest = MessageDigest.getInstance(alg);
            // Get a byte[] of the s
            byte[] bytes = messageDigest.digest(s.getBytes());
            // Write the resulting hex digest into a StringBuffer
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bytes.length; ++i) {
                // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps two and any
                // leading zero: byte 0x0A gives "10a", then "0a". MD5's 16 bytes therefore give 32
                // characters.
                buffer.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1, 3));
            }
            // Return the hex digest
            String text = buffer.toString().toUpperCase();
            return text;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

}

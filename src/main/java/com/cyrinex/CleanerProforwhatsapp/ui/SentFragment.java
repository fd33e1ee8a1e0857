/*
 * Lists the media files in the Sent subfolder of the stored path as a three-column grid and lets
 * the user select and delete them. onAttach keeps the context and onViewCreated finds the grid and
 * builds the progress dialog. onActivityCreated builds the folder path and, only if that folder
 * exists, reads the extension list and display type, starts AsyncTaskRunner and prepares the
 * interstitial ad. The scan fills the shared files and mList fields in the same newest-first
 * order, so an adapter position also indexes files. When the folder is missing, the adapter and
 * the ad stay null, and the delete and select menu cases check the adapter before using it.
 */
package com.cyrinex.CleanerProforwhatsapp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrinex.CleanerProforwhatsapp.R;
import com.cyrinex.CleanerProforwhatsapp.adapters.FilesAdapter;
import com.cyrinex.CleanerProforwhatsapp.models.FileModel;
import com.cyrinex.CleanerProforwhatsapp.utils.AppConstants;
import com.cyrinex.CleanerProforwhatsapp.utils.SessionManager;
import com.cyrinex.CleanerProforwhatsapp.utils.SpacesItemDecoration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import karpuzoglu.enes.com.fastdialog.FastDialog;
import karpuzoglu.enes.com.fastdialog.FastDialogBuilder;
import karpuzoglu.enes.com.fastdialog.Type;

import org.apache.commons.io.FileUtils;

/**
 * Grid taps come in through FilesAdapter's ClickListener and only toggle selection.
 */
public class SentFragment extends Fragment implements FilesAdapter.ViewHolder.ClickListener {

    /**
     * The stored path with "/Sent" appended; a stored path of /x/Media gives /x/Media/Sent.
     */
    private String fileDir;
    private Context context;
    private ArrayList<String> supportedFileTypes;
    /**
     * Display models built from files in the same order; each scan replaces the whole list.
     */
    private List<FileModel> mList;
    private RecyclerView recyclerView;
    private FilesAdapter adapter;
    private FastDialog dialog;
    /**
     * Files on disk paired by index with mList, so adapter position i refers to files.get(i).
     */
    private List<File> files;
    /**
     * Adapter positions captured when delete is tapped, used later by the confirmation dialog.
     */
    private List<Integer> itemsToDelete;
    /**
     * True after select-all, so the next tap on the select item clears the selection.
     */
    private boolean selected;
    private InterstitialAd mInterstitialAd;
    private static final String TAG = "SFragment";
    /**
     * Read from preferences and handed to FilesAdapter unchanged.
     */
    private int typeToShow;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false because the fragment manager attaches the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_sent,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        createProgressDialog();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Getting the path of required directory
        fileDir = SessionManager.getStringFromPreferences(context, AppConstants.PATH_OF_FILE) + "/Sent";

        // Checks the folder before anything else; with no Sent folder the method returns early, so
        // no scan runs, no adapter is built and mInterstitialAd stays null.
        File sentFolder = new File(fileDir);

        if (!sentFolder.exists()) {

            return;
        }

        // Must be set before the task starts, because the background scan reads it as the
        // extension filter.
        supportedFileTypes = SessionManager.getArrayList(context, AppConstants.SUPPORTED_FILES);
        typeToShow = SessionManager.getIntFromPreferences(context, AppConstants.TYPE_TO_SHOW);

        //Starting an AsyncTask to get files in Sent directory
        new AsyncTaskRunner(this).execute(fileDir);

        // Created only when the folder exists, and that is also the only case where a delete can
        // reach showInterstitial.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a new ad after each close so the next delete can show one.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Built once per view; AsyncTaskRunner shows it before the scan and dismisses it afterward.
     */
    private void createProgressDialog() {
        //Creating a dialog to show user about loading files
        dialog = new FastDialogBuilder(context, Type.PROGRESS)
                .progressText("Please Wait!")
                .create();
    }

    @Override
    public void onItemClicked(int position) {
        //Only toggling selection of the position
        toggleSelection(position);
    }

    @Override
    public boolean onItemLongClicked(int position) {
        //Only toggling selection of the position
        toggleSelection(position);
        // Reports the long press as handled to the adapter.
        return true;
    }

    private void toggleSelection(int position) {
        //Method to select only required items
        adapter.toggleSelectionFromActivity(position);
    }

    public void selectAll() {
        //Method to select all items
        adapter.selectAll();
    }

    public void clearSelection() {
        //Method to clear selection of all items
        adapter.clearAll();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for preference reads, dialogs, toasts and the media scanner.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and the action items to appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.delete:
                //Getting data to delete; without a Sent folder there is no adapter and nothing to delete
                if (adapter != null && adapter.getSelectedItems().size() > 0) {
                    // A snapshot of the selected positions taken before the dialog opens.
                    itemsToDelete = adapter.getSelectedItems();
                    // The lambda's dialog parameter hides the progress-dialog field, so
                    // dialog.dismiss() below closes this alert.
                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //Delete files from given position
                                for (int x = 0; x < itemsToDelete.size(); x++) {
                                    // All files are deleted before any list entry is removed,
                                    // while each position still matches its file.
                                    deleteFile(files.get(itemsToDelete.get(x)));
                                }
                                // Walks from the highest index down so removals do not shift the
                                // ones still to come; for positions 0, 2 and 5, removal goes 5, 2,
                                // 0. This needs the selected positions in ascending order.
                                for (int x = itemsToDelete.size() - 1; x >= 0; x--) {
                                    adapter.removeData(itemsToDelete.get(x));
                                    // intValue() selects remove(int index) instead of
                                    // remove(Object), which would search for an equal element.
                                    files.remove(itemsToDelete.get(x).intValue());
                                }
                                adapter.notifyDataSetChanged();
                                // Rescans the folder so both lists match what is left on disk.
                                new RefreshData(this).execute();
                                // Clears the adapter's selection once the lists are updated.
                                clearSelection();
                                // Nothing is selected now, so the select item selects all again.
                                selected = false;
                                // Rebuilds the menu from menu_actions, so the select item gets
                                // that resource's icon back.
                                requireActivity().invalidateOptionsMenu();
                                // Shown last, after the list and menu are updated; with no loaded
                                // ad only a log line results.
                                showInterstitial();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // More than one selected item picks the plural wording.
                    builder.setMessage((adapter.getSelectedItems().size() > 1) ?
                            "Are you sure to delete files?" : "Are you sure to delete file?")
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                } else {
                    Toast.makeText(context, "Please Select Items First!", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.select:
                // Without an adapter there is nothing to select, so the tap is consumed and the
                // selected flag stays unchanged.
                if (adapter == null)
                    return true;
                // Flips between select-all and clear, and the icon follows the new state.
                if (selected) {
                    selected = false;
                    clearSelection();
                    item.setIcon(R.drawable.ic_select_all);
                } else {
                    selected = true;
                    selectAll();
                    item.setIcon(R.drawable.ic_selected);
                }
                return true;

            default:
                // Other items go to the default handling, which returns false.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Deletes one file if it exists and, on success, asks the media scanner to rescan its path; a
     * missing file does nothing and a failed delete is only logged.
     */
    private void deleteFile(File fdelete) {

        if (fdelete.exists()) {

            if (fdelete.delete()) {

                // The path appears twice, paired with two MIME types, so it is scanned once for
                // each.
                MediaScannerConnection.scanFile(context, new String[] {fdelete.getPath(), fdelete.getPath()},
                        new String[] { "image/jpg", "video/mp4"
                        },
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {

                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("Video path: ", path);
                            }

                        });
                Log.d(TAG, "deleteFile: Deleted");
            } else {
                Log.d(TAG, "deleteFile: File Not Deleted");
            }
        }
    }

    /**
     * Shows the ad only once it has loaded; otherwise it just logs.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    //AsyncTask to get files from given path in background thread
    private static class AsyncTaskRunner extends AsyncTask<String, Void, Void> {

        private WeakReference<SentFragment> fragmentReference;

        // only retain a weak reference to the fragment
        AsyncTaskRunner(SentFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(String... strings) {

            // The Sent folder path passed to execute.
            String path = strings[0];
            File directory = new File(path);

            // A new list replaces mList, so the adapter keeps its old list until it is given this
            // one.
            fragmentReference.get().mList = new ArrayList<>();

            // No directory check is made here because onActivityCreated starts this task only
            // after confirming the folder exists.
            Collection<File> fileList = FileUtils.listFiles(directory, fragmentReference.get().supportedFileTypes.toArray(new String[0]), true);

            // Copied into a mutable list so it can be sorted and later have entries removed by
            // position.
            fragmentReference.get().files = new ArrayList<>(fileList);

            //Sorting in order of last date modified (descending)
            Collections.sort(fragmentReference.get().files, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));

            // One model per file in sorted order keeps mList and files aligned by index;
            // byteCountToDisplaySize shows 1,500 bytes as "1 KB" because it divides by 1,024 and
            // drops the remainder.
            for (File file : fragmentReference.get().files) {
                FileModel fileModel = new FileModel();
                fileModel.setPath(file.getPath());
                fileModel.setFileSize(FileUtils.byteCountToDisplaySize(FileUtils.sizeOf(file)));
                fragmentReference.get().mList.add(fileModel);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background scan.
            fragmentReference.get().dialog.show();
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The screen may have ended during the scan (a rotation); its views and dialog are gone.
            if (fragmentReference.get() == null || fragmentReference.get().getActivity() == null)
                return;
            // The dialog is dismissed before the grid is set up, once the fragment is known to be
            // still attached.
            fragmentReference.get().dialog.dismiss();
            //Initializing RecyclerView and its adapter
            GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentReference.get().getActivity(), 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            fragmentReference.get().recyclerView.setLayoutManager(gridLayoutManager);
            fragmentReference.get().recyclerView.addItemDecoration(new SpacesItemDecoration(5, 3));
            // The fragment is passed as the click listener, so taps reach onItemClicked and
            // onItemLongClicked.
            fragmentReference.get().adapter = new FilesAdapter(fragmentReference.get().getActivity(), fragmentReference.get().mList, fragmentReference.get(), fragmentReference.get().typeToShow);
            fragmentReference.get().recyclerView.setAdapter(fragmentReference.get().adapter);

        }
    }

    //AsyncTask to get updated files from given path in background thread
    private static class RefreshData extends AsyncTask<Void, Void, Void> {

        private WeakReference<SentFragment> fragmentReference;

        // only retain a weak reference to the fragment
        RefreshData(SentFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Rescans the same Sent folder with the stored extension filter.
            File directory = new File(fragmentReference.get().fileDir);

            fragmentReference.get().mList = new ArrayList<>();

            Collection<File> fileList = FileUtils.listFiles(directory, fragmentReference.get().supportedFileTypes.toArray(new String[0]), true);

            // Sorted as a local list before it replaces the files field.
            List<File> files = new ArrayList<>(fileList);

            //Sorting in order of last date modified (descending)
            Collections.sort(files, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
            //Keeping file positions in step with the adapter data
            fragmentReference.get().files = files;

            for (File file : files) {
                FileModel fileModel = new FileModel();
                fileModel.setPath(file.getPath());
                fileModel.setFileSize(FileUtils.byteCountToDisplaySize(FileUtils.sizeOf(file)));
                fragmentReference.get().mList.add(fileModel);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread and gives the existing adapter the fresh list; the grid's
            // layout and decoration are left as they are.
            fragmentReference.get().adapter.updateData(fragmentReference.get().mList);
        }
    }
}

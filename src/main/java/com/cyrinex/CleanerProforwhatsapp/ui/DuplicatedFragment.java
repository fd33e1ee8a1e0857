/*
 * Finds groups of identical files under one directory, shows them as cards in a three-column grid,
 * and deletes every copy except the last in each selected group. The directory and display type
 * come from preferences that DetailsActivity wrote. AsyncTaskRunner scans off the main thread with
 * FindDuplicates and keeps groups numbered "1", "2" and so on, which the delete code reads as
 * adapter positions plus one. After a delete, RefreshData rescans and renumbers so keys and
 * positions line up again. The Context saved in onAttach backs the preferences, dialogs and ads,
 * so those calls depend on attach having happened first.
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
import com.cyrinex.CleanerProforwhatsapp.adapters.FilesDuplicateAdapter;
import com.cyrinex.CleanerProforwhatsapp.utils.AppConstants;
import com.cyrinex.CleanerProforwhatsapp.utils.FindDuplicates;
import com.cyrinex.CleanerProforwhatsapp.utils.SessionManager;
import com.cyrinex.CleanerProforwhatsapp.utils.SpacesItemDecoration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import karpuzoglu.enes.com.fastdialog.FastDialog;
import karpuzoglu.enes.com.fastdialog.FastDialogBuilder;
import karpuzoglu.enes.com.fastdialog.Type;

public class DuplicatedFragment extends Fragment implements FilesDuplicateAdapter.ViewHolder.ClickListener {
    private int typeToShow;
    private String fileDir;
    /**
     * True after the select menu item selected everything; the next tap clears instead.
     */
    private boolean selected;
    /**
     * Group number as a string mapped to the file paths of one duplicate group.
     */
    private Map<String, List<String>> mList;
    private RecyclerView recyclerView;
    /**
     * Adapter positions captured when delete was tapped, used once the dialog is confirmed.
     */
    private List<Integer> itemsToDelete;
    private FilesDuplicateAdapter adapter;
    private FastDialog dialog;
    private InterstitialAd mInterstitialAd;
    private List<File> files;
    /**
     * Set in onAttach, which runs before onViewCreated and onActivityCreated, both of which use
     * it.
     */
    private Context context;
    private static final String TAG = "DuplicatedFragment";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_duplicated, container, false);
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
        // Reads what DetailsActivity.onCreate stored; the activity is created by the time this
        // runs.
        fileDir = SessionManager.getStringFromPreferences(context, AppConstants.PATH_OF_FILE);
        typeToShow = SessionManager.getIntFromPreferences(context, AppConstants.TYPE_TO_SHOW);
        // The progress dialog already exists from onViewCreated, so onPreExecute can show it.
        new AsyncTaskRunner(this).execute(fileDir);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Each close loads a fresh ad, so a later delete has one ready to show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void createProgressDialog() {
        dialog = new FastDialogBuilder(context, Type.PROGRESS).progressText("Please Wait!").create();
    }

    @Override
    public void onItemClicked(int position) {
        // A tap and a long press do the same thing: flip the card's selected state.
        toggleSelection(position);
    }

    @Override
    public boolean onItemLongClicked(int position) {
        toggleSelection(position);
        return true;
    }

    private void toggleSelection(int position) {
        adapter.toggleSelectionFromActivity(position);
    }

    public void selectAll() {
        adapter.selectAll();
    }

    public void clearSelection() {
        adapter.clearAll();
    }

    /**
     * Holds the fragment only weakly, so a running scan does not keep a destroyed screen in
     * memory.
     */
    private static class AsyncTaskRunner extends AsyncTask<String, Void, Void> {

        private WeakReference<DuplicatedFragment> fragmentReference;
        Map<String, List<String>> lists;

        // only retain a weak reference to the fragment
        AsyncTaskRunner(DuplicatedFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(String... args) {
            String dirPath = args[0];

            File dir = new File(dirPath);

            lists = new HashMap<>();
            // A fresh map each run, filled only with the groups that pass the filter below.
            fragmentReference.get().mList = new HashMap<>();

            FindDuplicates.findDuplicateFiles(lists, dir);
            int i = 0;

            // HashMap order is unspecified, so the numbering can differ between scans. For
            // example, values [a, b], [c] and [x.nomedia, y] leave only [a, b], stored as "1".
            for (List<String> list : lists.values()) {
                if (list.size() > 1 && !list.get(0).contains(".nomedia")) {
                    i++;
                    fragmentReference.get().mList.put(String.valueOf(i), list);
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground starts, so the dialog covers the whole
            // scan.
            fragmentReference.get().dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The screen may have ended during the scan (a rotation); its views and dialog are gone.
            if (fragmentReference.get() == null || fragmentReference.get().getActivity() == null)
                return;

            fragmentReference.get().dialog.dismiss();

            // Three cards per row, laid out top to bottom.
            GridLayoutManager manager = new GridLayoutManager(fragmentReference.get().getActivity(), 3);
            manager.setOrientation(RecyclerView.VERTICAL);

            fragmentReference.get().recyclerView.setLayoutManager(manager);
            fragmentReference.get().recyclerView.addItemDecoration(new SpacesItemDecoration(5, 3));
            // The fragment becomes the click listener, and typeToShow tells the adapter how to
            // present the files.
            fragmentReference.get().adapter = new FilesDuplicateAdapter(fragmentReference.get().getActivity(), fragmentReference.get().mList, fragmentReference.get(), fragmentReference.get().typeToShow);
            fragmentReference.get().recyclerView.setAdapter(fragmentReference.get().adapter);
        }
    }

    /**
     * Rescans the same directory after a delete, without the progress dialog, so the grid shows
     * only the groups that still have copies.
     */
    private static class RefreshData extends AsyncTask<Void, Void, Void> {

        private WeakReference<DuplicatedFragment> fragmentReference;

        // only retain a weak reference to the fragment
        RefreshData(DuplicatedFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Same scan as AsyncTaskRunner, but on the stored fileDir and without the progress
            // dialog. The new map then replaces the adapter's data.
            File dir = new File(fragmentReference.get().fileDir);

            lists = new HashMap<>();

            FindDuplicates.findDuplicateFiles(lists, dir);
            int i = 0;

            // Numbering starts again at 1, so each key minus one matches a position in the new
            // adapter data.
            for (List<String> list : lists.values()) {
                if (list.size() > 1 && !list.get(0).contains(".nomedia")) {
                    i++;
                    groups.put(String.valueOf(i), list);
                }
            }
            return null;
        }

        Map<String, List<String>> lists;
        // Filled off the main thread, then handed to the fragment on it, so a delete never reads
        // a map still being filled.
        Map<String, List<String>> groups = new HashMap<>();

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Swapped in on the main thread, the same thread the delete code reads mList from.
            fragmentReference.get().mList = groups;
            fragmentReference.get().adapter.updateData(fragmentReference.get().mList);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the whole attachment; every preference, dialog, toast and ad call here uses it.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment and the delete and
        // select items don't appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                if (adapter.getSelectedItems().size() > 0) {
                    // Taken before the dialog opens, so the confirmation acts on the selection
                    // shown at that moment.
                    itemsToDelete = adapter.getSelectedItems();
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // keep the last file of each selected group, delete the other copies
                                    files = new ArrayList<>();
                                    for (Map.Entry<String, List<String>> entry : mList.entrySet()) {
                                        // A key of "3" matches selected position 2.
                                        if (itemsToDelete.contains((Integer.parseInt(entry.getKey()) - 1))) {
                                            for (int i = 0; i < entry.getValue().size(); i++) {
                                                // Every path but the last is added; a group of 3
                                                // queues indices 0 and 1 and leaves index 2 on disk.
                                                if (entry.getValue().size() > (i + 1)) {
                                                    files.add(new File(entry.getValue().get(i)));
                                                }
                                            }
                                        }
                                    }

                                    for (int i = 0; i < files.size(); i++) {
                                        deleteFile(files.get(i));
                                    }

                                    // Goes from the end of the selection list. When the list is in
                                    // ascending order, each removal leaves the lower positions
                                    // still to be removed where they were.
                                    for (int i = itemsToDelete.size() - 1; i >= 0; i--) {
                                        adapter.removeData(itemsToDelete.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                    // The rescan gives the remaining groups new keys that match
                                    // their new positions.
                                    new RefreshData(DuplicatedFragment.this).execute();
                                    clearSelection();
                                    // Nothing is selected now, so the select item selects all again.
                                    selected = false;
                                    // Rebuilding the menu puts the select item back to its
                                    // inflated icon, matching the reset flag.
                                    requireActivity().invalidateOptionsMenu();
                                    showInterstitial();
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // The wording changes from plural to singular when exactly one group is
                    // selected.
                    builder.setMessage(adapter.getSelectedItems().size() > 1 ? "Are you sure to delete files?" : "Are you sure to delete file?")
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener)
                            .show();
                } else {
                    // Delete with nothing selected only shows this toast; no dialog opens.
                    Toast.makeText(context, "Please Select Items First!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.select:
                // A delete also resets this flag, and the icon with the menu.
                if (selected) {
                    selected = false;
                    clearSelection();
                    item.setIcon(R.drawable.ic_select_all);
                } else {
                    selected = true;
                    selectAll();
                    item.setIcon(R.drawable.ic_selected);
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * A path that no longer exists is skipped silently. After a successful delete, the path is
     * passed to the media scanner twice, once as image/jpg and once as video/mp4, so the system's
     * media index learns of it. Failures are only logged.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.delete()) {
                MediaScannerConnection.scanFile(context, new String[]{file.getPath(), file.getPath()}, new String[]{"image/jpg", "video/mp4"}, new MediaScannerConnection.MediaScannerConnectionClient() {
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

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
}

/*
 * Binds a list of FileModel entries to RecyclerView rows. Each row shows either an extension icon
 * or a Glide-loaded preview, the file size, and an overlay for the selection state kept by
 * SelectableAdapter. While nothing is selected, a tap opens the file in another app through a
 * FileProvider content URI and ACTION_VIEW. Once any item is selected, taps and long presses go to
 * the ClickListener with the adapter position. Each holder keeps its own reference to the list,
 * and onBindViewHolder refreshes it so holders follow updateData.
 */
package com.cyrinex.CleanerProforwhatsapp.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrinex.CleanerProforwhatsapp.R;
import com.cyrinex.CleanerProforwhatsapp.models.DrawableEnum;
import com.cyrinex.CleanerProforwhatsapp.models.FileModel;

import java.io.File;
import java.util.List;

public class FilesAdapter extends SelectableAdapter<FilesAdapter.ViewHolder> {

    private Context context;
    private List<FileModel> files;

    private ViewHolder.ClickListener clickListener;
    /**
     * -1 means no pending position. toggleSelectionFromActivity sets it, and it is cleared when
     * that row is rebound or any row is removed.
     */
    private int current_selected_idx = -1;
    /**
     * Chooses the thumbnail: 1, 2 or 3 load an extension icon, and any other value loads the file
     * path itself through Glide.
     */
    private int type;

    public FilesAdapter(Context context, List<FileModel> files, ViewHolder.ClickListener clickListener, int type) {
        this.context = context;
        this.files = files;
        this.clickListener = clickListener;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_received_file, parent, false);
        // The holder needs the context and the list itself because it builds and launches the view
        // intent on a tap without calling back into the adapter.
        return new ViewHolder(view, clickListener, context, files);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        FileModel fileModel = files.get(i);
        // types 1, 2 and 3 show an icon for the file extension instead of a preview
        if (type == 1 || type == 2 || type == 3) {
            int ico = DrawableEnum.getResIdFromString(getExtension(fileModel.getPath()));
            Glide.with(context).load(ico).into(holder.imageView);
        } else {
            Glide.with(context).load(fileModel.getPath()).into(holder.imageView);
        }
        holder.fileSize.setText(fileModel.getFileSize());
        // Reassigned on every bind because updateData swaps in a new list object; without this,
        // holders created earlier would keep reading the old one.
        holder.files = files;

        // The position toggled from the activity has now been redrawn, so the pending marker is
        // cleared.
        if (current_selected_idx == i)
            resetCurrentIndex();

        // INVISIBLE rather than GONE keeps the overlay's space in the row whether it is shown or
        // not.
        holder.selectedOverlay.setVisibility(isSelected(i) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row; the selection state
     * held by SelectableAdapter is not changed here.
     */
    public void updateData(List<FileModel> viewModels) {
        files = viewModels;
        notifyDataSetChanged();
    }

    /**
     * Returns the text after the last dot, e.g. "/Media/a.b.jpg" gives "jpg". With no dot, or only
     * a dot at index 0 as in ".nomedia", it gives an empty string, because the loop stops before
     * index 0.
     */
    private static String getExtension(String uri) {
        char[] chars = uri.toCharArray();
        for (int i = chars.length - 1; i > 0; i--) {
            if (chars[i] == '.') {
                return (uri.substring(i + 1));
            }
        }
        return "";
    }

    /**
     * Used when the activity drives selection; it remembers the position so the next bind of that
     * row clears the marker.
     */
    public void toggleSelectionFromActivity(int pos) {
        current_selected_idx = pos;
        toggleSelection(pos);
    }

    /**
     * Removes the entry from the list without notifying, so the caller must send the matching
     * notify call. Bound holders see the removal because onBindViewHolder gave them this same list
     * object.
     */
    public void removeData(int position) {
        files.remove(position);
        resetCurrentIndex();
    }

    private void resetCurrentIndex() {
        current_selected_idx = -1;
    }

    private static String getMimeType(File file) {
        String extension = getExtension(file.getName());

        if (extension.equals("opus")) {
            extension = "mp3";
        }

        String mime = null;
        if (MimeTypeMap.getSingleton().hasExtension(extension)) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (mime == null) {
            mime = "*/*";
        }

        return mime;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView imageView;
        TextView fileSize;
        private final View selectedOverlay;

        private ClickListener listener;
        private Context context;
        private List<FileModel> files;

        ViewHolder(View view, ClickListener listener, Context context, List<FileModel> files) {
            super(view);
            this.listener = listener;
            this.context = context;
            this.files = files;

            imageView = itemView.findViewById(R.id.imageView);
            selectedOverlay = itemView.findViewById(R.id.selected_overlay);
            fileSize = itemView.findViewById(R.id.fileSize);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With nothing selected, a tap opens the file. Once anything is selected, the tap goes
            // to the listener instead. A null listener disables both paths.
            if (listener != null && FilesAdapter.getSelectedItemCount() == 0) {
                File file = new File(files.get(getAdapterPosition()).getPath());

                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws IllegalArgumentException. The content URI lets the
                // receiving app open a file it could not reach by path.
                Uri uri = FileProvider.getUriForFile(context, 
                        context.getApplicationContext().getPackageName() + ".provider", file);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The grant flags give the app that handles the intent read and write access to
                // this one URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(uri, getMimeType(file));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Thrown when no installed app handles this URI and MIME type; a toast is
                    // shown in place of a crash.
                    Toast.makeText(context, "No application found to open this file.", Toast.LENGTH_LONG).show();
                }
            } else {
                if (listener != null && FilesAdapter.getSelectedItemCount() > 0)
                    listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                // Long presses are forwarded whether or not anything is selected. The listener's
                // return value decides whether the long click is consumed.
                return listener.onItemLongClicked(getAdapterPosition());
            }
            return false;
        }

        /**
         * Both callbacks receive the adapter position read at the moment of the click.
         */
        public interface ClickListener {
            void onItemClicked(int position);
            boolean onItemLongClicked(int position);
        }
    }
}

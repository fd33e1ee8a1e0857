/*
 * Shows one row per group of file paths, taken from a map keyed by the 1-based row number as a
 * string. Each row shows the first path of its group, as an extension icon or a Glide preview,
 * plus a red badge with the group's path count and a selection overlay. Taps reach the
 * ClickListener only while some item is selected; long presses always do. removeData renumbers the
 * keys so that row positions and keys stay aligned.
 */
package com.cyrinex.CleanerProforwhatsapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrinex.CleanerProforwhatsapp.R;
import com.cyrinex.CleanerProforwhatsapp.models.DrawableEnum;
import com.cyrinex.CleanerProforwhatsapp.utils.CircularTextView;

import java.util.List;
import java.util.Map;

public class FilesDuplicateAdapter extends SelectableAdapter<FilesDuplicateAdapter.ViewHolder> {

    private Context context;
    /**
     * Each key is a row number plus one as a string ("1" for row 0), and each value is the list of
     * paths in that group.
     */
    private Map<String, List<String>> listMap;
    private ViewHolder.ClickListener clickListener;
    private int current_selected_idx = -1;
    /**
     * 1, 2 or 3 show an extension icon for the group's first path; any other value loads that path
     * through Glide.
     */
    private int type;

    public FilesDuplicateAdapter(Context context, Map<String, List<String>> listMap, ViewHolder.ClickListener clickListener, int type) {
        this.context = context;
        this.listMap = listMap;
        this.clickListener = clickListener;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_file, parent, false);
        return new ViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

        // groups are keyed by their 1-based position
        List<String> stringList = listMap.get(String.valueOf(i + 1));
        // A missing or empty group leaves the image and badge as the recycled view last showed
        // them.
        if (stringList != null && stringList.size() > 0) {
            // types 1, 2 and 3 show an icon for the file extension instead of a preview
            if (type == 1 || type == 2 || type == 3) {
                // Only the first path is drawn; the other paths in the group appear only in the
                // count.
                int ico = DrawableEnum.getResIdFromString(getExtension(stringList.get(0)));
                Glide.with(context).load(ico).into(holder.imageView);
            } else {
                Glide.with(context).load(stringList.get(0)).into(holder.imageView);
            }

            // The badge is restyled on every bind: a 1-unit white stroke around a red fill, with
            // the path count as text, e.g. "3" for a group of three paths.
            holder.imagesCount.setStrokeWidth(1);
            holder.imagesCount.setStrokeColor("#ffffff");
            holder.imagesCount.setSolidColor("#FFD32F2F");

            holder.imagesCount.setText(String.valueOf(stringList.size()));
        }
        if (current_selected_idx == i)
            resetCurrentIndex();

        holder.selectedOverlay.setVisibility(isSelected(i) ? View.VISIBLE : View.INVISIBLE);

    }

    private void resetCurrentIndex() {
        current_selected_idx = -1;
    }

    @Override
    public int getItemCount() {
        // One row per key, so rows match keys only while the keys run from "1" to the size without
        // gaps.
        return listMap.size();
    }

    public void updateData(Map<String, List<String>> data) {
        // Takes the new map as is, so it must follow the same "1".."n" key scheme for rows to find
        // their groups.
        this.listMap = data;
        notifyDataSetChanged();
    }

    public void toggleSelectionFromActivity(int pos) {
        current_selected_idx = pos;
        toggleSelection(pos);
    }

    public void removeData(int position) {
        // Drops the group by its key and moves each later group down one key, so the keys still
        // run from "1" to the size. The caller notifies the adapter.
        listMap.remove(String.valueOf(position + 1));
        // For 4 groups and position 1: key "2" is removed, "3" moves to "2" and "4" moves to "3",
        // and the loop ends because "5" is absent.
        for (int key = position + 2; listMap.containsKey(String.valueOf(key)); key++) {
            listMap.put(String.valueOf(key - 1), listMap.remove(String.valueOf(key)));
        }
        resetCurrentIndex();
    }

    /**
     * Same last-dot rule as FilesAdapter: returns the text after the last dot, or an empty string
     * when no dot is found past index 0.
     */
    private String getExtension(String uri) {
        char[] chars = uri.toCharArray();
        for (int i = chars.length - 1; i > 0; i--) {
            if (chars[i] == '.') {
                return (uri.substring(i + 1));
            }
        }
        return "";
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView imageView;
        CircularTextView imagesCount;
        private final View selectedOverlay;

        private ClickListener listener;

        ViewHolder(View view, ClickListener listener) {
            super(view);
            this.listener = listener;

            imageView = itemView.findViewById(R.id.imageView);
            imagesCount = itemView.findViewById(R.id.imageCount);
            selectedOverlay = itemView.findViewById(R.id.selected_overlay);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Taps matter only during selection; with nothing selected they do nothing here,
            // whereas FilesAdapter opens the file.
            if (listener != null) {
                if (FilesDuplicateAdapter.getSelectedItemCount() > 0)
                    listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Long presses are forwarded regardless of selection, and the listener's return value
            // decides whether the event is consumed.
            if (listener != null) {
                return listener.onItemLongClicked(getAdapterPosition());
            }
            return false;
        }

        public interface ClickListener {
            void onItemClicked(int position);
            boolean onItemLongClicked(int position);
        }
    }
}

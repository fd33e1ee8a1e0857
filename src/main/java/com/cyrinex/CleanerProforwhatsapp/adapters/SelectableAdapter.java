package com.cyrinex.CleanerProforwhatsapp.adapters;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the selected positions of an adapter. The count is kept for the class, so view holders
 * read it statically: it adds up the selections of the open screen's instances.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static int selectedItemCount;
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public static int getSelectedItemCount() {
        return selectedItemCount;
    }

    /** Called when the screen that holds the adapters ends: their selections stop counting. */
    public static void clearSelectedItemCount() {
        selectedItemCount = 0;
    }

    public boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }

    public void toggleSelection(int position) {
        setSelected(position, !isSelected(position));
    }

    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            setSelected(i, true);
        }
    }

    public void clearAll() {
        for (int position : getSelectedItems()) {
            setSelected(position, false);
        }
    }

    /**
     * The selected positions in ascending order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    private void setSelected(int position, boolean selected) {
        if (selected == isSelected(position)) {
            return;
        }
        if (selected) {
            selectedItems.put(position, true);
            selectedItemCount++;
        } else {
            selectedItems.delete(position);
            selectedItemCount--;
        }
        notifyItemChanged(position);
    }
}

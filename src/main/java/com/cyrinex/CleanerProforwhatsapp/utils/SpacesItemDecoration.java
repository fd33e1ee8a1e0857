/*
 * Gives RecyclerView grid items even spacing: a full space on the outer edges, half a space on
 * each inner side so adjacent halves add up to one space, a bottom space on every item, and a top
 * space only on the first row. mNumCol must equal the grid's column count and be at least 1,
 * because position % mNumCol divides by it.
 */
package com.cyrinex.CleanerProforwhatsapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int mNumCol;

    public SpacesItemDecoration(int space, int mNumCol) {
        this.space = space;
        this.mNumCol = mNumCol;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView
            parent, RecyclerView.State state) {

        outRect.bottom = space;
        // position % mNumCol is the item's column index.
        int position = parent.getChildLayoutPosition(view);

        if (mNumCol <= 2) {
            if (position == 0) {
                outRect.left = space;
                outRect.right = outRect.left / 2;
            } else if (position % mNumCol != 0) {
                outRect.left = space / 2;
                outRect.right = space;
            } else {
                // With one column every position lands here, since any position % 1 is 0.
                outRect.left = space;
                outRect.right = outRect.left / 2;
            }
            // A single column's items have both outer edges.
            if (mNumCol == 1)
                outRect.right = space;
        } else {
            if (position == 0) {
                outRect.left = space;
                outRect.right = outRect.left / 2;
            } else if (position % mNumCol == 0) {
                outRect.left = space;
                outRect.right = outRect.left / 2;
            } else if (position % mNumCol == mNumCol - 1) {
                outRect.left = space / 2;
                outRect.right = space;
            }
            else {
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
        }
        // Only the first row gets a top offset; later rows are spaced by the bottom offset of the
        // row above.
        if (position < mNumCol)
            outRect.top = space;
        else
            outRect.top = 0;
    }
}

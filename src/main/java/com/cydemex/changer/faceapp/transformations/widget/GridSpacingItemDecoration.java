/*
 * Gives each cell of a RecyclerView grid offsets so that every gap between cells is spacing pixels
 * wide, splitting each horizontal gap between the two neighbouring cells by column. It is set up
 * once through Builder and is immutable afterwards; the span count is read on every getItemOffsets
 * call, so a changed count takes effect on the next layout.
 */
package com.cydemex.changer.faceapp.transformations.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal spacing between the cells of a grid, and around it when includeEdge is set. The column
 * count is read from the list's GridLayoutManager when offsets are asked for.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean includeEdge;

    private GridSpacingItemDecoration(Builder builder) {
        spacing = builder.spacing;
        includeEdge = builder.includeEdge;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A layout manager that isn't a GridLayoutManager is treated as one column.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With spacing 12 and 3 columns, column 0 gets left 12 right 4, column 1 left 8 right
            // 8, column 2 left 4 right 12, so neighbours meet with 4 + 8 = 12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Outer edges get nothing: with spacing 12 and 3 columns the lefts are 0, 4, 8 and the
            // rights 8, 4, 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    public static final class Builder {
        private int spacing;
        private boolean includeEdge;

        private Builder() {
        }

        public Builder spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Builder includeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public GridSpacingItemDecoration build() {
            return new GridSpacingItemDecoration(this);
        }
    }
}

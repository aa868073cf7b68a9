/*
 * Builds RecyclerView item decorations: either a colored line divider through DividerDecoration's
 * builder, or a spacing decoration that pads each item's left and bottom by a fixed amount.
 */
package com.weltario.bianpao.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.bianpao.view.recy.DividerDecoration;

public class DividerUtil {
    public static DividerDecoration linnerDivider(Context context, int height, int color) {
        return new com.weltario.bianpao.view.recy.DividerDecoration.Builder(context)
                .setHeight(height)
                .setColorResource(color)

                .build();
    }
    public static SpaceItemDecoration linnerDividerN(int space, int nubmer) {
        return new DividerUtil.SpaceItemDecoration(space,nubmer);
    }
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int nubmer;
        /**
         * nubmer must be non-zero because the layout position is taken modulo it. For example,
         * with nubmer 3, positions 0, 3 and 6 get left 0, and every other position gets left equal
         * to space.
         */
        public SpaceItemDecoration(int space,int nubmer) {
            this.space = space;
            this.nubmer = nubmer;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % nubmer == 0) { // first column gets no left offset
                outRect.left = 0;
            }

        }
    }
}

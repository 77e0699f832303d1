/*
 * Draws flat dividers between rows of a RecyclerView laid out by LinearLayoutManager.
 * getItemOffsets reserves size px after each child, and onDraw paints a rectangle into that same
 * gap. The two methods must therefore agree on orientation and size.
 */
package com.sydedex.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A solid divider of size px after every row: below it for LinearLayoutManager.VERTICAL, to its
 * right for HORIZONTAL.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int size;
    private Paint paint = new Paint();

    /**
     * Any orientation value other than LinearLayoutManager.VERTICAL gives horizontal dividers.
     */
    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL)
            outRect.set(0, 0, 0, size);
        else
            outRect.set(0, 0, size, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The bar starts just past the child's bottom margin and spans the parent's width
                // inside its padding. For example, a child ending at 200 with margin 4 and size 2
                // fills y 204 to 206.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // The horizontal case mirrors this: the bar starts past the right margin and spans
                // the parent's height inside its padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}

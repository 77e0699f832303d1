package com.sydedex.core.widget.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Reports a vertical list's position as it scrolls: onTop when it comes back to the top, onChange
 * when it leaves the top, and onBottom on every scroll (or layout) that finds it at the end.
 */
public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Starts true, so onTop fires only after the list has left the top and come back.
     */
    private boolean isTop = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean top = !recyclerView.canScrollVertically(-1);
        if (top != isTop) {
            isTop = top;
            if (top)
                onTop();
            else
                onChange();
        }
        // There is no change check here, so onBottom repeats on every call made at the end.
        if (!recyclerView.canScrollVertically(1))
            onBottom();
    }

    public void onTop() {
    }

    public void onBottom() {
    }

    public void onChange() {
    }
}

/*
 * Wraps subclass items in a RecyclerView adapter that can add two rows of its own. Every framework
 * callback checks the two flags first. getItemCount and getItemViewType map positions to head,
 * footer or subclass item. onCreateViewHolder builds the head or footer holder for the reserved
 * types, and onBindViewHolder fills the head from headImageRes and headText. The flags change only
 * through setRows, which notifies the list.
 */
package com.sydedex.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.core.util.SydedexDisplayUtil;

/**
 * Adapter base with two optional rows built here. The head row (an image and a text) replaces
 * all items while shown, so it is the only row. The footer row ("loading more") follows the
 * items. Subclasses count and bind only their own items, at positions 0 to getHYItemCount()-1.
 */
public abstract class SydedexRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Kept apart from the types that subclasses return.
    private static final int TYPE_HEAD = Integer.MIN_VALUE;
    /**
     * The next reserved value; subclass view types must avoid both.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected Context mContext;

    private boolean isShowHead;
    private boolean isShowFooter;
    private int headImageRes;
    private String headText;

    public SydedexRecycleAdapter(Context context) {
        mContext = context;
    }

    /**
     * The number of the subclass's own items, without head or footer.
     */
    public abstract int getHYItemCount();

    public abstract RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getHYItemViewType(int position);

    @Override
    public int getItemCount() {
        // While the head shows, the count is 1 whatever getHYItemCount returns; the footer flag is
        // kept but not counted.
        if (isShowHead)
            return 1;
        // For example, 10 items with the footer on gives 11, with the footer at position 10.
        return getHYItemCount() + (isShowFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowHead)
            return TYPE_HEAD;
        // The footer sits just after the last item, at a position equal to getHYItemCount().
        if (isShowFooter && position == getHYItemCount())
            return TYPE_FOOTER;
        // Earlier positions go to the subclass unchanged, since no row comes before them.
        return getHYItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The head and footer holders are built in code from mContext rather than inflated into
        // parent.
        if (viewType == TYPE_HEAD)
            return new HeadHolder(mContext);
        if (viewType == TYPE_FOOTER)
            return new FooterHolder(mContext);
        return onHYCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class, not by position; the footer has fixed text and needs no
        // binding.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).iv_head.setImageResource(headImageRes);
            ((HeadHolder) holder).tv_head.setText(headText);
        } else if (!(holder instanceof FooterHolder)) {
            // position is passed as is, because with the head hidden, adapter and item positions
            // are the same.
            onHYBindViewHolder(holder, position);
        }
    }

    public void setHeadImageRes(int headImageRes) {
        // Neither setter notifies the list, so a head row already shown keeps its old image and
        // text until it is bound again.
        this.headImageRes = headImageRes;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }

    public void showHead() {
        setRows(true, isShowFooter);
    }

    public void hideHead() {
        setRows(false, isShowFooter);
    }

    public void showFooter() {
        setRows(isShowHead, true);
    }

    public void hideFooter() {
        setRows(isShowHead, false);
    }

    /**
     * The list is refreshed whenever a row appears or goes, so the count never changes unseen.
     */
    private void setRows(boolean head, boolean footer) {
        // Nothing is notified when both flags are unchanged, so repeated showFooter calls do no
        // work.
        if (head != isShowHead || footer != isShowFooter) {
            isShowHead = head;
            isShowFooter = footer;
            notifyDataSetChanged();
        }
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_head;

        HeadHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            // 60dp of padding above and below, converted to pixels for this screen.
            int padding = SydedexDisplayUtil.dp2Px(context, 60);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(0, padding, 0, padding);
            iv_head = new ImageView(context);
            layout.addView(iv_head);
            tv_head = new TextView(context);
            tv_head.setTextColor(Color.parseColor("#999999"));
            tv_head.setTextSize(15);
            tv_head.setGravity(Gravity.CENTER);
            // Leaves a 10dp gap between the image and the text.
            tv_head.setPadding(0, SydedexDisplayUtil.dp2Px(context, 10), 0, 0);
            layout.addView(tv_head);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(Context context) {
            // The item view is a bare TextView with fixed text, given RecyclerView layout params
            // so it spans the list's width.
            super(new TextView(context));
            TextView textView = (TextView) itemView;
            int padding = SydedexDisplayUtil.dp2Px(context, 10);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, padding, 0, padding);
            textView.setText("加载中...");
            textView.setTextColor(Color.parseColor("#999999"));
        }
    }
}

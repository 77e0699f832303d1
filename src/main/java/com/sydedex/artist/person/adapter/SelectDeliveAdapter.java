/*
 * Supplies a RecyclerView, through the SydedexRecycleAdapter hooks, with one row per DeliveEvent,
 * showing the text from getDelive in a plain TextView built in code. setList only stores the
 * reference and calls no notify method, so any redraw has to be triggered separately. While the
 * list is null the count is 0 and nothing is bound.
 */
package com.sydedex.artist.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sydedex.core.util.SydedexDisplayUtil;
import com.sydedex.core.widget.SydedexRecycleAdapter;
import com.sydedex.event.DeliveEvent;

import java.util.ArrayList;

public class SelectDeliveAdapter extends SydedexRecycleAdapter {

    private ArrayList<DeliveEvent> list;

    public ArrayList<DeliveEvent> getList() {
        return list;
    }

    public void setList(ArrayList<DeliveEvent> list) {
        this.list = list;
    }

    public SelectDeliveAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHYItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows match the other selection adapters: full width, at least 50dp tall, 15sp dark grey
        // text, vertically centred with a 10dp left inset. SelectDeliveHolder casts itemView to
        // TextView, so this view must remain a TextView.
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setMinHeight(SydedexDisplayUtil.dp2Px(mContext, 50));
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(SydedexDisplayUtil.dp2Px(mContext, 10), 0, 0, 0);
        return new SelectDeliveHolder(textView);
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectDeliveHolder deliveHolder = (SelectDeliveHolder) holder;
        // The list is non-null here because a null list gives a count of 0. position must stay
        // below list.size(), which holds as long as the list is not changed without a refresh.
        deliveHolder.tv_content.setText(list.get(position).getDelive());
    }

    @Override
    public int getHYItemViewType(int position) {
        // A single view type means every row comes from the one holder kind created above.
        return 0;
    }

    public class SelectDeliveHolder extends RecyclerView.ViewHolder {

        public TextView tv_content;

        public SelectDeliveHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView;
        }
    }
}

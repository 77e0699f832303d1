/*
 * Supplies a RecyclerView, through the SydedexRecycleAdapter hooks, with one row per College,
 * showing its getName text in a plain TextView built in code. Data arrives through setList, which
 * keeps the reference as is and calls no notify method. A null list counts as 0 items, so
 * onHYBindViewHolder is reached only when the list exists.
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
import com.sydedex.protocol.common.College;

import java.util.ArrayList;

public class SelectOneAdapter extends SydedexRecycleAdapter {
    private ArrayList<College> list;

    public SelectOneAdapter(Context context) {
        super(context);
    }

    public ArrayList<College> getList() {
        return list;
    }

    public void setList(ArrayList<College> list) {
        this.list = list;
    }

    @Override
    public int getHYItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are full width, at least 50dp tall, with 15sp dark grey text, vertically centred
        // with a 10dp left inset. CollegeHolder casts itemView to TextView, so the returned view
        // must stay a TextView.
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setMinHeight(SydedexDisplayUtil.dp2Px(mContext, 50));
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(SydedexDisplayUtil.dp2Px(mContext, 10), 0, 0, 0);
        return new CollegeHolder(textView);
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollegeHolder collegeHolder = (CollegeHolder) holder;
        // Indexes list by position directly. A null list never reaches here because the item count
        // would be 0.
        collegeHolder.tv_content.setText(list.get(position).getName());
    }

    @Override
    public int getHYItemViewType(int position) {
        // Every row shares one view type, and therefore the single CollegeHolder layout built
        // above.
        return 0;
    }

    public class CollegeHolder extends RecyclerView.ViewHolder {

        public TextView tv_content;

        public CollegeHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView;
        }
    }
}

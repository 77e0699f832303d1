/*
 * Supplies a RecyclerView, through the SydedexRecycleAdapter hooks, with one row per Province,
 * each row a plain TextView built in code. Callers hand over the data with setList, which only
 * stores the reference and calls no notify method. Item count is 0 while the list is null, so
 * binding never runs against a null list.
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
import com.sydedex.protocol.common.Province;

import java.util.ArrayList;

public class SelectCityAdapter extends SydedexRecycleAdapter {

    private ArrayList<Province> list;

    public ArrayList<Province> getList() {
        return list;
    }

    public void setList(ArrayList<Province> list) {
        this.list = list;
    }

    public SelectCityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHYItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are full width and at least 50dp tall, with 15sp text (setTextSize's default unit)
        // in dark grey, vertically centred with a 10dp left inset. CityViewHolder casts itemView
        // to TextView, so the view built here must stay a TextView.
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setMinHeight(SydedexDisplayUtil.dp2Px(mContext, 50));
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(SydedexDisplayUtil.dp2Px(mContext, 10), 0, 0, 0);
        return new CityViewHolder(textView);
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder cityViewHolder = (CityViewHolder) holder;
        // position indexes list directly. The list is non-null here because getHYItemCount reports
        // 0 rows when it is null.
        cityViewHolder.tv_city.setText(list.get(position).getN());
    }

    @Override
    public int getHYItemViewType(int position) {
        // There is a single view type, so every row uses the holder built in onHYCreateViewHolder.
        return 0;
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {

        TextView tv_city;

        public CityViewHolder(View itemView) {
            super(itemView);
            tv_city = (TextView) itemView;
        }
    }
}

/*
 * Shows an array of categories as single-type text rows built in code, each displaying the
 * category title. The adapter holds the array reference as given, and a null array yields no rows.
 */
package com.sydedex.artist.post.adapter;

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
import com.sydedex.protocol.respones.RPCategory;

public class CategoryAdapter extends SydedexRecycleAdapter{

    private RPCategory[] list;

    public RPCategory[] getList() {
        return list;
    }

    public void setList(RPCategory[] list) {
        this.list = list;
    }

    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHYItemCount() {
        // Null counts as empty, so no bind ever indexes a null array.
        return list == null ? 0 : list.length;
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is a TextView styled like the album rows: 50dp minimum height, 15sp text, 10dp
        // left padding.
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setMinHeight(SydedexDisplayUtil.dp2Px(mContext, 50));
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(SydedexDisplayUtil.dp2Px(mContext, 10), 0, 0, 0);
        RecyclerView.ViewHolder  holder = new CategoryHolder(textView);
        return holder;
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        // The position indexes the array directly; the count above keeps it within bounds.
        RPCategory rpCategory = list[position];
        categoryHolder.tv_content.setText(rpCategory.getTitle());
    }

    @Override
    public int getHYItemViewType(int position) {
        // One view type, so every holder is a CategoryHolder and the cast in bind always holds.
        return 0;
    }



    public class CategoryHolder extends RecyclerView.ViewHolder {

        public TextView tv_content;

        public CategoryHolder(View itemView) {
            super(itemView);
            // Marked clickable, with no listener attached here.
            itemView.setClickable(true);
            tv_content = (TextView) itemView;
        }
    }
}

/*
 * Lists albums as text rows, followed by one trailing "add album" button that opens the add-album
 * screen. The item count is the list size plus one, and getHYItemViewType marks the last position
 * as the button. That type decides which holder onHYCreateViewHolder builds and which cast
 * onHYBindViewHolder makes. A null list shows nothing at all, not even the button.
 */
package com.sydedex.artist.post.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.artist.R;
import com.sydedex.artist.post.PostActivity;
import com.sydedex.core.util.SydedexDisplayUtil;
import com.sydedex.core.widget.SydedexRecycleAdapter;
import com.sydedex.protocol.common.Album;

import java.util.ArrayList;

public class AlbumAdapter extends SydedexRecycleAdapter{
    /**
     * Stored by reference; the adapter never copies or changes it.
     */
    ArrayList<Album> list;

    public ArrayList<Album> getList() {
        return list;
    }

    public void setList(ArrayList<Album> list) {
        this.list = list;
    }

    public AlbumAdapter(Context context) {
        super(context);
    }

    /**
     * View-type ids returned by getHYItemViewType and tested in create and bind.
     */
    public static int ALBUM = 1;
    public static int ADD_ALBUM = 2;

    @Override
    public int getHYItemCount() {
        // Null gives 0 rows; an empty list gives 1, which is just the button.
        return list == null ? 0 : list.size()+1;
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Album rows are plain TextViews built in code, with a 50dp minimum height and 10dp left
        // padding.
        if (viewType == ALBUM) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setMinHeight(SydedexDisplayUtil.dp2Px(mContext, 50));
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(SydedexDisplayUtil.dp2Px(mContext, 10), 0, 0, 0);
            holder = new AlbumHolder(textView);
        } else {
            Button button = new Button(mContext);
            // The button must carry LinearLayout params, because the margin call below casts to
            // that type.
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, SydedexDisplayUtil.dp2Px(mContext, 40)));
            button.setBackgroundResource(R.drawable.shape_btn_blue);
            button.setText(mContext.getString(R.string.add_album));
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            ((LinearLayout.LayoutParams) button.getLayoutParams()).setMargins(SydedexDisplayUtil.dp2Px(mContext, 10), SydedexDisplayUtil.dp2Px(mContext, 10), SydedexDisplayUtil.dp2Px(mContext, 10), SydedexDisplayUtil.dp2Px(mContext, 10));
            button.setPadding(SydedexDisplayUtil.dp2Px(mContext, 10), SydedexDisplayUtil.dp2Px(mContext, 10), SydedexDisplayUtil.dp2Px(mContext, 10), SydedexDisplayUtil.dp2Px(mContext, 10));
            holder = new AddAlbumHolder(button);
        }
        return holder;
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getHYItemViewType(position) == ALBUM) {
            AlbumHolder albumHolder = (AlbumHolder) holder;
            // Safe to index because album positions run from 0 to list.size()-1; the last position
            // is the button.
            Album album = list.get(position);
            albumHolder.tv_content.setText(album.getTitle());
        } else {
            AddAlbumHolder addAlbumHolder = (AddAlbumHolder) holder;
            // The listener is set again on each bind, passing the adapter's context to the launch.
            addAlbumHolder.btn_add_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostActivity.launchAddAlbum(mContext);
                }
            });
        }
    }

    @Override
    public int getHYItemViewType(int position) {
        // With 3 albums the count is 4, so position 3 is ADD_ALBUM and positions 0 to 2 are
        // albums.
        return position == getHYItemCount()-1 ? ADD_ALBUM : ALBUM;
    }

    public class AlbumHolder extends RecyclerView.ViewHolder {

        public TextView tv_content;

        public AlbumHolder(View itemView) {
            super(itemView);
            // Rows are made clickable here, but no click listener is attached in this adapter.
            itemView.setClickable(true);
            tv_content = (TextView) itemView;
        }
    }

    public class AddAlbumHolder extends RecyclerView.ViewHolder {

        public Button btn_add_album;

        public AddAlbumHolder(View itemView) {
            super(itemView);
            btn_add_album = (Button) itemView;
        }
    }
}

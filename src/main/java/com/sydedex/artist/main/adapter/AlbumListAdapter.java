/*
 * Shows albums as a cover image with a title, and opens the goods list for an album when its cover
 * is tapped. The caller supplies the list through setList, and the item count, the binding and the
 * click handler all read that same list, so a null list shows zero rows. Every row uses one view
 * type and one holder that keeps the cover and title views.
 */
package com.sydedex.artist.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydedex.artist.R;
import com.sydedex.artist.goods.GoodsActivity;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.widget.SydedexRecycleAdapter;
import com.sydedex.protocol.common.Album;
import com.sydedex.widget.TypefaceTextView;

import java.util.ArrayList;

public class AlbumListAdapter extends SydedexRecycleAdapter {
    /**
     * Backing data, held by reference from setList; it stays null until setList is called.
     */
    private ArrayList<Album> list;

    public ArrayList<Album> getList() {
        return list;
    }

    public void setList(ArrayList<Album> list) {
        this.list = list;
    }

    public AlbumListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getHYItemCount() {
        return list  == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(mContext).inflate(R.layout.item_album_detail_layout,null);
        AlbumHolder albumHolder=new AlbumHolder(v);
        return albumHolder;
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AlbumHolder albumHolder= (AlbumHolder) holder;
        // The album is read from the current list at bind time, so position must be below the
        // count getHYItemCount returned.
        Album album = list.get(position);
        SydedexImageManager.getInstance().request(album.getCover(),albumHolder.iv_bg);
        albumHolder.tv_title.setText(album.getTitle());
        // The listener keeps this bind's position and reads the album again from the list when
        // clicked, passing its title under "title" and its id under "id".
        albumHolder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("title",list.get(position).getTitle());
                bundle.putString("id",list.get(position).getId());
                GoodsActivity.launchGoodsList(mContext,bundle);
            }
        });
    }

    @Override
    public int getHYItemViewType(int position) {
        // A single view type for every row, so onHYCreateViewHolder never looks at viewType.
        return 0;
    }

    /**
     * Finds the cover and title views once per inflated item, so binding does not search the view
     * tree again.
     */
    class AlbumHolder extends  RecyclerView.ViewHolder{
        ImageView iv_bg;
        TypefaceTextView tv_title;
        public AlbumHolder(View itemView) {
            super(itemView);
            iv_bg= (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_title= (TypefaceTextView) itemView.findViewById(R.id.tv_title);
        }
    }
}

/*
 * Shows the chosen artwork images behind a fixed "add" tile at position 0 that opens the add-photo
 * screen, so list item i appears at position i+1. Entries containing "http" load as remote images
 * with a "!140x140" suffix. Other entries load as local files at 80dp square. Holders are recycled
 * between the add tile and image tiles, so bind resets the click listener, background and delete
 * button each time.
 */
package com.sydedex.artist.post.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sydedex.artist.R;
import com.sydedex.artist.post.PostActivity;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.util.SydedexDisplayUtil;
import com.sydedex.core.widget.SydedexRecycleAdapter;

import java.util.ArrayList;

public class EditArtAdapter extends SydedexRecycleAdapter {
    /**
     * Image paths or URLs in display order, held by reference.
     */
    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public EditArtAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHYItemCount() {
        // A null list still shows the add tile; two images give a count of 3.
        return list == null ? 1 : list.size()+1;
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_art_layout, null);
        EditArtHolder editArtHolder = new EditArtHolder(view);
        return editArtHolder;
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EditArtHolder editArtHolder = (EditArtHolder) holder;
        // Position 0 is always the add tile, and its delete button is hidden.
        if(position == 0) {
            editArtHolder.iv_art.setImageResource(R.mipmap.icon_add_art);
            editArtHolder.iv_art.setBackgroundResource(R.drawable.default_item_selector);
            editArtHolder.iv_art.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostActivity.launchAddPhoto(mContext);
                }
            });
            editArtHolder.ib_delete.setVisibility(View.GONE);
        } else {
            // "http" anywhere in the entry, not only as a prefix, makes it load as a remote URL.
            if(list.get(position-1).contains("http")){
                SydedexImageManager.getInstance().request(list.get(position - 1) + "!140x140", editArtHolder.iv_art);
            }else{
                SydedexImageManager.getInstance().requestWidthSize("file://"+list.get(position - 1), editArtHolder.iv_art,
                        SydedexDisplayUtil.dp2Px(mContext,80),SydedexDisplayUtil.dp2Px(mContext,80));
            }
            // A holder that showed the add tile loses its click and background here.
            editArtHolder.iv_art.setOnClickListener(null);
            editArtHolder.iv_art.setBackgroundResource(0);
            // The delete button is shown for every image tile; no click listener for it is set in
            // this adapter.
            editArtHolder.ib_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getHYItemViewType(int position) {
        // A single view type, so tiles of both kinds share one holder class.
        return 0;
    }

    public class EditArtHolder extends RecyclerView.ViewHolder {
        ImageView iv_art;
        public ImageButton ib_delete;
        public EditArtHolder(View itemView) {
            super(itemView);
            iv_art = (ImageView) itemView.findViewById(R.id.iv_art);
            ib_delete = (ImageButton) itemView.findViewById(R.id.ib_delete);
        }
    }
}

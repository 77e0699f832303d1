/*
 * Shows one square tile per image folder, with the folder's first image loaded by Picasso from a
 * file URI. The folder list comes from setFloders, and the fragment subclasses this adapter to
 * react to taps. Each tile is one third of the screen width on each side, through a static
 * layout-params object that every holder applies. isNeedCamera starts false, so getHYItemViewType
 * returns TYPE_IMAGE for every position.
 */
package com.sydedex.artist.post.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydedex.artist.R;
import com.sydedex.core.util.SydedexDisplayUtil;
import com.sydedex.core.widget.SydedexRecycleAdapter;
import com.squareup.picasso.Picasso;
import com.wq.photo.mode.ImageFloder;

import java.util.List;

public class ImageFloderAdapter extends SydedexRecycleAdapter {

    public static int TYPE_IMAGE = 10;
    public static int TYPE_CAMERA = 11;
    boolean isNeedCamera = false;
    List<ImageFloder> floders;
    /**
     * Static, so it is shared by every holder of every instance and rebuilt by each constructor
     * call.
     */
    public static RecyclerView.LayoutParams params;
    int sWidthPix;

    public ImageFloderAdapter(Context context) {
        super(context);
        // Screen width in pixels, which sets both the cell size and the Picasso resize target.
        this.sWidthPix = context.getResources().getDisplayMetrics().widthPixels;
        // Square cells of one third of the width; for example, a 1080-pixel screen gives 360 by
        // 360.
        params = new RecyclerView.LayoutParams(sWidthPix / 3, sWidthPix / 3);
        int margin = SydedexDisplayUtil.dp2Px(context, 1);
        params.setMargins(margin, margin, margin, margin);
        params = new RecyclerView.LayoutParams(sWidthPix / 3, sWidthPix / 3);
    }

    public List<ImageFloder> getFloders() {
        return floders;
    }

    public void setFloders(List<ImageFloder> floders) {
        this.floders = floders;
    }

    @Override
    public int getHYItemCount() {
        // A null folder list gives no tiles.
        return floders == null ? 0 : floders.size();
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every tile is inflated as an ImageViewHolder, whatever viewType is passed.
        holder = new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_photo_image_layout, parent, false));
        return holder;
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == TYPE_IMAGE) {
            ImageViewHolder ivholder = (ImageViewHolder) holder;
            // The first path the scan met for this folder serves as its cover image.
            String images = floders.get(position).getFirstImagePath();
            displayImage(images, ivholder.iv_image);
            // Folders cannot be selected, so the selection check box is hidden.
            ivholder.checkBox.setVisibility(View.GONE);
            ivholder.alpha_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    public void displayImage(String url, ImageView view) {
        // Decodes at the cell size and center-crops to fill the square, showing the loadfaild
        // drawable until loading completes.
        Picasso.with(mContext).load("file://" + url).resize(sWidthPix / 3, sWidthPix / 3).placeholder(R.drawable.loadfaild).centerCrop().into(view);
    }

    @Override
    public int getHYItemViewType(int position) {
        // TYPE_CAMERA applies only to position 0, and only while isNeedCamera is true.
        return (position == 0 && isNeedCamera) ? TYPE_CAMERA : TYPE_IMAGE;
    }


    public class CameraViewHolder extends RecyclerView.ViewHolder {


        public LinearLayout camera_lin;

        public CameraViewHolder(View itemView) {
            super(itemView);
            // Applies the shared static params, giving the tile the square cell size.
            itemView.setLayoutParams(params);
            camera_lin = (LinearLayout) itemView.findViewById(R.id.camera_lin);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        View alpha_view;
        public FrameLayout fl_content;
        ImageButton checkBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // Each tile gets the same static square params, sized by the most recently constructed
            // adapter.
            itemView.setLayoutParams(params);
            fl_content = (FrameLayout) itemView.findViewById(R.id.fl_content);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            alpha_view = itemView.findViewById(R.id.alpha_view);
            checkBox = (ImageButton) itemView.findViewById(R.id.checkimages);
        }
    }
}

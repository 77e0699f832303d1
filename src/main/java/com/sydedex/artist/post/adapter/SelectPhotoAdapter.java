/*
 * Shows image files from one directory in a RecyclerView, with a camera tile at position 0 when
 * isNeedCamera is true, and lets the user tick up to max_chose_count of them. Ticked images are
 * kept in the static hashmap, keyed by full path, so every instance sees the same selection and
 * recycled rows can restore their state. Each accepted tick or untick refreshes the host
 * Activity's options menu.
 */
package com.sydedex.artist.post.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sydedex.artist.R;
import com.sydedex.core.widget.SydedexRecycleAdapter;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;
import java.util.List;

public class SelectPhotoAdapter extends SydedexRecycleAdapter {
    /**
     * Because this map is static, setHashmap and every adapter instance work on one shared map;
     * key and value are both the full file path, and insertion order keeps the order in which
     * images were ticked.
     */
    public static LinkedHashMap<String, String> hashmap = new LinkedHashMap();

    public LinkedHashMap<String, String> getHashmap() {
        return hashmap;
    }


    public void setHashmap(LinkedHashMap hashmap) {
        SelectPhotoAdapter.hashmap = hashmap;
    }

    /**
     * These are not final, so any code can reassign them.
     */
    public static int TYPE_IMAGE = 10;
    public static int TYPE_CAMERA = 11;
    List<String> imageses;

    public List<String> getImageses() {
        return imageses;
    }

    public void setImageses(List<String> imageses) {
        this.imageses = imageses;
    }

    String imgdir;
    /**
     * Screen width in pixels, read once at construction; it decides the decode size of each
     * thumbnail in displayImage.
     */
    int sWidthPix;


    public SelectPhotoAdapter(Context context) {
        super(context);
        sWidthPix = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getHYItemCount() {
        return imageses == null ? 0 : imageses.size();
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than TYPE_CAMERA gets an image row, so unknown types fall back to
        // images.
        if (viewType == TYPE_CAMERA) {
            holder = new CameraViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_photo_camera_layout, parent, false));
        } else {
            holder = new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_photo_image_layout, parent, false));
        }
        return holder;
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_IMAGE) {
            final ImageViewHolder ivholder = (ImageViewHolder) holder;
            // The selection key is built the same way at every bind. For example, dir
            // "/sdcard/DCIM" and name "a.jpg" give "/sdcard/DCIM/a.jpg".
            final String images = getDir() + imageses.get(position);
            displayImage(images, ivholder.iv_image);
            ivholder.checkBox.setVisibility(View.VISIBLE);
            ivholder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hashmap.containsKey(images)) {
                        hashmap.remove(images);
                        ivholder.alpha_view.setVisibility(View.GONE);
                        ivholder.checkBox.setSelected(false);
                    } else {
                        // The limit check sits only on the add branch, so unticking always works
                        // even when the map is full.
                        if (hashmap.size() < max_chose_count) {
                            hashmap.put(images, images);
                            ivholder.alpha_view.setVisibility(View.VISIBLE);
                            ivholder.checkBox.setSelected(true);
                        } else {
                            Toast.makeText(mContext, "你最多只能选择" + max_chose_count + "张照片", Toast.LENGTH_SHORT).show();
                            // Returning here skips invalidateOptionsMenu, so a rejected tick
                            // leaves the menu as it was; the cast below needs mContext to be an
                            // Activity.
                            return;
                        }
                    }
                    ((Activity) mContext).invalidateOptionsMenu();
                }
            });
            // Rows are recycled, so overlay and checkbox state must be set from the map on every
            // bind, or a reused row would show the previous image's tick.
            if (hashmap.containsKey(images)) {
                ivholder.alpha_view.setVisibility(View.VISIBLE);
                ivholder.checkBox.setSelected(true);
            } else {
                ivholder.alpha_view.setVisibility(View.GONE);
                ivholder.checkBox.setSelected(false);
            }
            ivholder.alpha_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
        if (getItemViewType(position) == TYPE_CAMERA) {

        }
    }

    public void displayImage(String url, ImageView view) {
        // Loads the path as a local file URI and center-crops it to a square one third of the
        // screen width. For example, 1080 pixels gives 360 by 360.
        Picasso.with(mContext).load("file://" + url).resize(sWidthPix / 3, sWidthPix / 3).placeholder(R.drawable.loadfaild).centerCrop().into(view);
    }

    public void setDir(String dir) {
        imgdir = dir;
    }

    public String getDir() {
        // setDir must run before any image row is bound, since a null imgdir makes equals throw.
        // An empty dir adds no slash, so names are used as given.
        return imgdir.equals("") ? "" : imgdir + "/";
    }

    public int max_chose_count = 9;
    boolean isNeedCamera = true;

    @Override
    public int getHYItemViewType(int position) {
        // Only position 0 can be the camera tile, and only while isNeedCamera is true; every other
        // position is an image.
        return position == 0 && isNeedCamera ? TYPE_CAMERA : TYPE_IMAGE;
    }

    public void setNeedCamera(boolean isNeedCamera) {
        this.isNeedCamera = isNeedCamera;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageButton checkBox;
        View alpha_view;

        public ImageViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            alpha_view = itemView.findViewById(R.id.alpha_view);
            checkBox = (ImageButton) itemView.findViewById(R.id.checkimages);
        }
    }

    public class CameraViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout camera_lin;

        public CameraViewHolder(View itemView) {
            super(itemView);
            camera_lin = (LinearLayout) itemView.findViewById(R.id.camera_lin);
        }
    }
}

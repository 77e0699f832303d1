/*
 * Pages through a work's pictures. Each page is a full-size, centre-cropped ImageView built on
 * demand and added to the pager's container. SydedexImageManager fills it from the picture's
 * source. The view itself is the page key, so destroyItem only removes it.
 */
package com.sydedex.artist.goods.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.protocol.common.Picture;

import java.util.ArrayList;

/**
 * One page per picture of a work, each an ImageView that loads the picture's source.
 */
public class GoodsSwitchAdapter extends PagerAdapter {
    private ArrayList<Picture> list;

    public void setList(ArrayList<Picture> list) {
        // The pager is not notified here, so a pager already using this adapter keeps its old page
        // count until notifyDataSetChanged is called.
        this.list = list;
    }

    @Override
    public int getCount() {
        // A list never set, or set to null, reads as zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        SydedexImageManager.getInstance().request(list.get(position).getSource(), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

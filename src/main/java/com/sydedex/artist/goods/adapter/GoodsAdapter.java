/*
 * Supplies the three fixed rows of a work's detail screen: info, comments and share. Each position
 * is its own view type, so positions 0, 1 and 2 map to GOODSINFO, GOODSCOMMENT and GOODSSHARE.
 * onHYCreateViewHolder builds the matching custom view with the current artId. The views receive
 * all they need in their constructors, so binding does nothing.
 */
package com.sydedex.artist.goods.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sydedex.artist.goods.view.GoodsCommentView;
import com.sydedex.artist.goods.view.GoodsShareView;
import com.sydedex.artist.goods.view.ListItemGoodsInfoView;
import com.sydedex.core.widget.SydedexRecycleAdapter;

/**
 * 委托件adapter
 */
public class GoodsAdapter extends SydedexRecycleAdapter {
    public final static int GOODSINFO = 0;//委托件信息
    public final static int GOODSCOMMENT = 1;//委托件评论
    public final static int GOODSSHARE = 2;//委托件分享
    /**
     * artId is read only when holders are created. Changing it later does not reach views that are
     * already built.
     */
    String artId;

    public String getArtId() {
        return artId;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHYItemCount() {
        // The count is fixed at three to match the three view-type constants.
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case GOODSINFO:
                ListItemGoodsInfoView listItemGoodsInfoView = new ListItemGoodsInfoView(mContext, artId);
                holder = new GoodsInfoHolder(listItemGoodsInfoView);
                break;
            case GOODSCOMMENT:
                GoodsCommentView goodsCommentView = new GoodsCommentView(mContext, artId);
                holder = new GoodsCommentHolder(goodsCommentView);
                break;
            case GOODSSHARE:
                GoodsShareView goodsShareView = new GoodsShareView(mContext, artId);
                holder = new GoodsShareHolder(goodsShareView);
                break;
            default:
                // Types come from positions 0 to 2, so this null branch is reached only if the
                // item count and the type mapping stop agreeing.
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getHYItemViewType(int position) {
        // Position doubles as view type, so each row has a type of its own and a holder built for
        // one row is never bound to another.
        return position;
    }

    /**
     * These holders only wrap the custom views and keep no field references.
     */
    class GoodsInfoHolder extends RecyclerView.ViewHolder {

        public GoodsInfoHolder(View itemView) {
            super(itemView);
        }
    }

    class GoodsCommentHolder extends RecyclerView.ViewHolder {

        public GoodsCommentHolder(View itemView) {
            super(itemView);
        }
    }

    class GoodsShareHolder extends RecyclerView.ViewHolder {

        public GoodsShareHolder(View itemView) {
            super(itemView);
        }
    }

}

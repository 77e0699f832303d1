/*
 * Renders the works list, one row per Goods, from a list the fragment sets or extends. Each row
 * shows the cover, title, type, dimensions, and either the price or a not-for-sale label. Tapping
 * the row opens the work through GoodsActivity.launch, and tapping the edit button opens it
 * through launchEdit, both with "title" and "artId". The bound position is kept in the clicked
 * view's tag, so each handler looks up its item at click time.
 */
package com.sydedex.artist.goods.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydedex.artist.R;
import com.sydedex.artist.goods.GoodsActivity;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.util.SydedexStringUtil;
import com.sydedex.core.widget.SydedexRecycleAdapter;
import com.sydedex.protocol.common.Goods;
import com.sydedex.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * 作品列表adapter
 */
public class GoodsListAdapter extends SydedexRecycleAdapter {
    /**
     * The list is null until setList is called. The fragment uses that null to detect the first
     * page, and the row count is zero meanwhile.
     */
    private ArrayList<Goods> list;

    public ArrayList<Goods> getList() {
        return list;
    }

    public void setList(ArrayList<Goods> list) {
        this.list = list;
    }

    public GoodsListAdapter(Context context) {
        super(context);
    }

    @Override

    public int getHYItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_artist_detail_layout, null);
        GoodsListHolder productionHolder = new GoodsListHolder(view);
        return productionHolder;
    }

    @Override

    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsListHolder productionHolder = (GoodsListHolder) holder;
        Goods production = list.get(position);
        // The cover address has "!345x345" appended before it is loaded into iv_bg.
        SydedexImageManager.getInstance().request(production.getCover() + "!345x345", productionHolder.iv_bg);

        productionHolder.tv_title.setText(production.getTitle());
        productionHolder.tv_type.setText(production.getType());
        // An empty or null price shows the no_sale string. Otherwise the R.string.m text is placed
        // directly before the price, so "1200" shows that text followed by 1200.
        if (TextUtils.isEmpty(production.getPrice())) {
            productionHolder.tv_money.setText(mContext.getString(R.string.no_sale));
        } else {
            productionHolder.tv_money.setText(mContext.getString(R.string.m) + production.getPrice());
        }
        // For example, length 40, width 30 and height 2 give "40cm x 30cm x 2cm".
        productionHolder.tv_size.setText(production.getLength() + "cm x " + production.getWidth() + "cm x " + production.getHeight() + "cm");
        // The tag holds the position at bind time. The handler reads it back with toString and
        // toInt, so a recycled view always points at the item it was last bound to.
        productionHolder.rl_art.setTag(position);
        // A fresh listener is set on every bind, replacing the one from the row's previous
        // position.
        productionHolder.rl_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = SydedexStringUtil.toInt(v.getTag().toString());
                Bundle bundle = new Bundle();
                bundle.putString("title", list.get(p).getTitle());
                bundle.putString("artId", list.get(p).getId());
                GoodsActivity.launch(mContext, bundle);
            }
        });
        productionHolder.btn_edit.setTag(position);
        // The edit button follows the same tag scheme but opens the work through launchEdit
        // instead of launch.
        productionHolder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = SydedexStringUtil.toInt(v.getTag().toString());
                Bundle bundle = new Bundle();
                bundle.putString("artId", list.get(p).getId());
                bundle.putString("title", list.get(p).getTitle());
                GoodsActivity.launchEdit(mContext, bundle);
            }
        });

    }

    @Override
    public int getHYItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }


    /**
     * Each view is looked up once per holder, so binding only sets values.
     */
    class GoodsListHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;
        TypefaceTextView tv_type;
        TypefaceTextView tv_size;
        TypefaceTextView tv_money;
        TypefaceTextView tv_title;
        RelativeLayout rl_art;
        ImageButton btn_edit;

        public GoodsListHolder(View itemView) {
            super(itemView);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_type = (TypefaceTextView) itemView.findViewById(R.id.tv_type);
            tv_size = (TypefaceTextView) itemView.findViewById(R.id.tv_size);
            tv_money = (TypefaceTextView) itemView.findViewById(R.id.tv_money);
            tv_title = (TypefaceTextView) itemView.findViewById(R.id.tv_title);
            rl_art = (RelativeLayout) itemView.findViewById(R.id.rl_art);
            btn_edit = (ImageButton) itemView.findViewById(R.id.btn_edit);
        }
    }
}

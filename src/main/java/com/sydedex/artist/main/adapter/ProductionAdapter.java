/*
 * Lists artworks with their picture, title, material, price and dimensions. Each row gives two
 * ways into GoodsActivity: tapping the row opens the artwork, and the edit button opens it for
 * editing. Each clickable view stores its row index as a tag at bind time, and its listener reads
 * that index back to look the artwork up in the list that setList supplies. A null list shows zero
 * rows.
 */
package com.sydedex.artist.main.adapter;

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
import com.sydedex.protocol.common.Production;
import com.sydedex.widget.TypefaceTextView;

import java.util.ArrayList;

public class ProductionAdapter extends SydedexRecycleAdapter{
    /**
     * Held by reference from setList; every bind and every click indexes into it.
     */
    private ArrayList<Production> list;

    public ProductionAdapter(Context mContext) {
        super(mContext);
    }

    public ArrayList<Production> getList() {
        return list;
    }

    public void setList(ArrayList<Production> list) {
        this.list = list;
    }

    @Override
    public int getHYItemCount() {
        return list  == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_artist_detail_layout,null);
        ProductionHolder productionHolder=new ProductionHolder(view);
        return productionHolder;
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProductionHolder productionHolder= (ProductionHolder) holder;
        Production production = list.get(position);
        SydedexImageManager.getInstance().request(production.getCover() + "!345x345", productionHolder.iv_bg);
        productionHolder.tv_title.setText(production.getTitle());
        productionHolder.tv_type.setText(production.getMaterial());
        // TextUtils.isEmpty counts both null and zero-length prices as empty, so either shows the
        // no_sale string; otherwise the R.string.m text goes before the price.
        if(TextUtils.isEmpty(production.getPrice())){
            productionHolder.tv_money.setText(mContext.getString(R.string.no_sale));
        }else {
            productionHolder.tv_money.setText(mContext.getString(R.string.m) + production.getPrice());
        }
        // Length and width get a cm unit but height does not, so 50, 40 and 3 show as "50cm x 40cm
        // x3".
        productionHolder.tv_size.setText(production.getLength()+"cm x "+production.getWidth()+"cm x"+production.getHeight());
        // The index is stored on the view, so the listener reads whichever row was last bound to
        // this recycled view.
        productionHolder.rl_art.setTag(position);
        productionHolder.rl_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is turned back into an int, and the artwork is then read from the list
                // as it stands at click time; the title goes under "title" and the id under
                // "artId".
                int p= SydedexStringUtil.toInt(view.getTag().toString());
                Bundle bundle=new Bundle();
                bundle.putString("title", list.get(p).getTitle());
                bundle.putString("artId", list.get(p).getId());
                GoodsActivity.launch(mContext,bundle);
            }
        });
        // Same tag scheme as rl_art, but the click opens the edit screen through launchEdit with
        // the same two keys.
        productionHolder.btn_edit.setTag(position);
        productionHolder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p= SydedexStringUtil.toInt(v.getTag().toString());
                Bundle bundle=new Bundle();
                bundle.putString("artId", list.get(p).getId());
                bundle.putString("title", list.get(p).getTitle());
                GoodsActivity.launchEdit(mContext,bundle);
            }
        });
    }

    @Override
    public int getHYItemViewType(int position) {
        // A single view type, so viewType is never used when holders are created.
        return 0;
    }

    /**
     * Finds each row view once per inflated item; rl_art and btn_edit are the two click targets.
     */
    class ProductionHolder extends RecyclerView.ViewHolder{
        ImageView iv_bg;
        TypefaceTextView tv_type,tv_size,tv_money,tv_title;
        RelativeLayout rl_art;
        ImageButton btn_edit;
        public ProductionHolder(View itemView) {
            super(itemView);
            iv_bg= (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_type= (TypefaceTextView) itemView.findViewById(R.id.tv_type);
            tv_size= (TypefaceTextView) itemView.findViewById(R.id.tv_size);
            tv_money= (TypefaceTextView) itemView.findViewById(R.id.tv_money);
            tv_title= (TypefaceTextView) itemView.findViewById(R.id.tv_title);
            rl_art= (RelativeLayout) itemView.findViewById(R.id.rl_art);
            btn_edit= (ImageButton) itemView.findViewById(R.id.btn_edit);
        }
    }
}

/*
 * Binds inquiry records to rows of the inquiry list. Each row shows the art's title, usage, cover
 * thumbnail and a sale-status line, and the size text is cleared. The list is supplied from
 * outside through setList, and the count stays zero until then. There is a single view type, and
 * holders keep each row's views.
 */
package com.sydedex.artist.person.inquiry.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.artist.R;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.widget.SydedexRecycleAdapter;
import com.sydedex.core.widget.SydedexTextView;
import com.sydedex.protocol.common.Inquiry;

import java.util.ArrayList;

public class InquiryAdapter extends SydedexRecycleAdapter {
    private ArrayList<Inquiry> list;

    public ArrayList<Inquiry> getList() {
        return list;
    }

    public void setList(ArrayList<Inquiry> list) {
        this.list = list;
    }

    public InquiryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHYItemCount() {
        // A null list counts as empty, so no row is bound before setList is called.
        return list==null?0:list.size();
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout parameters of the row layout's root are not
        // applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_inquiry_layout,null);
        InquiryHolder inquiryHolder = new InquiryHolder(v);
        return inquiryHolder;
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InquiryHolder inquiryHolder = (InquiryHolder)holder;
        // Final so the click listener below can read it.
        final Inquiry inquiry = list.get(position);
        inquiryHolder.tv_name.setText(inquiry.getArt().getTitle());
        inquiryHolder.tv_category.setText(inquiry.getArt().getUsage());
        // The size line is always blank.
        inquiryHolder.tv_size.setText("");

        inquiryHolder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Bundle bundle = new Bundle();
                bundle.putString("artId",inquiry.getArt().getId());
            }
        });

        // A switch on a String needs a non-null sale_state, since a null value throws
        // NullPointerException. Unknown states fall through to the not-sold text.
        switch (inquiry.getArt().getSale_state()){
            case "other_sold":
            case "sydedex_sold":
                // Both sold states show the same text.
                inquiryHolder.tv_money.setText(mContext.getString(R.string.has_sold));
                break;
            case "on_sale":
                StringBuffer str = new StringBuffer();
                str.append(mContext.getString(R.string.sold_money));
                str.append(mContext.getString(R.string.m));
                str.append(inquiry.getArt().getPrice());
                // The colored span covers the "m" text plus the price text, the last characters of
                // str, so it begins right after the sold_money label.
                int start = mContext.getString(R.string.sold_money).length();
                // setText takes the full text, the span's start and end, and a color resource. If
                // sold_money is 4 characters long, start is 4 and the span runs to str.length(),
                // the end of the price.
                inquiryHolder.tv_money.setText(str.toString(),start,str.length(),R.color.blue);
                break;
            case "not_sale":
            case "no_inquire":
            default:
                inquiryHolder.tv_money.setText(mContext.getString(R.string.not_sold));
                break;
        }
        // The "!200x200" suffix is appended to the cover URL before it is loaded into the
        // thumbnail view.
        SydedexImageManager.getInstance().request(inquiry.getArt().getCover()+"!200x200",inquiryHolder.iv_art);
    }

    @Override
    public int getHYItemViewType(int position) {
        // Every row uses the same single view type.
        return 0;
    }


    /**
     * Looks up each row view once by id, so binding does not search the layout again.
     */
    class InquiryHolder extends RecyclerView.ViewHolder{
        ImageView iv_art;
        TextView tv_name,tv_category,tv_size;
        SydedexTextView tv_money;
        RelativeLayout rl_top;


        public InquiryHolder(View itemView) {
            super(itemView);
            iv_art = (ImageView)itemView.findViewById(R.id.iv_art);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_category = (TextView)itemView.findViewById(R.id.tv_category);
            tv_size = (TextView)itemView.findViewById(R.id.tv_size);
            tv_money = (SydedexTextView)itemView.findViewById(R.id.tv_money);
            rl_top = (RelativeLayout)itemView.findViewById(R.id.rl_top);
        }
    }
}

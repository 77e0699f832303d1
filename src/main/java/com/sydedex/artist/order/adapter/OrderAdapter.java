/*
 * Turns a list of orders into RecyclerView rows. Each row shows the order number, the local
 * creation time, one inflated sub-row per line item, the total, and an action button chosen by
 * shipment state. Data comes in through setList and is read by position in onHYBindViewHolder. The
 * base adapter's count and view-type hooks are answered here, with a single view type. OrderHolder
 * looks up the row's child views once, so binding only has to fill them.
 */
package com.sydedex.artist.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydedex.artist.R;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.util.SydedexTimeUtil;
import com.sydedex.core.widget.SydedexRecycleAdapter;
import com.sydedex.protocol.common.Order;
import com.sydedex.protocol.common.OrderItem;
import com.sydedex.widget.TypefaceTextView;

import java.util.ArrayList;

public class OrderAdapter extends SydedexRecycleAdapter {
    /**
     * Held by reference as passed to setList. Binding reads it by position, so it must still
     * contain every position the RecyclerView asks for.
     */
    ArrayList<Order> list;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private int mode;

    public ArrayList<Order> getList() {
        return list;
    }

    public void setList(ArrayList<Order> list) {
        this.list = list;
    }

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHYItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setList is
        // called.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root element's layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_order_layout, null);
        OrderHolder orderHolder = new OrderHolder(view);
        return orderHolder;
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Order order = list.get(position);
        OrderHolder orderHolder = (OrderHolder) holder;
        orderHolder.tv_order_num.setText("订单号:" + order.getId());
        orderHolder.tv_time.setText(SydedexTimeUtil.utc2Local(order.getCreated_at()));
        // Holders are reused across positions, so the line-item rows from the previous binding
        // must be cleared first. Without this, rows would pile up: a holder that showed 2 items
        // and is rebound to a 3-item order would show 5.
        orderHolder.ll_list.removeAllViews();
        // One sub-row is inflated and appended to ll_list per line item, so an order with 3 line
        // items adds 3 rows.
        for (int i = 0; i < list.get(position).getBody().getLineitems().size(); i++) {
            OrderItem orderItem = list.get(position).getBody().getLineitems().get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.linearlayout_item_order_layout, null);
            ImageView iv_order = (ImageView) view.findViewById(R.id.iv_order);
            TypefaceTextView tv_art_name = (TypefaceTextView) view.findViewById(R.id.tv_art_name);
            TypefaceTextView tv_category = (TypefaceTextView) view.findViewById(R.id.tv_category);
            TypefaceTextView tv_money = (TypefaceTextView) view.findViewById(R.id.tv_money);
            TypefaceTextView tv_num = (TypefaceTextView) view.findViewById(R.id.tv_num);
            // Loads the art cover into the thumbnail, using the cover URL with "!140x140"
            // appended.
            SydedexImageManager.getInstance().request(orderItem.getArt().getCover() + "!140x140", iv_order);
            tv_art_name.setText(orderItem.getArt().getTitle());
            tv_money.setText(mContext.getString(R.string.m) + orderItem.getArt().getPrice());
            // Quantity is shown as "X " followed by the count, so a qty of 2 reads "X 2".
            tv_num.setText("X " + orderItem.getQty());
            orderHolder.ll_list.addView(view);
        }

        // The button follows shipment state: pending shows a red deliver button, processing shows
        // a blue logistics button, and completed hides it. Any other state leaves the button as
        // the holder's previous binding set it.
        switch (order.getShipment_state()) {
            case "pending":
                orderHolder.btn_right.setVisibility(View.VISIBLE);
                orderHolder.btn_right.setBackgroundResource(R.drawable.shape_btn_red);
                orderHolder.btn_right.setText(mContext.getResources().getString(R.string.deliver));
                break;
            case "processing":
                orderHolder.btn_right.setVisibility(View.VISIBLE);
                orderHolder.btn_right.setBackgroundResource(R.drawable.shape_btn_blue);
                orderHolder.btn_right.setText(mContext.getResources().getString(R.string.logistics));
                break;
            case "completed":
                orderHolder.btn_right.setVisibility(View.GONE);
                break;
        }
        // The total is the all_money text, then the R.string.m text, then order.getTotal(), joined
        // with no separators.
        orderHolder.tv_all_money.setText(mContext.getString(R.string.all_money) + mContext.getString(R.string.m) + order.getTotal());
    }

    @Override
    public int getHYItemViewType(int position) {
        // Every row uses the same layout, so one view type, 0, is enough.
        return 0;
    }

    /**
     * Finds each child view once per inflated row; the same references are reused on every
     * rebinding.
     */
    public class OrderHolder extends RecyclerView.ViewHolder {
        TypefaceTextView tv_name;
        TypefaceTextView tv_status;
        TypefaceTextView tv_order_num;
        TypefaceTextView tv_time;
        LinearLayout ll_list;
        TypefaceTextView tv_all_money;
        public Button btn_right;

        public OrderHolder(View itemView) {
            super(itemView);
            tv_name = (TypefaceTextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TypefaceTextView) itemView.findViewById(R.id.tv_status);
            tv_order_num = (TypefaceTextView) itemView.findViewById(R.id.tv_order_num);
            tv_time = (TypefaceTextView) itemView.findViewById(R.id.tv_time);
            ll_list = (LinearLayout) itemView.findViewById(R.id.ll_list);
            tv_all_money = (TypefaceTextView) itemView.findViewById(R.id.tv_all_money);
            btn_right = (Button) itemView.findViewById(R.id.btn_right);
        }
    }
}

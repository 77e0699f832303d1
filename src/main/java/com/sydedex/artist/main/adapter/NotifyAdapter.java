/*
 * Renders notifications as rows with a picture, a name line, a formatted time and a message.
 * Binding first fills the name and picture from the attached art, or clears them, then picks the
 * message text by the notification's type string. A few types also replace the name and picture
 * with data of their own. The list comes from setList, and a null list yields zero rows, with one
 * holder class and one view type serving every row.
 */
package com.sydedex.artist.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.artist.R;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.util.SydedexTimeUtil;
import com.sydedex.core.widget.SydedexRecycleAdapter;
import com.sydedex.core.widget.SydedexTextView;
import com.sydedex.protocol.common.Notification;
import com.sydedex.protocol.common.OrderItem;
import com.sydedex.protocol.common.Production;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotifyAdapter extends SydedexRecycleAdapter {
    /**
     * Backing list from setList, read directly on each bind; null means no rows.
     */
    private ArrayList<Notification> list;

    public ArrayList<Notification> getList() {
        return list;
    }

    public void setList(ArrayList<Notification> list) {
        this.list = list;
    }

    public NotifyAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getHYItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onHYCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_notify_layout,null);
        NotifyHolder notifyHolder=new NotifyHolder(view);
        return notifyHolder;
    }

    @Override
    public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotifyHolder notifyHolder = (NotifyHolder) holder;
        Notification notification = list.get(position);
        // The title and cover are set when an art is attached, and cleared otherwise, so a
        // recycled holder shows nothing of the previous row.
        if(notification.getArt() != null){
            notifyHolder.tv_name.setText(notification.getArt().getTitle() +" "+ notification.getArt().getMaterial());
            // Every picture request in this adapter adds the same size suffix to the image
            // address.
            SydedexImageManager.getInstance().request(notification.getArt().getCover() + "!345x345", notifyHolder.iv_art);
        } else {
            notifyHolder.tv_name.setText("");
            // Cancels any Picasso request still tied to this ImageView before clearing it, so the
            // view is left empty.
            Picasso.with(mContext).cancelRequest(notifyHolder.iv_art);
            notifyHolder.iv_art.setImageDrawable(null);
        }
        // The time line is filled for every row, whatever its type.
        notifyHolder.tv_time.setText(SydedexTimeUtil.getTime(notification.getTimestamp()));
        // Cleared first, so a case that sets no message leaves no stale text.
        notifyHolder.tv_money.setText("");
        // The type string selects the message; a type with no matching case leaves tv_money empty
        // and keeps the name and picture set from the art above.
        switch (notification.getType()){
            case "follow":
                // Each guarded case leaves tv_money empty when its user or art is missing.
                if ((notification.getUser() != null)){
                    // The message is the user's name followed by a "followed you" phrase; the
                    // like, favorite and comment cases below follow the same pattern and end with
                    // the art title.
                    notifyHolder.tv_money.setText(notification.getUser().getName() + "关注了你");
                }
                break;
            case "like":
                if ((notification.getUser() != null) && (notification.getArt() != null)){
                    notifyHolder.tv_money.setText(notification.getUser().getName() + "赞了你的作品" + notification.getArt().getTitle());
                }
                break;
            case "favorite":
                if ((notification.getUser() != null) && (notification.getArt() != null)) {
                    notifyHolder.tv_money.setText(notification.getUser().getName() + "收藏了你的作品" + notification.getArt().getTitle());
                }
                break;
            case "comment":
                if ((notification.getUser() != null) && (notification.getArt() != null)){
                    notifyHolder.tv_money.setText(notification.getUser().getName() + "评论了你的作品" + notification.getArt().getTitle());
                }
                break;
            case "inst-invite":
                // The invite message is the invitation phrase followed by the institution's name,
                // with no user or art involved.
                notifyHolder.tv_money.setText("邀请你加入" + notification.getInstitution().getName());
                break;
            case "place-order":
                // An order notification takes its name and picture from the art of the first line
                // item, overriding what the art branch above set.
                Production production = notification.getOrder().getBody().getLineitems().get(0).getArt();
                notifyHolder.tv_name.setText(production.getTitle());
                SydedexImageManager.getInstance().request(production.getCover() + "!345x345", notifyHolder.iv_art);
                // The buyer's name comes from the order's address, followed by a "bought your
                // work" phrase and the same art title.
                notifyHolder.tv_money.setText(notification.getOrder().getBody().getAddress().getName() + "购买了你的作品" + notification.getOrder().getBody().getLineitems().get(0).getArt().getTitle());
                break;
            case "user-verify-reply":
                // A verification reply shows the signed-in user's own name and avatar from
                // UserInfo in place of any art.
                notifyHolder.tv_name.setText(UserInfo.getInstance().getName());
                SydedexImageManager.getInstance().request(UserInfo.getInstance().getAvatar() + "!345x345", notifyHolder.iv_art);
                // When the reply flag is true the approval text is shown; otherwise the rejection
                // text with the reason appended.
                if(notification.getReply()) {
                    notifyHolder.tv_money.setText("艺术家身份通过审核");
                }else{
                    notifyHolder.tv_money.setText("艺术家身份未通过审核:"+ notification.getReason());
                }
                break;
            case "inquire":
                if(notification.getArt() != null) {
                    // An inquiry message names only the art title; no user is shown.
                    notifyHolder.tv_money.setText("有人咨询"+notification.getArt().getTitle()+"价格");
                }
                break;
            case "art-verify-reply":
                // Same reply-flag choice as user verification, but the name and picture stay as
                // the art branch set them.
                if(notification.getReply()) {
                    notifyHolder.tv_money.setText("作品通过审核");
                }else{
                    notifyHolder.tv_money.setText("作品未通过审核:"+ notification.getReason());
                }
                break;
        }
    }

    @Override
    public int getHYItemViewType(int position) {
        return 0;
    }
    /**
     * Holder that keeps the four row views; tv_money carries the message for each type.
     */
    class NotifyHolder extends RecyclerView.ViewHolder{
        ImageView iv_art;
        TextView tv_name,tv_time;
        SydedexTextView tv_money;
        public NotifyHolder(View itemView) {
            super(itemView);
            iv_art= (ImageView) itemView.findViewById(R.id.iv_art);
            tv_name= (TextView) itemView.findViewById(R.id.tv_name);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            tv_money= (SydedexTextView) itemView.findViewById(R.id.tv_money);
        }
    }
}

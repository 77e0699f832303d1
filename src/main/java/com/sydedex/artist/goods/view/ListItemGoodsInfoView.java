/*
 * Shows the detail block for one artwork. Each constructor requests the goods detail for artId,
 * and the reply arrives in getGoodsInfo. That method fills the text views, builds the
 * material-and-size line and loads the pictures into vp_picture. handleErroe reports failures of
 * that request only.
 */
package com.sydedex.artist.goods.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseView;
import com.sydedex.artist.goods.view.adapter.GoodsSwitchAdapter;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexStringUtil;
import com.sydedex.protocol.request.RQGoodsDetail;
import com.sydedex.protocol.respones.RPGoodsDetail;
import com.sydedex.widget.TypefaceTextView;
import com.squareup.otto.Subscribe;

@HYLayout(R.layout.list_item_artist_info_layout)
public class ListItemGoodsInfoView extends BaseView {

    @HYView(R.id.tv_name)
    TypefaceTextView tv_name;

    @HYView(R.id.tv_money)
    TypefaceTextView tv_money;

    @HYView(R.id.tv_style)
    TypefaceTextView tv_style;

    @HYView(R.id.tv_description)
    TypefaceTextView tv_description;

    @HYView(R.id.tv_art_name)
    TypefaceTextView tv_art_name;

    @HYView(R.id.tv_introduction)
    TypefaceTextView tv_introduction;

    @HYView(R.id.vp_picture)
    ViewPager vp_picture;
    /**
     * A new adapter replaces this one on every detail reply.
     */
    GoodsSwitchAdapter goodsSwitchAdapter;

    public ListItemGoodsInfoView(Context context, String artId) {
        super(context);
        // artId is used only for this request and is not stored.
        ApiClient.getInstance().getGoodsDetail(RQGoodsDetail.build(artId, "true", "true"));
    }

    public ListItemGoodsInfoView(Context context, AttributeSet attrs, String artId) {
        super(context, attrs);
        ApiClient.getInstance().getGoodsDetail(RQGoodsDetail.build(artId, "true", "true"));
    }

    @Subscribe
    public void getGoodsInfo(RPGoodsDetail rpGoodsDetail) {
        tv_name.setText(rpGoodsDetail.getTitle());
        showMaterialAndSize(rpGoodsDetail);
        // The price text is the R.string.m prefix followed directly by getPrice().
        tv_money.setText(getResources().getString(R.string.m) + rpGoodsDetail.getPrice());
        tv_description.setText(rpGoodsDetail.getDescription());
        // The artist's name and bio come from the detail's user, so the reply must include a user.
        tv_art_name.setText(rpGoodsDetail.getUser().getName());
        tv_introduction.setText(rpGoodsDetail.getUser().getBio());
        // A new adapter is attached before its list is set; notifyDataSetChanged then makes the
        // pager show the pictures.
        goodsSwitchAdapter = new GoodsSwitchAdapter();

        vp_picture.setAdapter(goodsSwitchAdapter);
        goodsSwitchAdapter.setList(rpGoodsDetail.getPictures());
        goodsSwitchAdapter.notifyDataSetChanged();

    }

    /**
     * Writes "material,尺寸" followed by the known dimensions into tv_style. When material is null,
     * tv_style is left unchanged. For example, 60, 40 and 2 give "60.0 cm x 40.0 cm x 2.0 cm".
     */
    public void showMaterialAndSize(RPGoodsDetail rpGoodsDetail) {
        if (rpGoodsDetail.getMaterial() != null) {
        StringBuffer stringBuffer = new StringBuffer(rpGoodsDetail.getMaterial());
        stringBuffer.append(",尺寸");
            double length=SydedexStringUtil.toDouble(rpGoodsDetail.getLength());
            double width=SydedexStringUtil.toDouble(rpGoodsDetail.getWidth());
            double height=SydedexStringUtil.toDouble(rpGoodsDetail.getHeight());
            // times counts the non-zero dimensions (0 to 3). It is lowered when a "?" is printed,
            // so at most one "?" is printed.
            int times = 0;// 记录已知尺寸的个数
            if (length != 0)
                times +=1;
            if (width != 0)
                times+=1;
            if (height != 0)
                times+=1;
            // With exactly one known dimension, a single "?" stands in for a missing one. Take
            // length 0, width 0, height 30: times is 1, drops to 0 here after "? cm x " is added,
            // and the line ends "? cm x 30.0 cm".
            if(length!=0){
                stringBuffer.append(length);
                stringBuffer.append(" cm x ");
                }else{
                // With two or three known dimensions no "?" is printed, so 60, 40, 0 gives "60.0
                // cm x 40.0 cm". With none known, nothing follows ",尺寸".
                if(times>0&&times<2){
                times--;
                stringBuffer.append("? cm x ");
                }
                }
                if (width != 0) {
                stringBuffer.append(width);
                // The width ends in " cm x " only when a height follows. Example: length 0,
                // width 40, height 2 gives "40.0 cm x 2.0 cm".
                if(height==0){
                stringBuffer.append(" cm");
                }else{
                stringBuffer.append(" cm x ");
                }
                } else {
                if(times>0&&times<2){
                times--;
                // With only a length of 50, times is still 1 here, so "50.0 cm x " becomes "50.0
                // cm x ? cm" and times drops to 0.
                stringBuffer.append(height==0 ? "? cm" : "? cm x ");
                }
                }
                if (height != 0) {
                stringBuffer.append(height);
                stringBuffer.append(" cm");
                } else {
                if(times>0&&times<2) {
                stringBuffer.append("? cm");
                }
                }
        tv_style.setText(stringBuffer);
        }
    }
    @Subscribe
    public void handleErroe(SydedexErrorHandler errorHandler) {
        // Only errors from the goods-detail request are reported; other errors are ignored here.
        if (RQGoodsDetail.class.getSimpleName().equals(errorHandler.getClassName())) {
            handleError(errorHandler.getStatus(), errorHandler.getMessage());
        }
    }
}

/*
 * Three share buttons for one artwork; each tap shares the link ApiClient.ART_SHARE plus artId
 * through a different HoolayShareSDKUtil channel.
 */
package com.sydedex.artist.goods.view;

import android.content.Context;
import android.view.View;

import cn.sharesdk.onekeyshare.HoolayShareSDKUtil;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseView;
import com.sydedex.communication.ApiClient;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;

@HYLayout(R.layout.list_item_goods_share_layout)
public class GoodsShareView extends BaseView {

    /**
     * Artwork id appended to the share link; it is set once, in the constructor.
     */
    String artId;
    public GoodsShareView(Context context,String artId) {
        super(context);
        this.artId=artId;
    }

    /**
     * btn_weichat calls shareWeichatFriend and btn_weichat_friend calls shareWeichatMents, so
     * check this pairing when editing the cases.
     */
    @HYOnClick({R.id.btn_weibo, R.id.btn_weichat, R.id.btn_weichat_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_weichat:
                HoolayShareSDKUtil.shareWeichatFriend(getContext(), ApiClient.ART_SHARE+artId);
                break;
            case R.id.btn_weibo:
                HoolayShareSDKUtil.shareWeibo(getContext(), ApiClient.ART_SHARE + artId);
                break;
            case R.id.btn_weichat_friend:
                HoolayShareSDKUtil.shareWeichatMents(getContext(), ApiClient.ART_SHARE + artId);

        }
    }

}

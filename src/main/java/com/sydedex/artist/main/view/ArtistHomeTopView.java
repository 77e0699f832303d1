/*
 * Header view that shows the signed-in user's cover, avatar, name, location and three counts.
 * Building the view sends a user-info request; when a User reply arrives on the event bus,
 * initUserInfo fills every view from the UserInfo singleton. Two other bus events change how the
 * view scrolls inside its AppBarLayout, and error events are passed on only when they belong to
 * the user-info request.
 */
package com.sydedex.artist.main.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseView;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.widget.SydedexRoundedImageView;
import com.sydedex.event.CollapseEvent;
import com.sydedex.event.EnterAwaysEvent;
import com.sydedex.protocol.common.User;
import com.sydedex.protocol.request.RQUserInfo;
import com.sydedex.widget.TypefaceTextView;
import com.squareup.otto.Subscribe;

@HYLayout(R.layout.view_artist_layout)
public class ArtistHomeTopView extends BaseView {

   @HYView(R.id.iv_artist_bg)
    ImageView iv_artist_bg;

    @HYView(R.id.iv_head)
    SydedexRoundedImageView iv_head;

    @HYView(R.id.tv_name)
    TypefaceTextView tv_name;

    @HYView(R.id.tv_location)
    TypefaceTextView tv_location;

    @HYView(R.id.tv_view_nunm)
    TypefaceTextView tv_view_nunm;

    @HYView(R.id.tv_fans_num)
    TypefaceTextView tv_fans_num;

    @HYView(R.id.tv_good_nunm)
    TypefaceTextView tv_good_nunm;


    public ArtistHomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
       // The reply comes back asynchronously, so the views stay unfilled until getUserInfo
       // receives a User event.
       ApiClient.getInstance().getUserInfo(RQUserInfo.build(UserInfo.getInstance().getId()));

    }


    /**
     * Fills the views from the UserInfo singleton rather than from the event object.
     */
    @Subscribe
    public void getUserInfo(User user){
        initUserInfo();
    }



    @Subscribe
    public void collapse(CollapseEvent event) {
        // The cast requires the direct parent to be an AppBarLayout; under any other parent this
        // line throws ClassCastException.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) getLayoutParams();
        // With SCROLL plus ENTER_ALWAYS the view scrolls off with the content and comes back in
        // full on any downward scroll.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        // Setting the params back applies the new flags; changing the object alone does not
        // trigger a new layout.
        setLayoutParams(params);
    }

    @Subscribe
    public void enterAways(EnterAwaysEvent event) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) getLayoutParams();
        // ENTER_ALWAYS_COLLAPSED makes a reappearing view enter only to its collapsed height
        // first.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        setLayoutParams(params);
    }

    @Subscribe
    public void handleError(SydedexErrorHandler handler) {
        // Error events are broadcast for every request, so only those tagged with the RQUserInfo
        // class name are handled here.
        if (handler.getClassName().equals(RQUserInfo.class.getSimpleName())) {
            handleErrorList(handler.getStatus(), handler.getMessage(), RQUserInfo.class);
        }
    }

    public void initUserInfo() {
        SydedexImageManager.getInstance().request(UserInfo.getInstance().getCover(), iv_artist_bg);
        SydedexImageManager.getInstance().request(UserInfo.getInstance().getAvatar(), iv_head);
        tv_name.setText(UserInfo.getInstance().getName());
        tv_location.setText(UserInfo.getInstance().getLocation());
        // A missing count shows "0" instead of an empty label; the same rule holds for the two
        // lines below.
        tv_view_nunm.setText(UserInfo.getInstance().getViews() == null ? "0" : UserInfo.getInstance().getViews());
        tv_fans_num.setText(UserInfo.getInstance().getFollowing() == null ? "0" : UserInfo.getInstance().getFollowing());
        tv_good_nunm.setText(UserInfo.getInstance().getLikes() == null ? "0" : UserInfo.getInstance().getLikes());
    }




}

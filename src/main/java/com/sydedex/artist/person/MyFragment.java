/*
 * Personal center screen. onViewCreated asks the server for the current user's info by id. Each
 * onResume fills name, location and avatar from the cached UserInfo singleton and picks which
 * panel to show from the account type. Clicks on the rows open the orders, inquiry, account safety
 * and settings screens. The apply button opens the application screen only for certain statuses.
 */
package com.sydedex.artist.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.protocol.request.RQUserInfo;
import com.sydedex.artist.main.MainActivity;
import com.sydedex.artist.order.OrderActivity;
import com.sydedex.communication.ApiClient;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.widget.SydedexRoundedImageView;
import com.sydedex.widget.TypefaceTextView;

/**
 * @功能：个人中心
 */
@HYLayout(R.layout.fragment_my_layout)
public class MyFragment extends BaseFragment {
    @HYView(R.id.iv_head)
    SydedexRoundedImageView iv_head;
    @HYView(R.id.tv_name)
    TypefaceTextView tv_name;
    @HYView(R.id.tv_location)
    TypefaceTextView tv_location;
    @HYView(R.id.btn_apply_edit)
    Button btn_apply_edit;
    @HYView(R.id.ll_apply)
    LinearLayout ll_apply;
    @HYView(R.id.ll_my)
    LinearLayout ll_my;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This only sends the request; the views are filled from UserInfo in onResume, which runs
        // after this method.
        ApiClient.getInstance().getUserInfo(RQUserInfo.build(UserInfo.getInstance().getId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up any UserInfo changes made while another screen was
        // on top.
        init();
    }

    public void init() {
        tv_name.setText(UserInfo.getInstance().getName());
        tv_location.setText(UserInfo.getInstance().getLocation());
        // The suffix is appended to the avatar address before the image is loaded into the rounded
        // view.
        SydedexImageManager.getInstance().request(UserInfo.getInstance().getAvatar() + "!140x140", iv_head);
        // getType and getStatus must not return null, because a switch on a null String throws
        // NullPointerException. A type that matches no case leaves both panels as the layout set
        // them.
        switch (UserInfo.getInstance().getType()) {
            case "fan":
                ll_apply.setVisibility(View.VISIBLE);
                ll_my.setVisibility(View.GONE);
                // An account of type fan sees the apply panel, with the button label taken from
                // the application status; a status that matches no case keeps the current label.
                switch (UserInfo.getInstance().getStatus()){
                    case "artist_pending":
                        btn_apply_edit.setText(getString(R.string.artist_pending));
                        break;
                    case "artist_rejected":
                        btn_apply_edit.setText(getString(R.string.artist_rejected));
                        break;
                    case "new_artist":
                        btn_apply_edit.setText(getString(R.string.edit));
                        break;
                    case "ok":
                        // A fan account whose status is ok closes this activity and opens
                        // MainActivity again.
                        getActivity().finish();
                        MainActivity.launch(getActivity());
                        btn_apply_edit.setText(getString(R.string.artist_ok));
                        break;
                }
                break;
            case "artist":
            case "institution":
                ll_apply.setVisibility(View.GONE);
                ll_my.setVisibility(View.VISIBLE);
                break;
        }
    }

    @HYOnClick({R.id.rl_order, R.id.rl_safe, R.id.rl_inquiry, R.id.rl_setting, R.id.btn_apply_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_order:
                OrderActivity.launch(getActivity());
                break;
            case R.id.rl_inquiry:
                UserActivity.launchInquiry(getActivity());
                break;
            case R.id.rl_safe:
                UserActivity.launchModify(getActivity());
                break;
            case R.id.rl_setting:
                UserActivity.launchSetting(getActivity());
                break;
            case R.id.btn_apply_edit:
                // Only new or rejected applicants can open the application screen; taps with a
                // pending or ok status do nothing.
                switch (UserInfo.getInstance().getStatus()) {
                    case "new_artist":
                    case "artist_rejected":
                        UserActivity.launch(getActivity());
                        break;
                }
                break;
        }
    }

    public static Fragment newInstance() {
        Fragment fragment = new MyFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.my);
    }
}

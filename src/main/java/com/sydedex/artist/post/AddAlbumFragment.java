/*
 * A form for creating an album. The add button requires both a title and a description, then sends
 * RQAddAlbum for the current UserInfo id through ApiClient. An RPAddAlbum event hides the loading
 * dialog and finishes the host activity; a SydedexErrorHandler event hides it and passes on only
 * errors tagged with RQAddAlbum. AlbumListFragment also subscribes to RPAddAlbum and adds the new
 * album to its list.
 */
package com.sydedex.artist.post;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.protocol.request.RQAddAlbum;
import com.sydedex.protocol.respones.RPAddAlbum;
import com.squareup.otto.Subscribe;

@HYLayout(R.layout.fragment_add_album_layout)
public class AddAlbumFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
    }

    /**
     * These hold the last values read from the form and are overwritten on each tap.
     */
    String title;
    String desc;
    @HYView(R.id.et_title)
    EditText et_title;

    @HYView(R.id.et_desc)
    EditText et_desc;

    @HYOnClick(R.id.btn_add)
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_add:
                title = et_title.getText().toString();
                desc = et_desc.getText().toString();
                // The title is checked before the description, so when both are empty only the
                // title toast appears.
                if (TextUtils.isEmpty(title)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.title_empty);
                } else if (TextUtils.isEmpty(desc)){
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.desc_empty);
                } else {
                    //发请求
                    showLoadingDialog();
                    // The user id is read from the UserInfo singleton at click time, not when the
                    // fragment is created.
                    ApiClient.getInstance().addAlbum(RQAddAlbum.build(UserInfo.getInstance().getId(), title, desc, null, null));
                }
                break;
        }
    }

    @Subscribe
    public void addalbum(RPAddAlbum rpAddAlbum) {
        hideLoadingDialog();
        getActivity().finish();
    }

    @Subscribe
    public void error(SydedexErrorHandler errorHandler) {
        // Any error event hides the dialog, even one from another request.
        hideLoadingDialog();
        if (errorHandler.getClassName().equals(RQAddAlbum.class.getSimpleName())) {
            handleError(errorHandler.getStatus(), errorHandler.getMessage());
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.add_album);
    }

    public static Fragment newInstance() {
        Fragment addGalleryFragment = new AddAlbumFragment();
        return addGalleryFragment;
    }
}

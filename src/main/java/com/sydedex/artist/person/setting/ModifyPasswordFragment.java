/*
 * On the modify button it reads both fields and, when they pass the local checks, sends
 * RQModifyPassword through ApiClient; the outcome comes back as Otto events. An RPModifyPassword
 * event hides the loading dialog, shows a success toast and finishes the host activity. A
 * SydedexErrorHandler event hides the dialog and passes on only errors tagged with
 * RQModifyPassword's simple name to the inherited handleError.
 */
package com.sydedex.artist.person.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.protocol.request.RQModifyPassword;
import com.sydedex.protocol.respones.RPModifyPassword;
import com.squareup.otto.Subscribe;

/**
 * Password-change screen: the old and the new password. It validates the two fields locally
 * before calling the API.
 */
@HYLayout(R.layout.fragment_modify_password_layout)
public class ModifyPasswordFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
    }

    @HYView(R.id.et_new)
    EditText et_new;

    @Override
    public String getTitle() {
        return getString(R.string.modify_password);
    }

    @HYView(R.id.et_old)
    EditText et_old;

    @HYOnClick(R.id.btn_modify)
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_modify:
                String old = et_old.getText().toString();
                String new_ = et_new.getText().toString();
                // If either field is empty, the method stops here with a toast. For example, old
                // "abc" with an empty new field never reaches the API or the equality check.
                if (TextUtils.isEmpty(old) || TextUtils.isEmpty(new_)) {
                    //显示信息为空
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.password_empty);
                } else {
                    // A new password equal to the old one is refused.
                    if (old.equals(new_)) {
                        SydedexToastUtil.showShoreToast(getActivity(), R.string.password_error);
                    } else {
                        // The dialog shown here stays up until one of the two @Subscribe handlers
                        // below hides it.
                        showLoadingDialog();
                        ApiClient.getInstance().modifyPassword(RQModifyPassword.build(old, new_));
                    }
                }
                break;
        }
    }

    @Subscribe
    public void modifyPassword(RPModifyPassword rpModifyPassword) {
        hideLoadingDialog();
        SydedexToastUtil.showShoreToast(getActivity(), R.string.modify_success);
        // finish() closes the whole activity, not just this fragment, so every fragment stacked in
        // that activity goes with it.
        getActivity().finish();
    }

    @Subscribe
    public void error(SydedexErrorHandler errorHandler) {
        // Any error event hides the dialog, even one from an unrelated request. The status and
        // message are handled only when the error belongs to this screen's request.
        hideLoadingDialog();
        if (RQModifyPassword.class.getSimpleName().equals(errorHandler.getClassName())) {
            handleError(errorHandler.getStatus(), errorHandler.getMessage());
        }
    }

    public static Fragment newInstance() {
        Fragment modifyPasswordFragment = new ModifyPasswordFragment();
        return modifyPasswordFragment;
    }
}

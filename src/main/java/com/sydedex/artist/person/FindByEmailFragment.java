/*
 * Lets the user request a password reset by email. A click reads the address field, rejects an
 * empty one with a toast, shows a loading dialog and sends the request through ApiClient. The
 * outcome comes back later as Otto bus events. On success it toasts that the mail was sent and
 * closes the host activity. An error tagged with this request's class name hides the dialog and
 * goes to the base class's handleError.
 */
package com.sydedex.artist.person;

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
import com.sydedex.protocol.request.RQEmailFindPassword;
import com.sydedex.protocol.respones.RPEmailFindPassword;
import com.squareup.otto.Subscribe;

/**
 * @功能：邮箱找回密码
 */
@HYLayout(R.layout.fragment_find_by_email_layout)
public class FindByEmailFragment extends BaseFragment {
    @HYView(R.id.et_name)
    EditText et_name;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showNavigationIcon();
    }

    @HYOnClick(R.id.btn_find_by_email)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_find_by_email:
                String name=et_name.getText().toString();
                // TextUtils.isEmpty only rejects zero-length text, so a field holding only spaces
                // is still sent.
                if(TextUtils.isEmpty(name)){
                    SydedexToastUtil.showShoreToast(getActivity(),R.string.email_empty);
                    break;
                }
                showLoadingDialog();
                ApiClient.getInstance().findPasswordByEmail(RQEmailFindPassword.build(name));
                break;
        }
    }

    @Subscribe
    public void findByEmail(RPEmailFindPassword rpEmailFindPassword){
        hideLoadingDialog();
        SydedexToastUtil.showShoreToast(getActivity(),R.string.send_email);
        getActivity().finish();
    }

    @Subscribe
    public void error(SydedexErrorHandler error) {
        // Errors tagged for other requests are ignored here, and the dialog is left up for them,
        // because every SydedexErrorHandler posted on the bus reaches this subscriber.
        if (RQEmailFindPassword.class.getSimpleName().equals(error.getClassName())) {
            hideLoadingDialog();
            handleError(error.getStatus(), error.getMessage());
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.find_by_email);
    }

    public static Fragment newInstance() {
        Fragment fragment = new FindByEmailFragment();
        return fragment;
    }
}

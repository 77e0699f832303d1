/*
 * Signs the user in. The login button checks that account and password are both filled, sends the
 * login request through ApiClient and shows a loading dialog; the forget link opens the recovery
 * flow through UserActivity. A successful response arrives on the Otto bus and is cached in the
 * UserInfo singleton. The app then opens MainActivity and finishes this activity. Any error event
 * hides the dialog, and only errors tagged with the login request's class name are passed to
 * handleErrorList.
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
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.main.MainActivity;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.protocol.request.RQLogin;
import com.sydedex.protocol.respones.RPLogin;
import com.squareup.otto.Subscribe;

/**
 * @功能：登陆
 */
@HYLayout(R.layout.activity_login_layout)
public class LoginFragment extends BaseFragment {
    @HYView(R.id.et_name)
    EditText et_name;
    @HYView(R.id.et_password)
    EditText et_password;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @HYOnClick({R.id.btn_login, R.id.tv_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String name = et_name.getText().toString();
                String password = et_password.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.login_miss_account);
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.login_miss_password);
                    break;
                }
                ApiClient.getInstance().login(RQLogin.build(name, password));
                showLoadingDialog();
                break;


            case R.id.tv_forget:
                UserActivity.launchForget(getActivity());
                break;
        }
    }

    @Subscribe
    public void login(RPLogin rpLogin) {
        // The response is acted on only while the account field still holds text. If the field has
        // been cleared, the dialog stays up and nothing is stored.
        if (!TextUtils.isEmpty(et_name.getText())) {
            hideLoadingDialog();
            // Storing first means the user data is already in UserInfo when MainActivity is
            // started.
            UserInfo.getInstance().storeUser(rpLogin);
            MainActivity.launch(getActivity());
            getActivity().finish();
        }
    }

    @Subscribe
    public void error(SydedexErrorHandler error) {
        hideLoadingDialog();
        if (RQLogin.class.getSimpleName().equals(error.getClassName())) {
            handleErrorList(error.getStatus(), error.getMessage(), RQLogin.class);
        }
    }

    public static Fragment newInstance() {
        Fragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        // No title string is supplied for this screen, unlike the other fragments in this package.
        return null;
    }

}

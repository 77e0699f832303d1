/*
 * Collects a phone number, a verification code and a password, asks the server for a code and then
 * registers the account. Both requests go out through ApiClient, and their results come back
 * asynchronously to the @Subscribe methods as RPRegisterCode, RPLogin or SydedexErrorHandler
 * events, which hide the loading dialog the click handler showed. A successful code request starts
 * a 60 second TimeCount. It relabels btn_code on each tick and holds isClick false, so further
 * code requests are ignored until it finishes. onDestroy cancels it.
 */
package com.sydedex.artist.person;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.protocol.request.RQRegisterCode;
import com.sydedex.protocol.request.RQRegisterMobile;
import com.sydedex.protocol.respones.RPLogin;
import com.sydedex.protocol.respones.RPRegisterCode;
import com.squareup.otto.Subscribe;

@HYLayout(R.layout.fragment_register_layout)
public class RegisterFragment extends BaseFragment {

    @HYView(R.id.et_phone)
    EditText et_phone;
    @HYView(R.id.btn_code)
    Button btn_code;
    @HYView(R.id.et_code)
    EditText et_code;
    @HYView(R.id.et_password)
    EditText et_password;

    private String phone;
    private TimeCount timeCount;
    /**
     * Gate for code requests. It starts true so the first request is allowed, every countdown tick
     * sets it false, and onFinish sets it back to true.
     */
    private boolean isClick = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @HYOnClick(value = {R.id.btn_code, R.id.btn_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                phone = et_phone.getText().toString();
                // An empty number shows a toast and returns before the dialog is shown, so no
                // request goes out.
                if (TextUtils.isEmpty(phone)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.register_miss_phone);
                    return;
                }
                // While a countdown runs the click is dropped silently: no toast, no dialog and no
                // request.
                if(isClick) {
                    showLoadingDialog();
                    ApiClient.getInstance().getRegisterCode(RQRegisterCode.build(phone));
                }
                break;
            case R.id.btn_register:
                phone = et_phone.getText().toString();
                String code = et_code.getText().toString();
                String password = et_password.getText().toString();
                // Fields are checked in the order phone, code, password, and only the first empty
                // one is reported.
                if (TextUtils.isEmpty(phone)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.register_miss_phone);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.register_miss_code);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.login_miss_password);
                    return;
                }
                showLoadingDialog();
                ApiClient.getInstance().registerMobile(RQRegisterMobile.build(phone, code, password, "true"));
                break;
        }
    }

    @Subscribe
    public void registerMobile(RPLogin rpLogin) {
        // Acts only while the phone field still holds text; with an empty field the event is
        // ignored and the loading dialog stays up. Otherwise the login result is stored, the apply
        // screen is launched and this screen is finished, in that order.
        if (!TextUtils.isEmpty(et_phone.getText().toString())) {
            hideLoadingDialog();
            UserInfo.getInstance().storeUser(rpLogin);
            ApplyArtistActivity.launch(getActivity());
            finish();
        }
    }

    @Subscribe
    public void getRegisterCode(RPRegisterCode rpRegisterCode) {
        // Runs only when a code response arrives, so the countdown and the isClick lock start only
        // after the server has answered.
        hideLoadingDialog();
        SydedexToastUtil.showShoreToast(getActivity(), R.string.register_send_code);
        codeCountDown();
    }

    @Override
    public String getTitle() {
        return null;
    }

    public static Fragment newInstance() {
        Fragment fragment = new RegisterFragment();
        return fragment;
    }

    @Subscribe
    public void handleError(SydedexErrorHandler errorHandler) {
        // The dialog is hidden for every error, but only errors tagged with the RQRegisterMobile
        // class name reach handleErrorList; a failed code request just closes the dialog.
        hideLoadingDialog();
        if (RQRegisterMobile.class.getSimpleName().equals(errorHandler.getClassName())) {
            handleErrorList(errorHandler.getStatus(), errorHandler.getMessage(),
                    RQRegisterMobile.class);
        }
    }

    /**
     * 验证码倒计时
     */

    public void codeCountDown() {
        // 总共60秒，每秒回调onTick()方法
        timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isClick = false;
            // Whole seconds remain after integer division, rounded down: 45300 ms gives "45"
            // followed by the after_send_code text.
            btn_code.setText(String.valueOf(millisUntilFinished / 1000) + getString(R.string.after_send_code));
        }

        @Override
        public void onFinish() {
            isClick = true;
            // Restores the original label; together with isClick being true again, this reopens
            // code requests.
            btn_code.setText(getString(R.string.code));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer set btn_code text or call getString once the
        // fragment is destroyed.
        cancle();
    }


    private void cancle() {
        if (timeCount != null) {
            timeCount.cancel();
        }
    }


}

/*
 * Resets a password by phone in two steps, using the registration layout that onViewCreated
 * relabels for this purpose. The code button sends a verification-code request. Its success event
 * starts a 60-second TimeCount, which blocks further code requests through the shared isClick flag
 * and shows the seconds left on the button. The submit button checks phone, code and new password
 * in that order, then sends the reset request. Success toasts and closes the activity. Responses
 * and errors arrive as Otto bus events, and onDestroy cancels any running countdown.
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
import com.sydedex.protocol.request.RQPhoneFindPassword;
import com.sydedex.protocol.request.RQRegisterCode;
import com.sydedex.protocol.respones.RPMobileForgetPassword;
import com.sydedex.protocol.respones.RPRegisterCode;
import com.squareup.otto.Subscribe;

/**
 * @功能：手机号找回密码
 */
@HYLayout(R.layout.fragment_register_layout)
public class FindByPhoneFragment extends BaseFragment {

    @HYView(R.id.et_phone)
    EditText et_phone;
    @HYView(R.id.et_code)
    EditText et_code;
    @HYView(R.id.et_password)
    EditText et_password;
    @HYView(R.id.btn_code)
    Button btn_code;
    @HYView(R.id.btn_register)
    Button btn_register;

    /**
     * Phone number read at the most recent click of either button; each click overwrites it.
     */
    private String phone;
    /**
     * Gate for code requests: true until the countdown's first tick, then false until the
     * countdown finishes.
     */
    private boolean isClick = true;
    private TimeCount timeCount;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The shared registration layout carries register wording, so the password hint and the
        // button label are switched to reset wording.
        et_password.setHint(R.string.new_password);
        btn_register.setText(R.string.find_by_phone);
        showNavigationIcon();
    }

    @HYOnClick({R.id.btn_register, R.id.btn_code})
    public void onClick(View view) {
        String code;
        String password;
        switch (view.getId()) {
            case R.id.btn_register:
                phone = et_phone.getText().toString();
                code = et_code.getText().toString();
                password = et_password.getText().toString();
                // Checks run in field order and stop at the first empty field, so one tap shows
                // only one toast. For example, an empty code and an empty password show only the
                // missing-code message.
                if (TextUtils.isEmpty(phone)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.register_miss_phone);
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.register_miss_code);
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.login_miss_password);
                    break;
                }
                showLoadingDialog();
                ApiClient.getInstance().findPasswordByPhone(RQPhoneFindPassword.build(phone, code, password));
                break;


            case R.id.btn_code:
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.register_miss_phone);
                    break;
                }
                // While a countdown runs, taps with a filled phone field do nothing, not even a
                // toast.
                if (isClick) {
                    showLoadingDialog();
                    ApiClient.getInstance().getRegisterCode(RQRegisterCode.build(phone));
                }
                break;
        }
    }

    @Subscribe
    public void findPassword(RPMobileForgetPassword rpLogin) {
        hideLoadingDialog();
        SydedexToastUtil.showShoreToast(getActivity(), R.string.modify_success);
        getActivity().finish();
    }

    @Subscribe
    public void getRegisterCode(RPRegisterCode rpRegisterCode) {
        hideLoadingDialog();
        SydedexToastUtil.showShoreToast(getActivity(), R.string.register_send_code);
        // The countdown starts only once the code response arrives, so a failed code request
        // leaves the button usable.
        codeCountDown();
    }

    @Subscribe
    public void handleError(SydedexErrorHandler errorHandler) {
        // The dialog is hidden for every error on the bus, but only reset errors get a message;
        // errors from the code request are dismissed silently.
        hideLoadingDialog();
        if (RQPhoneFindPassword.class.getSimpleName().equals(errorHandler.getClassName())) {
            handleErrorList(errorHandler.getStatus(), errorHandler.getMessage(), RQPhoneFindPassword.class);
        }
    }

    public void codeCountDown() {
        timeCount = new TimeCount(60000, 1000);
        // 参数1:总时长，参数2：计时的时间间隔
        timeCount.start(); // 计时器开始工作
    }

    class TimeCount extends CountDownTimer { //重写倒计时
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isClick = false;
            // Integer division truncates, so 42500 ms left shows 42 followed by the
            // after_send_code text.
            btn_code.setText(String.valueOf(millisUntilFinished / 1000) + getString(R.string.after_send_code));
        }

        @Override
        public void onFinish() {
            isClick = true;
            // Restores the button's original label and reopens code requests.
            btn_code.setText(getString(R.string.code));
        }
    }

    /**
     * Fragment销毁的时候 取消倒计时
     */
    private void cancle() {
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from calling getString and setText on a fragment that
        // is gone. getString throws once the fragment is detached from its activity.
        cancle();
    }

    public static Fragment newInstance() {
        Fragment fragment = new FindByPhoneFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.find_by_phone);
    }
}

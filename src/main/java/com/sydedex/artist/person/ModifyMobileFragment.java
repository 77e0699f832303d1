/*
 * Changes the account's phone number in two steps. The code button sends a code request for the
 * entered number. Once the success event arrives, it starts a 60-second TimeCount that blocks
 * repeat requests through isClick and counts down on the button. The confirm button sends the
 * number and the code. On success the number is saved to UserInfo, posted to other subscribers as
 * a ModifyPhoneEvent on the bus, and the activity closes with a toast. onDestroy cancels the
 * countdown.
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
import com.sydedex.artist.data.UserInfo;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.event.BusProvider;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.event.ModifyPhoneEvent;
import com.sydedex.protocol.request.RQPhone;
import com.sydedex.protocol.request.RQPhoneReset;
import com.sydedex.protocol.request.RQRegisterCode;
import com.sydedex.protocol.respones.RPPhone;
import com.sydedex.protocol.respones.RPPhoneReset;
import com.squareup.otto.Subscribe;

/**
 * @功能：更改手机号
 */
@HYLayout(R.layout.fragment_modify_mobile_layout)
public class ModifyMobileFragment extends BaseFragment {
    @HYView(R.id.et_phone)
    EditText et_phone;
    @HYView(R.id.et_code)
    EditText et_code;
    @HYView(R.id.btn_code)
    Button btn_code;

    /**
     * Number from the latest click of either button. The success handler saves and posts this
     * value, not the field's current text.
     */
    private String phone;
    private String code;
    private boolean isClick = true;
    private TimeCount timeCount;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
    }

    @HYOnClick({R.id.btn_login,R.id.btn_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                phone = et_phone.getText().toString();
                // The phone is checked before the code is read, so an empty phone shows only the
                // missing-phone toast.
                if (TextUtils.isEmpty(phone)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.register_miss_phone);
                    break;
                }
                code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.register_miss_code);
                    break;
                }
                showLoadingDialog();
                ApiClient.getInstance().modifyPhone(RQPhoneReset.build(phone, code));
                break;

            case R.id.btn_code:
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.register_miss_phone);
                    break;
                }
                // During a countdown, taps with a filled phone field are ignored without any
                // message.
                if (isClick) {
                    showLoadingDialog();
                    ApiClient.getInstance().getModifyPhoneCode(RQPhone.build(phone));
                }
                break;

        }
    }

    @Subscribe
    public void getPhoneCode(RPPhone rpPhone) {
        hideLoadingDialog();
        // No toast is shown here, unlike the phone password reset screen; the countdown on the
        // button is the only sign that the code was sent.
        codeCountDown();
    }

    @Subscribe
    public void modifyPhone(RPPhoneReset rpPhoneReset) {
        hideLoadingDialog();
        ModifyPhoneEvent modifyPhoneEvent = new ModifyPhoneEvent();
        modifyPhoneEvent.setPhone(phone);
        // Saving before the post means a subscriber that reads UserInfo while handling the event
        // already finds the new number, since Otto delivers events on the posting thread.
        UserInfo.getInstance().storePhone(phone);
        BusProvider.getInstance().post(modifyPhoneEvent);
        getActivity().finish();
        SydedexToastUtil.showShoreToast(getActivity(), R.string.modify_phone_success);
    }

    @Subscribe
    public void handleError(SydedexErrorHandler errorHandler) {
        // The dialog is hidden for any error event. The two checks send errors from the code
        // request and from the reset request to handleErrorList, and errors from other requests
        // get no message.
        hideLoadingDialog();
        if (RQPhone.class.getSimpleName().equals(errorHandler.getClassName())) {
            handleErrorList(errorHandler.getStatus(), errorHandler.getMessage(), RQRegisterCode.class);
        }
        if (RQPhoneReset.class.getSimpleName().equals(errorHandler.getClassName())) {
            handleErrorList(errorHandler.getStatus(), errorHandler.getMessage(), RQPhoneReset.class);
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
            // Shows whole seconds left; for example, 7900 ms gives 7 followed by the
            // after_send_code text.
            btn_code.setText(String.valueOf(millisUntilFinished / 1000) + getString(R.string.after_send_code));
        }

        @Override
        public void onFinish() {
            isClick = true;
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
        // Stops the timer so its callbacks no longer touch btn_code or call getString after the
        // fragment is gone.
        cancle();
    }

    public static Fragment newInstance(){
        Fragment fragment=new ModifyMobileFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.modify_phone);
    }
}

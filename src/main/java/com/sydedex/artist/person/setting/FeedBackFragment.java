/*
 * Collects a feedback text and a phone number that may be empty, sends them through ApiClient, and
 * learns the outcome from Otto @Subscribe handlers rather than a callback. onClick refuses an
 * empty feedback text, shows the loading dialog and fires the request. The result then arrives as
 * an RPFeedBack event, which ends in a success toast, or as a SydedexErrorHandler event. Both
 * handlers hide the dialog, so it stays up until one of those events reaches this fragment.
 */
package com.sydedex.artist.person.setting;

import android.os.Bundle;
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
import com.sydedex.protocol.request.RQFeedBack;
import com.sydedex.protocol.respones.RPFeedBack;
import com.squareup.otto.Subscribe;

@HYLayout(R.layout.fragment_feed_back_layout)
public class FeedBackFragment extends BaseFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
    }

    @HYView(R.id.et_feedback)
    EditText et_feedback;

    @HYView(R.id.et_phone)
    EditText et_phone;

    @HYView(R.id.btn_feedback)
    Button btn_feedback;

    @HYOnClick(R.id.btn_feedback)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback:
                String feedback = et_feedback.getText().toString();
                String phone  = et_phone.getText().toString();
                // Only the feedback text is checked, so an empty phone string is sent as is. For
                // example, feedback "slow" with no phone still makes the request, with a fixed
                // "android" string as the third argument.
                if (TextUtils.isEmpty(feedback)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.empty_content);
                    return;
                }
                // The loading dialog stays up until the RPFeedBack event or an error arrives.
                showLoadingDialog();
                ApiClient.getInstance().feedBack(RQFeedBack.build(phone, feedback, "android"));
                break;
        }
    }

    @Subscribe
    public void feedback(RPFeedBack rpFeedBack) {
        hideLoadingDialog();
        SydedexToastUtil.showShoreToast(getActivity(), R.string.feedback_success);
    }

    /**
     * Every SydedexErrorHandler event on the bus hides the dialog, even one from another screen's
     * request. Only errors whose class name equals RQFeedBack's simple name are passed on to the
     * inherited handleError(status, message).
     */
    @Subscribe
    public void handleError(SydedexErrorHandler errorHandler) {
        hideLoadingDialog();
        if (RQFeedBack.class.getSimpleName().equals(errorHandler.getClassName())) {
            handleError(errorHandler.getStatus(), errorHandler.getMessage());
        }
    }

    public static Fragment newInstance() {
        Fragment feedBack = new FeedBackFragment();
        return feedBack;
    }

    @Override
    public String getTitle() {
        return getString(R.string.feedback);
    }
}

/*
 * Splash screen that runs a 2-second timer and one network call side by side, and moves on only
 * after both finish. A logged-in user has the token refreshed; others request app authentication
 * with the key and secret. Bus callbacks and the timer each set their own flag and check the
 * other's, so whichever finishes last routes by login state and user type and then closes the
 * splash.
 */
package com.sydedex.artist.app;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.sydedex.artist.R;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.main.MainActivity;
import com.sydedex.artist.person.ApplyArtistActivity;
import com.sydedex.artist.person.PersonActivity;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.protocol.request.RQAppKey;
import com.sydedex.protocol.request.RQRefreshToken;
import com.sydedex.protocol.respones.RPAppkey;
import com.sydedex.protocol.respones.RPLogin;
import com.squareup.otto.Subscribe;

/**
 * 闪屏界面
 */
@HYLayout(R.layout.activity_init_layout)
public class InitActivity extends BaseActivity {

    /**
     * Counts the minimum splash time. onSuccess cancels it once routing happens there.
     */
    private TimeCount timeCount;

    /**
     * Set by onSuccess. The timer reads it to decide whether routing is its job.
     */
    private boolean isNetCommplete;
    /**
     * Set when the timer ends. onSuccess reads it to decide whether to route at once.
     */
    private boolean isSplashCommplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

        if(UserInfo.getInstance().isLogin()){
            // The flag is set before the refresh request and cleared only in refreshToken when the
            // refresh succeeds.
            UserInfo.getInstance().storeError(true);
            ApiClient.getInstance().refresh_token(RQRefreshToken.build(UserInfo.getInstance().getId()));
        }else{
            ApiClient.getInstance().requestAppAuthenticate(RQAppKey.build(Constants.KEY, Constants.SECRET, null));
        }
    }

    private void init() {
        // Runs for 2000 ms; the 1000 ms ticks are ignored.
        timeCount = new TimeCount(2000, 1000);
        timeCount.start();
    }

    /**
     * 错误处理接口
     * @param errorHandler
     */
    @Subscribe
    public void handleError(SydedexErrorHandler errorHandler){
        if(errorHandler.getClassName().equals(RQRefreshToken.class.getSimpleName())) {
            ApiClient.getInstance().requestAppAuthenticate(RQAppKey.build(Constants.KEY, Constants.SECRET, null));
            UserInfo.getInstance().logout();
            PersonActivity.launch(getActivity());
        }
        if(errorHandler.getClassName().equals(RQAppKey.class.getSimpleName())){
            SydedexToastUtil.showShoreToast(getActivity(), R.string.network_error);
        }
    }

    /**
     * AppKey请求接口
     * @param rpAppkey
     */
    @Subscribe
    public void authenticate(RPAppkey rpAppkey){
        onSuccess();
    }

    @Subscribe
    public void refreshToken(RPLogin rpRefreshToken){
        UserInfo.getInstance().storeError(false);
        onSuccess();
    }

    /**
     * 成功接口
     */
    public void onSuccess(){
        if(isSplashCommplete) {
            timeCount.cancel();
            if(UserInfo.getInstance().isLogin()){
                switch (UserInfo.getInstance().getType()){
                    case AppResourceType.ARTIST:
                    case AppResourceType.INSTITUTION:
                        MainActivity.launch(getActivity());
                        break;
                    case AppResourceType.FAN:
                        ApplyArtistActivity.launch(getActivity());
                        break;
                }
            }else {
                PersonActivity.launch(getActivity());
            }
            finish();
        }
        isNetCommplete = true;
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture
         *            The number of millis in the future from the call to
         *            {@link #start()} until the countdown is done and
         *            {@link #onFinish()} is called.
         * @param countDownInterval
         *            The interval along the way to receive
         *            {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The flag is set before the check, so a response arriving later routes in onSuccess.
            // This routing copies onSuccess and must change with it.
            isSplashCommplete = true;

            if(isNetCommplete) {
                if(UserInfo.getInstance().isLogin()){
                    switch (UserInfo.getInstance().getType()){
                        case AppResourceType.ARTIST:
                        case AppResourceType.INSTITUTION:
                            MainActivity.launch(getActivity());
                            break;
                        case AppResourceType.FAN:
                            ApplyArtistActivity.launch(getActivity());
                            break;
                    }
                }else {
                    PersonActivity.launch(getActivity());
                }
                finish();
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}

/*
 * A settings menu that shows the app version label and routes row taps. The help and about rows
 * both open HelpFragment, feedback opens FeedBackFragment, update asks UmengUpdateAgent for a
 * forced update, and quit logs the user out. Sub-screens are added to main_content through this
 * fragment's manager.
 */
package com.sydedex.artist.person.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sydedex.artist.R;
import com.sydedex.artist.app.ActivityManager;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.person.PersonActivity;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexSystemUtil;
import com.umeng.update.UmengUpdateAgent;

@HYLayout(R.layout.fragment_setting_layout)
public class SettingFragment extends BaseFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
        // Any exception from the version lookup is caught and printed, and tv_update then keeps
        // the text from its layout.
        try {
            tv_update.setText(getString(R.string.version) + SydedexSystemUtil.getVersionName(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @HYView(R.id.tv_update)
    TextView tv_update;

    @Override
    public String getTitle() {
        return getString(R.string.setting);
    }

    @HYOnClick({R.id.rl_about, R.id.rl_feedback, R.id.rl_update, R.id.btn_quit, R.id.rl_help})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_help:
                add(getFragmentManager(), R.id.main_content, HelpFragment.newInstance());
                break;
            case R.id.rl_about:
                add(getFragmentManager(), R.id.main_content, HelpFragment.newInstance());
                break;
            case R.id.rl_feedback:
                add(getFragmentManager(), R.id.main_content, FeedBackFragment.newInstance());
                break;
            case R.id.rl_update:
                UmengUpdateAgent.forceUpdate(getActivity());
                break;
            // The quit steps run in order: clear the stored user, finish every activity that
            // ActivityManager tracks, then start PersonActivity. getActivity() is still used as
            // the launch context after finishAll.
            case R.id.btn_quit:
                UserInfo.getInstance().logout();
                ActivityManager.getInstance().finishAll();
                PersonActivity.launch(getActivity());
                break;
        }
    }

    public static Fragment newInstance() {
        Fragment seetingFragment = new SettingFragment();
        return seetingFragment;
    }
}

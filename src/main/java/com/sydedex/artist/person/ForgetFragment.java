/*
 * Chooser screen for password recovery. One button opens the email-reset screen and the other
 * opens the phone-reset screen; each is passed with the fragment manager and the main_content
 * container to the base class add method.
 */
package com.sydedex.artist.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;

/**
 * @功能：密码找回
 */
@HYLayout(R.layout.fragment_forget_layout)
public class ForgetFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the navigation icon from the base class, as the other screens in this recovery
        // flow do.
        showNavigationIcon();
    }

    @HYOnClick({R.id.btn_find_by_email,R.id.btn_find_by_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_find_by_email:
                add(getFragmentManager(), R.id.main_content, FindByEmailFragment.newInstance());
                break;
            case R.id.btn_find_by_phone:
                add(getFragmentManager(), R.id.main_content, FindByPhoneFragment.newInstance());
                break;
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.forget);
    }
    public static Fragment newInstance(){
        Fragment fragment=new ForgetFragment();
        return fragment;
    }
}

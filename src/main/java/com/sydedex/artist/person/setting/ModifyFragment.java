/*
 * An account-safety menu whose only bound row opens ModifyPasswordFragment, using the inherited
 * add helper and the main_content container.
 */
package com.sydedex.artist.person.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;

@HYLayout(R.layout.fragment_modify_layout)
public class ModifyFragment extends BaseFragment {

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    showNavigationIcon();
  }

  @HYOnClick(R.id.rl_modify_password)
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_modify_password:
        // The password screen is added to R.id.main_content through this fragment's own manager,
        // so the host activity must provide that container.
        add(getFragmentManager(), R.id.main_content, ModifyPasswordFragment.newInstance());
        break;
    }
  }

  public static Fragment newInstance() {
    Fragment modifyFragment = new ModifyFragment();
    return modifyFragment;
  }

  @Override
  public String getTitle() {
    return getString(R.string.account_safe);
  }
}

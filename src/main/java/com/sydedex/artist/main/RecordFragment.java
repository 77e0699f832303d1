/*
 * Shows the current user's profile from UserInfo and lets it be edited and sent to the server.
 * Toolbar item 100 toggles between viewing and editing. While editing, taps on the head, location,
 * college, birthday and graduation rows open dialogs or other screens, and their results are
 * written into one RQModifyUser, either through the date dialogs or through City and College
 * events on the Otto bus. Pressing the item again copies the three text fields into that request
 * and sends it with ApiClient.modifyUser. The RPModifyUser reply or a SydedexErrorHandler event
 * then closes the loading dialog.
 */
package com.sydedex.artist.main;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.person.UserActivity;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.core.widget.SydedexRoundedImageView;
import com.sydedex.protocol.common.City;
import com.sydedex.protocol.common.College;
import com.sydedex.protocol.request.RQModifyUser;
import com.sydedex.protocol.respones.RPModifyUser;
import com.sydedex.widget.TypefaceTextView;
import com.squareup.otto.Subscribe;

import java.util.Calendar;

@HYLayout(R.layout.fragment_record_layout)
public class RecordFragment extends BaseFragment {
    @HYView(R.id.tv_name)
    TypefaceTextView tv_name;
    @HYView(R.id.tv_college)
    TypefaceTextView tv_college;
    @HYView(R.id.iv_head)
    SydedexRoundedImageView iv_head;
    @HYView(R.id.tv_birthday)
    TypefaceTextView tv_birthday;
    @HYView(R.id.et_login_name)
    EditText et_login_name;
    @HYView(R.id.tv_location)
    TypefaceTextView tv_location;
    @HYView(R.id.tv_graduation_time)
    TypefaceTextView tv_graduation_time;
    @HYView(R.id.et_declaration)
    EditText et_declaration;
    @HYView(R.id.et_award)
    EditText et_award;
    @HYView(R.id.et_record)
    EditText et_record;

    private Calendar c;
    private String birthday;
    private String location;
    private String graduation_time;
    private String sign;
    private String introduction;
    private String bio;
    private String collegeId;
    private boolean isEdit = false;
    /**
     * Created once per view in init and filled field by field as values change, so a save sends
     * every value changed since then, and later saves send those values again.
     */
    private RQModifyUser rqModifyUser;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void init() {
        rqModifyUser = new RQModifyUser();
        tv_name.setText(UserInfo.getInstance().getName());
        tv_location.setText(UserInfo.getInstance().getLocation());
        SydedexImageManager.getInstance().request(UserInfo.getInstance().getAvatar(), iv_head);
        tv_birthday.setText(UserInfo.getInstance().getBirthdate());
        tv_college.setText(UserInfo.getInstance().getCollege());
        tv_graduation_time.setText(UserInfo.getInstance().getGraduated_year());
        et_declaration.setText(UserInfo.getInstance().getSign());
        et_record.setText(UserInfo.getInstance().getIntroduction());
        et_award.setText(UserInfo.getInstance().getBio());
        et_login_name.setText(UserInfo.getInstance().getIdentity());
        // The record and award fields start read-only and are unlocked only in edit mode; the
        // declaration and login name fields are not toggled here.
        et_record.setEnabled(false);
        et_award.setEnabled(false);
    }


    @HYOnClick({R.id.rl_head, R.id.rl_location, R.id.rl_college, R.id.rl_birthday, R.id.rl_graduation_time})
    public void onClick(View v) {
        // Outside edit mode, taps on these rows do nothing.
        if (isEdit) {
            switch (v.getId()) {
                case R.id.rl_head:
                    UserActivity.launchEditHead(getActivity());
                    break;
                case R.id.rl_location:
                    UserActivity.launchCity(getActivity());
                    break;
                case R.id.rl_college:
                    UserActivity.launchOne(getActivity());
                    break;
                case R.id.rl_birthday:
                    c = Calendar.getInstance();
                    new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                            // Only the year is kept in birthday and sent as the birthdate, while
                            // the label shows the full date. DatePicker months start at 0, so
                            // month + 1 turns a picked January (0) into 1.
                            birthday = String.valueOf(year);
                            tv_birthday.setText(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
                            rqModifyUser.setBirthdate(birthday);
                        }
                    }, c.get(Calendar.YEAR) // 传入年份
                            , c.get(Calendar.MONTH) // 传入月份
                            , c.get(Calendar.DAY_OF_MONTH) // 传入天数
                    ).show();
                    break;
                case R.id.rl_graduation_time:
                    c = Calendar.getInstance();
                    new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                            // Only the picked year is used, for both the label and the request;
                            // month and day are dropped.
                            graduation_time = String.valueOf(year);
                            tv_graduation_time.setText(year + "年");
                            rqModifyUser.setGraduated_year(graduation_time);
                        }
                    }, c.get(Calendar.YEAR) // 传入年份
                            , c.get(Calendar.MONTH) // 传入月份
                            , c.get(Calendar.DAY_OF_MONTH) // 传入天数
                    ).show();
                    break;
            }
        }
    }

    @Override
    protected void onCreateToolBarOptionsMenu(Menu menu, MenuInflater inflater) {
        // Id 100 is matched again in onToolBarOptionsItemSelected, where the item's title, not
        // isEdit alone, tells which state the toggle is in.
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 100, Menu.NONE, getString(R.string.edit)),
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onToolBarOptionsItemSelected(MenuItem item, Menu menu) {
        switch (item.getItemId()) {
            case 100:
                // The title doubles as the state. Showing the edit text means the next press
                // enters edit mode, and showing the sure text means it saves and switches back.
                // Saving happens only if isEdit is also true.
                if (item.getTitle().equals(getString(R.string.edit))) {
                    isEdit = true;
                    et_record.setEnabled(true);
                    et_award.setEnabled(true);
                    menu.findItem(100).setTitle(getString(R.string.sure));
                } else {
                    if (isEdit) {
                        editUser();
                        menu.findItem(100).setTitle(getString(R.string.edit));
                        isEdit = false;
                        et_record.setEnabled(false);
                        et_award.setEnabled(false);
                    }
                }
                break;
            default:
                break;
        }
        return super.onToolBarOptionsItemSelected(item, menu);
    }

    @Subscribe
    public void selectCity(City city) {
        // City and College events only change the label and the pending request; nothing is sent
        // until the next save.
        location = city.getCityInfo();
        tv_location.setText(city.getCityInfo());
        rqModifyUser.setLocation(location);
    }

    @Subscribe
    public void selectCollege(College college) {
        collegeId = college.getId();
        tv_college.setText(college.getName());
        rqModifyUser.setCollege_id(collegeId);
    }

    public void editUser() {
        // The three text fields are read at save time, so their current text overwrites whatever
        // the request held for sign, bio and introduction.
        bio = et_award.getText().toString();
        introduction = et_record.getText().toString();
        sign = et_declaration.getText().toString();
        rqModifyUser.setSign(sign);
        rqModifyUser.setBio(bio);
        rqModifyUser.setIntroduction(introduction);
        // The loading dialog stays up until modifyUser or handleError hides it.
        showLoadingDialog();
        ApiClient.getInstance().modifyUser(rqModifyUser);
    }

    @Subscribe
    public void modifyUser(RPModifyUser rp) {
        hideLoadingDialog();
        SydedexToastUtil.showShoreToast(getActivity(), R.string.modify_success);

    }


    @Subscribe
    public void handleError(SydedexErrorHandler sydedexErrorHandler) {
        // The dialog is hidden for every error event, even one from another request, before the
        // class name check decides whether to report it.
        hideLoadingDialog();
        if (RQModifyUser.class.getSimpleName().equals(sydedexErrorHandler.getClassName()))
            handleErrorList(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage(), RQModifyUser.class);
    }

    @Override
    public String getTitle() {
        return getString(R.string.record);
    }

    public static Fragment newInstance() {
        Fragment fragment = new RecordFragment();
        return fragment;
    }
}

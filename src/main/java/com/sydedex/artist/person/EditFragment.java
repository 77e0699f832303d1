/*
 * Edits the user's profile as part of an artist application. init fills the views from the
 * UserInfo singleton. Choices made in dialogs, or in screens opened through UserActivity, come
 * back as bus events (College, City, ModifyPhoneEvent) and are kept in fields, together with the
 * results of the sex dialog and the year picker. The apply button sends one RQModifyUser built
 * from those fields and the two text boxes. The RPModifyUser reply closes the activity and marks
 * the status "artist_pending". The isBack flag is set when the avatar editor opens and cleared in
 * onResume, and it stops that reply handler from acting in between.
 */
package com.sydedex.artist.person;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.core.widget.SydedexDialog;
import com.sydedex.core.widget.SydedexRoundedImageView;
import com.sydedex.event.ModifyPhoneEvent;
import com.sydedex.protocol.common.City;
import com.sydedex.protocol.common.College;
import com.sydedex.protocol.request.RQModifyUser;
import com.sydedex.protocol.respones.RPModifyUser;
import com.sydedex.widget.TypefaceTextView;
import com.squareup.otto.Subscribe;

import java.util.Calendar;

@HYLayout(R.layout.fragment_edit_layout)
public class EditFragment extends BaseFragment {


    @HYView(R.id.iv_head)
    SydedexRoundedImageView iv_head;

    @HYView(R.id.tv_name)
    TypefaceTextView tv_name;

    @HYView(R.id.tv_sex)
    TypefaceTextView tv_sex;

    @HYView(R.id.tv_location)
    TypefaceTextView tv_location;

    @HYView(R.id.tv_phone)
    TypefaceTextView tv_phone;

    @HYView(R.id.tv_email)
    TypefaceTextView tv_email;

    @HYView(R.id.tv_college)
    TypefaceTextView tv_college;

    @HYView(R.id.tv_graduation_time)
    TypefaceTextView tv_graduation_time;

    @HYView(R.id.et_user_name)
    EditText et_user_name;

    @HYView(R.id.et_declaration)
    EditText et_declaration;

    @HYView(R.id.rl_location)
    RelativeLayout rl_location;

    /**
     * Pending edits sent on apply. Each stays null until its picker, dialog or event sets it, and
     * a null is passed as is to RQModifyUser.build.
     */
    private String user_name;
    private String gender;
    private String declaration;
    private String graduation_time;
    private String phone;
    private String collegeId;
    private String location;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from another screen clears isBack and reloads the avatar, so a head changed in
        // the avatar editor shows here.
        isBack = false;
        SydedexImageManager.getInstance().request(UserInfo.getInstance().getAvatar(), iv_head);
    }

    /**
     * Tracks the current choice for the sex dialog: true means "m", false otherwise. An unknown
     * sex leaves the default, false.
     */
    private boolean sex;

    public void init() {
        tv_name.setText(UserInfo.getInstance().getIdentity());
        SydedexImageManager.getInstance().request(UserInfo.getInstance().getAvatar(), iv_head);
        // The stored code "m" or "f" picks the label. Anything else, including null, shows the
        // secret label. Loading never sets gender, so the request carries no gender unless the
        // user picks one in the dialog.
        if ("m".equals(UserInfo.getInstance().getSex())) {
            sex = true;
            tv_sex.setText(getActivity().getString(R.string.man));
        } else if ("f".equals(UserInfo.getInstance().getSex())) {
            sex = false;
            tv_sex.setText(getActivity().getString(R.string.gril));
        } else {
            tv_sex.setText(getActivity().getString(R.string.secret));
        }
        tv_location.setText(UserInfo.getInstance().getLocation());
        tv_phone.setText(UserInfo.getInstance().getMobile());
        tv_email.setText(UserInfo.getInstance().getEmail());
        tv_college.setText(UserInfo.getInstance().getCollege());
        tv_graduation_time.setText(UserInfo.getInstance().getGraduated_year());
    }

    private boolean isEdit = false;
    private SydedexDialog dialog = null;

    @HYOnClick({R.id.rl_head, R.id.rl_sex, R.id.rl_location, R.id.rl_college, R.id.rl_time, R.id.rl_phone
            , R.id.btn_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                // Set before opening the avatar editor, so that the RPModifyUser reply to the
                // avatar change does not finish this screen.
                isBack = true;
                UserActivity.launchEditHead(getActivity());
                break;

            case R.id.rl_sex:
                // The dialog is kept in a field because each listener has to dismiss it. sex(sex)
                // preselects the current choice.
                dialog = SydedexDialog.build(new SydedexDialog.Builder(getActivity())
                        .isSex(true)
                        .sex(sex)
                        .manClickListerner(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                sex = true;
                                gender = "m";
                                //改变UI
                                tv_sex.setText(getActivity().getString(R.string.man));
                            }
                        })
                        .grilClickListerner(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                sex = false;
                                gender = "f";
                                //改变UI
                                tv_sex.setText(getActivity().getString(R.string.gril));
                            }
                        }));
                dialog.show();
                break;

            case R.id.rl_location:
                UserActivity.launchCity(getActivity());
                break;

            case R.id.rl_college:
                UserActivity.launchOne(getActivity());
                break;

            case R.id.rl_time:
                // The picker opens on today's date, and only the chosen year is kept. Picking any
                // day in 2018 stores "2018" and shows "2018年".
                Calendar c = Calendar.getInstance();
                DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        graduation_time = String.valueOf(year);
                        tv_graduation_time.setText(year + "年");
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dateDialog.show();
                break;

            case R.id.rl_phone:
                UserActivity.launchBindPhone(getActivity());
                break;

            case R.id.btn_apply:
                // The text boxes are read only at apply time. The fifth build argument is passed
                // as null.
                user_name = et_user_name.getText().toString();
                declaration = et_declaration.getText().toString();
                showLoadingDialog();
                ApiClient.getInstance().modifyUser(RQModifyUser.build(gender, declaration, user_name, collegeId, null, graduation_time, location));
                break;

        }
    }

    private boolean isBack = false;

    @Subscribe
    public void modifyUser(RPModifyUser u) {
        // Does nothing while isBack is set. Otherwise it closes the loading dialog, finishes the
        // host activity, stores "artist_pending" as the local status and shows a progress toast.
        if (!isBack) {
            hideLoadingDialog();
            getActivity().finish();
            UserInfo.getInstance().storeStaus("artist_pending");
            SydedexToastUtil.showShoreToast(getActivity(), R.string.apply_progress);
        }
    }

    @Subscribe
    public void handleError(SydedexErrorHandler sydedexErrorHandler) {
        // Every error closes the loading dialog. Only errors whose class name matches
        // RQModifyUser's simple name go on to handleErrorList.
        hideLoadingDialog();
        if (RQModifyUser.class.getSimpleName().equals(sydedexErrorHandler.getClassName())) {
            handleErrorList(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage(), RQModifyUser.class);
        }
    }

    @Subscribe
    public void selectCollege(College college) {
        // The college chosen in the screen opened from rl_college: its id is sent on apply and its
        // name is shown.
        collegeId = college.getId();
        tv_college.setText(college.getName());
    }

    @Subscribe
    public void selectCity(City city) {
        // The city's getCityInfo text is both sent as location and displayed.
        location = city.getCityInfo();
        tv_location.setText(city.getCityInfo());
    }

    @Subscribe
    public void modifyPhone(ModifyPhoneEvent modifyPhoneEvent) {
        // The phone number from the bind-phone screen is kept and shown.
        phone = modifyPhoneEvent.getPhone();
        tv_phone.setText(modifyPhoneEvent.getPhone());
    }

    public static Fragment newInstance() {
        Fragment fragment = new EditFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.edit);
    }
}

/*
 * Hosts one of eleven screens in a single activity, chosen by an integer "mode" Intent extra. Each
 * static launch helper builds an explicit Intent for this class, writes one mode constant and
 * starts it. onCreate reads that mode back and places the matching fragment into
 * R.id.main_content. Only the WEB mode carries more data: "title" and "url" travel as extras, and
 * the whole extras Bundle becomes that fragment's arguments.
 */
package com.sydedex.artist.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseActivity;
import com.sydedex.artist.person.inquiry.InquiryFragment;
import com.sydedex.artist.person.setting.ModifyFragment;
import com.sydedex.artist.person.setting.SettingFragment;
import com.sydedex.core.annotation.HYLayout;

@HYLayout(R.layout.activity_common_layout)
public class UserActivity extends BaseActivity {
    /**
     * Mode codes written under the "mode" extra, each value from 0 to 10 matching one case in
     * onCreate's switch. Adding a screen needs a distinct value, a case there and usually a launch
     * helper that writes it.
     */
    public static final int EDIT = 0;
    public static final int INQUIRY = 1;
    public static final int SETTING = 2;
    public static final int SELECT_CITY = 3;
    public static final int SELECT_ONE = 4;
    public static final int EDIT_HEAD = 5;
    public static final int SELECT_DELIVER = 6;
    public static final int WEB = 7;
    public static final int SAFE = 8;
    public static final int BIND_PHONE = 9;
    public static final int FORGET = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, so an Intent without "mode" opens the EDIT screen. A value
        // outside 0 to 10 matches no case, and main_content is then left without a fragment.
        int type = getIntent().getIntExtra("mode", 0);
        switch (type) {
            case EDIT:
                // replace swaps whatever is in main_content, and no addToBackStack is called, so
                // pressing back leaves the activity instead of returning to an earlier fragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, EditFragment.newInstance()).commit();
                break;
            case INQUIRY:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, InquiryFragment.newInstance()).commit();
                break;
            case SETTING:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, SettingFragment.newInstance()).commit();
                break;
            case SELECT_CITY:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, SelectCityFragment.newInstance()).commit();
                break;
            case SELECT_ONE:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, SelectOneFragment.newInstance()).commit();
                break;
            case EDIT_HEAD:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, EditHeadFragment.newInstance()).commit();
                break;
            case SELECT_DELIVER:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, SelectDeliverFragment.newInstance()).commit();
                break;
            case WEB:
                // getIntent().getExtras() holds "mode", "title" and "url" as written by launchWeb.
                // WebFragment reads the last two from its arguments.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, WebFragment.newInstance(getIntent().getExtras())).commit();
                break;
            case SAFE:
                // The SAFE mode, written by launchModify, maps to ModifyFragment. The constant
                // name and the fragment name differ, so match by this case and not by name.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, ModifyFragment.newInstance()).commit();
                break;
            case BIND_PHONE:
                // BIND_PHONE, written by launchBindPhone, maps to ModifyMobileFragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, ModifyMobileFragment.newInstance()).commit();
                break;
            case FORGET:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, ForgetFragment.newInstance()).commit();
                break;
        }
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });
    }

    /**
     * Opens the EDIT screen. The launch helpers below follow the same three steps with a different
     * mode constant.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("mode", EDIT);
        context.startActivity(intent);
    }

    public static void launchInquiry(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("mode", INQUIRY);
        context.startActivity(intent);
    }

    public static void launchSetting(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("mode", SETTING);
        context.startActivity(intent);
    }

    public static void launchCity(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("mode", SELECT_CITY);
        context.startActivity(intent);
    }

        public static void launchOne(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("mode", SELECT_ONE);
        context.startActivity(intent);
    }

    public static void launchEditHead(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("mode", EDIT_HEAD);
        context.startActivity(intent);
    }

    public static void launchDeliver(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("mode", SELECT_DELIVER);
        context.startActivity(intent);
    }


    /**
     * Copies only "title" and "url" from bundle into the Intent, so any other keys in bundle never
     * reach WebFragment. bundle must be non-null, since getString is called on it directly.
     */
    public static void launchWeb(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("mode", WEB);
        intent.putExtra("title", bundle.getString("title"));
        intent.putExtra("url", bundle.getString("url"));
        context.startActivity(intent);
    }

    public static void launchModify(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("mode", SAFE);
        context.startActivity(intent);
    }

    public static void launchBindPhone(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("mode", BIND_PHONE);
        context.startActivity(intent);
    }

    public static void launchForget(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("mode", FORGET);
        context.startActivity(intent);
    }


}

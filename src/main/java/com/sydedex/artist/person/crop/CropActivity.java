/*
 * Puts a CropListFragment into main_content, built from the launch intent's extras. launch copies
 * the caller's bundle into the intent, so the fragment receives the same keys.
 */
package com.sydedex.artist.person.crop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseActivity;
import com.sydedex.core.annotation.HYLayout;

/**
 * Host of the crop list. The launch bundle ("mode", "data") becomes CropListFragment's
 * arguments.
 */
@HYLayout(R.layout.activity_common_layout)
public class CropActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation, and replaces whatever fragment
        // main_content already holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, CropListFragment.newInstance(getIntent().getExtras())).commit();
    }

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

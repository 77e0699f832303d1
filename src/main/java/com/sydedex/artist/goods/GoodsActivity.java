/*
 * Hosts one of three goods screens (detail, edit or list) and chooses it from the "mode" int in
 * the launch intent, passing all intent extras on as the fragment's arguments. The static launch
 * helpers write the matching mode into the caller's bundle before starting the activity.
 */
package com.sydedex.artist.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseActivity;
import com.sydedex.core.annotation.HYLayout;

@HYLayout(R.layout.activity_common_layout)
public class GoodsActivity extends BaseActivity {

    public static final int GOODS_DETAIL = 0;
    public static final int EDIT_GOODS = 1;
    public static final int GOODS_LIST = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing mode falls back to 0, which opens the detail screen.
        int mode = getIntent().getIntExtra("mode", 0);

        switch (mode) {
            case GOODS_DETAIL:
                // Each case replaces whatever is in main_content with the chosen fragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content,
                        GoodsDetailFragment.newInstance(getIntent().getExtras())).commit();
                break;
            case EDIT_GOODS:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content,
                        EditGoodsDetailFragment.newInstance(getIntent().getExtras())).commit();
                break;
            case GOODS_LIST:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content,
                        GoodsListFragment.newInstance(getIntent().getExtras())).commit();
                break;
        }

        this.getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });
    }

    /**
     * Writes the mode into the caller's bundle, so the bundle must not be null and the caller's
     * copy is changed.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GoodsActivity.class);
        bundle.putInt("mode", GOODS_DETAIL);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchEdit(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GoodsActivity.class);
        bundle.putInt("mode", EDIT_GOODS);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchGoodsList(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GoodsActivity.class);
        bundle.putInt("mode", GOODS_LIST);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

/*
 * One activity hosts several steps of the posting flow. The "mode" extra chooses which fragment
 * replaces main_content. The static launch helpers build the intent for each step, and most of
 * them forward extras that the chosen fragment reads from its arguments.
 */
package com.sydedex.artist.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseActivity;
import com.sydedex.artist.person.crop.CropFragment;
import com.sydedex.artist.person.crop.CropListFragment;
import com.sydedex.core.annotation.HYLayout;

@HYLayout(R.layout.activity_common_layout)
public class PostActivity extends BaseActivity {
    /**
     * Values of the "mode" extra, each matched by a case in onCreate.
     */
    public static final int SELECT_PHOTO = 0;
    public static final int CROP = 1;
    public static final int ADD_ALBUM = 2;
    public static final int CROPLIST = 3;
    public static final int EDIT_ART = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no mode extra the activity opens photo selection, because 0 is SELECT_PHOTO.
        int mode = getIntent().getIntExtra("mode", 0);
        switch (mode) {
            case SELECT_PHOTO:
                // The whole extras bundle is passed on, so the fragment also sees keys such as
                // "function", "path" and "data".
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, SelectPhotoFragment.newInstance(getIntent().getExtras())).commit();
                break;
            case CROP:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, CropFragment.newInstance(getIntent().getExtras())).commit();
                break;
            case ADD_ALBUM:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, AddAlbumFragment.newInstance()).commit();
                break;
            case CROPLIST:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, CropListFragment.newInstance(getIntent().getExtras())).commit();
                break;
            case EDIT_ART:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, EditArtFragment.newInstance(getIntent().getExtras())).commit();
                break;
        }
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {

            }
        });
    }

    public static void launchSelectPhoto(Context context) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("mode", SELECT_PHOTO);
        // The same screen as launchAddPhoto. The two differ only in the "function" value, 0 here
        // and 1 there.
        intent.putExtra("function", 0);
        context.startActivity(intent);
    }

    public static void launchAddPhoto(Context context) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("mode", SELECT_PHOTO);
        intent.putExtra("function", 1);
        context.startActivity(intent);
    }

    /**
     * Started for result from the fragment, so the crop result returns to that fragment with the
     * same request code, which is also stored as an extra.
     */
    public static void launchCrop(Fragment fragment, String path, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PostActivity.class);
        intent.putExtra("mode", CROP);
        intent.putExtra("path", path);
        intent.putExtra("requestCode", requestCode);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void launchAddAlbum(Context context) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("mode", ADD_ALBUM);
        context.startActivity(intent);
    }

    public static void launchCropLit(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("mode", CROPLIST);
        context.startActivity(intent);
    }

    /**
     * Writes the mode into the caller's own bundle and copies it into the intent. The bundle must
     * also hold the "data" image list that EditArtFragment reads.
     */
    public static void launchEditArt(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PostActivity.class);
        bundle.putInt("mode", EDIT_ART);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

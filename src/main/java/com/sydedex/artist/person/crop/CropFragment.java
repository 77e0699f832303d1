/*
 * Shows one photo, taken from the "path" argument, in a cropping view and lets the user turn it in
 * 90-degree steps. On confirm it saves the cropped area and hands that file's path back to the
 * launching activity. onViewCreated decodes the full file only to learn its size, then loads a
 * copy reduced to fit the display limits. The confirm handler reads the crop from the same view,
 * and onDestroy recycles the loaded bitmap.
 */
package com.sydedex.artist.person.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.edmodo.cropper.CropImageView;
import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.app.SDCardConstant;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexDisplayUtil;
import com.sydedex.core.util.SydedexPhotoUtil;

import java.io.File;

@HYLayout(R.layout.fragment_crop_layout)
public class CropFragment extends BaseFragment {
    @HYView(R.id.iv_crop)
    CropImageView iv_crop;
    @HYView(R.id.btn_crop)
    ImageButton btn_crop;

    int roate;
    Bitmap bmp;
    String path;
    Bitmap bitmap;
    /**
     * Ratio of the shorter side to the longer, so it lies between 0 and 1. It is both the shrink
     * factor for each step and the divisor used to size the thumbnail.
     */
    double scale;
    int requestCode;
    @HYView(R.id.btn_sure)
    Button btn_sure;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
        path= getArguments().getString("path");
        requestCode = getArguments().getInt("requestCode");
        bmp = BitmapFactory.decodeFile(path);

        double width = bmp.getWidth();
        double height = bmp.getHeight();
        if(width <= height){
            scale = width/height;
        }else{
            scale =  height/width;
        }

        // The full-size decode only served to read the width and height, so its pixels are freed
        // before the displayed copy is decoded.
        bmp.recycle();
        // shrink the image step by step until it fits on the screen; a square photo (scale 1)
        // cannot shrink this way, so its loop ends after one pass and it keeps its own size
        if(width >SydedexDisplayUtil.getWieth(getActivity()) || height > SydedexDisplayUtil.getHeigth(getActivity())){
            do{
                width = width * scale;
                height = height * scale;
            }while (scale < 1 && (width > SydedexDisplayUtil.getWieth(getActivity()) || height > SydedexDisplayUtil.getHeigth(getActivity())));

            // The thumbnail is requested two shrink steps larger than the fitted size. For a
            // 3000x4000 photo, scale is 0.75; with limits of 1080x1920 the loop passes 2250x3000,
            // 1687.5x2250 and 1265.6x1687.5, then stops at 949.2x1265.6, so 1687x2250 is
            // requested.
            bitmap = SydedexPhotoUtil.getImageThumbnail(path,(int)(width/scale/scale),(int)(height/scale/scale));
        }else{
            bitmap = BitmapFactory.decodeFile(path);
        }

        iv_crop.setImageBitmap(bitmap);

        btn_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracks the total turn as 0, 90, 180 or 270; reaching 360 wraps it back to 0.
                roate = roate + 90;
                if(roate == 360) roate = 0;

                iv_crop.rotateImage(90);
            }
        });

    }

    @HYOnClick(R.id.btn_sure)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_sure:
                // Writes the current crop to the wall cache under the same fixed base name temp on
                // every confirm; the extra below points at temp.png in that folder.
                SydedexPhotoUtil.saveBitmap(SDCardConstant.IMG_WALL_CACHE,"temp",iv_crop.getCroppedImage());
                Intent intent = new Intent();
                intent.putExtra("data",SDCardConstant.IMG_WALL_CACHE.getAbsolutePath()+ File.separator+"temp.png");
                // The request code received in the arguments is passed back as the result code,
                // together with the saved file's path under "data".
                getActivity().setResult(requestCode,intent);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bitmap != null){
            // Frees the displayed bitmap's pixels once the fragment is gone.
            bitmap.recycle();
        }
    }
    /**
     * Callers must put "path" and "requestCode" in the bundle, since onViewCreated reads both.
     */
    public static Fragment newInstance(Bundle arguments){
        Fragment fragment = new CropFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
    public String getTitle() {
        return getString(R.string.crop);
    }
}

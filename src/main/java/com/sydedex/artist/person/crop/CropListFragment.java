/*
 * Walks the user through cropping a list of photos one at a time, then delivers the cropped
 * copies. onViewCreated reads the source paths and a mode, reserves one output path per source,
 * and calls init. init loads the photo at index into the cropping view, reducing it to fit the
 * display limits. Confirming saves the crop to that index's output path and moves on; after the
 * last photo, mode 0 opens the art editor with the output list and mode 1 posts the list on the
 * event bus. Going back reloads the previous photo, and its next confirm writes to the same output
 * path again.
 */
package com.sydedex.artist.person.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;

import com.edmodo.cropper.CropImageView;
import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.app.SDCardConstant;
import com.sydedex.artist.post.PostActivity;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.event.BusProvider;
import com.sydedex.core.util.SydedexDisplayUtil;
import com.sydedex.core.util.SydedexPhotoUtil;

import java.io.File;
import java.util.ArrayList;

@HYLayout(R.layout.fragment_crop_list_layout)
public class CropListFragment extends BaseFragment {
    @HYView(R.id.iv_crop)
    CropImageView iv_crop;
    @HYView(R.id.btn_crop)
    ImageButton btn_crop;

    int roate;
    Bitmap bmp;
    String path;
    Bitmap bitmap;
    double scale;
    /**
     * Source image paths, read from the "data" argument.
     */
    ArrayList<String> list;
    /**
     * Output paths, parallel to list: the crop of list[i] is saved to data[i].
     */
    ArrayList<String> data;
    /**
     * Position of the photo on screen, running from 0 up to list.size(); reaching the size ends
     * the walk.
     */
    int index;
    /**
     * 0 opens the art editor when done; 1 posts the results on the bus.
     */
    int mode;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        index = 0;
        data = new ArrayList<String>();
        mode = getArguments().getInt("mode");
        list = getArguments().getStringArrayList("data");
        for(int i = 0; i < list.size(); i++){
            // Names join the current time and the index as text, so with a time of 1000, item 2
            // gets 10002.jpg. After the loop, the field path holds the last output path.
            path=SDCardConstant.IMG_CROP_CACHE.getAbsolutePath()+File.separator+System.currentTimeMillis()+ i+".jpg";
            data.add(path);
        }
        showNavigationIcon();
        init();
    }

    public void init(){
        // This local path shadows the field and is the source photo for the current index.
        String path = list.get(index);
        bmp = BitmapFactory.decodeFile(path);

        double width = bmp.getWidth();
        double height = bmp.getHeight();
        if(width <= height){
            scale = width/height;
        }else{
            scale =  height/width;
        }

        bmp.recycle();
        // shrink the image step by step until it fits on the screen; a square photo (scale 1)
        // cannot shrink this way, so its loop ends after one pass and it keeps its own size
        if(width >SydedexDisplayUtil.getWieth(getActivity()) || height > SydedexDisplayUtil.getHeigth(getActivity())){
            do{
                width = width * scale;
                height = height * scale;
            }while (scale < 1 && (width > SydedexDisplayUtil.getWieth(getActivity()) || height > SydedexDisplayUtil.getHeigth(getActivity())));

            // Requests a thumbnail two shrink steps larger than the fitted size, as the
            // single-photo crop screen does.
            bitmap = SydedexPhotoUtil.getImageThumbnail(path,(int)(width/scale/scale),(int)(height/scale/scale));
        }else{
            bitmap = BitmapFactory.decodeFile(path);
        }

        iv_crop.setImageBitmap(bitmap);

        // The listener is set again on every init call, replacing the previous one, and the roate
        // count carries over between photos.
        btn_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roate = roate + 90;
                if(roate == 360) roate = 0;

                iv_crop.rotateImage(90);
            }
        });
    }

    @HYOnClick({R.id.btn_sure,R.id.btn_before})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_sure:
                // Saves the crop of the current photo to the output path reserved for it.
                SydedexPhotoUtil.saveBitmap(data.get(index),iv_crop.getCroppedImage());
                bmp.recycle();

                index++;
                // index equals list.size() only after the last photo is confirmed; a mode other
                // than 0 or 1 leaves the screen open at that point.
                if(index == list.size()) {
                    switch (mode){
                        case 0:
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("data",data);
                            // The bundle carries the output paths, not the sources, under "data".
                            getActivity().finish();
                            PostActivity.launchEditArt(getActivity(), bundle);
                            break;
                        case 1:
                            // Subscribers receive the ArrayList of output paths as the event.
                            BusProvider.getInstance().post(data);
                            getActivity().finish();
                            break;
                    }

                }else{
                    init();
                }
                break;
            case R.id.btn_before:
                // Only moves back when a previous photo exists; on the first photo nothing
                // happens.
                if(index>0){
                    index--;
                    init();
                }
                break;
            default:
                break;
        }
    }
    /**
     * The bundle must hold "data", a string list of source paths, and the int "mode".
     */
    public static Fragment newInstance(Bundle arguments){
        Fragment fragment = new CropListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
    public String getTitle() {
        return getString(R.string.crop);
    }
}

/*
 * Replaces the user's avatar in steps that must happen in order. Picking opens the gallery, and
 * the chosen image goes to a crop screen. The cropped file is decoded, shown and saved to the user
 * picture cache, which sets selectedImagePath. Confirming then asks for an upload address. When
 * the address array arrives on the bus, a background thread uploads the saved file, and a handler
 * sends RQModifyUser with only the avatar URL. The RPModifyUser reply stores that URL in UserInfo.
 */
package com.sydedex.artist.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.app.SDCardConstant;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.post.PostActivity;
import com.sydedex.communication.ApiClient;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexPhotoUtil;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.core.util.SydedexUpYunUtil;
import com.sydedex.protocol.common.UpYunAddress;
import com.sydedex.protocol.request.RQModifyUser;
import com.sydedex.protocol.request.RQUpYunAddress;
import com.sydedex.protocol.respones.RPModifyUser;
import com.squareup.otto.Subscribe;
import com.upyun.api.utils.UpYunException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@HYLayout(R.layout.fragment_edit_head_layout)
public class EditHeadFragment extends BaseFragment {

    @HYView(R.id.iv_head)
    ImageView iv_head;

    private static final int RESULT_OK = -1;
    /**
     * Request codes that tell the gallery result (1) apart from the crop result (2) in
     * onActivityResult.
     */
    private static final int PHOTO_REQUEST_CUT = 2;
    private static final int SELECT_PICTURE = 1;
    /**
     * The decoded crop, kept so onDestroy can recycle it.
     */
    Bitmap photo;
    /**
     * Path of the saved head image. It is set only after a successful write, and it must be set
     * before confirming does anything.
     */
    private String selectedImagePath;

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class.
     * This moves the modify request, built from msg.obj (the full avatar URL), off the upload
     * thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String head = (String) msg.obj;
            RQModifyUser rqModifyUser = new RQModifyUser();
            rqModifyUser.setAvatar(head);
            ApiClient.getInstance().modifyUser(rqModifyUser);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
    }

    @HYOnClick({R.id.btn_sure, R.id.btn_pick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Without a saved head image there is nothing to upload, so only a tip toast is
                // shown.
                if (TextUtils.isEmpty(selectedImagePath)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.tip_select_head);
                } else {
                    showLoadingDialog();
                    // The loading dialog stays up until the upload fails or the RPModifyUser reply
                    // arrives.
                    ApiClient.getInstance().getUpYunAddress(RQUpYunAddress.build("1"));
                }
                break;

            case R.id.btn_pick:
                SydedexPhotoUtil.pickPhoto(this, SELECT_PICTURE);
                break;
        }
    }

    /**
     * 图像选择、截取完成之后的处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick or crop that returns no Intent or no Uri skips its step through the null checks.
        switch (requestCode) {
            case SELECT_PICTURE:
                //如果是图库，调用此方法
                Uri selectedImageUri = data != null ? data.getData() : null;
                if (null != selectedImageUri) {
                    //获取图库路径
                    String imagePath = SydedexPhotoUtil.getPhotoPath(getActivity(), selectedImageUri);
                    // The cropped result comes back under PHOTO_REQUEST_CUT.
                    PostActivity.launchCrop(this, imagePath, PHOTO_REQUEST_CUT);
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    // The crop screen returns a file path under the "data" extra rather than a
                    // bitmap.
                    String path = data.getExtras().getString("data");
                    photo = BitmapFactory.decodeFile(path);
                    // A file that cannot be decoded leaves the view and selectedImagePath
                    // unchanged.
                    if (photo != null) {
                        iv_head.setImageBitmap(photo);
                        savePhotoToSDCard(SDCardConstant.IMG_USER_PIC_CACHE.getAbsolutePath(), "head.png", photo);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photo != null) {
            // Frees the bitmap's pixel memory once the fragment is destroyed.
            photo.recycle();
        }
    }

    /**
     * 储存图片到SD卡
     *
     * @param path   路径
     * @param iconId id
     * @param bitmap 图片
     */
    private void savePhotoToSDCard(String path, String iconId, Bitmap bitmap) {
        // Nothing is written when external storage is not mounted, so selectedImagePath keeps its
        // previous value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File photoFile = new File(path, iconId);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (bitmap != null) {
                    // Written as JPEG at quality 100 to head.png. selectedImagePath is updated
                    // only if compress reports success.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                        selectedImagePath = photoFile.getAbsolutePath();
                    }
                }
            } catch (FileNotFoundException e) {
                // A failed write deletes the partial file.
                photoFile.delete();
                e.printStackTrace();
            } catch (IOException e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Subscribe
    public void getUpYunAddress(final UpYunAddress[] upYunAddresses) {
        // Only the first address is used; a null or empty array starts no upload.
        if (upYunAddresses != null && upYunAddresses.length > 0) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        String path = SydedexUpYunUtil.uploadImage(upYunAddresses[0].getBucket(), upYunAddresses[0].getPolicy(), upYunAddresses[0].getSignature(), selectedImagePath);
                        Message message = new Message();
                        message.obj = upYunAddresses[0].getPrefix() + path;
                        // Kept for modifyUser, which stores it once the server confirms the
                        // change.
                        headUrl = upYunAddresses[0].getPrefix() + path;
                        handler.sendMessage(message);
                    } catch (UpYunException e) {
                        e.printStackTrace();
                        // A failed upload closes the loading dialog and tells the user, on the UI
                        // thread.
                        iv_head.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                SydedexToastUtil.showShoreToast(getActivity(), R.string.upload_fail);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    private String headUrl;

    @Subscribe
    public void modifyUser(RPModifyUser u) {
        hideLoadingDialog();
        // Stores the URL recorded by the upload thread as the user's head.
        UserInfo.getInstance().storeUseHead(headUrl);
        SydedexToastUtil.showShoreToast(getActivity(), R.string.modify_success);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.edit_head);
    }

    public static Fragment newInstance() {
        EditHeadFragment fragment = new EditHeadFragment();
        return fragment;
    }
}

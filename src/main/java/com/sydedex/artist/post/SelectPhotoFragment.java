/*
 * Scans the device's JPEG and PNG images and lets the user pick some to send on to the crop
 * screen. onViewCreated shows the photo grid and starts a background MediaStore query that fills
 * imageses and currentimageses. That thread then starts a second scan, which groups images by
 * parent folder into mImageFloders and posts message 1. handleMessage answers message 1 on the
 * main thread by swapping the same RecyclerView to the folder list. Tapping a folder lists its
 * files on disk into the photo grid, and isFolder tracks which of the two lists the toolbar back
 * button should leave.
 */
package com.sydedex.artist.post;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.app.SDCardConstant;
import com.sydedex.artist.app.SydedexApplication;
import com.sydedex.artist.person.crop.CropActivity;
import com.sydedex.artist.post.adapter.ImageFloderAdapter;
import com.sydedex.artist.post.adapter.SelectPhotoAdapter;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexPhotoUtil;
import com.sydedex.core.util.SydedexToastUtil;
import com.wq.photo.mode.ImageFloder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@HYLayout(R.layout.fragment_select_photo_layout)
public class SelectPhotoFragment extends BaseFragment implements Handler.Callback {

    public static final int CHOSE_MODE_MULTIPLE = 0xFF;
    /**
     * One RecyclerView serves both the folder list and the photo grid; the two views are switched
     * by swapping its adapter.
     */
    @HYView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;
    /**
     * Built once in initPhoto and reused each time a folder is opened, so its selection state
     * lives across folder switches.
     */
    SelectPhotoAdapter adapter;
    Handler handler;
    ImageFloderAdapter imageFloderAdapter;
    /**
     * Read from the "function" argument and forwarded unchanged as "mode" to CropActivity.
     */
    private int mode;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
        // The selection map is static, so it is emptied here; otherwise picks from an earlier
        // visit would be sent again.
        SelectPhotoAdapter.hashmap.clear();
        // Needs the arguments set by newInstance, because getArguments() is dereferenced directly;
        // a missing "function" key reads as 0.
        mode = getArguments().getInt("function");
        // Created here, on the main thread, so that both scanning threads post to it and
        // handleMessage runs on the main thread. It must exist before loadAllImages starts them.
        handler = new Handler(this);
        // initPhoto runs first so that adapter exists before any folder tap or send needs it.
        initPhoto();
        loadAllImages();
        getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isFolder is true, back leaves the screen (popping the back stack if it has
                // entries). From a folder's photos it rebuilds the folder list instead.
                if (isFolder) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    } else {
                        getActivity().finish();
                    }
                } else {
                    initFolder();
                }
            }
        });
    }

    /**
     * Creates the photo adapter only on the first call and binds it to a three-column grid. The
     * anonymous subclass wires the camera tile to start the camera with request code 400, writing
     * to temp.jpg in the camera cache folder.
     */
    public void initPhoto() {
        if (adapter == null) {
            adapter = new SelectPhotoAdapter(getActivity()) {

                @Override
                public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    super.onHYBindViewHolder(holder, position);
                    if (getHYItemViewType(position) == TYPE_CAMERA) {
                        SelectPhotoAdapter.CameraViewHolder cameraViewHolder = (SelectPhotoAdapter.CameraViewHolder) holder;
                        cameraViewHolder.camera_lin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SydedexPhotoUtil.pickCamera(SelectPhotoFragment.this, 400, new File(SDCardConstant.IMG_CAMERA_CACHE, "temp.jpg"));
                            }
                        });
                    }
                }
            };
            adapter.setDir("");
        }
        my_recycler_view.setHasFixedSize(true);
        // Three columns match the one-third-of-screen-width square cells used by
        // ImageFloderAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        my_recycler_view.setLayoutManager(layoutManager);
        my_recycler_view.setAdapter(adapter);
    }

    /**
     * Builds a fresh folder adapter over mImageFloders on each call. A tapped row replaces the
     * grid contents with the image files found in that folder.
     */
    public void initFolder() {
        imageFloderAdapter = new ImageFloderAdapter(getActivity()) {
            @Override
            public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                super.onHYBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The folder is looked up by the bound position in the adapter's current
                        // folder list.
                        File mImgDir = new File(imageFloderAdapter.getFloders().get(position).getDir());
                        // File.list returns null when the folder cannot be read; it then shows
                        // no images. The suffix match is case-sensitive, so ".JPG" files are left
                        // out.
                        String[] names = mImgDir.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                if (filename.endsWith(".jpg") || filename.endsWith(".png")
                                        || filename.endsWith(".jpeg"))
                                    return true;
                                return false;
                            }
                        });
                        List<String> ims = names == null ? new ArrayList<String>() : Arrays.asList(names);
                        // The list is refilled in place rather than replaced, so the photo adapter
                        // keeps the same list object.
                        currentimageses.clear();
                        currentimageses.addAll(ims);
                        my_recycler_view.setAdapter(adapter);
                        adapter.setImageses(currentimageses);
                        // Photos shown inside a folder get no camera tile.
                        adapter.setNeedCamera(false);
                        adapter.setDir(imageFloderAdapter.getFloders().get(position).getDir());
                        adapter.notifyDataSetChanged();
                        // From now on, back returns to the folder list.
                        isFolder = false;
                    }
                });
            }
        };
        // Passes the scan's list by reference, so initFolder must run after message 1, once
        // getImages has finished adding to it.
        imageFloderAdapter.setFloders(mImageFloders);
        my_recycler_view.setAdapter(imageFloderAdapter);
    }

    @Override
    protected void onCreateToolBarOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateToolBarOptionsMenu(menu, inflater);
        // Item id 100 is the one matched in onToolBarOptionsItemSelected.
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 100, Menu.NONE, getString(R.string.send)), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onToolBarOptionsItemSelected(MenuItem item, Menu menu) {
        switch (item.getItemId()) {
            case 100:
                // Collects the selected paths from the map's values, in the map's key iteration
                // order rather than tap order.
                ArrayList<String> img = new ArrayList<>();
                for (String key : adapter.getHashmap().keySet()) {
                    img.add(adapter.getHashmap().get(key));
                }
                // With nothing selected, it only shows a toast and stays on this screen.
                if (img.size() == 0) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.select_empty);
                    return super.onToolBarOptionsItemSelected(item, menu);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("mode", mode);
                bundle.putStringArrayList("data", img);
                // finish() only schedules the activity's end, so getActivity() is still available
                // as the context for the launch that follows.
                getActivity().finish();
                CropActivity.launch(getActivity(), bundle);
                break;
        }
        return super.onToolBarOptionsItemSelected(item, menu);
    }

    /**
     * Folder paths already seen during getImages, so each folder is listed on disk once; set to
     * null when the scan ends.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();
    /**
     * Sum of the per-folder file counts, added to on the scanning thread.
     */
    int totalCount = 0;
    /**
     * One entry per readable folder, filled on the scanning thread and shown by initFolder after
     * message 1.
     */
    private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
    /**
     * Every JPEG or PNG path that still exists on disk, newest first, with an empty entry inserted
     * at index 0.
     */
    ArrayList<String> imageses = new ArrayList<>();
    /**
     * The list object handed to the photo grid; it is cleared and refilled rather than replaced.
     */
    List<String> currentimageses = new ArrayList<>();

    /**
     * 利用ContentProvider在子线程中扫描手机中的jpg和png图片
     */
    public void loadAllImages() {
        // Without mounted external storage neither scan runs, so the folder list never appears.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only DATA is read below; the other columns are fetched but unused.
                String FIRST_COLUMN[] = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_MODIFIED};
                // Newest files come first. The query runs off the main thread through the
                // application, so it still works if the fragment is detached before this runs.
                Cursor cursor = SydedexApplication.sydedexApplication.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        FIRST_COLUMN,
                        MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                        , new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                while (cursor.moveToNext()) {
                    String tmp = cursor.getString(index);
                    // Skips rows whose path is null or whose file has been deleted since
                    // MediaStore indexed it.
                    if (tmp != null && new File(tmp).exists())
                        imageses.add(tmp);
                }
                if (cursor != null)
                    cursor.close();
                // Shifts every real path up by one, so real images start at index 1.
                imageses.add(0, "");
                currentimageses.clear();
                currentimageses.addAll(imageses);
                // handleMessage has no case for 0. The folder scan starts only after the flat list
                // is built, on this same thread.
                handler.sendEmptyMessage(0);
                getImages();
            }
        }).start();


    }

    /**
     * Runs a second query sorted by ascending DATE_MODIFIED, so each folder's first image path is
     * its oldest indexed image. It builds one ImageFloder per distinct parent directory, then
     * posts message 1.
     */
    private void getImages() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                String firstImage = null;

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = SydedexApplication.sydedexApplication.getContentResolver();

                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                        , new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);
                Log.e("TAG", mCursor.getCount() + "");
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));

                    // 拿到第一张图片的路径
                    if (firstImage == null)
                        firstImage = path;
                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent directory cannot form a folder entry and is skipped.
                    if (parentFile == null)
                        continue;
                    String dirPath = parentFile.getAbsolutePath();

                    ImageFloder imageFloder = null;
                    // 利用一个HashSet防止多次扫描同一个文件夹
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                        // 初始化imageFloder
                        imageFloder = new ImageFloder();
                        imageFloder.setDir(dirPath);
                        imageFloder.setFirstImagePath(path);
                    }

                    // Each folder is counted once by listing its files on disk, so the count can
                    // differ from the number of MediaStore rows. list() returns null for an
                    // unreadable folder, which is then left out.
                    String[] pics = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.endsWith(".jpg") || filename.endsWith(".png")
                                    || filename.endsWith(".jpeg"))
                                return true;
                            return false;
                        }
                    });
                    if (pics == null)
                        continue;
                    int picSize = pics.length;
                    totalCount += picSize;

                    imageFloder.setCount(picSize);
                    // A folder is added only when it was newly seen and its listing succeeded.
                    mImageFloders.add(imageFloder);

                }
                mCursor.close();

                // 扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;
                // Tells the main thread that mImageFloders is complete.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * The bundle should carry an int under "function", which onViewCreated reads as the mode.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new SelectPhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.select_photo);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only message 1 is acted on; returning false reports the message as not consumed.
        switch (message.what) {
            case 1:
                // The scan can end after the user has left this screen.
                if (isAdded())
                    initFolder();
                break;
        }
        return false;
    }

    /**
     * Starts true, so back leaves the screen until a folder has been opened.
     */
    private boolean isFolder = true;
    public int max_chose_count = 9;

}

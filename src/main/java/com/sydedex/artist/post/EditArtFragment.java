/*
 * Collects the details of one artwork and posts it with its images. Picker screens and a size
 * dialog send each choice back as an event on the Otto bus; a matching subscriber stores it in a
 * field and shows it in a text view. Posting runs in stages. post asks for one upload address per
 * image, and getUpYunAddress uploads the images on a worker thread. The handler then checks the
 * required fields and sends the RQPostArt request on the main thread, and uploadArt closes the
 * activity when the response arrives. Error events for the address request or the post request
 * hide the loading dialog and pass on their status and message.
 */
package com.sydedex.artist.post;

import android.app.DatePickerDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.person.SelectCityFragment;
import com.sydedex.artist.post.adapter.EditArtAdapter;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexImageUtil;
import com.sydedex.core.util.SydedexStringUtil;
import com.sydedex.core.util.SydedexTimeUtil;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.core.util.SydedexUpYunUtil;
import com.sydedex.core.widget.SydedexDialog;
import com.sydedex.core.widget.StretchScrollView;
import com.sydedex.protocol.common.Album;
import com.sydedex.protocol.common.City;
import com.sydedex.protocol.common.Picture;
import com.sydedex.protocol.common.UpYunAddress;
import com.sydedex.protocol.request.RQPostArt;
import com.sydedex.protocol.request.RQUpYunAddress;
import com.sydedex.protocol.respones.RPCategory;
import com.sydedex.protocol.respones.RPPostArt;
import com.sydedex.widget.TypefaceTextView;
import com.squareup.otto.Subscribe;
import com.upyun.api.utils.UpYunException;

import java.util.ArrayList;
import java.util.Calendar;

@HYLayout(R.layout.fragment_edit_art_layout)
public class EditArtFragment extends BaseFragment {

    @HYView(R.id.et_art_name)
    EditText et_art_name;
    @HYView(R.id.et_art_description)
    EditText et_art_description;
    @HYView(R.id.tv_works)
    TypefaceTextView tv_works;
    @HYView(R.id.tv_material)
    TypefaceTextView tv_material;
    @HYView(R.id.tv_theme)
    TypefaceTextView tv_theme;
    @HYView(R.id.tv_use)
    TypefaceTextView tv_use;
    @HYView(R.id.tv_size)
    TypefaceTextView tv_size;
    @HYView(R.id.tv_num)
    TypefaceTextView tv_num;
    @HYView(R.id.tv_time)
    TypefaceTextView tv_time;
    @HYView(R.id.tv_location)
    TypefaceTextView tv_location;
    @HYView(R.id.et_damage_description)
    EditText et_damage_description;
    @HYView(R.id.ll_location)
    LinearLayout ll_location;
    @HYView(R.id.ll_frame)
    LinearLayout ll_frame;
    @HYView(R.id.ll_damage)
    LinearLayout ll_damage;
    @HYView(R.id.ll_sex)
    LinearLayout ll_sex;
    @HYView(R.id.tb_price)
    ToggleButton tb_price;
    @HYView(R.id.tb_frame)
    ToggleButton tb_frame;
    @HYView(R.id.tb_damage)
    ToggleButton tb_damage;
    @HYView(R.id.tb_sex)
    ToggleButton tb_sex;
    @HYView(R.id.rv_list)
    RecyclerView rv_list;
    @HYView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @HYView(R.id.et_price)
    EditText et_price;
    @HYView(R.id.et_lable)
    EditText et_lable;
    @HYView(R.id.sv_list)
    StretchScrollView sv_list;

    LinearLayoutManager linearLayoutManager;
    /**
     * Local image paths, in display order. Entry i is uploaded with address i, and its bitmap size
     * is read again when the request is built, so the order must hold from upload to post.
     */
    ArrayList<String> imgs;
    EditArtAdapter editArtAdapter;

    /**
     * Only used to open the date picker on today's date.
     */
    private Calendar c;
    /**
     * The three dimensions stay 0 until a size event arrives, and the required-field check treats
     * 0 as not set.
     */
    private int width;
    private int heigth;
    private int length;
    /**
     * Id of the chosen album, sent as album_id. Empty until getAlbum runs, which blocks posting.
     */
    private String album_id;
    /**
     * Set total and this work's index in the set, kept as the strings typed in
     * ImageNumberFragment.
     */
    private String total;
    private String index;
    /**
     * Ids, not titles, of the chosen categories. They are sent as style, material and usage.
     */
    private String theme;
    private String material;
    private String use;
    /**
     * Runs on the main thread. The upload thread posts message 0 here, or 1 when an upload failed,
     * so the request is built and the toast is shown off the worker thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Required fields are album, name, description, location, tags, set index and
                    // total, material, theme and usage, plus a nonzero length, width and height.
                    // Price, date and the frame, adult and damage toggles are not checked. If any
                    // required field is missing, the loading dialog is hidden and the
                    // empty-content toast is shown even though the images are already uploaded.
                    if (!(TextUtils.isEmpty(album_id) || TextUtils.isEmpty(SydedexTimeUtil.getUtcTime()) || TextUtils.isEmpty(et_art_name.getText().toString())
                            || TextUtils.isEmpty(et_art_description.getText().toString()) || TextUtils.isEmpty(location) || width == 0 || heigth == 0 || length == 0
                            || TextUtils.isEmpty(index) || TextUtils.isEmpty(total) || TextUtils.isEmpty(material) || TextUtils.isEmpty(theme)
                            || TextUtils.isEmpty(use) || TextUtils.isEmpty(et_lable.getText().toString()))) {
                        RQPostArt rqPostArt = new RQPostArt();
                        rqPostArt.setAlbum_id(album_id);
                        rqPostArt.setArtist_price(SydedexStringUtil.toInt(et_price.getText().toString()));
                        // The picked date, or the current time when none was picked.
                        rqPostArt.setCreated_at(TextUtils.isEmpty(createTime) ? SydedexTimeUtil.getUtcTime() : createTime);
                        // The first uploaded path becomes the cover. A failed upload sends message 1
                        // instead, so uploadPath holds one path for each image in imgs.
                        rqPostArt.setCover(uploadPath.get(0));
                        rqPostArt.setTitle(et_art_name.getText().toString());
                        rqPostArt.setDescription(et_art_description.getText().toString());
                        rqPostArt.setLocation(location);
                        rqPostArt.setFramed(String.valueOf(tb_frame.isChecked()));
                        rqPostArt.setWidth(width);
                        rqPostArt.setHeight(heigth);
                        rqPostArt.setLength(length);
                        rqPostArt.setSet_index(index);
                        rqPostArt.setSet_total(total);
                        rqPostArt.setMaterial(material);
                        rqPostArt.setStyle(theme);
                        rqPostArt.setUsage(use);
                        rqPostArt.setTags(et_lable.getText().toString());
                        rqPostArt.setIs_adult(String.valueOf(tb_sex.isChecked()));
                        // The pictures array follows uploadPath, and the size of each one is read
                        // from imgs at the same position.
                        Picture[] pictures = new Picture[uploadPath.size()];
                        for (int i = 0; i < uploadPath.size(); i++) {
                            Picture picture = new Picture();
                            picture.setSource(uploadPath.get(i));
                            BitmapFactory.Options options = SydedexImageUtil.getBitmapOptions(imgs.get(i));
                            picture.setWidth(String.valueOf(options.outWidth));
                            picture.setHeight(String.valueOf(options.outHeight));
                            pictures[i] = picture;
                        }

                        rqPostArt.setPictures(pictures);
                        if (tb_damage.isChecked()) {
                            rqPostArt.setIs_damaged(et_damage_description.getText().toString());
                        } else {
                            rqPostArt.setIs_damaged(null);
                        }
                        // An undamaged work is sent as "false"; a damaged one keeps its description.
                        if (!tb_damage.isChecked())
                            rqPostArt.setIs_damaged(String.valueOf(tb_damage.isChecked()));
                        // The reply arrives as RPPostArt in uploadArt. A failure arrives in
                        // handleError tagged with the RQPostArt name.
                        ApiClient.getInstance().uploadArt(rqPostArt);
                    } else {
                        hideLoadingDialog();
                        SydedexToastUtil.showShoreToast(getActivity(), R.string.content_empty);
                    }
                    break;
                case 1:
                    hideLoadingDialog();
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.upload_fail);
                    break;
            }
        }


    };
    /**
     * Null until a date is picked, and then the handler falls back to the current UTC time.
     */
    String createTime;
    /**
     * Holds the size dialog. Its result comes back through getSize, not through this reference.
     */
    private SydedexDialog dialog = null;
    /**
     * Records which category list was opened last, as its localized title, so getCategoryInfo
     * knows which field a returned RPCategory fills.
     */
    private String category;
    private String works;
    /**
     * City text from selectCity. It is sent as the location and is required even while its row is
     * hidden.
     */
    private String location;
    /**
     * Filled by the upload thread and read by the handler only after message 0, so it always
     * matches a complete upload run.
     */
    ArrayList<String> uploadPath;

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        showNavigationIcon();
        // The "data" argument must hold the image paths. launchEditArt's bundle is where it comes
        // from.
        imgs = getArguments().getStringArrayList("data");
        initRecycleView();
        rl_delete.setVisibility(View.GONE);
        // The price toggle controls the sale rows. On, it enables the price field and shows the
        // location, frame, damage and adult rows. Off, it disables and clears the price and hides
        // those rows, but any location, frame, damage or adult value already chosen is kept and
        // still sent.
        tb_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_price.setEnabled(true);
                    ll_location.setVisibility(View.VISIBLE);
                    ll_frame.setVisibility(View.VISIBLE);
                    ll_damage.setVisibility(View.VISIBLE);
                    ll_sex.setVisibility(View.VISIBLE);
                } else {
                    et_price.setEnabled(false);
                    et_price.setText("");
                    ll_location.setVisibility(View.GONE);
                    ll_frame.setVisibility(View.GONE);
                    ll_damage.setVisibility(View.GONE);
                    ll_sex.setVisibility(View.GONE);
                }
            }
        });
        // Turning damage off also clears its description, so the request then carries "false"
        // instead of old text.
        tb_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_damage_description.setEnabled(true);
                } else {
                    et_damage_description.setEnabled(false);
                    et_damage_description.setText("");
                }
            }
        });
    }

    /**
     * Shows the images in a horizontal strip. The anonymous adapter subclass adds a delete action
     * to each item.
     */
    public void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(linearLayoutManager);
        editArtAdapter = new EditArtAdapter(getActivity()) {
            @Override
            public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                super.onHYBindViewHolder(holder, position);
                EditArtHolder editArtHolder = (EditArtHolder) holder;
                // The position is stored as the tag and read back when the button is clicked.
                editArtHolder.ib_delete.setTag(position);
                editArtHolder.ib_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position 0 ignores the tap. For any other position, the list entry at
                        // tag minus one is removed, so tapping delete at position 2 removes entry
                        // 1, and then the whole list is redrawn.
                        if (position != 0) {
                            int pos = SydedexStringUtil.toInt(v.getTag().toString());
                            editArtAdapter.getList().remove(pos - 1);
                            editArtAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        editArtAdapter.setList(imgs);
        rv_list.setAdapter(editArtAdapter);
    }

    @Override
    public String getTitle() {
        return getString(R.string.edit_art);
    }

    /**
     * The bundle becomes the fragment arguments, and onViewCreated reads the image list from them.
     */
    public static Fragment newInstance(Bundle bundle) {
        EditArtFragment editArtFragment = new EditArtFragment();
        editArtFragment.setArguments(bundle);
        return editArtFragment;
    }

    /**
     * Each row opens a picker screen or dialog whose choice returns later as a bus event. Only the
     * post button acts right away.
     */
    @HYOnClick({R.id.rl_art_size, R.id.rl_art_num, R.id.rl_material, R.id.rl_theme, R.id.rl_use, R.id.rl_works, R.id.rl_art_time, R.id.rl_art_location, R.id.btn_post})
    public void onClick(View v) {
        // Only the category cases fill this bundle, with the title of the list to open.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_art_num:
                // Adds the picker on top in main_content, keeping this fragment and its entered
                // text underneath.
                add(getFragmentManager(), R.id.main_content, ImageNumberFragment.newInstance());
                break;
            case R.id.rl_art_size:
                dialog = SydedexDialog.build(new SydedexDialog.Builder(getActivity()).size(true)).show();
                break;
            case R.id.rl_art_time:
                c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        // DatePicker months start at 0, hence m + 1. The request sends this value
                        // as shown.
                        createTime = y + "年" + (m + 1) + "月" + d + "日";
                        tv_time.setText(createTime);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.rl_material:
                // Category must be set before the list opens, because the event it sends back is
                // routed by this value.
                category = getString(R.string.art_material);
                bundle.putString("title", getString(R.string.art_material));
                add(getFragmentManager(), R.id.main_content, CategoryListFragment.newInstance(bundle));
                break;
            case R.id.rl_theme:
                category = getString(R.string.art_theme);
                bundle.putString("title", getString(R.string.art_theme));
                add(getFragmentManager(), R.id.main_content, CategoryListFragment.newInstance(bundle));
                break;
            case R.id.rl_use:
                category = getString(R.string.art_use);
                bundle.putString("title", getString(R.string.art_use));
                add(getFragmentManager(), R.id.main_content, CategoryListFragment.newInstance(bundle));
                break;
            case R.id.rl_works:
                add(getFragmentManager(), R.id.main_content, AlbumListFragment.newInstance());
                break;
            case R.id.rl_art_location:
                add(getFragmentManager(), R.id.main_content, SelectCityFragment.newInstance());
                break;
            case R.id.btn_post:
                post();
                break;
        }
    }

    public void post() {
        // The loading dialog stays up until the post succeeds, an upload fails, a field is missing
        // or an error event arrives.
        showLoadingDialog();
        // Asks for one upload address per image, passing the count as a decimal string: 3 images
        // send "3".
        ApiClient.getInstance().getUpYunAddress(RQUpYunAddress.build(String.valueOf(imgs.size())));
    }

    /**
     * Receives the post response from the bus and closes the host activity, which ends the flow.
     */
    @Subscribe
    public void uploadArt(RPPostArt rpPostArt) {
        hideLoadingDialog();
        getActivity().finish();
    }


    /**
     * Uploads run on a background thread because they block. The loop runs over the addresses, so
     * imgs must have at least that many entries. A failed upload is logged and ends the loop with
     * message 1; otherwise message 0 is sent afterwards.
     */
    @Subscribe
    public void getUpYunAddress(final UpYunAddress[] upYunAddresses) {
        new Thread() {
            @Override
            public void run() {
                // A fresh list on each run, so a retry after a failure starts empty.
                uploadPath = new ArrayList<String>();
                for (int i = 0; i < upYunAddresses.length; i++) {
                    String selectedImagePath = imgs.get(i);
                    try {
                        String path = SydedexUpYunUtil.uploadImage(upYunAddresses[i].getBucket(), upYunAddresses[i].getPolicy(), upYunAddresses[i].getSignature(), selectedImagePath);
                        // The stored path is the address prefix joined to the path the upload
                        // returns.
                        uploadPath.add(upYunAddresses[i].getPrefix() + path);
                    } catch (UpYunException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                        return;
                    }
                }
                // Reached only after every address has been used without an exception.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Hides the loading dialog for every error event. Status and message are handed on only when
     * the failed request was the address request or the post request.
     */
    @Subscribe
    public void handleError(SydedexErrorHandler sydedexErrorHandler) {
        hideLoadingDialog();
        if (RQUpYunAddress.class.getSimpleName().equals(sydedexErrorHandler.getClassName())) {
            handleError(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage());
        }
        if (RQPostArt.class.getSimpleName().equals(sydedexErrorHandler.getClassName())) {
            handleError(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage());
        }
    }

    /**
     * Routes by category. If the theme list was opened last, the returned id goes into theme and
     * its title into tv_theme. If category matches none of the three titles, nothing is stored.
     */
    @Subscribe
    public void getCategoryInfo(RPCategory rpCategory) {
        if (getString(R.string.art_material).equals(category)) {
            material = rpCategory.getId();
            tv_material.setText(rpCategory.getTitle());
        }
        if (getString(R.string.art_theme).equals(category)) {
            theme = rpCategory.getId();
            tv_theme.setText(rpCategory.getTitle());
        }
        if (getString(R.string.art_use).equals(category)) {
            use = rpCategory.getId();
            tv_use.setText(rpCategory.getTitle());
        }
    }

    /**
     * Stores the album id for the request and shows the album title.
     */
    @Subscribe
    public void getAlbum(Album album) {
        album_id = album.getId();
        works = album.getTitle();
        tv_works.setText(works);
    }

    /**
     * Each dimension is parsed to an int and shown as length*width*height. A dialog result of 30,
     * 20 and 5 shows "30*20*5".
     */
    @Subscribe
    public void getSize(SydedexDialog.Size size) {
        length = SydedexStringUtil.toInt(size.getLength());
        width = SydedexStringUtil.toInt(size.getWidth());
        heigth = SydedexStringUtil.toInt(size.getHeigth());
        String s = length + "*" + width + "*" + heigth;
        tv_size.setText(s);
    }

    /**
     * Keeps both values as strings and shows index over total. Index "2" and total "5" show "2/5".
     */
    @Subscribe
    public void getArtCount(ImageNumberFragment.ArtCount artCount) {
        total = artCount.getArt_count();
        index = artCount.getArt_num();
        tv_num.setText(index + "/" + total);
    }

    /**
     * The same city text is shown and sent as the location.
     */
    @Subscribe
    public void selectCity(City city) {
        location = city.getCityInfo();
        tv_location.setText(city.getCityInfo());
    }

    /**
     * Appends newly picked images and redraws. The next post asks for addresses for the new,
     * larger count.
     */
    @Subscribe
    public void addPhoto(ArrayList<String> img) {
        imgs.addAll(img);
        editArtAdapter.notifyDataSetChanged();
    }
}

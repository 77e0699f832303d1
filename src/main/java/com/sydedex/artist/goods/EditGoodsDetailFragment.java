/*
 * Loads an existing art item into an edit form, lets the user change it, and saves or deletes it
 * on the server. onViewCreated requests the item's details, and getGoodsInfo fills the form and
 * the horizontal picture strip. Pickers and chooser screens report back through Otto bus events
 * (category, album, size, set count, city, new images), whose handlers store values in fields that
 * modify() reads later. Saving runs in a fixed order: upload() splits out local image paths,
 * getUpYunAddress uploads them on a worker thread, handler message 1 registers each picture,
 * postPicture counts the replies, and message 0 finally calls modify(). Strip entries containing
 * "http" count as already on the server, and all others as local files still to be uploaded.
 */
package com.sydedex.artist.goods;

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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.person.SelectCityFragment;
import com.sydedex.artist.post.AlbumListFragment;
import com.sydedex.artist.post.CategoryListFragment;
import com.sydedex.artist.post.ImageNumberFragment;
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
import com.sydedex.protocol.request.RQDeleteArt;
import com.sydedex.protocol.request.RQDeletePicture;
import com.sydedex.protocol.request.RQGoodsDetail;
import com.sydedex.protocol.request.RQModifyArt;
import com.sydedex.protocol.request.RQPicture;
import com.sydedex.protocol.request.RQUpYunAddress;
import com.sydedex.protocol.respones.RPCategory;
import com.sydedex.protocol.respones.RPDeleteArt;
import com.sydedex.protocol.respones.RPDeletePicture;
import com.sydedex.protocol.respones.RPGoodsDetail;
import com.sydedex.protocol.respones.RPModifyArt;
import com.sydedex.widget.TypefaceTextView;
import com.squareup.otto.Subscribe;
import com.upyun.api.utils.UpYunException;

import java.util.ArrayList;
import java.util.Calendar;

@HYLayout(R.layout.fragment_edit_art_layout)
public class EditGoodsDetailFragment extends BaseFragment {
    @HYView(R.id.et_art_name)
    EditText et_art_name;
    @HYView(R.id.et_art_description)
    EditText et_art_description;
    @HYView(R.id.ll_location)
    LinearLayout ll_location;
    @HYView(R.id.ll_sex)
    LinearLayout ll_sex;
    @HYView(R.id.ll_frame)
    LinearLayout ll_frame;
    @HYView(R.id.sv_list)
    StretchScrollView sv_list;
    @HYView(R.id.tb_sex)
    ToggleButton tb_sex;
    @HYView(R.id.tb_frame)
    ToggleButton tb_frame;
    @HYView(R.id.tb_price)
    ToggleButton tb_price;
    @HYView(R.id.tb_damage)
    ToggleButton tb_damage;
    @HYView(R.id.ll_damage)
    LinearLayout ll_damage;
    @HYView(R.id.et_damage_description)
    EditText et_damage_description;
    @HYView(R.id.et_price)
    EditText et_price;
    @HYView(R.id.tv_size)
    TypefaceTextView tv_size;
    @HYView(R.id.et_lable)
    EditText et_lable;
    @HYView(R.id.btn_post)
    Button btn_post;
    @HYView(R.id.tv_works)
    TypefaceTextView tv_works;
    @HYView(R.id.tv_num)
    TypefaceTextView tv_num;
    @HYView(R.id.tv_location)
    TypefaceTextView tv_location;
    @HYView(R.id.tv_material)
    TypefaceTextView tv_material;
    @HYView(R.id.tv_use)
    TypefaceTextView tv_use;
    @HYView(R.id.tv_time)
    TypefaceTextView tv_time;
    @HYView(R.id.tv_theme)
    TypefaceTextView tv_theme;
    @HYView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Local image paths picked out by upload(). Index i pairs with upload address i and with
     * uploadPath entry i.
     */
    private ArrayList<String> imgs;
    /**
     * Picture replies collected during the current save round. Handler message 1 resets it, and
     * postPicture compares its size with uploadPath to tell when every upload is registered.
     */
    private ArrayList<Picture> pictures;
    private SydedexDialog dialog = null;
    /**
     * Used only to start the date picker on the current day.
     */
    private Calendar c;


    /**
     * Label of the category chooser opened last. getCategoryInfo uses it to decide whether a reply
     * fills material, theme or use, because all three share one list screen.
     */
    private String category;
    /**
     * Full stored address of each uploaded file (the address prefix plus the returned path). It is
     * built on the upload thread and read on the main thread after message 1.
     */
    private ArrayList<String> uploadPath;
    /**
     * Material, theme and use hold category ids, not titles, and stay null unless the user picks
     * them on this screen.
     */
    private String material;
    private String theme;
    private String use;
    /**
     * Zero means "not chosen here". modify() leaves out any dimension that is still zero.
     */
    private int length;
    private int heigth;
    private int width;
    private String title;
    private String description;
    private String tag;
    private String price;
    private String damage_description;
    private String location;
    /**
     * Set only by the date picker. If the picker is never used it stays null, and modify() passes
     * null as the creation time.
     */
    String createTime;
    /**
     * Set total and index. modify() sends both only when total is nonzero.
     */
    private int total;
    private int index;
    /**
     * Read from the "artId" argument and used for the detail, modify and delete requests, and as
     * the owner id of new pictures.
     */
    String artId;
    private String works;
    /**
     * Starts as the item's current album from the detail reply; the album picker replaces it.
     */
    private String album_id;
    EditArtAdapter editArtAdapter;
    /**
     * Server pictures from the detail reply. The delete button uses this list to map a strip URL
     * back to its picture id.
     */
    private ArrayList<Picture> pictureList;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays up until getGoodsInfo receives the details or any error event reaches handleError,
        // since both hide it.
        showLoadingDialog();
        showNavigationIcon();
        initRecycleView();
        // Needs arguments that hold "artId" and "title", as newInstance provides.
        artId = getArguments().getString("artId");
        title = getArguments().getString("title");
        setTitle(title);
        btn_post.setText(getString(R.string.sure_modify));
        // The reply arrives asynchronously as an RPGoodsDetail event handled by getGoodsInfo.
        ApiClient.getInstance().getGoodsDetail(
                RQGoodsDetail.build(artId, "true", "true"));

        // Switching price off clears the price and hides the location, frame, damage and adult
        // rows. This also fires when getGoodsInfo changes the toggle while filling the form.
        tb_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    et_price.setEnabled(true);
                    ll_location.setVisibility(View.VISIBLE);
                    ll_frame.setVisibility(View.VISIBLE);
                    ll_damage.setVisibility(View.VISIBLE);
                    ll_sex.setVisibility(View.VISIBLE);
                } else {
                    et_price.setEnabled(false);
                    // The cleared text does not matter on save, because modify() sends a price
                    // only while this toggle is checked.
                    et_price.setText("");
                    ll_location.setVisibility(View.GONE);
                    ll_frame.setVisibility(View.GONE);
                    ll_damage.setVisibility(View.GONE);
                    ll_sex.setVisibility(View.GONE);
                }
            }
        });

        // Same pattern for damage: unchecking clears the note, and modify() sends the note only
        // while the toggle is checked.
        tb_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    et_damage_description.setEnabled(true);
                } else {
                    et_damage_description.setEnabled(false);
                    et_damage_description.setText("");
                }
            }
        });
    }

    /**
     * Sets up the horizontal picture strip and a delete handler on each item.
     */
    public void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(linearLayoutManager);
        editArtAdapter = new EditArtAdapter(getActivity()) {
            @Override
            public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                super.onHYBindViewHolder(holder, position);
                EditArtHolder artHolder = (EditArtHolder) holder;
                artHolder.ib_delete.setTag(position);
                artHolder.ib_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adapter position p shows list item p - 1, so position 0 has no list
                        // entry. For example, delete on position 3 removes list item 2.
                        if (position != 0) {
                            // Reads back the position stored in the tag above.
                            int pos = SydedexStringUtil.toInt(view.getTag().toString());
                            if (editArtAdapter.getList().get(pos - 1).contains("http")) {
                                // uploaded pictures are removed only when found on the server side list
                                for (Picture picture : pictureList) {
                                    if (picture.getSource().equals(editArtAdapter.getList().get(pos - 1))) {
                                        // The server delete and the local removal happen together.
                                        // The RPDeletePicture reply, handled by deletePicture,
                                        // does nothing more.
                                        ApiClient.getInstance().deletePicture(RQDeletePicture.build(picture.getId()));
                                        editArtAdapter.getList().remove(pos - 1);
                                        editArtAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } else {
                                // A local path was never uploaded, so dropping it from the list is
                                // enough.
                                editArtAdapter.getList().remove(pos - 1);
                                editArtAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
            }
        };
        rv_list.setAdapter(editArtAdapter);
    }

    @HYOnClick({R.id.rl_works, R.id.rl_art_size, R.id.rl_art_num, R.id.rl_art_time, R.id.rl_delete,
            R.id.rl_material, R.id.rl_use, R.id.rl_theme, R.id.rl_art_location, R.id.btn_post})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_art_size:
                // The chosen size comes back through getSize, which handles SydedexDialog.Size
                // events.
                dialog = SydedexDialog.build(new SydedexDialog.Builder(getActivity()).size(true)).show();
                break;
            case R.id.rl_art_num:
                this.add(getFragmentManager(), R.id.main_content, ImageNumberFragment.newInstance());
                break;
            case R.id.rl_art_time:
                c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months start at 0, hence the + 1: a month argument of 0 is
                        // written as "1月".
                        createTime = year + "年" + (month + 1) + "月" + day + "日";
                        tv_time.setText(createTime);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.rl_material:
                // The category must be recorded before the list opens so the RPCategory reply can
                // be routed. The theme and use cases below do the same.
                category = getString(R.string.art_material);
                bundle.putString("title", getString(R.string.art_material));
                this.add(getFragmentManager(), R.id.main_content, CategoryListFragment.newInstance(bundle));
                break;
            case R.id.rl_theme:
                category = getString(R.string.art_theme);
                bundle.putString("title", getString(R.string.art_theme));
                this.add(getFragmentManager(), R.id.main_content, CategoryListFragment.newInstance(bundle));
                break;
            case R.id.rl_use:
                category = getString(R.string.art_use);
                bundle.putString("title", getString(R.string.art_use));
                this.add(getFragmentManager(), R.id.main_content, CategoryListFragment.newInstance(bundle));
                break;
            case R.id.rl_works:
                this.add(getFragmentManager(), R.id.main_content, AlbumListFragment.newInstance());
                break;
            case R.id.rl_art_location:
                this.add(getFragmentManager(), R.id.main_content, SelectCityFragment.newInstance());
                break;
            case R.id.rl_delete:
                // On success deleteArt closes the whole activity. On failure handleError hides the
                // dialog.
                showLoadingDialog();
                ApiClient.getInstance().deleteArt(RQDeleteArt.build(artId));
                break;
            case R.id.btn_post:
                upload();
                break;
        }
    }

    /**
     * Starts a save. Only strip entries without "http" are uploaded. For example, two local paths
     * and one URL give imgs two entries, and two upload addresses are requested.
     */
    public void upload() {
        showLoadingDialog();
        imgs = new ArrayList<>();
        for (String str : editArtAdapter.getList()) {
            if (!str.contains("http")) {
                imgs.add(str);
            }
        }

        if (imgs.size() > 0) {
            ApiClient.getInstance().getUpYunAddress(
                    RQUpYunAddress.build(String.valueOf(imgs.size())));
        } else {
            // With nothing to upload, the modify request is sent at once.
            modify();
        }
    }

    /**
     * Sends the edited item. Text fields are read at send time, and chooser values come from
     * fields set by the event handlers. The reply goes to modifyArt, or to handleError on failure.
     */
    public void modify() {
        showLoadingDialog();
        title = et_art_name.getText().toString();
        description = et_art_description.getText().toString();
        tag = et_lable.getText().toString();
        price = et_price.getText().toString();
        damage_description = et_damage_description.getText().toString();

        RQModifyArt rqModifyArt = new RQModifyArt();
        rqModifyArt.setTitle(title);
        rqModifyArt.setDescription(description);
        if (total != 0) {
            rqModifyArt.setSet_index(index);
            rqModifyArt.setSet_total(total);
        }
        if (length != 0)
            rqModifyArt.setLength(String.valueOf(length));
        if (width != 0)
            rqModifyArt.setWidth(String.valueOf(width));
        if (heigth != 0)
            rqModifyArt.setHeigth(String.valueOf(heigth));
        rqModifyArt.setCreated_at(createTime);
        rqModifyArt.setMaterial(material);
        rqModifyArt.setStyle(theme);
        rqModifyArt.setUsage(use);
        rqModifyArt.setTags(tag);
        rqModifyArt.setAlbum_id(album_id);
        if (tb_price.isChecked()) {
            // The price text is parsed as an int only when price is switched on.
            rqModifyArt.setArtist_price(SydedexStringUtil.toInt(price));
        }
        rqModifyArt.setLocation(location);
        // Framed and adult status are sent as the strings "true" or "false".
        rqModifyArt.setFramed(String.valueOf(tb_frame.isChecked()));
        if (tb_damage.isChecked()) {
            // The damage field carries the note text itself, and is sent only while damage is
            // switched on.
            rqModifyArt.setIs_damaged(damage_description);
        }
        rqModifyArt.setIs_adult(String.valueOf(tb_sex.isChecked()));

        ApiClient.getInstance().modifyArt(artId, rqModifyArt);
    }

    @Subscribe
    public void getUpYunAddress(final UpYunAddress[] upYunAddresses) {
        new Thread() {
            @Override
            public void run() {
                uploadPath = new ArrayList<String>();
                // uploadPath was just created, so this array is empty.
                Picture[] pictures = new Picture[uploadPath.size()];
                for (int i = 0; i < upYunAddresses.length; i++) {
                    String selectedImagePath = imgs.get(i);
                    try {
                        String path = SydedexUpYunUtil.uploadImage(
                                upYunAddresses[i].getBucket(),
                                upYunAddresses[i].getPolicy(),
                                upYunAddresses[i].getSignature(),
                                selectedImagePath);
                        uploadPath.add(upYunAddresses[i].getPrefix() + path);
                    } catch (UpYunException e) {
                        e.printStackTrace();
                        // The first failed upload ends the round; message 2 tells the user and no
                        // picture is registered.
                        handler.sendEmptyMessage(2);
                        return;
                    }
                }

                // Sent only after every address has been used without an exception.
                handler.sendEmptyMessage(1);
            }
        }.start();

    }

    /**
     * what 0 means all pictures are registered and the modify request can be sent. what 1 means
     * file uploads are finished and each picture should be registered with the server. what 2
     * means an upload failed, so nothing is saved.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    modify();
                    break;
                case 1:
                    // Starts a fresh count for postPicture, then sends one registration request
                    // per uploaded file.
                    pictures = new ArrayList<>();
                    for (int i = 0; i < uploadPath.size(); i++) {
                        RQPicture picture = new RQPicture();
                        picture.setSource(uploadPath.get(i));
                        // imgs.get(i) lines up with uploadPath.get(i): a failed upload ends the
                        // round before this step.
                        BitmapFactory.Options options = SydedexImageUtil.getBitmapOptions(imgs.get(i));
                        picture.setWidth(String.valueOf(options.outWidth));
                        picture.setHeight(String.valueOf(options.outHeight));
                        picture.setPictureable_type("art");
                        // Attaches each new picture to this art item.
                        picture.setPictureable_id(artId);
                        ApiClient.getInstance().postPicture(picture);
                    }
                    break;
                case 2:
                    // The form is kept, so the user can save again, and upload() will collect the
                    // local paths again.
                    hideLoadingDialog();
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.upload_fail);
                    break;
            }
        }


    };

    @Subscribe
    public void postPicture(Picture picture) {
        pictures.add(picture);

        if (pictures.size() == uploadPath.size()) {
            handler.sendEmptyMessage(0);
        }
    }

    @Subscribe
    public void modifyArt(RPModifyArt rpModifyArt) {
        // The screen stays open after a successful save.
        hideLoadingDialog();
        SydedexToastUtil.showShoreToast(getActivity(), getString(R.string.modify_success));
    }

    @Subscribe
    public void getGoodsInfo(RPGoodsDetail rpGoodsDetail) {
        hideLoadingDialog();
        // Kept so that a save leaves the album unchanged unless the user picks another one.
        album_id = rpGoodsDetail.getAlbum_id();
        et_art_name.setText(rpGoodsDetail.getTitle());
        et_art_description.setText(rpGoodsDetail.getDescription());
        et_price.setText(rpGoodsDetail.getPrice());
        // Shows the size as length*width*height, but the numeric size fields stay zero, so
        // modify() sends a size only after a new one is picked.
        tv_size.setText(rpGoodsDetail.getLength() + "*" + rpGoodsDetail.getWidth() + "*" + rpGoodsDetail.getHeight());
        // The creation time is converted from UTC to local time for display only, and createTime
        // itself stays unset.
        tv_time.setText(SydedexTimeUtil.utc2Local(rpGoodsDetail.getCreated_at()));
        tv_material.setText(rpGoodsDetail.getMaterial());
        tv_theme.setText(rpGoodsDetail.getStyle());
        tv_use.setText(rpGoodsDetail.getUsage());
        et_lable.setText(rpGoodsDetail.getTags());
        tb_frame.setChecked(SydedexStringUtil.toBoolean(rpGoodsDetail.getFramed()));
        int price = SydedexStringUtil.toInt(rpGoodsDetail.getPrice());
        // A price that parses to 0 switches price off, and through the toggle listener this clears
        // the price field.
        if (price == 0) {
            tb_price.setChecked(false);
        } else {
            tb_price.setChecked(true);
            et_price.setText(rpGoodsDetail.getPrice());
        }

        tv_location.setText(rpGoodsDetail.getLocation());

        // An empty damage note means "not damaged".
        if (TextUtils.isEmpty(rpGoodsDetail.getDamage_note())) {
            tb_damage.setChecked(false);
        } else {
            tb_damage.setChecked(true);
            et_damage_description.setText(rpGoodsDetail.getDamage_note());
        }

        tb_sex.setChecked(SydedexStringUtil.toBoolean(rpGoodsDetail.getIs_adult()));

        int set_total = SydedexStringUtil.toInt(rpGoodsDetail.getSet_total());
        int set_index = SydedexStringUtil.toInt(rpGoodsDetail.getSet_index());
        // The set position is shown as index/total, and only when total is nonzero.
        if (set_total != 0) {
            tv_num.setText(set_index + "/" + rpGoodsDetail.getSet_total());
        }
        ArrayList<String> str = new ArrayList<>();
        for (Picture picture : rpGoodsDetail.getPictures()) {
            str.add(picture.getSource());
        }
        // Kept so the delete button can find a picture's id by its URL.
        pictureList = rpGoodsDetail.getPictures();
        editArtAdapter.setList(str);
        editArtAdapter.notifyDataSetChanged();
    }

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

    @Subscribe
    public void getAlbum(Album album) {
        album_id = album.getId();
        works = album.getTitle();
        tv_works.setText(works);
    }

    @Subscribe
    public void getSize(SydedexDialog.Size size) {
        length = SydedexStringUtil.toInt(size.getLength());
        width = SydedexStringUtil.toInt(size.getWidth());
        heigth = SydedexStringUtil.toInt(size.getHeigth());
        String value = length + "*" + width + "*" + heigth;
        tv_size.setText(value);
    }

    @Subscribe
    public void getArtCount(ImageNumberFragment.ArtCount artCount) {
        // For example, a count of 5 and a number of 2 are shown as "2/5" and sent as index 2 of
        // total 5.
        total = SydedexStringUtil.toInt(artCount.getArt_count());
        index = SydedexStringUtil.toInt(artCount.getArt_num());
        tv_num.setText(index + "/" + total);
    }

    /**
     * The bundle must contain "artId" and "title", which onViewCreated reads.
     */
    public static Fragment newInstance(Bundle bundle) {
        EditGoodsDetailFragment fragment = new EditGoodsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe
    public void selectCity(City city) {
        // The same city text is shown and sent as the location.
        location = city.getCityInfo();
        tv_location.setText(city.getCityInfo());
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * A successful delete finishes the host activity instead of returning to a previous screen.
     */
    @Subscribe
    public void deleteArt(RPDeleteArt rpDeleteArt) {
        hideLoadingDialog();
        SydedexToastUtil.showShoreToast(getActivity(), R.string.delete_success);
        getActivity().finish();
    }

    @Subscribe
    public void addPicture(ArrayList<String> img) {
        editArtAdapter.getList().addAll(img);
        editArtAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void deletePicture(RPDeletePicture rpDeletePicture) {

    }


    @Subscribe
    public void handleError(SydedexErrorHandler sydedexErrorHandler) {
        hideLoadingDialog();
        if (RQModifyArt.class.getSimpleName().equals(sydedexErrorHandler.getClassName())) {
            handleError(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage());
        }

        if (RQDeleteArt.class.getSimpleName().equals(sydedexErrorHandler.getClassName())) {
            handleError(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage());
        }

        if (RQUpYunAddress.class.getSimpleName().equals(sydedexErrorHandler.getClassName())) {
            handleError(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage());
        }

        if (RQDeletePicture.class.getSimpleName().equals(sydedexErrorHandler.getClassName())) {
            handleError(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage());
        }
    }

}

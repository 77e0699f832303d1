/*
 * Builds an AppCompat alert dialog whose body is chosen by flags on its Builder: a loading view, a
 * two-option sex picker, a length/width/height form, or a deliver form. The constructor reads the
 * Builder once through initDialog, and show() then creates and displays the AlertDialog and keeps
 * it for dismiss() and isShowing(). Size results leave through the event bus rather than a return
 * value, and the deliver view is handed back through the Builder's mView.
 */
package com.sydedex.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.core.R;
import com.sydedex.core.event.BusProvider;

/**
 * 自定义Dialog
 */
public class SydedexDialog {
    /**
     * Kept so callers such as LoadingDialog can compare the context a dialog was built with.
     */
    protected final Builder mBuilder;
    /**
     * Null until show(); dismiss() and isShowing() treat null as a dialog that was never shown.
     */
    protected AlertDialog dialog = null;
    /**
     * Filled in by initDialog; each show() call creates a new AlertDialog from it.
     */
    protected AlertDialog.Builder alterBuilder;

    /**
     * 生成方法
     *
     * @param builder
     */
    public static SydedexDialog build(Builder builder) {
        // Only constructs the dialog; nothing appears until show() is called on the result.
        SydedexDialog dialog = new SydedexDialog(builder);
        return dialog;
    }

    @SuppressLint("InflateParams")
    public SydedexDialog(Builder builder) {
        mBuilder = builder;
        initDialog(mBuilder);
    }

    public Builder getmBuilder() {
        return mBuilder;
    }

    public void initDialog(Builder builder) {
        alterBuilder = new AlertDialog.Builder(builder.context, R.style.AppCompatAlertDialogStyle);
        // A null or empty title falls back to the R.string.tip resource.
        if (TextUtils.isEmpty(builder.title)) {
            alterBuilder.setTitle(R.string.tip);
        } else {
            alterBuilder.setTitle(builder.title);
        }

        // The flags can be combined, but each branch calls setView, so the last matching branch in
        // the order progress, sex, size, deliver decides the view that is shown.
        if (builder.isProgress) {
            //设置自定义视图
            final View v = LayoutInflater.from(builder.context).inflate(R.layout.dialog_loading_layout, null);
            TextView tv_loading_content = (TextView) v.findViewById(R.id.tv_loading_content);
            alterBuilder.setView(v);
            // Without content, the text set in the layout stays as it is.
            if (builder.content != null) tv_loading_content.setText(builder.content);
        }

        if (builder.isSex) {
            final View v = LayoutInflater.from(builder.context).inflate(R.layout.dialog_sex_select_layout, null);
            RelativeLayout rl_sex_man = (RelativeLayout) v.findViewById(R.id.rl_sex_man);
            RelativeLayout rl_sex_gril = (RelativeLayout) v.findViewById(R.id.rl_sex_gril);
            ImageView sex_man = (ImageView) v.findViewById(R.id.sex_man);
            ImageView sex_gril = (ImageView) v.findViewById(R.id.sex_gril);
            int[] attrs = new int[]{R.attr.selectableItemBackground};
            // Uses the selectableItemBackground value resolved in the Builder constructor, so both
            // rows get the theme's touch feedback.
            rl_sex_man.setBackgroundResource(builder.mTypedValue.resourceId);
            rl_sex_gril.setBackgroundResource(builder.mTypedValue.resourceId);
            rl_sex_man.setOnClickListener(builder.manClickListener);
            rl_sex_gril.setOnClickListener(builder.grilClickListener);
            // sex true marks the man row as selected and false the gril row; only one of the two
            // check images is visible.
            if (builder.sex) {
                sex_man.setVisibility(View.VISIBLE);
                sex_gril.setVisibility(View.GONE);
            } else {
                sex_man.setVisibility(View.GONE);
                sex_gril.setVisibility(View.VISIBLE);
            }
            alterBuilder.setView(v);
        }

        if (builder.isSize) {
            View v = LayoutInflater.from(builder.context).inflate(R.layout.dialog_size_layout, null);
            final EditText et_length = (EditText) v.findViewById(R.id.et_length);
            final EditText et_width = (EditText) v.findViewById(R.id.et_width);
            final EditText et_height = (EditText) v.findViewById(R.id.et_height);
            // The fields are read when confirm is pressed, so the result holds what the user
            // typed, kept as raw strings that may be empty.
            alterBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String length = et_length.getText().toString();
                    String width = et_width.getText().toString();
                    String height = et_height.getText().toString();
                    Size size = new Size();
                    size.setLength(length);
                    size.setWidth(width);
                    size.setHeigth(height);
                    // The Size is posted to the event bus, so a subscriber for Size receives it.
                    BusProvider.getInstance().post(size);
                }
            });
            alterBuilder.setView(v);
        }

        if (builder.isDeliver) {
            View v = LayoutInflater.from(builder.context).inflate(R.layout.dialog_deliver_layout, null);
            EditText et_name = (EditText) v.findViewById(R.id.et_name);
            EditText text = (EditText) v.findViewById(R.id.et_num);
            Button btn_cancle = (Button) v.findViewById(R.id.btn_cancle);
            Button btn_deliver = (Button) v.findViewById(R.id.btn_deliver);
            // Cancel closes this dialog directly; dismiss() does nothing unless show() has already
            // run.
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The Builder's gril listener handles taps on the name field, and the man listener
            // handles the deliver button.
            et_name.setOnClickListener(builder.grilClickListener);
            btn_deliver.setOnClickListener(builder.manClickListener);
            alterBuilder.setView(v);
            // Stores the inflated view on the Builder so a listener can reach the name and number
            // fields through getmView().
            builder.mView = v;
        }
    }

    public SydedexDialog show() {
        // Each call replaces the held AlertDialog with a new one, so dismiss() and isShowing() act
        // only on the newest one.
        dialog = alterBuilder.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * As an inner class, each instance holds a reference to the SydedexDialog that created it; it
     * carries the three entered dimensions as unparsed text.
     */
    public class Size {
        private String heigth;
        private String length;
        private String width;

        public String getHeigth() {
            return heigth;
        }

        public void setHeigth(String heigth) {
            this.heigth = heigth;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    /**
     * All settings must be made before show() or the SydedexDialog constructor, since the view is
     * built once at construction.
     */
    public static class Builder {
        /**
         * Filled in the constructor with the theme's selectableItemBackground and used for the sex
         * picker rows.
         */
        private final TypedValue mTypedValue = new TypedValue();
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected boolean isProgress;
        protected boolean isSex;
        protected boolean sex;
        protected boolean isSize;
        protected boolean isDeliver;
        protected View.OnClickListener manClickListener;
        protected View.OnClickListener grilClickListener;
        protected Size size;
        protected View mView;

        public Builder(@NonNull Context context) {
            this.context = context;
            // Passing true resolves attribute references, so resourceId points to the final
            // drawable.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            // The string is resolved right away with the Builder's context and then stored like
            // any other CharSequence.
            content(context.getString(contentRes));
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder progress(@NonNull boolean isProgress) {
            this.isProgress = isProgress;
            return this;
        }

        public Builder isSex(@NonNull boolean isSex) {
            this.isSex = isSex;
            return this;
        }

        public Builder sex(@NonNull boolean sex) {
            this.sex = sex;
            return this;
        }

        /**
         * Sets the flag for the dimension form; the overload that takes a Size only stores the
         * object.
         */
        public Builder size(@NonNull boolean size) {
            isSize = size;
            return this;
        }

        public Builder deliver(@NonNull boolean deliver) {
            isDeliver = deliver;
            return this;
        }

        public Builder size(@NonNull Size size) {
            this.size = size;
            return this;
        }

        public Builder manClickListerner(View.OnClickListener l) {
            this.manClickListener = l;
            return this;
        }

        public Builder grilClickListerner(View.OnClickListener l) {
            this.grilClickListener = l;
            return this;
        }

        public View getmView() {
            return mView;
        }

        public void setmView(View mView) {
            this.mView = mView;
        }

        public SydedexDialog show() {
            // Returns the SydedexDialog wrapper rather than the AlertDialog, so callers close it
            // through its dismiss().
            SydedexDialog dialog = new SydedexDialog(this);
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Keeps one shared progress dialog in static fields: buildLoadingdialog replaces it with a new one
 * showing the given title and content, and hideLoading dismisses whichever one is current.
 */
package com.sydedex.core.widget;

import android.content.Context;

public class LoadingDialog extends SydedexDialog {
    private static Builder build;
    private static SydedexDialog dialog;

    protected LoadingDialog(Builder builder) {
        super(builder);
    }

    public static void buildLoadingdialog(Context context, String title, String content) {
        // The old dialog is dismissed only when it was built for the same context; one built for
        // another context is not dismissed here.
        if (dialog != null && dialog.isShowing() && dialog.mBuilder.context == context) dialog.dismiss();
        build = new SydedexDialog.Builder(context);
        build.title(title).content(content).progress(true);
        dialog = build.show();
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}

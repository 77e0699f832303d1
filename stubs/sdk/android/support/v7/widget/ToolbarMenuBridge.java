/*
 * Bridge for appcompat-v7 23.2.1, where ActionMenuPresenter is package-private: it makes
 * BaseFragment's one Toolbar.setMenu call from inside this package.
 */
package android.support.v7.widget;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;

public class ToolbarMenuBridge {

    public static void setMenu(Toolbar toolbar, MenuBuilder menu, Context context) {
        toolbar.setMenu(menu, new ActionMenuPresenter(context));
    }
}

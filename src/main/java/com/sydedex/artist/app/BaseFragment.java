/*
 * Base class for the app's fragments. It builds the root view through HYUIAnnotationParser, sets
 * up an optional toolbar with title, menu and back button, and keeps the fragment registered on
 * the event bus from onCreate to onDestroy. Server errors go through handleError or
 * handleErrorList, which call the handlerTokenError hook and then show a toast only for codes
 * below 500. Subclasses supply getTitle and may override the menu, navigation and token hooks. The
 * add, replace, finish and finishAll helpers push and pop back stack entries named after the
 * fragment's class.
 */
package com.sydedex.artist.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ToolbarMenuBridge;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sydedex.artist.R;
import com.sydedex.communication.ApiClient;
import com.sydedex.core.annotation.HYUIAnnotationParser;
import com.sydedex.core.event.BusProvider;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.core.widget.SydedexDialog;
import com.sydedex.core.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnTouchListener{

    /*
    Fragment基类，使用过程中所有Fragment继承此类。定义相关功能的方法集合
     */

    protected View showView;
    private SydedexDialog dialog;

    //当前Fragment是否显示
    private boolean isShow = false;
    private Toolbar mToolbar;
    /**
     * The token hook runs first for every code. If msg is JSON, its "message" string is shown; if
     * it is not JSON, msg itself is shown. Codes of 500 and above show nothing either way.
     */
    public void handleError(int code, String msg){
        handlerTokenError(code);
        try{
            JSONObject jsonObject = new JSONObject(msg);
            if (code < 500)
            SydedexToastUtil.showShoreToast(getActivity(), jsonObject.getString("message"));
        }catch (JSONException e){
            e.printStackTrace();
            if (code < 500)
            SydedexToastUtil.showShoreToast(getActivity(), msg);
        }

    }

    /**
     * Empty hook that subclasses override. It receives every error code passed to either error
     * handler.
     */
    public void handlerTokenError(int code){}

    /**
     * Builds one toast from per-field messages. Example: with message
     * {"name":"required","age":"bad"} and a class t that declares fields name and age, the toast
     * reads "requiredbad", joined with no separator in the order getDeclaredFields returns them.
     * Keys that are not field names of t are dropped.
     */
    public void handleErrorList(int code, String msg, Class t){
        // The token hook runs here, or in handleError when the body falls back to it.
        if(code == ApiClient.NETWORK_ERROR){
            handlerTokenError(code);
            SydedexToastUtil.showShoreToast(getActivity(), msg);
        }else{
            try{
                JSONObject jsonObject = new JSONObject(msg);
                JSONObject messages = jsonObject.getJSONObject("message");
                // This sits after both JSON parses, so when either parse throws, control reaches
                // the fallback without having called the hook here.
                handlerTokenError(code);
                Field[] fields = t.getDeclaredFields();
                String m = "";
                for(int j = 0; j < fields.length; j++){
                    if(messages.has(fields[j].getName()))
                        m += messages.get(fields[j].getName());
                }
                if (code < 500)
                SydedexToastUtil.showShoreToast(getActivity(), m);
            }catch (JSONException e){
                e.printStackTrace();
                // Reached when msg is not JSON or when "message" is not an object, for example a
                // plain string. handleError then calls the token hook and shows the string or raw
                // text.
                handleError(code, msg);
            }
        }
    }

    /**
     * Returning true while resumed consumes every touch that reaches the root view, so it does not
     * fall through to views behind this fragment. After onPause, touches pass on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return isShow;
    }

    public Toolbar getmToolbar() {
        return mToolbar;
    }

    public void setmToolbar(Toolbar mToolbar) {
        this.mToolbar = mToolbar;
    }

    /**
     * Toolbar setup runs only when the layout contains R.id.toolbar. Otherwise mToolbar stays
     * null, and setTitle and showNavigationIcon do nothing.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (mToolbar != null) {
            initMenu();
            mToolbar.setTitle(getTitle());
        }
    }


    public void setTitle(String msg){
        if (mToolbar != null) {
            mToolbar.setTitle(msg);
        }
    }

    /**
     * The touch listener goes on the root view built here, which is how onTouch takes effect.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        showView = HYUIAnnotationParser.parserFragment(this, container);
        showView.setOnTouchListener(this);
        return showView;
    }
    /**
     * 显示加载框
     */
    public void showLoadingDialog(){
        LoadingDialog.buildLoadingdialog(getActivity(),"提示","加载中");
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingDialog(){
        LoadingDialog.hideLoading();
    }

    /**
     * Registering in onCreate and unregistering in onDestroy means subscriber methods also receive
     * events while the fragment is paused or its view is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BusProvider.getInstance().register(this);

    }


    @Override
    public void onPause() {
        super.onPause();

        isShow = false;

        // Every subclass reports under BaseFragment's class name, so analytics sees one page for
        // all fragments.
        MobclickAgent.onPageEnd(BaseFragment.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        isShow = true;

        MobclickAgent.onPageStart(BaseFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);

    }

    public void refulsh(){}

    /**
     * Used as the toolbar title once the view is created.
     */
    public abstract String getTitle();


    /**
     * The menu is attached to the toolbar before the subclass hook fills mToolbar.getMenu(), so
     * items are added to the attached menu. Selection is routed back through the callback to
     * onToolBarOptionsItemSelected.
     */
    private void initMenu(){
        MenuBuilder mb = new MenuBuilder(getActivity());
        mb.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
                return onToolBarOptionsItemSelected(menuItem,mToolbar.getMenu());
            }

            @Override
            public void onMenuModeChange(MenuBuilder menuBuilder) {

            }
        });
        ToolbarMenuBridge.setMenu(mToolbar, mb, getActivity());
        onCreateToolBarOptionsMenu(mToolbar.getMenu(), new MenuInflater(getActivity()));
    }

    protected void onCreateToolBarOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onToolBarOptionsItemSelected(MenuItem item,Menu menu){
        return false;
    };

    /**
     * Call only after onViewCreated, since mToolbar is null before then. A click first asks
     * onNavigationClickListener; if it returns false, the top back stack entry is popped, or the
     * activity finishes when the stack is empty.
     */
    protected void showNavigationIcon(){
        if(mToolbar != null) {
            mToolbar.setNavigationIcon(R.mipmap.icon_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!onNavigationClickListener()){
                        if(getFragmentManager().getBackStackEntryCount() > 0)
                            getFragmentManager().popBackStack();
                        else
                            getActivity().finish();
                    }
                }
            });
        }
    }

    protected boolean onNavigationClickListener(){
        return false;
    }

    /**
     * 添加一个Fragment
     * @param fragmentManager
     * @param id
     * @param fragment
     */
    public void add(FragmentManager fragmentManager, int id, Fragment fragment){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(id, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();

        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });
    }

    /**
     * 添加一个Fragment
     * @param fragmentManager
     * @param fragment
     */
    public void add(FragmentManager fragmentManager,Fragment fragment){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();

        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });
    }

    /**
     * 替换Fragment
     * @param fragmentManager
     * @param id
     * @param fragment
     */
    public void replace(FragmentManager fragmentManager, int id, Fragment fragment){

        if(getFragmentManager().getBackStackEntryCount() > 0)
            getFragmentManager().popBackStack();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(id,fragment);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * 关闭Fragment
     */
    public void finish(){
        getFragmentManager().popBackStack();
        for(int i = 0 ; i < getFragmentManager().getFragments().size(); i ++){
            Fragment fragment = getFragmentManager().getFragments().get(i);
        }
    }

    /**
     * finish 所有Fragment Activity
     */
    public void finishAll(){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        for(int i = 0; i< fm.getBackStackEntryCount(); i++){
            fm.popBackStack();
        }
        getActivity().finish();
    }

}

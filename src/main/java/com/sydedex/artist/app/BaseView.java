/*
 * Base class for custom FrameLayout views. It loads its children through HYUIAnnotationParser in
 * both constructors, keeps itself on the event bus only while attached to a window, and offers the
 * same error toasts and loading dialog helpers as BaseFragment, using the view's context.
 */
package com.sydedex.artist.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sydedex.communication.ApiClient;
import com.sydedex.core.annotation.HYUIAnnotationParser;
import com.sydedex.core.event.BusProvider;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.core.widget.LoadingDialog;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义View基类
 */
public class BaseView extends FrameLayout {

    /**
     * 对注解解析，加载layout中的view
     * @param context
     * @param attrs
     */
    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors run the parser after super, so the view exists whether it is inflated
        // from XML or made in code.
        HYUIAnnotationParser.parserView(this);
    }

    public BaseView(Context context) {
        super(context);
        HYUIAnnotationParser.parserView(this);
    }

    /**
     * 错误处理接口,返回状态非2xx时调用
     * @param code
     * @param msg
     */
    public void handleError(int code, String msg){
        handlerTokenError(code);
        try{
            JSONObject jsonObject = new JSONObject(msg);
            if (code < 500)
            SydedexToastUtil.showShoreToast(getContext(), jsonObject.getString("message"));
        }catch (JSONException e){
            e.printStackTrace();
            if (code < 500)
            SydedexToastUtil.showShoreToast(getContext(), msg);
        }

    }

    public void handlerTokenError(int code){}

    /**
     * 错误处理接口,返回状态非2xx时调用
     * @param code
     * @param msg
     * @param t
     */
    public void handleErrorList(int code, String msg, Class t){
        // The token hook runs here, or in handleError when the body falls back to it.
        if(code == ApiClient.NETWORK_ERROR){
            handlerTokenError(code);
            SydedexToastUtil.showShoreToast(getContext(), msg);
        }else{
            try{
                JSONObject jsonObject = new JSONObject(msg);
                JSONObject messages = jsonObject.getJSONObject("message");
                handlerTokenError(code);
                Field[] fields = t.getDeclaredFields();
                String m = "";
                for(int j = 0; j < fields.length; j++){
                    if(messages.has(fields[j].getName()))
                        m += messages.get(fields[j].getName());
                }
                if (code < 500)
                SydedexToastUtil.showShoreToast(getContext(), m);
            }catch (JSONException e){
                e.printStackTrace();
                handleError(code, msg);
            }
        }
    }
    /**
     * 显示加载框
     */
    public void showLoadingDialog(){
        LoadingDialog.buildLoadingdialog(getContext(),"提示","加载中");
    }


    /**
     * 隐藏加载框
     */
    public void hideLoadingDialog(){
        LoadingDialog.hideLoading();
    }

    /**
     * Registration follows attachment, so events posted while the view is detached are not
     * delivered to it, and a detached view is not held by the bus.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getInstance().unregister(this);
    }
}

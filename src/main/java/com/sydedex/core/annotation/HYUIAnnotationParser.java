package com.sydedex.core.annotation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads @HYLayout, @HYView, @HYOnClick and @HYOnCheckedChange from the class of an Activity,
 * Fragment or view. Only members declared by that class itself are read.
 */
public class HYUIAnnotationParser {

    /**
     * Inflates the fragment's layout (not attached to container), binds it and returns it.
     */
    public static View parserFragment(Fragment fragment, ViewGroup container) {
        // A class without @HYLayout gets null here and fails with NullPointerException.
        int layout = fragment.getClass().getAnnotation(HYLayout.class).value();
        // Not attached: the fragment manager adds the view itself; container only supplies layout
        // params.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(layout, container, false);
        bind(fragment, view);
        return view;
    }

    /**
     * Inflates the view's layout into the view itself, then binds it.
     */
    public static void parserView(View view) {
        int layout = view.getClass().getAnnotation(HYLayout.class).value();
        // The view must be a ViewGroup; the layout's views become its children.
        LayoutInflater.from(view.getContext()).inflate(layout, (ViewGroup) view, true);
        bind(view, view);
    }

    /**
     * Sets the activity's content view from its layout, then binds it.
     */
    public static void parserActivity(Activity activity) {
        activity.setContentView(activity.getClass().getAnnotation(HYLayout.class).value());
        // Views are looked up under the decor view, which holds the content view just set.
        bind(activity, activity.getWindow().getDecorView());
    }

    private static void bind(final Object target, View root) {
        try {
            // getDeclaredFields skips inherited fields, so a field declared on a superclass is
            // never bound.
            for (Field field : target.getClass().getDeclaredFields()) {
                HYView hyView = field.getAnnotation(HYView.class);
                if (hyView != null) {
                    // Lets private fields be set.
                    field.setAccessible(true);
                    // An id absent from the layout leaves the field null.
                    field.set(target, root.findViewById(hyView.value()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Fields are bound before listeners are attached, so handlers can use them.
        for (final Method method : target.getClass().getDeclaredMethods()) {
            HYOnClick onClick = method.getAnnotation(HYOnClick.class);
            if (onClick != null) {
                method.setAccessible(true);
                // One listener serves every id in the annotation; the handler gets the clicked
                // view.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The method must take a single View argument.
                        invoke(method, target, v);
                    }
                };
                for (int id : onClick.value()) {
                    // An id absent from the layout gives null here, and a NullPointerException.
                    root.findViewById(id).setOnClickListener(listener);
                }
            }
            HYOnCheckedChange onCheckedChange = method.getAnnotation(HYOnCheckedChange.class);
            if (onCheckedChange != null) {
                method.setAccessible(true);
                // The method takes (CompoundButton, boolean), as OnCheckedChangeListener does.
                CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        invoke(method, target, buttonView, isChecked);
                    }
                };
                for (int id : onCheckedChange.value()) {
                    ((CompoundButton) root.findViewById(id)).setOnCheckedChangeListener(listener);
                }
            }
        }
    }

    /**
     * An exception thrown by the handler is rethrown as it is when unchecked.
     */
    private static void invoke(Method method, Object target, Object... args) {
        try {
            // args must match the method's parameters, or IllegalArgumentException is thrown.
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            if (e.getCause() instanceof Error)
                throw (Error) e.getCause();
            // A checked exception is wrapped, since listener methods cannot throw it.
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

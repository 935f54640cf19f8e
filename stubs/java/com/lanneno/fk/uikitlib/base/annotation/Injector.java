// Stand-in for the maker's UI framework: applies @BindContentView, @BindView and @BindClick.
package com.lanneno.fk.uikitlib.base.annotation;

import android.view.View;
import android.widget.TextView;

import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Injector {

    private Injector() {
    }

    /** The layout of the nearest class in the chain that carries @BindContentView, else 0. */
    public static int contentLayout(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            BindContentView layout = c.getAnnotation(BindContentView.class);
            if (layout != null) {
                return layout.value();
            }
        }
        return 0;
    }

    /** Binds the annotated fields and click methods of target, up to the Android classes. */
    public static void inject(final Object target, View root) {
        ResolutionAdapter adapter = ResolutionAdapter.getInstance();
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind == null) {
                    continue;
                }
                View view = root.findViewById(bind.id());
                if (view != null && (bind.w() > 0 || bind.h() > 0)) {
                    adapter.setup(view, bind.w(), bind.h(), bind.scalType());
                }
                if (bind.wordSize() > 0 && view instanceof TextView) {
                    adapter.setDesignTextSize((TextView) view, bind.wordSize());
                }
                field.setAccessible(true);
                try {
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                BindClick click = method.getAnnotation(BindClick.class);
                if (click == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : click.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invoke(method, target, v);
                            }
                        });
                    }
                }
            }
        }
    }

    private static void invoke(Method method, Object target, View v) {
        try {
            method.invoke(target, v);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

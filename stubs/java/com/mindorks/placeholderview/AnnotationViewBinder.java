// Stand-in for the X$ViewBinder classes PlaceHolderView's annotation processor generates: binds @Layout/@View/@Click/@Resolve by reflection.
package com.mindorks.placeholderview;

import android.view.View;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class AnnotationViewBinder extends ViewBinder<Object, View> {

    AnnotationViewBinder(Object resolver) {
        super(resolver, layoutOf(resolver.getClass()), false);
    }

    private static int layoutOf(Class<?> cls) {
        Layout layout = cls.getAnnotation(Layout.class);
        if (layout == null) throw new IllegalArgumentException(cls.getName() + " has no @Layout and no nested ViewBinder");
        return layout.value();
    }

    private static void invoke(Method method, Object resolver) {
        try {
            method.setAccessible(true);
            method.invoke(resolver);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void bindViews(Object resolver, View view) {
        for (Field field : resolver.getClass().getDeclaredFields()) {
            com.mindorks.placeholderview.annotations.View ann = field.getAnnotation(com.mindorks.placeholderview.annotations.View.class);
            if (ann == null) continue;
            try {
                field.setAccessible(true);
                field.set(resolver, view.findViewById(ann.value()));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    protected void bindViewPosition(Object resolver, int position) {
    }

    @Override
    protected void bindClick(final Object resolver, View view) {
        for (final Method method : resolver.getClass().getDeclaredMethods()) {
            Click click = method.getAnnotation(Click.class);
            if (click != null) view.findViewById(click.value()).setOnClickListener(v -> invoke(method, resolver));
        }
    }

    @Override
    protected void bindLongClick(Object resolver, View view) {
    }

    @Override
    protected void resolveView(Object resolver) {
        for (Method method : resolver.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Resolve.class)) invoke(method, resolver);
        }
    }

    @Override
    protected void recycleView() {
    }

    @Override
    protected void unbind() {
    }
}

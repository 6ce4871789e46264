/*
 * Both helpers walk the class chain from the concrete screen up to the given base class, stopping
 * before it. Type arguments and methods declared on the base itself are therefore never looked at.
 */
package com.lorvivan.ehui.ui.mvp.view;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import mvp.presenter.BasePresenter;

/**
 * What BaseActivity and BaseFragment share: the presenter from the type argument, and whether a
 * screen has EventBus subscriber methods.
 */
public final class MvpSupport {

    private MvpSupport() {
    }

    /** A new P of the nearest parameterised base; null when the screen uses the base raw. */
    @SuppressWarnings("unchecked")
    public static <P extends BasePresenter> P createPresenter(Class<?> cls, Class<?> base) {
        // For example, with A extends B and B extends BaseActivity<LoginPresenter>, A's superclass
        // B is not parameterised, so the loop moves on to B, whose BaseActivity<LoginPresenter>
        // yields LoginPresenter. A type variable such as P is no Class and is skipped.
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            // Needs an accessible no-argument constructor; any failure becomes an
                            // IllegalStateException thrown out of the screen's creation.
                            return (P) ((Class<?>) arg).newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException("cannot create presenter " + arg, e);
                        }
                    }
                }
            }
        }
        return null;
    }

    static boolean hasSubscriber(Class<?> cls, Class<?> base) {
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            // getDeclaredMethods includes private methods but not inherited ones, which is why the
            // chain is walked.
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}

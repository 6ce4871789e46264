/*
 * Gates menu navigation behind login checks. Each call on the MenuNavigator proxy lands in invoke,
 * which looks at the first two arguments and runs a SessionManager check against the Activity. The
 * call is forwarded to the wrapped navigator only when that check passes. Calls whose first
 * argument is not an Activity are forwarded with no check.
 */
package com.taltalio.ehealthcard.Proxy.MenuProxy;

import android.app.Activity;

import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalIndexDTO;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class MenuInvocationHandler implements InvocationHandler {

    private MenuNavigator target;

    public MenuInvocationHandler(MenuNavigator target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // 首个参数不是Activity时直接调用，不做登录校验
        Object firstArg = args[0];
        if (firstArg == null || !(firstArg instanceof Activity)) {
            return method.invoke(target, args);
        }
        Activity activity = (Activity) firstArg;

        Object menuItem = args[1];
        if (menuItem instanceof MedicalIndexDTO) {
            MedicalIndexDTO dto = (MedicalIndexDTO) menuItem;
            // When the predicate is true, the stricter checkAdvancedRealName runs with true as its
            // second argument; otherwise the plain checkLogin decides.
            if (isIndexNeedLogin(dto)) {
                if (SessionManager.getInstance().checkAdvancedRealName(activity, true)) {
                    return method.invoke(target, args);
                }
                return null;
            } else {
                if (SessionManager.getInstance().checkLogin(activity)) {
                    return method.invoke(target, args);
                }
            }
            return null;
        } else if (menuItem instanceof MedicalGuideMenuDTO) {
            MedicalGuideMenuDTO dto = (MedicalGuideMenuDTO) menuItem;
            if (isGuideMenuNeedLogin(dto)) {
                if (SessionManager.getInstance().checkAdvancedRealName(activity, true)) {
                    return method.invoke(target, args);
                }
            } else {
                if (SessionManager.getInstance().checkLogin(activity)) {
                    return method.invoke(target, args);
                }
            }
            return null;
        } else {
            if (SessionManager.getInstance().checkLogin(activity)) {
                return method.invoke(target, args);
            }
            return null;
        }
    }

    /**
     * Returns false for every DTO, so index items currently take the checkLogin path.
     */
    private boolean isIndexNeedLogin(MedicalIndexDTO dto) {
        return false;
    }

    private boolean isGuideMenuNeedLogin(MedicalGuideMenuDTO dto) {
        return false;
    }


}

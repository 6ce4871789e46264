package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.AppUtils2;

import java.util.EmptyStackException;

/**
 * Inflates a layout for a title bar's content slot, with the theme of the screen on top.
 */
public class ViewInflater {

    public static View inflate(int layoutRes) {
        Context context;
        try {
            context = ActivityNavigator.getInstance().getTopActivity();
        } catch (EmptyStackException e) {
            context = AppUtils2.getContext();
        }
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}

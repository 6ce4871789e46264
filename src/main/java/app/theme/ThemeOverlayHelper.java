package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Theme辅助类
 * 
 */
public class ThemeOverlayHelper {

    private ThemeOverlayHelper() {}

	private static final int[] THEME_ATTRS = new int[] {android.R.attr.theme, R.attr.theme};
    
    /**
     * Theme属性值
     */
    private static final int[] OVERLAY_ATTRS = new int[] {R.attr.materialThemeOverlay};

    /**
     * 从属性集合中获取Theme属性
     *
     * @param context 上下文
     * @param attrs 属性集合
     * @return int
     */
    @StyleRes
    private static int getThemeFromAttrs(@NonNull Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int theme = a.getResourceId(0, 0);
        if (theme == 0) {
            theme = a.getResourceId(1, 0);
        }
        a.recycle();
        return theme;
    }

    /**
     * 从属性集合中获取Theme属性
     *
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyleAttr 默认属性
     * @param defStyleRes 默认风格资源
     * @return int
     */
    @StyleRes
    private static int getOverlayThemeFromAttrs(
        @NonNull Context context,
        @Nullable AttributeSet attrs,
        @AttrRes int defStyleAttr,
        @StyleRes int defStyleRes) {
        TypedArray a =
            context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int theme = a.getResourceId(0, 0);
        a.recycle();
        return theme;
    }

    /**
     * 创建Theme上下文
     *
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyleAttr 默认属性
     * @param defStyleRes 默认风格资源
     * @return Context
     */
    public static @NonNull Context createThemeContext(
        @NonNull Context context,
        @Nullable AttributeSet attrs,
        @AttrRes int defStyleAttr,
        @StyleRes int defStyleRes) {
        final int overlayAttr = getOverlayThemeFromAttrs(context, attrs, defStyleAttr, defStyleRes);
        final boolean isAlreadyOverlayed =
            (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlayAttr);
        if (overlayAttr != 0 && !isAlreadyOverlayed) {
            // Wrap only when the overlay is not yet applied; the theme attribute is read from the original context
            Context themedContext = new ContextThemeWrapper(context, overlayAttr);

            final int themeAttr = getThemeFromAttrs(context, attrs);
            if (themeAttr != 0) {
                themedContext.getTheme().applyStyle(themeAttr, true);
            }
            return themedContext;
        }
        return context;
    }
}

/*
 * Inflates the subclass layout, loads the title, text and back-icon colors from EsscSDK, applies
 * the status-bar style, and only then calls the subclass's baseInit. Because of that order,
 * subclasses can read mTitleColor, mTextColor and mBackIconColor during their own setup, although
 * any of them may still be null. getResources pins the font scale to 1, so the system font size
 * cannot resize layouts. The back key simply finishes the activity.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.utils.StateViewUtil;

public abstract class ESSCBaseActivity extends AppCompatActivity {
    //标题背景色
    protected String mTitleColor;
    //标题文字和图标颜色
    protected String mTextColor;
    //返回键颜色
    protected String mBackIconColor;


    protected void openActivity(Class<? extends ESSCBaseActivity> clazz) {
        openActivity(clazz, null);
    }

    /**
     * A null bundle starts the target activity with no extras.
     */
    protected void openActivity(Class<? extends ESSCBaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Runs on every onCreate before baseInit. When EsscSDK.getInstance() is null, the colors stay
     * null and the status bar is left unchanged.
     */
    private void initESSCTitle() {

        // Any exception, such as a color string that Color.parseColor rejects, is caught and
        // logged, so a bad color cannot abort onCreate. Colors that were read before the failure
        // are kept.
        try {
            if (EsscSDK.getInstance() != null) {
                LogUtils.e("正常----");
                mTitleColor = EsscSDK.getInstance().getTitleColor();
                mTextColor = EsscSDK.getInstance().getTextColor();
                mBackIconColor = EsscSDK.getInstance().getBackIconColor();
                setStateLight();
            }
            if (mTitleColor != null) {
                LogUtils.e("titleColor不空----");
                StateViewUtil.setSVColor(this, Color.parseColor(mTitleColor));
            }
        } catch (Exception e) {
            LogUtils.e("titleError", e.toString());
        }

    }

    /**
     * Only applies on API 23 and above. When getStateLight is true, the flags are cleared
     * (View.VISIBLE is 0), so the status-bar icons stay light. When it is false, LIGHT_STATUS_BAR
     * is set, which gives dark icons.
     */
    private void setStateLight() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (EsscSDK.getInstance().getStateLight()) {
                getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Every resource lookup passes through here, including the drawable lookup in
     * setBackIconColor.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        try {
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // For example, with a system font scale of 1.3 the scale is set to 1 and resources
            // come from a configuration context. The shared scaledDensity becomes density * 1, so
            // sp values render at the same size as dp.
            if (configuration.fontScale != 1) {//非默认值
                configuration.fontScale = 1;
                Context context = createConfigurationContext(configuration);
                resources = context.getResources();
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            }
        } catch (Exception e) {
            LogUtils.e("fontsize", "" + e.toString());
        }
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of zero or less skips setContentView, so the subclass must set its own
        // content in baseInit.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        initESSCTitle();
        baseInit(savedInstanceState);
    }

    protected abstract void baseInit(Bundle savedInstanceState);

    protected abstract int getLayoutId();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press finishes the activity (repeat count 0). Auto-repeat events from a
        // held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Color.parseColor needs a non-null, parseable mBackIconColor. The face-detect caller checks
     * that it is non-empty before calling.
     */
    protected void setBackIconColor(ImageView imageView, int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor(mBackIconColor)));
        imageView.setImageDrawable(drawable);
    }

    /**
     * Every view gets the same mTextColor, which is parsed once per view. A null or invalid color
     * throws.
     */
    protected void setTextsColor(TextView... textViews) {
        for (TextView textView : textViews)
            textView.setTextColor(Color.parseColor(mTextColor));
    }

    /**
     * The view name mentions the state, but only the title view's background is colored here. The
     * status bar itself is tinted in initESSCTitle.
     */
    protected void setTitleandStateColor(final View titleView) {
        titleView.setBackgroundColor(Color.parseColor(mTitleColor));
    }

    protected void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}

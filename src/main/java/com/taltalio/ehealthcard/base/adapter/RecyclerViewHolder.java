package com.taltalio.ehealthcard.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiEndpoints;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

/**
 * Holder that caches child views by id. Every lookup also makes the found view VISIBLE.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private SparseArray<View> views;

    private View convertView;

    /**
     * 构造
     *
     * @param context     上下文
     * @param convertView ItemView
     */
    public RecyclerViewHolder(Context context, View convertView) {
        super(convertView);
        // The application context is used for resources and images, so theme-dependent attributes
        // come from the app theme.
        this.context = context.getApplicationContext();
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    /**
     * 创建ViewHolder
     *
     * @param context   上下文
     * @param parent    父级布局
     * @param layoutRes ItemView布局id
     * @return RecyclerViewHolder
     */
    public static RecyclerViewHolder create(Context context, ViewGroup parent, int layoutRes) {
        return new RecyclerViewHolder(context, LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    /**
     * 封装ViewHolder
     *
     * @param context 上下文
     * @param view    view
     * @return RecyclerViewHolder
     */
    public static RecyclerViewHolder wrap(Context context, View view) {
        return new RecyclerViewHolder(context, view);
    }

    /**
     * 根据id获取子view
     *
     * @param viewId view的Id
     * @param <T>    T
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // Ids are looked up only once. A missing id caches null, and the visibility check below
        // then throws on the null view.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }

        // Any view fetched through here becomes visible again, which undoes a hide left over from
        // a recycled row; hideView sets GONE right after the fetch.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        return (T) view;
    }

    /**
     * viewType only fixes the return type; nothing checks it.
     */
    public <T extends View> T getViewTyped(int viewId, Class<T> viewType) {
        return getView(viewId);
    }

    /**
     * 获取ItemView
     *
     * @return View
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * 隐藏View，设置View 的Visibility 为 gone
     *
     * @param viewId view的id
     */
    public RecyclerViewHolder hideView(int viewId) {
        View view = getView(viewId);
        if (view != null) view.setVisibility(View.GONE);
        return this;
    }

    public RecyclerViewHolder setViewBackgroundColor(int viewId, @ColorRes int resourceId) {

        View viewBackground = getView(viewId);
        viewBackground.setBackgroundColor(context.getResources().getColor(resourceId));
        return this;
    }

    /**
     * 设置View背景图片
     *
     * @param viewId     view的id
     * @param resourceId 背景图片资源id
     * @return
     */
    public RecyclerViewHolder setViewBackgroundRes(int viewId, @DrawableRes int resourceId) {
        View view = getView(viewId);
        view.setBackgroundResource(resourceId);
        return this;
    }

    /**
     * 设置View背景
     *
     * @param viewId view的id
     * @param drawable      背景
     * @return RecyclerViewHolder
     */
    public RecyclerViewHolder setViewBackground(int viewId, Drawable drawable) {
        View view = getView(viewId);
        view.setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * 加载图片资源
     *
     * @param viewId       view的id
     * @param imageResId 资源id
     * @param cropCircle 是否裁剪为圆形
     * @return RecyclerViewHolder
     */
    public RecyclerViewHolder loadImageResource(int viewId, int imageResId, boolean cropCircle) {
        ImageView imageView = getView(viewId);
        ImageLoader2.getInstance().loadResource(imageView, imageResId, cropCircle);
        return this;
    }

    /**
     * 加载图片
     *
     * @param viewId    view的id
     * @param imagePath 图片URL
     * @param cropCircle   是否裁剪为圆形
     * @return RecyclerViewHolder
     */
    public RecyclerViewHolder loadImage(int viewId, String imagePath, boolean cropCircle, int... resIds) {
        ImageView imageView = getView(viewId);
        // The path is resolved through ApiEndpoints before loading, so relative paths can be used.
        imagePath = ApiEndpoints.resolveAppUrl(imagePath);
        ImageLoader2.getInstance().load(imageView, imagePath, cropCircle, resIds);
        return this;
    }


    /**
     * 加载图片
     *
     * @param viewId       view的id
     * @param imagePath    图片URL
     * @param defaultResId 加载错误之后的占位图
     * @return RecyclerViewHolder
     */
    public RecyclerViewHolder loadImageWithPlaceholder(int viewId, String imagePath, int defaultResId, int... resIds) {
        ImageView imageView = getView(viewId);
        imagePath = ApiEndpoints.resolveAppUrl(imagePath);
        ImageLoader2.getInstance().load(imageView, imagePath, false, defaultResId);
        return this;
    }

    /**
     * 设置TextView文本
     *
     * @param viewId view的id
     * @param value  显示的文本
     * @return RecyclerViewHolder
     */
    public RecyclerViewHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        // Null or empty text clears the view rather than keeping a recycled row's text.
        if (StringUtils2.isEmpty(value)) {
            view.setText("");
        } else {
            view.setText(value);
        }
        return this;
    }

    /**
     * 设置TextView文本
     *
     * @param viewId view的id
     * @param value  显示的文本
     * @return RecyclerViewHolder
     */
    public RecyclerViewHolder setTextWithColor(int viewId, String value, @ColorInt int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        if (StringUtils2.isEmpty(value)) {
            view.setText("");
        } else {
            view.setText(value);
        }
        return this;
    }

    /**
     * 设置TextView的文本颜色
     *
     * @param viewId view的id
     * @param color  颜色
     */
    public void setTextColorRes(int viewId, @ColorRes int color) {
        TextView view = getView(viewId);
        view.setTextColor(context.getResources().getColor(color));
    }


    /**
     * 设置View的可见
     *
     * @param viewId
     * @param visible
     * @return
     */
    public RecyclerViewHolder setViewVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // False gives INVISIBLE, which keeps the space in the layout; hideView is the one that
        // gives GONE.
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

}

package com.taltalio.ehealthcard.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiEndpoints;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;
import com.taltalio.ehealthcard.weight.textview.FormatTextView;

/**
 * ListView row holder. The holder is stored as the row view's tag, and child views are cached by
 * id.
 */
public class ListViewHolder {

    protected Context context;

    private SparseArray<View> views;

    private View convertView;

    private int position;

    /**
     * 获取ViewHolder对象，
     *
     * @param context     上下文
     * @param convertView 重用的View
     * @param parent      父容器
     * @param layoutResId 布局id
     * @param position    当前位置
     */
    public static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutResId, int position) {
        // A new holder is built only for a new row. A reused view must carry a ListViewHolder tag,
        // which only the constructor here sets.
        if (convertView == null) {
            return new ListViewHolder(context, parent, layoutResId, position);
        } else {
            ListViewHolder holder = (ListViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    /**
     * 构造
     *
     * @param context     上下文
     * @param parent      父容器
     * @param layoutResId 布局id
     * @param position    位置
     */
    private ListViewHolder(Context context, ViewGroup parent, int layoutResId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        convertView.setTag(this);
    }


    private void setDefaultGenderImage(View view, String gender) {//设置默认性别头像
        if (view instanceof ImageView) {
            // The values "2" or "女" give the girl image, and anything else, null included, gives
            // the boy image.
            if ("2".equals(gender) || "女".equals(gender))
                ((ImageView) view).setImageResource(R.drawable.user_girl_no_shadow);
            else
                ((ImageView) view).setImageResource(R.drawable.user_boy_no_shadow);
        }
    }

    /**
     * resIds needs at least two entries: index 0 for male and index 1 for female.
     */
    private void setGenderImage(View view, String gender, int[] resIds) {//按性别设置头像，resIds[0]为男，resIds[1]为女
        if (view instanceof ImageView) {
            if ("2".equals(gender) || "女".equals(gender))
                ((ImageView) view).setImageResource(resIds[1]);
            else
                ((ImageView) view).setImageResource(resIds[0]);
        }
    }

    /**
     * 根据id获取子view
     *
     * @param viewId view的Id
     * @param <T>    T
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // Unlike RecyclerViewHolder, this does not change visibility. A missing id returns null,
        // and the setters then throw.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置背景图片资源
     *
     * @param viewId    view id
     * @param drawableId 背景图片资源id
     * @return ViewHolder
     */
    public ListViewHolder setViewBackgroundRes(int viewId, int drawableId) {
        getView(viewId).setBackgroundResource(drawableId);
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param viewId  view id
     * @param colorId 颜色值
     * @return ViewHolder
     */
    public ListViewHolder setViewBackgroundColor(int viewId, int colorId) {
        // The colorId value is used as a color value, not a resource id.
        getView(viewId).setBackgroundColor(colorId);
        return this;
    }

    /**
     * 设置背景
     *
     * @param viewId view id
     * @param drawable      背景
     * @return ViewHolder
     */
    public ListViewHolder setViewBackground(int viewId, Drawable drawable) {
        getView(viewId).setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * 设置格式化文本
     *
     * @param viewId view id
     * @param text   文本值
     * @return ViewHolder
     */
    public ListViewHolder setFormattedText(int viewId, String text) {
        FormatTextView textView = getView(viewId);
        // Null becomes "" so a recycled row is cleared.
        if (text == null) {
            textView.setFormattedText("");
        } else {
            textView.setFormattedText(text);
        }
        return this;
    }


    public ListViewHolder setHtmlText(int viewId, String value) {
        // Null leaves the earlier text in place, and a recycled row may show stale content;
        // setSpannedText and setText work the same way.
        if (value == null) return this;
        TextView view = null;
        view = getView(viewId);
        view.setText(Html.fromHtml(value));
        return this;
    }

    /**
     * 设置ImageView图片资源
     *
     * @param viewId view id
     * @param resId  图片资源
     * @return
     */
    public ListViewHolder setImageRes(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 加载图片
     *
     * @param viewId   view id
     * @param imageUrl 图片URL
     */
    public ListViewHolder setImageUrl(int viewId, String imageUrl) {
        ImageLoader2.display(this.<ImageView>getView(viewId), imageUrl);
        return this;
    }

    public ListViewHolder loadImage(int viewId, String imagePath, boolean cropCircle, int resIds) {
        ImageView imageView = getView(viewId);
        // Passes a single placeholder int, unlike the varargs form in RecyclerViewHolder, and the
        // path is not resolved through ApiEndpoints.
        com.lorvivan.ehui.image.utils.ImageLoader2.getInstance().load(imageView, imagePath, cropCircle, resIds);
        return this;
    }

    public ListViewHolder loadImageUrl(int viewId, String url, boolean cropCircle, String gender) {
        ImageLoader2.displayAvatar(this.<ImageView>getView(viewId), url, cropCircle, gender);
        return this;
    }

    /**
     * 加载图片
     *
     * @param viewId       view id
     * @param imageUrl     图片URL
     * @param cropCircle      是否为圆形图片
     */
    public ListViewHolder loadImageWithPlaceholders(int viewId, String imageUrl, boolean cropCircle, String defaultError, int[] resIds) {
        ImageLoader2.displayAvatarWithImages(this.<ImageView>getView(viewId), imageUrl, cropCircle, defaultError, resIds);
        return this;
    }

    public ListViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 加载图片
     *
     * @param viewId       view id
     * @param imagePath    图片URL
     * @param defaultResId 加载错误之后的占位图
     * @return ListViewHolder
     */
    public ListViewHolder loadImageWithPlaceholder(int viewId, String imagePath, int defaultResId, int... resIds) {
        ImageView imageView = getView(viewId);
        // The path is resolved through ApiEndpoints first, the same as in RecyclerViewHolder.
        imagePath = ApiEndpoints.resolveAppUrl(imagePath);
        com.lorvivan.ehui.image.utils.ImageLoader2.getInstance().load(imageView, imagePath, false, defaultResId);
        return this;
    }

    public ListViewHolder setSpannedText(int viewId, Spanned value) {
        if (value == null) return this;
        TextView view = null;
        view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 设置TextView文本
     *
     * @param viewId view的id
     * @param value  显示的文本
     * @return viewHolder
     */
    public ListViewHolder setText(int viewId, String value) {
        if (value == null) return this;
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public ListViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }


    public ListViewHolder setViewVisible(int viewId, boolean visible) {
        if (visible) {
            getView(viewId).setVisibility(View.VISIBLE);
        } else {
            getView(viewId).setVisibility(View.INVISIBLE);
        }
        return this;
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
     * 获取ItemView位置
     *
     * @return int
     */
    public int getPosition() {
        return position;
    }

    /**
     * 隐藏View，设置View 的Visibility 为 gone
     *
     * @param viewId view的id
     */
    public ListViewHolder hideView(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置View 的Visibility 为 invisible
     *
     * @param viewId view的id
     */
    public ListViewHolder invisibleView(int viewId) {
        getView(viewId).setVisibility(View.INVISIBLE);
        return this;
    }

}

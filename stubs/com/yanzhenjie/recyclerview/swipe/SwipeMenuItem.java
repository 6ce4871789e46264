// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie:recyclerview-swipe; the registry's 1.1.4 is built
// on the pre-androidx support RecyclerView, so it cannot be used): one menu button.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

public class SwipeMenuItem {

    int background;
    int image;
    String text;
    int width;
    int height;

    /**
     * The context is ignored here; the library uses it to load setBackground and setImage
     * drawables.
     */
    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackground(int resId) {
        background = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        image = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}

/*
 * Assigns eleven views of the IndexNewActivity layout to that activity's @BindView fields by
 * resource id, and sets them back to null on unbind. Create it only after the layout is inflated.
 * The one-argument form searches the window's decor view, and the two-argument form searches any
 * given root. The binding holds the activity until unbind, which may run only once.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.recyclerViewPager.PageIndicator;

/**
 * Descrip: 为 IndexNewActivity 的成员变量注入 View
 */
public class IndexNewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks a binding that has already been
     * released.
     */
    private IndexNewActivity target;

    @UiThread
    public IndexNewActivity_ViewBinding(IndexNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexNewActivity_ViewBinding(IndexNewActivity target, View source) {
        this.target = target;

        // These are required lookups. An id missing from the inflated layout, or a view of a
        // different class, aborts binding with an exception, so layout changes must keep these ids
        // and types in step with the fields.
        target.mHospLevel = Utils.findRequiredViewAsType(source, R.id.guide_hospital_grade, "field 'mHospLevel'", TextView.class);
        target.mHospCover = Utils.findRequiredViewAsType(source, R.id.iv_hospital_cover, "field 'mHospCover'", ImageView.class);
        target.mHospName = Utils.findRequiredViewAsType(source, R.id.guide_hospital_name, "field 'mHospName'", TextView.class);
        target.mHospAddress = Utils.findRequiredViewAsType(source, R.id.guide_hospital_address, "field 'mHospAddress'", TextView.class);
        target.mHospPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_index_phone_num, "field 'mHospPhoneNum'", TextView.class);
        target.mMenus = Utils.findRequiredViewAsType(source, R.id.rv_index_menus, "field 'mMenus'", RecyclerView.class);
        target.myPageIndicator = Utils.findRequiredViewAsType(source, R.id.index_menu_page_indicator, "field 'myPageIndicator'", PageIndicator.class);
        target.mServiceTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_index_service_table, "field 'mServiceTabLayout'", TabLayout.class);
        target.mServiceContentRv = Utils.findRequiredViewAsType(source, R.id.rv_index_service_content, "field 'mServiceContentRv'", RecyclerView.class);
        target.mGalleryRv = Utils.findRequiredViewAsType(source, R.id.index_recycler_gallery, "field 'mGalleryRv'", RecyclerView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout_home, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexNewActivity target = this.target;
        // Calling unbind a second time fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so any binding added above needs a
        // matching null assignment below.
        target.mHospLevel = null;
        target.mHospCover = null;
        target.mHospName = null;
        target.mHospAddress = null;
        target.mHospPhoneNum = null;
        target.mMenus = null;
        target.myPageIndicator = null;
        target.mServiceTabLayout = null;
        target.mServiceContentRv = null;
        target.mGalleryRv = null;
        target.appBarLayout = null;
    }
}

/*
 * LinearSnapHelper subclass whose snap view and snap distance come from a GravityScrollHelper, so
 * items align to the given edge instead of the centre, optionally reporting the settled item to a
 * GalleryPageListener.
 */
package com.valterio.plugin.familyDoctor.gallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class DoctorGalleryHelper extends LinearSnapHelper {

    @NonNull
    private final GravityScrollHelper helper;

    /**
     * Defaults to no snapping at the list's ends and no page listener; an unsupported gravity
     * throws IllegalArgumentException from the helper.
     */
    public DoctorGalleryHelper(int gravity) {
        this(gravity, false, null);
    }

    public DoctorGalleryHelper(int gravity, boolean snapAtEdge) {
        this(gravity, snapAtEdge, null);
    }

    /**
     *
     * @param gravity 对齐方向
     * @param snapAtEdge 到达首尾时是否仍然吸附对齐
     * @param pageListener item行切换的通知
     */
    public DoctorGalleryHelper(int gravity, boolean snapAtEdge,
                             @Nullable GalleryPageListener pageListener) {
        helper = new GravityScrollHelper(gravity, snapAtEdge, pageListener);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException{
        // The helper runs first because it clears the RecyclerView's fling listener. The
        // superclass attach throws IllegalStateException when one is already set, so swapping
        // these calls breaks attaching to a list that had another snap helper.
        helper.attachToRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    // 计算与最终位置的距离
    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull View targetView) {
        return helper.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return helper.findSnapView(layoutManager);
    }

    public void setSnapAtEdge(boolean snapAtEdge) {
        helper.setSnapAtEdge(snapAtEdge);
    }

    public interface GalleryPageListener {
        void onPageSelected(int position);
    }

}

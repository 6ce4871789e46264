/*
 * LinearSnapHelper whose snap can be switched off through the public disabled flag: while it is
 * true the distance is zero on both axes, so nothing moves.
 */
package com.valterio.plugin.familyDoctor.gallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class LockableSnapHelper extends LinearSnapHelper{
    public boolean disabled = false;
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView)
    {
        if(disabled)
        {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}

package com.valterio.plugin.familyDoctor.gallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.t_2;

public class LockableSnapHelper extends t_2{
    public boolean disabled = false;
    @Override
    public int[] c(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView)
    {
        // While disabled is true, a zero offset on both axes is returned instead of the base
        // result.
        if(disabled)
        {
            return new int[]{0, 0};
        }
        return super.c(layoutManager, targetView);
    }
}

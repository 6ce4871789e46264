/*
 * Wires the fragment's four annotated view fields to views found by id under the given root, and
 * nulls them again on unbind. Each lookup is a required one that fails if the id is absent or the
 * view has another type, naming the field in the error.
 */
package com.taltalio.ehealthcard.news;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.MaxRecyclerView;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment fragment;

    @UiThread
    public NewsFragment_ViewBinding(NewsFragment fragment,View view) {
        this.fragment = fragment;
        fragment.mHeadBaike = Utils.findRequiredViewAsType(view, R.id.rc_head_baike, "field 'mHeadBaike'", MaxRecyclerView.class);
        fragment.mNewsDate = Utils.findRequiredViewAsType(view, R.id.news_date, "field 'mNewsDate'", TextView.class);
        fragment.mKnowledge = Utils.findRequiredViewAsType(view, R.id.rcv_knowledge, "field 'mKnowledge'", RecyclerView.class);
        fragment.knowLedgeLoadMore = Utils.findRequiredView(view, R.id.knowledge_load_more, "field 'knowLedgeLoadMore'");

    }

    @Override
    @CallSuper
    public void unbind() {
        // The first unbind nulls the stored fragment, so a second call reaches this check and
        // throws.
        NewsFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        // Nulling the fields lets the fragment drop its references to the torn-down layout's
        // views.
        fragment.mHeadBaike = null;
        fragment.mNewsDate = null;
        fragment.mKnowledge = null;
        fragment.knowLedgeLoadMore = null;
    }
}

/*
 * Links the three view fields of InPatientBillDetailActivity to views found by id under a root
 * view, which is the window's decor view unless another root is given. Each lookup uses
 * findRequiredViewAsType, so a missing id or a view of the wrong type fails at bind time. unbind
 * sets the same fields to null and may run only once; a second call throws IllegalStateException
 * because target is already cleared.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.taltalio.ehealthcard.R;

public class InPatientBillDetailActivity_ViewBinding implements Unbinder {
    private InPatientBillDetailActivity target;

    @UiThread
    public InPatientBillDetailActivity_ViewBinding(InPatientBillDetailActivity target) {
        // The decor view is used as the root so the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InPatientBillDetailActivity_ViewBinding(InPatientBillDetailActivity target, View source) {
        this.target = target;

        target.mPdfView = Utils.findRequiredViewAsType(source, R.id.in_patient_patient_bill_detail_pdf, "field 'mPdfView'", PDFView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.in_patient_patient_bill_detail_list, "field 'mListView'", ListView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.fl_content_view_layout, "field 'mContentView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InPatientBillDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPdfView = null;
        target.mListView = null;
        target.mContentView = null;
    }
}

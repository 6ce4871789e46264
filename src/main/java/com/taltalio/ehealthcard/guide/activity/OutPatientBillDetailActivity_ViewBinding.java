/*
 * Binds OutPatientBillDetailActivity's PDF view and fee list to the views with the matching ids,
 * and clears both fields again on unbind.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.taltalio.ehealthcard.R;

public class OutPatientBillDetailActivity_ViewBinding implements Unbinder {
    private OutPatientBillDetailActivity target;

    @UiThread
    public OutPatientBillDetailActivity_ViewBinding(OutPatientBillDetailActivity target) {
        // With no source view given, the lookup runs over the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutPatientBillDetailActivity_ViewBinding(OutPatientBillDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.mPdfView = Utils.findRequiredViewAsType(source, R.id.out_patient_patient_bill_detail_pdf, "field 'mPdfView'", PDFView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_out_patient_patient_bill_detail, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OutPatientBillDetailActivity target = this.target;
        // Nulling target makes a second unbind call throw instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPdfView = null;
        target.mRv = null;
    }
}

/*
 * Butter Knife binding for PDFViewerActivity: the constructor finds the required pdf_view in the
 * source view, which defaults to the window's decor view, and stores it in mPdfView. unbind clears
 * that field and may run only once, because a second call throws IllegalStateException.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.taltalio.ehealthcard.R;

public class PDFViewerActivity_ViewBinding implements Unbinder {
    private PDFViewerActivity target;

    @UiThread
    public PDFViewerActivity_ViewBinding(PDFViewerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PDFViewerActivity_ViewBinding(PDFViewerActivity target, View source) {
        this.target = target;

        target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'mPdfView'", PDFView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PDFViewerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPdfView = null;
    }
}

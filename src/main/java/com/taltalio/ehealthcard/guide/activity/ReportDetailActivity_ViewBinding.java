/*
 * Connects ReportDetailActivity's view fields to the views with matching ids, and clears them
 * again in unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup through findRequiredViewAsType throws, naming the field, when the id is absent or the
 * view has another type. Each field set here must also be cleared in unbind.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.ui.safeWebview.CustomX5WebView;

public class ReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind, and null afterwards marks the bindings as cleared.
   */
  private ReportDetailActivity target;

  @UiThread
  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    // The decor view is the whole window, so all views set by the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDetailActivity_ViewBinding(ReportDetailActivity target, View source) {
    this.target = target;

    // The quoted description appears in the exception message when this view cannot be found or
    // cast.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.report_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mReportDetailContent = Utils.findRequiredViewAsType(source, R.id.ll_report_content_layout, "field 'mReportDetailContent'", LinearLayout.class);
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_report_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_report_name, "field 'mUserName'", TextView.class);
    target.mSexAndNum = Utils.findRequiredViewAsType(source, R.id.tv_report_sex_and_num, "field 'mSexAndNum'", TextView.class);
    target.mBarCode = Utils.findRequiredViewAsType(source, R.id.iv_bar_code, "field 'mBarCode'", ImageView.class);
    target.mDepartment = Utils.findRequiredViewAsType(source, R.id.tv_report_department, "field 'mDepartment'", TextView.class);
    target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_report_doctor_name, "field 'mDoctorName'", TextView.class);
    target.mReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'mReportType'", TextView.class);
    target.mBarCodeNum = Utils.findRequiredViewAsType(source, R.id.iv_bar_code_num, "field 'mBarCodeNum'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemark'", TextView.class);
    target.mCheckReportPdf = Utils.findRequiredViewAsType(source, R.id.bt_check_report_pdf, "field 'mCheckReportPdf'", Button.class);
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.report_detail_pdf, "field 'mPdfView'", PDFView.class);

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.report_detial_webView, "field 'mWebView'", CustomX5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailActivity target = this.target;
    // A second call to unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.mRecyclerView = null;
    target.mReportDetailContent = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mSexAndNum = null;
    target.mBarCode = null;
    target.mDepartment = null;
    target.mDoctorName = null;
    target.mReportType = null;
    target.mBarCodeNum = null;
    target.mRemark = null;
    target.mCheckReportPdf = null;
    target.mPdfView = null;
    target.mWebView = null;
  }
}

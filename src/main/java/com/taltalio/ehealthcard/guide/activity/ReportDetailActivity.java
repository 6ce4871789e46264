/*
 * Shows the detail of one report that the user picked from a summary list. onInitialization reads
 * the summary entry from the intent, sets up the web view and asks the presenter for the report.
 * The presenter answers through loadReport or onError. loadReport either opens a web page, or
 * fills the native detail layout and offers a button that opens a PDF. The button leads to
 * loadPdf, which downloads the file on a background thread and renders it in the PDF view, falling
 * back to the web view when the download fails. Each switching path makes one of the detail
 * layout, the PDF view and the web view visible and hides the other two.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.ui.safeWebview.CustomX5WebView;
import com.taltalio.ehealthcard.guide.adapter.ReportTestAdapter;
import com.taltalio.ehealthcard.guide.bean.ReportResponseEntity;
import com.taltalio.ehealthcard.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.ehealthcard.guide.mvp_p.ReportPresenter;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.lorvivan.ehui.utils.LogUtils2;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import view.ReportView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import ui.TextStyleUtils;

public class ReportDetailActivity extends BaseActivity<ReportPresenter> implements ReportView,View.OnClickListener {

    /**
     * getIntent writes the entry under this key and onInitialization reads it back under the same
     * key, so both must keep using it.
     */
    private static final String EXTRA_KEY = "param";

    /**
     * The entry is stored as a serializable extra and read back with getSerializableExtra, so
     * Param has to stay Serializable.
     */
    public static Intent getIntent(ReportSummaryResponseEntity.Param param) {
        Intent intent = new Intent(AppUtils2.getContext(), ReportDetailActivity.class);
        intent.putExtra(EXTRA_KEY, param);
        return intent;
    }

    @BindView(R.id.report_detail_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_report_content_layout)
    LinearLayout mReportDetailContent;
    @BindView(R.id.iv_report_icon)
    ImageView mUserIcon;
    @BindView(R.id.tv_report_name)
    TextView mUserName;
    @BindView(R.id.tv_report_sex_and_num)
    TextView mSexAndNum;
    @BindView(R.id.iv_bar_code)
    ImageView mBarCode;
    @BindView(R.id.tv_report_department)
    TextView mDepartment;
    @BindView(R.id.tv_report_doctor_name)
    TextView mDoctorName;
    @BindView(R.id.tv_report_type)
    TextView mReportType;
    @BindView(R.id.iv_bar_code_num)
    TextView mBarCodeNum;
    @BindView(R.id.tv_remark)
    TextView mRemark;
    @BindView(R.id.bt_check_report_pdf)
    Button mCheckReportPdf;
    @BindView(R.id.report_detail_pdf)
    PDFView mPdfView;
    @BindView(R.id.report_detial_webView)
    CustomX5WebView mWebView;

    /**
     * This is the entry passed in by getIntent. It is null when the extra is missing, and it
     * supplies the report number, department and doctor shown in the detail layout.
     */
    private ReportSummaryResponseEntity.Param mReportSummaryResponseEntity;
    /**
     * A new adapter is created each time the detail content is filled.
     */
    ReportTestAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // With no extra this is null. getBillDetail then shows a toast and sends no request.
        mReportSummaryResponseEntity = (ReportSummaryResponseEntity.Param) getIntent().getSerializableExtra(EXTRA_KEY);

        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("\u62a5\u544a\u5355\u67e5\u8be2", R.color.topbar_text_color_black))
                .build();

        // The web view is configured before the request is sent, so it is ready if loadReport
        // chooses the web path.
        setWebView();

        getBillDetail();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the PDF URL that loadReport stored on the button.
        Object tag = view.getTag();
        String tagStr = String.valueOf(tag);
        if (StringUtils2.isEmptyOrNull(tagStr)) {
            ToastUtils2.show("\u6682\u65e0\u62a5\u544a\u5355");
            return;
        }
        // only the first of several comma-separated urls is shown
        if (tagStr.contains(",")) {
            // For example, "a.pdf,b.pdf" splits into two parts and only a.pdf is loaded.
            String[] split = tagStr.split(",");
            tagStr = split[0];
        }
        showByPdfView(tagStr);
    }

    public void setWebView() {
        // Page console output goes to the verbose log, and returning true marks each message as
        // handled.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils2.verbose(consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }
        });
        // 使用localStorage则必须打开
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                String webViewTitle = webView.getTitle();
                // The activity title follows the title of each page once it finishes loading.
                setTitle(webViewTitle);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                // Every link is loaded inside this same view. Returning true tells the view that
                // the navigation was handled here.
                webView.loadUrl(s);
                return true;
            }
        });
        // Cache and back history are cleared each time the view is set up, so pages from earlier
        // loads are not reused.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }


    /**
     * This runs from onClick on the UI thread. It hides the detail layout, the button and the web
     * view before the download starts.
     */
    private void showByPdfView(String pdfUrl) {
        mPdfView.setVisibility(View.VISIBLE);
        mReportDetailContent.setVisibility(View.GONE);
        mCheckReportPdf.setVisibility(View.GONE);

        mWebView.setVisibility(View.GONE);

        loadPdf(pdfUrl);
    }

    public void getBillDetail() {

        // Without a summary entry there is nothing to request, so no dialog is shown and the
        // presenter is not called.
        if (mReportSummaryResponseEntity == null) {
            showToast("\u6ca1\u6709\u627e\u5230\u8be5\u62a5\u544a\u5355");
            return;
        }

        // This dialog is dismissed by whichever presenter callback arrives, loadReport or onError.
        showDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", mReportSummaryResponseEntity.getType());
        params.put("reportNo", mReportSummaryResponseEntity.getReportNo());
        params.put("categoryCode", mReportSummaryResponseEntity.getCategoryCode());
        params.put("merchId", mReportSummaryResponseEntity.getMerchId());
        // The four keys are the request fields for requestReport, taken as they are from the summary
        // entry.
        getPresenter().requestReport(params);
    }

    /**
     * 加载pdf到PDFView
     */
    public void loadPdf(final String pdfUrl) {
        final Uri uri = Uri.parse(pdfUrl);

        showDialog();
        // The download runs off the main thread. Callbacks may arrive on a worker thread, so view
        // changes are posted to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both the ftp test and the http test are on the whole url string.
                if (uri.toString().startsWith("ftp")) {
                    // If the download fails, the same URL is handed to showByWebView. That method
                    // posts to the UI thread itself, so it can be called from this callback.
                    HttpRequestHelper.downloadFtpFile(uri, new HttpRequestHelper.ResponseCallback() {
                        @Override
                        public void onError(String message) {
                            dismissDialog();
                            showByWebView(pdfUrl);
                        }

                        @Override
                        public void onResponse(final InputStream inputStream) {
                            runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            dismissDialog();
                            // The stream may arrive after the user has left the screen. In that
                            // case nothing is rendered.
                            if (isFinishing()) return;
                            // Rendering starts at the first page and scrolls vertically. A render
                            // failure shows a toast, and a completed load dismisses the dialog.
                            mPdfView.fromStream(inputStream)
                                    .enableSwipe(true)
                                    .swipeHorizontal(false)
                                    .defaultPage(0)
                                    .onError(new OnErrorListener() {
                                        @Override
                                        public void onError(Throwable t) {
                                            showToast("\u6587\u4ef6\u6253\u5f00\u5931\u8d25");
                                            dismissDialog();
                                        }
                                    })
                                    .onLoad(new OnLoadCompleteListener() {
                                        @Override
                                        public void loadComplete(int nbPages) {
                                            dismissDialog();
                                        }
                                    })
                                    .load();
                            }
                            });
                        }
                    });
                } else if (uri.toString().startsWith("http")) {

                    HttpRequestHelper.downloadFile(uri, new HttpRequestHelper.ResponseCallback() {

                        @Override
                        public void onError(String message) {
                            dismissDialog();
                            showByWebView(pdfUrl);
                        }

                        @Override
                        public void onResponse(final InputStream inputStream) {
                            runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            dismissDialog();
                            if (isFinishing()) return;
                            try {

                                // Unlike the ftp branch, setup here is wrapped in a try. An
                                // exception thrown while building the view falls back to the web
                                // view with the same URL.
                                mPdfView.fromStream(inputStream)
                                        .enableSwipe(true)
                                        .swipeHorizontal(false)
                                        .defaultPage(0)
                                        .onError(new OnErrorListener() {
                                            @Override
                                            public void onError(Throwable t) {
                                                showToast("\u6587\u4ef6\u6253\u5f00\u5931\u8d25");
                                            }
                                        })
                                        .load();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showByWebView(pdfUrl);
                                dismissDialog();
                            }
                            }
                            });
                        }
                    });

                }
            }
        }).start();
    }


    /**
     * 请求报告详情的回调
     */
    @Override
    public void loadReport(ReportResponseEntity.Param dataObj) {
        // This is the presenter's success callback. It dismisses the dialog shown in
        // getBillDetail.
        dismissDialog();
        // A non-empty cgi URL takes priority. The page is shown in the web view and the PDF URL is
        // ignored.
        if (!StringUtils2.isEmptyOrNull(dataObj.getCgiUrl())) {
            showByWebView(dataObj.getCgiUrl());
        } else {
            // The tag is set even when the PDF URL is empty, but the button is then hidden, so
            // onClick is not reached.
            mCheckReportPdf.setTag(dataObj.getPdfUrl());
            mCheckReportPdf.setOnClickListener(this);

            if (!StringUtils2.isEmptyOrNull(dataObj.getPdfUrl())) {
                mCheckReportPdf.setVisibility(View.VISIBLE);
            } else {
                mCheckReportPdf.setVisibility(View.GONE);
            }

            mReportDetailContent.setVisibility(View.VISIBLE);
            mPdfView.setVisibility(View.GONE);

            mWebView.setVisibility(View.GONE);

            inflatReportDetailContent(dataObj);
        }

    }

    private void inflatReportDetailContent(ReportResponseEntity.Param dataObj) {
        // The user's icon, name and sex come from the session, while the report fields come from
        // the summary entry rather than from the response.
        mUserIcon.setImageResource(ActivityNavigator.isFemale(SessionManager.getInstance().getSexCode()) ?
                R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow);
        mUserName.setText(SessionManager.getInstance().getDisplayName());
        // The view's current text is used as the format string, with its placeholders filled by
        // the sex name and the report number. This only works while the text still holds the
        // layout's placeholders, that is, on the first fill.
        mSexAndNum.setText(String.format(
                mSexAndNum.getText().toString(),
                SessionManager.getInstance().getSexName(),
                mReportSummaryResponseEntity.getReportNo()
        ));

        // The barcode encodes the report number at 560 by 80 dp, converted to pixels for the
        // device.
        mBarCode.setImageBitmap(com.xys.libzxing.zxing.utils.EncodingUtils.createBarCode(this, mReportSummaryResponseEntity.getReportNo(), DensityUtils.dp2px(560.0F), DensityUtils.dp2px(80.0F), false));
        mDepartment.setText(mReportSummaryResponseEntity.getDepartName());
        mDoctorName.setText(mReportSummaryResponseEntity.getDoctorName());
        mReportType.setText(mReportSummaryResponseEntity.getDepartName());
        mBarCodeNum.setText(mReportSummaryResponseEntity.getReportNo());
        mRemark.setText(dataObj.getRemark());
        List<ReportResponseEntity.ReportResList> reportResList = dataObj.getReportResList();
        // With a null result list, the header fields stay filled and the list gets no adapter.
        if (reportResList == null) {
            return;
        }

        mAdapter = new ReportTestAdapter(
                ReportDetailActivity.this,
                R.layout.item_report_detail,
                reportResList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ReportDetailActivity.this));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        ToastUtils2.show(message);
        dismissDialog();

    }

    private void showByWebView(final String pdfUrl) {
        // Posting to the UI thread lets the download callbacks call this from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mReportDetailContent.setVisibility(View.GONE);
                mCheckReportPdf.setVisibility(View.GONE);
                mPdfView.setVisibility(View.GONE);

                mWebView.setVisibility(View.VISIBLE);
                // On the fallback path the web view is handed the PDF URL itself.
                mWebView.loadUrl(pdfUrl);
            }
        });
    }

}

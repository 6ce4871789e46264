/*
 * Shows the fees of one outpatient visit, either as a list of fee items or as a PDF fetched from a
 * URL. onInitialization reads the card, hospital, visit record and optional bill from the intent
 * extras, then requestBillDetailSummary checks them and hands a sorted parameter map to the
 * presenter. Results arrive through the BillDetailView callbacks: loadBillDetailSummary fills the
 * RecyclerView, loadPdf downloads and renders a PDF, and onError shows the empty page. The two
 * result paths toggle visibility so only one of the RecyclerView and PDFView shows. The loading
 * dialog is opened by the request and closed by whichever callback runs.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.adapter.BillDetailAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.OutPatientBill;
import com.taltalio.ehealthcard.guide.bean.OutPatientBillDetailResponseEntity;
import com.taltalio.ehealthcard.guide.bean.OutRecord;
import com.taltalio.ehealthcard.guide.mvp_p.OutPatientBillPresenter;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.net.HttpRequestHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import ui.TextStyleUtils;
import view.BillDetailView;

/**
 * 门诊账单明细
 */
public class OutPatientBillDetailActivity extends BaseActivity<OutPatientBillPresenter> implements BillDetailView {

    /**
     * Holds the rendered PDF; it is hidden whenever the fee list is shown, and the reverse.
     */
    @BindView(R.id.out_patient_patient_bill_detail_pdf)
    PDFView mPdfView;

    @BindView(R.id.rv_out_patient_patient_bill_detail)
    RecyclerView mRv;

    /**
     * Replaced by a new adapter on every loadBillDetailSummary call rather than refreshed.
     */
    BillDetailAdapter mAdapter;
    List<Map> mDatas = new ArrayList<>();
    /**
     * Filled from the intent extras in onInitialization; requestBillDetailSummary refuses to send
     * a request while this, medicalCardDTO or outRecord is null.
     */
    MedicalGuideDTO medicalGuideDTO;
    MedicalCardDTO medicalCardDTO;
    OutRecord outRecord;
    /**
     * May be null, as when OutPatientRecordActivity opens this screen without a "bill" extra; the
     * request then simply omits feeOrderNo.
     */
    OutPatientBill mBill;

    /**
     * The dialog is dismissed before the empty check, so an empty list never leaves it open. With
     * no items the empty-data page shows and neither view's visibility changes; otherwise the list
     * is shown, the PDF view hidden, and a fresh adapter wraps the entity's list.
     */
    @Override
    public void loadBillDetailSummary(OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity entity) {
        dismissDialog();
        if(entity.getList().size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
            return;
        }
        mLoadService.showSuccess();
        mRv.setVisibility(View.VISIBLE);
        mPdfView.setVisibility(View.GONE);
        mAdapter = new BillDetailAdapter(OutPatientBillDetailActivity.this, R.layout.item_bill_detail, entity.getList());
        mRv.setAdapter(mAdapter);
    }

    /**
     * Switches to the PDF view, then fetches the file off the UI thread, picking the FTP or HTTP
     * download helper by the URL's prefix, and renders the returned stream.
     */
    @Override
    public void loadPdf(String url) {
        dismissDialog();
        mLoadService.showSuccess();
        mRv.setVisibility(View.GONE);
        mPdfView.setVisibility(View.VISIBLE);
        final Uri uri =  Uri.parse(url);
        // Shown again after the earlier dismiss so the dialog stays up through the download on the
        // worker thread and the render, which is posted to the UI thread.
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A URL starting with "ftp" goes to the FTP download; any other value not
                // starting with "http" loads nothing and leaves the dialog showing.
                if (uri.toString().startsWith("ftp")) {
                    // Download failures close the dialog and toast the helper's message.
                    HttpRequestHelper.downloadFtpFile(uri, new HttpRequestHelper.ResponseCallback() {
                        @Override
                        public void onError(String message) {
                            dismissDialog();
                            showToast(message);
                        }

                        @Override
                        public void onResponse(final InputStream inputStream) {
                            // Rendering touches views, so it is posted to the UI thread rather
                            // than run in the download callback.
                            runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            dismissDialog();
                            // Skips rendering when the activity is already closing; the stream is
                            // then left unread.
                            if(isFinishing()) return;
                            // Pages scroll vertically from page 0. A load error toasts and closes
                            // the dialog, and a completed load closes it as well.
                            mPdfView.fromStream(inputStream)
                                    .enableSwipe(true)
                                    .swipeHorizontal(false)
                                    .defaultPage(0)
                                    .onError(new OnErrorListener() {
                                        @Override
                                        public void onError(Throwable t) {
                                            showToast("文件打开失败");
                                            dismissDialog();
                                        }
                                    })
                                    .onLoad(new OnLoadCompleteListener() {
                                        @Override
                                        public void loadComplete(int i) {
                                            dismissDialog();
                                        }
                                    })
                                    .load();
                            }
                            });
                        }
                    });
                } else if(uri.toString().startsWith("http")) {
                    // Same flow as the FTP branch, except that here the render is wrapped in
                    // try/catch and a load error only toasts.
                    HttpRequestHelper.downloadFile(uri, new HttpRequestHelper.ResponseCallback() {
                        @Override
                        public void onError(String message) {
                            dismissDialog();
                            showToast(message);
                        }

                        @Override
                        public void onResponse(final InputStream inputStream) {
                            runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            dismissDialog();
                            if(isFinishing()) return;

                            // An exception while building or starting the render gets the same
                            // failure toast as a load error, and the dialog is closed.
                            try {
                                mPdfView.fromStream(inputStream)
                                        .enableSwipe(true)
                                        .swipeHorizontal(false)
                                        .defaultPage(0)
                                        .onError(new OnErrorListener() {
                                            @Override
                                            public void onError(Throwable t) {
                                                showToast("文件打开失败");
                                            }
                                        })
                                        .load();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("文件打开失败");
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
     * A failed request toasts its message, closes the dialog and replaces the content with the
     * empty-data page.
     */
    @Override
    public void onError(String msg) {
        ToastUtils2.show(msg);
        dismissDialog();
        mLoadService.showCallback(EmptyDataCallback.class);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        // Top bar with a back icon and the "费用明细" title.
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("费用明细", R.color.topbar_text_color_black))
                .build();

        // These extra keys must match the ones callers put; OutPatientRecordActivity supplies
        // "record", "medicalGuideDTO" and "medicalCardDTO".
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        outRecord = (OutRecord) getIntent().getSerializableExtra("record");
        mBill = (OutPatientBill) getIntent().getSerializableExtra("bill");
        medicalCardDTO = (MedicalCardDTO)  getIntent().getSerializableExtra("medicalCardDTO");
        // The layout manager is set before any adapter arrives, so the list can lay out once
        // loadBillDetailSummary sets one.
        mRv.setLayoutManager(new LinearLayoutManager(this));

        requestBillDetailSummary();
    }

    @Override
    protected Object registerTarget() {
        return findViewById(R.id.fl_content_view);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_out_patient_bill_detail;
    }

    /**
     * Checks card, hospital and record in that order, and each missing one toasts and returns
     * before showDialog, so no dialog is left open. The TreeMap keeps the parameters sorted by key
     * name.
     */
    public void requestBillDetailSummary() {
        if(medicalCardDTO == null) {
            showToast("没有找到要查询的用户");
            return;
        }
        if(medicalGuideDTO == null) {
            showToast("没有找到该医院");
            return;
        }
        if(outRecord == null) {
            showToast("没有找到记录");
            return;
        }

        showDialog();

        TreeMap<String, String> params = new TreeMap<>();
        params.put("merchId", medicalGuideDTO.getMerchId());
        params.put("medicalCardId", String.valueOf(medicalCardDTO.getId()));
        params.put("regNo", outRecord.getRegNo());
        if(mBill != null && !StringUtils2.isEmptyOrNull(mBill.getFeeOrderNo())) {
            params.put("feeOrderNo", mBill.getFeeOrderNo());
        }
        // settleTime keeps only the first eight characters of regTime: a ten-character regTime
        // sends its first eight, while a null or seven-character one adds no settleTime at all.
        if(outRecord.getRegTime() != null && outRecord.getRegTime().length() >= 8) {
            params.put("settleTime", outRecord.getRegTime().substring(0, 8));
        }

        getPresenter().loadOutPatientBill(params);
    }
}

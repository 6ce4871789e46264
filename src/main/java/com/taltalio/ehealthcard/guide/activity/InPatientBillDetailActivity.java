/*
 * Shows the fee details of one hospital stay, fetched from the server for the card, hospital, stay
 * and optional bill passed in through the intent. onInitialization reads those extras, attaches
 * the list adapter to mDatas and then calls getBillDetail, which posts a form request. A reply
 * with fee items and no PDF address fills mDatas and refreshes the list. A reply with a PDF
 * address hides the list and hands the URI to loadPdf, which downloads and renders it. Failed or
 * empty replies show the empty-data state through mLoadService.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.adapter.KeyValueAdapter;
import com.taltalio.ehealthcard.guide.bean.InPatientBill;
import com.taltalio.ehealthcard.guide.bean.InRecord;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.OutPatientBillDetail;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import ui.TextStyleUtils;

public class InPatientBillDetailActivity extends BaseActivity {

    @BindView(R.id.in_patient_patient_bill_detail_pdf)
    PDFView mPdfView;
    @BindView(R.id.in_patient_patient_bill_detail_list)
    ListView mListView;

    @BindView(R.id.fl_content_view_layout)
    FrameLayout mContentView;

    /**
     * Row maps for KeyValueAdapter. The adapter gets this same list instance, so it is cleared and
     * refilled in place and never replaced, and the adapter is notified afterwards.
     */
    List<Map> mDatas = new ArrayList<>();

    KeyValueAdapter mAdapter;
    /**
     * Filled from intent extras in onInitialization. getBillDetail stops with a toast if the card,
     * hospital or record is null, while mBill may be null and then only leaves out the fee-order
     * fields.
     */
    MedicalCardDTO medicalCardDTO;
    MedicalGuideDTO medicalGuideDTO;
    InRecord inRecord;
    InPatientBill mBill;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_in_patient_bill_detail;
    }
    /**
     * Builds the form from the stay, card and hospital, adds optional bill and date fields, and
     * posts it. The reply decides between the item list, the PDF view and the empty state. A
     * missing card, hospital or record ends the call before any dialog or request.
     */
    public void getBillDetail() {
        if (medicalCardDTO == null) {
            showToast("没有找到要查询的用户");
            return;
        }
        if (medicalGuideDTO == null) {
            showToast("没有找到该医院");
            return;
        }
        if (inRecord == null) {
            showToast("没有找到记录");
            return;
        }
        showDialog();
        // Keys are the server's form field names. Values taken from the stay are put as the
        // getters return them, and the card id is turned into a string.
        Map parameters = new HashMap();
        parameters.put("inTreatNo", inRecord.getInTreatNo());
        parameters.put("medicalCardId", "" + medicalCardDTO.getId());
        parameters.put("merchId", medicalGuideDTO.getMerchId());
        parameters.put("inTreatNo", inRecord.getInTreatNo());
        parameters.put("inTreatId", inRecord.getId());
        parameters.put("id", inRecord.getId());
        if (mBill != null){
            parameters.put("feeOrderNo", mBill.getFeeOrderNo());
            // feeTime keeps only the first 8 characters of the settle time; for example, a
            // 14-character value is cut to its leading 8. A null or shorter value leaves feeTime
            // out.
            if (mBill.getSettleTime() != null && mBill.getSettleTime().length() >= 8){
                parameters.put("feeTime", mBill.getSettleTime().substring(0, 8));
            }
        }
        // startTime is sent only when the record's checkStartTime is set, which
        // InPatientRecordActivity does before opening this screen. The value itself comes from the
        // hospital arrival time, not from checkStartTime. The same holds for endTime below.
        if (inRecord.getCheckStartTime() != null && inRecord.getComeHospTime() != null && inRecord.getComeHospTime().length() >= 8){
            parameters.put("startTime", inRecord.getComeHospTime().substring(0, 8));
        }
        if (inRecord.getCheckEndTime() != null && inRecord.getLeaveHospTime() != null && inRecord.getLeaveHospTime().length() >= 8){
            parameters.put("endTime", inRecord.getLeaveHospTime().substring(0, 8));
        }
        HttpRequestHelper.postForm("portal.app.getInTreatFee", parameters, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The reply can arrive after the activity is destroyed, and then the dialog and
                // views are left untouched.
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                dismissDialog();
                mLoadService.showCallback(EmptyDataCallback.class);
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                // Success is shown first and is replaced by the empty state below if the reply has
                // no items.
                mLoadService.showSuccess();
                if (response != null && "000000".equals(response.getRespCode())) {
                    OutPatientBillDetail bill = ResponseParser.parseObject(response, OutPatientBillDetail.class);
                    // With no fee items the empty state wins, even when the reply carries a PDF
                    // address.
                    if (bill == null || bill.getList() == null || bill.getList().size() == 0) {
                        mLoadService.showCallback(EmptyDataCallback.class);
                        return;
                    }
                    // Without a PDF the fee items are listed, otherwise the PDF is rendered
                    if (StringUtils2.isEmpty(bill.getPdfUrl())) {
                        mListView.setVisibility(View.VISIBLE);
                        mPdfView.setVisibility(View.GONE);
                        if (mDatas != null) {
                            mDatas.clear();
                            if (bill.getList() != null) {
                                mDatas.addAll(bill.getList());
                            }
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mPdfView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        Uri uri = Uri.parse(bill.getPdfUrl());
                        loadPdf(uri);
                    }
                } else {
                    mLoadService.showCallback(EmptyDataCallback.class);
                }
            }
        });
    }
    /**
     * Downloads the PDF off the main thread and renders it in mPdfView. An ftp URI goes through
     * the FTP download, and a URI starting with "http" uses a plain download. Any other scheme
     * does nothing, and the dialog shown here then stays open.
     */
    public void loadPdf(Uri uri){
        // The dialog opened here is closed by the download and render callbacks.
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This tests the whole URI string, in the same way as the branch below.
                if (uri.toString().startsWith("ftp")){
                    HttpRequestHelper.downloadFtpFile(uri, new HttpRequestHelper.ResponseCallback() {
                        @Override
                        public void onError(String msg) {
                            dismissDialog();
                            showToast(msg);
                        }

                        @Override
                        public void onResponse(final InputStream inputStream) {
                            // The stream is rendered on the UI thread because views may only be
                            // changed there.
                            runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            dismissDialog();
                            // A finishing activity skips rendering, although the dialog is already
                            // dismissed.
                            if (isFinishing()) {
                                return;
                            }
                            // Vertical scrolling, opening on the first page. A render error shows
                            // a toast and closes the dialog.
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
                                        public void loadComplete(int nbPages) {
                                            dismissDialog();
                                        }
                                    })
                                    .load();
                            }
                            });
                        }
                    });
                } else if (uri.toString().startsWith("http")){
                    HttpRequestHelper.downloadFile(uri, new HttpRequestHelper.ResponseCallback() {
                        @Override
                        public void onError(String msg) {
                            dismissDialog();
                            showToast(msg);
                        }

                        @Override
                        public void onResponse(final InputStream inputStream) {
                            runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            dismissDialog();
                            if (isFinishing()) {
                                return;
                            }

                            // Exceptions thrown while the load is being set up are caught here and
                            // reported with the same toast. Errors reported later go to the
                            // onError listener.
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
                            } catch (Exception e){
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
     * Extras must be read before getBillDetail runs, since it checks them, and the adapter must be
     * set so that the reply can refresh the list.
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("费用明细", R.color.topbar_text_color_black))
                .build();
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        inRecord = (InRecord) getIntent().getSerializableExtra("record");
        mBill = (InPatientBill) getIntent().getSerializableExtra("bill");
        medicalCardDTO = (MedicalCardDTO) getIntent().getSerializableExtra("medicalCardDTO");
        mAdapter = new KeyValueAdapter(this, mDatas, R.layout.item_in_patient_bill_detail);
        mListView.setAdapter(mAdapter);
        getBillDetail();
    }
    /**
     * Gives BaseActivity the content frame as the view it registers.
     */
    @Override
    protected Object registerTarget() {
        return mContentView;
    }

}

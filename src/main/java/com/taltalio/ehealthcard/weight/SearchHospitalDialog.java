/*
 * A top-aligned dialog that searches hospitals or service centres by name and lists the matches.
 * newInstance stores hospLevel in the arguments, and initView reads it back, wires the input,
 * close icon and result list, and picks the hint. The keyboard's search action calls search, which
 * posts hospLevel and the typed name to basis.app.listAppMedical. The results refill the hospitals
 * list that the adapter shows. The item listener must be given through setListener before the view
 * is created, because initView applies it only once.
 */
package com.taltalio.ehealthcard.weight;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.valterio.plugin.medicineRemind.widget.ClearEditText;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.adapter.HospitalListAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchHospitalDialog extends BaseDialog implements View.OnClickListener {

    private ClearEditText searchInput;
    /**
     * 搜索结果列表
     */
    private RecyclerView resultList;

    /**
     * Only stored here; initView hands it to the adapter, so setting it after the view is created
     * has no effect.
     */
    private BaseRecyclerAdapter.OnItemClickListener listener;
    /**
     * The backing list shared with the adapter. search clears and refills it in place, then
     * notifies the adapter.
     */
    private ArrayList<MedicalGuideDTO> hospitals;
    private HospitalListAdapter adapter;
    private String hospLevel;

    public static SearchHospitalDialog newInstance(String hospLevel) {
        SearchHospitalDialog dialog = new SearchHospitalDialog();
        Bundle bundle = new Bundle();
        bundle.putString("hospLevel", hospLevel);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * A non-empty message, such as the server's respMsg, is shown as is. Otherwise the text
     * depends on whether the call failed and on which hospLevel the dialog was opened with.
     */
    private void showHint(String msg, boolean isFailure) {
        if (!StringUtils2.isEmptyOrNull(msg)) {
            ToastUtils2.show(msg);
        } else {


            if (isFailure) {
                if (TextUtils.equals(hospLevel, "")) {
                    ToastUtils2.show("搜索服务中心失败");
                } else {
                    ToastUtils2.show("");
                }
            } else {
                if (TextUtils.equals(hospLevel, "")) {
                    ToastUtils2.show("未搜索到该服务中心");
                } else {
                    ToastUtils2.show("未搜索到该医院");
                }
            }
        }
    }


    @Override
    protected BaseDialog.Builder configBuilder(BaseDialog.Builder builder) {
        return builder.setLayoutId(R.layout.appointment_dialog_search)
                .setGravity(Gravity.TOP);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        searchInput = (ClearEditText) view.findViewById(R.id.et_input);
        // Focus is requested at once, and the soft keyboard is shown 200 ms later through a
        // Handler on the current thread.
        searchInput.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(searchInput);
            }
        }, 200);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query; other actions return false so the field
                // handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.iv_search_dialog_close).setOnClickListener(this);
        /**
         * 初始化结果列表
         */
        resultList = (RecyclerView) view.findViewById(R.id.rv_search_result);

        // Read from the bundle that newInstance set.
        hospLevel = getArguments().getString("hospLevel");

        hospitals = new ArrayList<>();
        adapter = new HospitalListAdapter(getContext(), R.layout.item_treat_hospital, hospitals);
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setAdapter(adapter);
        /**
         * 设置结果列表的item点击事件
         */
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }

        // The same hospLevel test used in search and showHint selects the service-centre hint
        // here.
        if (TextUtils.equals(hospLevel, "")) {
            searchInput.setHint("请输入服务中心名称搜索");
        } else {
            searchInput.setHint("");
        }
    }

    /**
     * The text is sent as typed, even when empty. For the hospLevel that uses service-centre
     * wording, one page of up to 100 results is requested; for any other level, no paging fields
     * are sent.
     */
    public void search(String condition) {
        showDialog();
        Map<String, String> param = new HashMap<>();
        param.put("hospLevel", hospLevel);
        param.put("merchName", condition);
        if (TextUtils.equals(hospLevel, "")) {
            param.put("pageSizeInner", "100");
            param.put("pageNoInner", "1");
        }
        HttpRequestHelper.postFormDefault("basis.app.listAppMedical", param, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure clears the list so results from an earlier search don't stay
                // visible.
                dismissDialog();
                showHint("", true);
                hospitals.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // The list is cleared before the response is checked, so every outcome replaces
                // the old results. A null response counts as a failure.
                hospitals.clear();
                if (response == null) {
                    showHint("", true);
                } else {
                    // "000000" is the success code. Any other code shows the server's message, or
                    // the not-found wording when that message is empty.
                    if (!"000000".equals(response.getRespCode())) {
                        showHint(response.getRespMsg(), false);
                    } else {
                        List<MedicalGuideDTO> remoteHosps = ResponseParser.parseList(response, MedicalGuideDTO.class);
                        // A success with a null or empty list is reported as not found.
                        if (remoteHosps != null && remoteHosps.size() > 0) {
                            hospitals.addAll(remoteHosps);
                        } else {
                            showHint("", false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Registered only on the close icon, so a click here hides the keyboard and closes the
        // dialog.
        KeyboardUtils.hideSoftInput(searchInput);
        dismissSafely();
    }

    /**
     * 设置列表的item点击事件
     */
    public <T> SearchHospitalDialog setListener(BaseRecyclerAdapter.OnItemClickListener<T> listener) {
        this.listener = listener;
        return this;
    }
}

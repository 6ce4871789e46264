/*
 * Runs a combined search for one merchant through AppointmentSearchPresenter when the user presses
 * the keyboard's search action, and shows the results in a list. The presenter answers through the
 * PloymerSearchView callbacks. showPloymerSearchResults fills the list and onError shows a toast,
 * and both dismiss the dialog opened by showDialog before the search. Clearing the input empties
 * the current results. The merchant id, full name and department number list come from the
 * arguments, and the last of these is handed only to the result adapter.
 */
package com.module.appointment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.adapter.PolymerSearchResultAdapter;
import com.module.appointment.entity.BasePloymerSearchEntity;
import com.module.appointment.mvp_presenter.AppointmentSearchPresenter;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import config.Constants;
import app.appointment.view.PloymerSearchView;

import java.util.ArrayList;
import java.util.List;

public class PloymerSearchDialog extends BaseDialog<AppointmentSearchPresenter> implements View.OnClickListener,
        TextView.OnEditorActionListener, PloymerSearchView, TextWatcher {

    private EditText searchInput; //搜索框编辑控件
    private RecyclerView resultView;
    private PolymerSearchResultAdapter resultAdapter;
    private String merchId;
    private String fullName;
    /**
     * Passed to the result adapter, not to the search call.
     */
    private ArrayList<String> departNoList;

    /**
     * All three values go into the arguments bundle and are read back at the start of initView.
     */
    public static PloymerSearchDialog newInstance(String merchId, String fullName, ArrayList<String> departNoList) {
        PloymerSearchDialog dialog = new PloymerSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_MERCH_ID, merchId);
        bundle.putString(Constants.KEY_FULL_NAME, fullName);
        bundle.putStringArrayList(Constants.KEY_DEPART_NO_LIST, departNoList);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.appointment_dialog_search)
                .setGravity(Gravity.TOP);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        merchId = getArguments().getString(Constants.KEY_MERCH_ID);
        fullName = getArguments().getString(Constants.KEY_FULL_NAME);
        departNoList = getArguments().getStringArrayList(Constants.KEY_DEPART_NO_LIST);

        searchInput = view.findViewById(R.id.et_input);
        searchInput.requestFocus();
        resultView = view.findViewById(R.id.rv_search_result);
        resultView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchInput.setHint("请输入要搜索的科室名称");

        view.findViewById(R.id.iv_search_dialog_close).setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);

        // The keyboard request is posted on the input view 100 ms after the focus request above.
        searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 100);
    }

    @Override
    public void onClick(View view) {
        // 点击控件前先隐藏键盘
        hideKeyboard();

        // Only the close icon is registered with this listener, so after the keyboard is hidden
        // this branch always dismisses.
        if (view.getId() == R.id.iv_search_dialog_close) {
            dismissSafely();
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            // Trimmed, so a query of only spaces returns false and starts no search.
            String key = searchInput.getText().toString().trim();
            if (StringUtils2.isEmptyOrNull(key)) {
                return false;
            }
            // Shows the dialog that both presenter callbacks dismiss.
            showDialog();
            // Returns true to consume the action. Results arrive later through
            // showPloymerSearchResults or onError.
            getPresenter().search(key, merchId, fullName);
            return true;
        }
        return false;
    }

    @Override
    public void onError(String msg) {
        // Shows the presenter's message, then dismisses the dialog shown before the search so it
        // does not stay up after a failure.
        ToastUtils2.show(msg);
        dismissDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * 监听编辑是否为空，为空则清空搜索结果
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (StringUtils2.isEmptyOrNull(charSequence)) {
            // The adapter is null until the first results arrive, so clearing the input before any
            // search does nothing.
            if (resultAdapter != null && resultAdapter.getData().size() > 0) {
                resultAdapter.getData().clear();
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void showPloymerSearchResults(String keyWords, List<BasePloymerSearchEntity> searchResult) {
        dismissDialog();
        if (resultAdapter == null) {
            // Only the first results create the adapter, passing the keyword of that search, the
            // merchant id and the department number list. Later results reuse it and replace only
            // its data.
            resultAdapter = new PolymerSearchResultAdapter(getContext(), keyWords, searchResult, merchId, departNoList);
            resultView.setAdapter(resultAdapter);
        } else {
            resultAdapter.getData().clear();
            resultAdapter.getData().addAll(searchResult);
            resultAdapter.notifyDataSetChanged();
        }

        // An empty result still replaces the list, leaving it empty, and also shows a toast.
        if (searchResult.size() == 0) {
            ToastUtils2.show("暂无数据");
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Exceptions such as a null context are printed and ignored.
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出软键盘
     */
    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles rather than forces, so it opens the keyboard only if it is currently hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

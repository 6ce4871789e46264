/*
 * Shows a popup as wide as the screen, with a search field, a cancel action, a row of hot-search
 * labels, and a row of history labels with a delete control. onCreateContentView inflates the
 * layout and wires every view. After that, setSearchData fills both label rows. 300 ms after
 * wiring, the field takes focus and the soft keyboard is requested. Cancel and any editor action
 * always hide the keyboard and dismiss. Label taps and the delete control do so only when their
 * listener is set, and they report through one of three listener interfaces.
 */
package com.module.appointment.widget.filter;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.donkingliang.labels.LabelsView;
import com.module.appointment.R;
import com.valterio.plugin.medicineRemind.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SearchPopup extends BasePopupWindow {

    private View contentView;
    private ClearEditText searchEditText;
    private TextView cancelView;
    private LabelsView hotSearchLabels;
    private LinearLayout historyLayout;
    private ImageView deleteHistoryView;
    private LabelsView historyLabels;

    private OnSearchClickListener searchClickListener;
    private OnSearchItemClickListener itemClickListener;
    private OnDeleteHistorySearchClickListener deleteHistoryClickListener;

    /**
     * Both lists are replaced wholesale by setSearchData.
     */
    private List<String> hotSearchList = new ArrayList<>();
    private List<String> historySearchList = new ArrayList<>();

    /**
     * Tapping outside the popup or pressing back dismisses it.
     */
    public SearchPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        setBackPressEnable(true);
        setWidth(ScreenUtils.getScreenWidth());
    }

    private void initViews() {
        searchEditText = (ClearEditText) contentView.findViewById(R.id.et_search_content);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        hotSearchLabels = (LabelsView) contentView.findViewById(R.id.lv_hot_search);
        historyLayout = (LinearLayout) contentView.findViewById(R.id.llyt_history_search);
        deleteHistoryView = (ImageView) contentView.findViewById(R.id.iv_delete);
        historyLabels = (LabelsView) contentView.findViewById(R.id.lv_history_search);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismiss, while the field is still in the window.
                KeyboardUtils.hideSoftInput(searchEditText);
                dismiss();
            }
        });

        // new Handler() uses the calling thread's Looper. The delayed task is not removed when the
        // popup is dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEditText.requestFocus();
                KeyboardUtils.showSoftInput(searchEditText);
            }
        }, 300);

        // Every editor action closes the popup. Only IME_ACTION_SEARCH reports the trimmed text,
        // e.g. "  clinic " becomes "clinic", and returns true to consume the event.
        // searchClickListener must be set before a search is sent.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideSoftInput(searchEditText);
                dismiss();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchClickListener.onSearchClick(v, searchEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        hotSearchLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (itemClickListener != null) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    // The label data is cast to String, matching the List<String> that
                    // setSearchData passes to setLabels.
                    itemClickListener.onItemClick(label, (String) (data));
                    dismiss();
                }
            }
        });

        // Shares itemClickListener with the hot-search row, so the callback can tell the rows
        // apart only by the label view it receives.
        historyLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (itemClickListener != null) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    itemClickListener.onItemClick(label, (String) (data));
                    dismiss();
                }
            }
        });

        // Only raises the callback. Clearing the stored history and the label row is left to the
        // listener.
        deleteHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteHistoryClickListener != null) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    deleteHistoryClickListener.onDeleteHistorySearchClick(v);
                    dismiss();
                }
            }
        });
    }

    /**
     * Needs the views from onCreateContentView(). The lists are kept by reference and shown as label text.
     */
    public void setSearchData(List<String> hotSearchHospitalList, List<String> historySearchList) {
        hotSearchList = hotSearchHospitalList;
        this.historySearchList = historySearchList;
        hotSearchLabels.setLabels(hotSearchHospitalList);
        historyLabels.setLabels(this.historySearchList);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.appointment_popup_window_search);
        initViews();
        return contentView;
    }

    public void setOnDeleteHistorySearchClickListener(OnDeleteHistorySearchClickListener mOnDeleteHistorySearchClickListener) {
        this.deleteHistoryClickListener = mOnDeleteHistorySearchClickListener;
    }

    public void setOnItemClickListener(OnSearchItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.searchClickListener = onSearchClickListener;
    }

    /**
     * Receives the tapped label view and its text.
     */
    public interface OnSearchItemClickListener {
        void onItemClick(View view, String str);
    }

    public interface OnDeleteHistorySearchClickListener {
        void onDeleteHistorySearchClick(View view);
    }

    /**
     * Receives the field that sent the action and the trimmed query.
     */
    public interface OnSearchClickListener {
        void onSearchClick(View view, String str);
    }
}

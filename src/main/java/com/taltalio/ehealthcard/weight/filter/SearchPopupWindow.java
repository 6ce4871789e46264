/*
 * Presents a full-width search popup with a text field, a row of hot-search labels and a row of
 * history labels, and passes the user's choice back through three callbacks. onCreateContentView
 * inflates the layout and initViews binds the views, wires every control and schedules the
 * keyboard to open after a short delay. Each action hides the keyboard and closes the popup,
 * calling the matching callback where one applies. The label and delete taps do nothing at all
 * unless their listener is set. setWords fills both label rows and needs the content view to
 * exist.
 */
package com.taltalio.ehealthcard.weight.filter;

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
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SearchPopupWindow extends BasePopupWindow {

    private View contentView;
    private TextView cancelView;
    private LabelsView hotLabels;
    private ClearEditText searchEditText;
    private LinearLayout historyLayout;
    private ImageView deleteView;
    private LabelsView historyLabels;

    private List<String> hotWords = new ArrayList<>();
    private List<String> historyWords = new ArrayList<>();
    private OnSearchClickListener searchListener;
    private OnHistoryItemClickListener itemClickListener;
    private OnDeleteHistoryClickListener deleteListener;

    public SearchPopupWindow(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        setBackPressEnable(true);
        setWidth(ScreenUtils.getScreenWidth());
    }

    private void initViews() {
        searchEditText = (ClearEditText) contentView.findViewById(R.id.et_search_content);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        hotLabels = (LabelsView) contentView.findViewById(R.id.lv_hot_search);
        historyLayout = (LinearLayout) contentView.findViewById(R.id.llyt_history_search);
        deleteView = (ImageView) contentView.findViewById(R.id.iv_delete);
        historyLabels = (LabelsView) contentView.findViewById(R.id.lv_history_search);

        //取消
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the keyboard and closes the popup; no callback is told.
                KeyboardUtils.hideSoftInput(searchEditText);
                dismiss();
            }
        });
        //延时弹出键盘
        new Handler().postDelayed(
                new Runnable() {
                    // Runs 300 ms after initViews, on the looper of the thread that called it, and
                    // moves focus to the search field before asking for the keyboard.
                    public void run() {
                        searchEditText.requestFocus();
                        KeyboardUtils.showSoftInput(searchEditText);
                    }
                }
                , 300);
        //软键盘回车事件
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden and dismiss() is called for every editor action, before
                // actionId is checked. Only the search action reaches searchListener.
                KeyboardUtils.hideSoftInput(searchEditText);
                dismiss();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    searchListener.onSearchClick(v, searchEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        //热搜词条点击事件
        hotLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Hot and history labels share itemClickListener; with none set, a tap does
                // nothing, not even closing the popup.
                if (itemClickListener != null) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    // The label data is cast to String, which matches setWords handing both
                    // LabelsViews lists of strings.
                    itemClickListener.onItemClick(label, (String) data);
                    dismiss();
                }
            }
        });

        //历史搜索词条点击事件
        historyLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Handled exactly like the hot labels, through the same listener.
                if (itemClickListener != null) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    itemClickListener.onItemClick(label, (String) data);
                    dismiss();
                }
            }
        });

        //删除历史搜索词条
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the delete tap neither hides the keyboard nor calls dismiss().
                if (deleteListener != null) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    deleteListener.onDeleteHistorySearchClick(v);
                    dismiss();
                }
            }
        });

    }

    /**
     * 设置输入词
     */
    public void setWords(List<String> hots, List<String> histories) {
        // The caller's lists are kept as given, replacing the empty defaults.
        this.hotWords = hots;
        this.historyWords = histories;
        // The LabelsView fields are bound only in initViews, which onCreateContentView() calls. This method depends
        // on that having happened.
        hotLabels.setLabels(hots);
        historyLabels.setLabels(histories);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.popup_window_search);
        // The listeners wired here read the callback fields only when tapped, so the setters may
        // be called before or after the content view is built.
        initViews();
        return contentView;
    }

    /**
     * 删除历史搜索策略回调接口
     */
    public interface OnDeleteHistoryClickListener {
        void onDeleteHistorySearchClick(View view);
    }

    public void setOnDeleteHistoryClickListener(OnDeleteHistoryClickListener onDeleteHistoryClickListener) {
        this.deleteListener = onDeleteHistoryClickListener;
    }


    /**
     * item单击事件回调接口
     */
    public interface OnHistoryItemClickListener {
        void onItemClick(View view, String label);
    }

    /**
     * Receives taps from both the hot labels and the history labels.
     */
    public void setOnItemClickListener(OnHistoryItemClickListener onHistoryItemClickListener) {
        this.itemClickListener = onHistoryItemClickListener;
    }


    /**
     * 软键盘搜索策略回调接口
     */
    public interface OnSearchClickListener {
        void onSearchClick(View view, String keyword);
    }

    public void setOnSearchListener(OnSearchClickListener onSearchClickListener) {
        this.searchListener = onSearchClickListener;
    }
}

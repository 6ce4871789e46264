/*
 * Shared base for fragments that serve as a view for a presenter. It turns the activity-created
 * callback into a call to the subclass's initData, and passes toast, keyboard and loading requests
 * to the host activity or the base class. The presenter is stored through setPresenter and is read
 * only by subclasses, so it must be set before onActivityCreated runs if initData uses it. The
 * toast, message and keyboard helpers do nothing when the fragment has no activity or the activity
 * is finishing.
 */
package com.taltalio.ehealthcard.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import views.BaseView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.taltalio.ehealthcard.mine.mpresenter.ViewAttachable;
import com.lorvivan.ehui.utils.ToastUtils2;

public abstract class MineBaseFragment extends BaseFragment implements BaseView {
    protected ViewAttachable presenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs only after the superclass has finished its own activity-created handling,
        // so subclasses see whatever the base set up.
        initialize();
    }

    @Override
    public void showToast(String msg) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            ToastUtils2.show(msg);
        }
    }

    @Override
    public void showResponseMessage(XBaseResponse response, String s) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The server's message wins over the fallback text s. s is shown only when the response is
        // null or its message is empty, and nothing is shown if both are empty; for example,
        // respMsg "" with s "error" shows "error".
        if (response != null) {
            if (!TextUtils.isEmpty(response.getRespMsg())) {
                ToastUtils2.show(response.getRespMsg());
            } else if (!TextUtils.isEmpty(s)) {
                ToastUtils2.show(s);
            }
        } else if (!TextUtils.isEmpty(s)) {
            ToastUtils2.show(s);
        }
    }

    public void hideKeyboard(EditText editText) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The EditText's window token tells the input method service which window's keyboard to
        // hide; the flag 0 asks for no special hide behavior.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏软键盘
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 绑定数据
     */
    public abstract void initData();

    private void initialize() {
        initData();
    }

    public void setPresenter(ViewAttachable presenter) {
        this.presenter = presenter;
    }

    @Override
    public void closeIME() {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void dismissLoading() {
        dismissDialog();
    }
}

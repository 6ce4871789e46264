package views;

import com.kaozhibao.mylibrary.http.XBaseResponse;

/**
 * View side of the presenters that are handed their view through ViewAttachable.attachView
 * (MineBaseFragment and its fragments).
 */
public interface BaseView {

    void showToast(String msg);

    void showLoading();

    void dismissLoading();

    void showResponseMessage(XBaseResponse response, String s);

    void closeIME();
}

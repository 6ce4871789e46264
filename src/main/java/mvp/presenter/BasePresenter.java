/*
 * Holds one view between attach and detach; getView returns null before attach and after detach,
 * which isAttached reports.
 */
package mvp.presenter;

import com.lorvivan.ehui.ui.mvp.view.MvpView;

public class BasePresenter<T extends MvpView> implements ViewAttachable<T> {

    private T view;

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void attach(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }

    public boolean isAttached() {
        return view != null;
    }
}

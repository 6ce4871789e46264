/*
 * MVP view reporting face-compare progress messages, upload results and final success.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;

public interface FaceCompareView extends MvpView {
    void inProgress(String msg);
    void uploadSuccess(String data);
    void faceCompareSuccess();
}

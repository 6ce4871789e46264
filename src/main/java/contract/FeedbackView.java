/*
 * View callbacks for feedback: a message after the details request, an upload error message, or
 * the URLs of the uploaded pictures.
 */
package contract;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.mine.bean.PictureImageUrl;

import java.util.List;

/**
 * Feedback with pictures (FeedbackActivity, driven by FeedbackPresenter).
 */
public interface FeedbackView extends MvpView {

    void afterRequestFeedbackDetail(String msg);

    void afterUploadImageError(String msg);

    void uploadSuccessor(List<PictureImageUrl.ImageUrl> imageUrls);
}

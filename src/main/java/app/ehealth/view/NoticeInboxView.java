/*
 * MVP view that receives the notice list, or an error message when fetching it fails.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.Notice;

import java.util.List;

public interface NoticeInboxView extends MvpView {
    void afterGetNoticeList(List<Notice> noticeList);
    void afterGetNoticeListError(String msg);
}

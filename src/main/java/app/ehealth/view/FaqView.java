/*
 * MVP view that receives the FAQ summary response and an FAQ table given as a string-to-string
 * map.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.FaqSummaryResponseEntity;

import java.util.Map;

public interface FaqView extends MvpView {
    void loadFaqSummary(FaqSummaryResponseEntity response);
    void loadFaqTable(Map<String, String> response);
}

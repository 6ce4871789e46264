/*
 * MVP view that receives the family guide entries once they have loaded successfully.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.FamilyInlineEntity;

import java.util.List;

public interface FamilyGuideView extends MvpView {
    void loadFamilyGuideSuccess(List<FamilyInlineEntity.Param> entity);
}

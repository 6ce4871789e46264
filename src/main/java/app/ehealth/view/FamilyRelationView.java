/*
 * MVP view that receives the list of selectable family relations and is told when a relation
 * change succeeds.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.EditFamilyRelationEntity;

import java.util.List;

public interface FamilyRelationView extends MvpView {
    void loadRelationSuccess(List<EditFamilyRelationEntity.Relation> entity);
    void modifyRelationSuccess();
}

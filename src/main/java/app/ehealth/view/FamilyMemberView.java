/*
 * MVP view for family members: it receives guide entries, add-member success, the result of
 * checking a user's phone against an ID number, and a tips string after a fast add succeeds.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.CheckUserPhoneForIdNoEntity;
import com.taltalio.ehealthcard.home.bean.FamilyInlineEntity;

import java.util.List;

public interface FamilyMemberView extends MvpView{
    void loadFamilyGuideSuccess(List<FamilyInlineEntity.Param> entity);
    void addMemberSuccess();

    void afterCheckUserPhoneForIdNo(CheckUserPhoneForIdNoEntity entity);

    void fastAddMemberSuccess(String tips);
}

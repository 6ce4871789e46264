/*
 * MVP view for the electronic invoice list, with an error message callback for the list and a
 * separate dialog callback; it also receives the family summary so the list can be tied to a
 * member.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.ElectronicInvoiceResponseEntity;
import com.taltalio.ehealthcard.home.bean.FamilyVO;

import java.util.List;

public interface ElectronicInvoiceView extends MvpView {
    void loadElectronicInvoiceList(ElectronicInvoiceResponseEntity.Param param);
    void loadElectronicInvoiceListError(String msg);
    void loadFamilySummary(List<FamilyVO> familyVOS);
    void showErrorDialog(String msg);
}

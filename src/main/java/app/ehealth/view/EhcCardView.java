/*
 * MVP view for the card screen, fed by a presenter with the ehc QR code or its error message, the
 * family summary list, switch-family success, si card lists, card records, si card bind success,
 * and a URL string returned by the electric social code request.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.CardRecordEntity;
import com.taltalio.ehealthcard.home.bean.EhcEntity;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.mine.bean.SiCardBean;

import java.util.List;

public interface EhcCardView extends MvpView {
    void loadEhcQrCode(EhcEntity ehcEntity);
    void loadEhcQrCodeError(String msg);
    void loadFamilySummary(List<FamilyVO> familyVOS);
    void switchFamilySuccess();
    void loadSicard(List<SiCardBean.Sscard> response);
    void loadCardRecord(CardRecordEntity recordEntity);
    void bindSicardSuccess();
    void afterRequestElectricSocialCode(String emsgUrl);
}

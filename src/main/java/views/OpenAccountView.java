package views;

import com.taltalio.ehealthcard.home.bean.IdCertificationVO;

/**
 * Social-security card step of opening an account (SigninSiCardFragment, driven by
 * OpenAccountPresenter).
 */
public interface OpenAccountView extends BaseView {

    void showCertifyRequired();

    void showDefaultBankCard(IdCertificationVO.AddDefaultBankCardVO addDefaultBankCardVO);
}

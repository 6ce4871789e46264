/*
 * Callbacks for ID picture work. Upload progress, errors and URLs each carry a type tag. The OCR
 * check, the family OCR check and family creation by birth certificate each have their own success
 * method, and findBackAccound receives an IdCertificationVONew.
 */
package contract;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.IdCertificationVONew;

/**
 * ID card pictures: upload, OCR check, family by birth certificate (VerifyIdByImgActivity, driven
 * by IdVerifyPresenter). The tag says which upload or call an answer belongs to.
 */
public interface IdVerifyView extends MvpView {

    void inProgress(String progress, String type);

    void uploadError(String errorDesc, String type);

    void uploadSuccess(String url, String type);

    void ocrVerifySuccess(IdCertificationVONew idCertificationVO);

    void ocrVerifyByFamilySuccess();

    void findBackAccound(IdCertificationVONew info);

    void createFamilyByBirthSuccess();
}

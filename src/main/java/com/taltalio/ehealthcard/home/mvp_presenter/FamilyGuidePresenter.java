/*
 * Fetches the resident's family list with null request parameters and hands it to a
 * FamilyGuideView with every entry already marked as checked. A response whose param list is null
 * or empty is dropped in the filter without telling the view. Errors go to an empty handler. In
 * both of those cases the view receives no callback at all.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import com.taltalio.ehealthcard.home.bean.FamilyInlineEntity;
import com.taltalio.ehealthcard.home.mvp_m.FamilyResidentModel;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.ehealth.view.FamilyGuideView;

public class FamilyGuidePresenter extends BasePresenter<FamilyGuideView> {

    public void loadFamilyGuide() {
        FamilyResidentModel familyResidentModel = new FamilyResidentModel();
        Disposable disposable = familyResidentModel.getFamilyByResident(null)
                .filter(new Predicate<FamilyInlineEntity>() {

                    @Override
                    public boolean test(FamilyInlineEntity familyInlineEntity) throws Exception {
                        // An empty list is not reported as an error; the success callback simply
                        // never fires.
                        if (familyInlineEntity.getParam() == null || familyInlineEntity.getParam().size() == 0) {
                            return false;
                        }
                        // Entries are changed in place inside the filter, so the same objects
                        // reach loadFamilyGuideSuccess already flagged.
                        for (FamilyInlineEntity.Param param : familyInlineEntity.getParam()) {
                            param.setChecked(true);//默认选中
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<FamilyInlineEntity>() {
                    @Override
                    public void accept(FamilyInlineEntity familyInlineEntity) throws Exception {
                        getView().loadFamilyGuideSuccess(familyInlineEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    // Thrown errors are ignored, so the view gets neither a success nor an error
                    // call.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        getView().bind2Lifecycle(disposable);

    }
}

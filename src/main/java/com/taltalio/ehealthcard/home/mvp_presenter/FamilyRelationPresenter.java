/*
 * Changes and loads the relationship labels of family members through FamilyRelationModel.
 * modifyRelation sends the member id and the new remark, then reports success or the server
 * message. loadRelation fetches the labels for a gender and turns the comma-separated reply into
 * Relation objects for the view. Both methods call getView() without a null check.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.taltalio.ehealthcard.home.bean.EditFamilyRelationEntity;
import com.taltalio.ehealthcard.home.mvp_m.FamilyRelationModel;
import app.ehealth.view.FamilyRelationView;
import mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class FamilyRelationPresenter extends BasePresenter<FamilyRelationView> {

    /**
     * 修改成员关系
     */
    public void modifyRelation(String id, String remark) {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("familyId", id);
        map.put("relationRemark", remark);
        Disposable disposable = new FamilyRelationModel()
                .modifyFamilyRelation(map).filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {

                        // Success depends only on the response code; any param in the reply is
                        // ignored.
                        if (!"000000".equals(entity.getRespCode())) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {

                        getView().modifyRelationSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        // e.getMessage() can be null, and it is passed to the view unchanged.
                        getView().onError(e.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }


    /**
     * 获取成员关系
     */
    public void loadRelation(String gender) {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("gender", gender);
        Disposable disposable = new FamilyRelationModel()
                .getFamilyRelation(map).filter(new Predicate<EditFamilyRelationEntity>() {
                    @Override
                    public boolean test(EditFamilyRelationEntity entity) throws Exception {

                        // Failed or param-less replies are dropped without any view callback. With
                        // the empty error consumer below, the view only ever hears of success.
                        return "000000".equals(entity.getRespCode()) && entity.getParam() != null;
                    }
                }).map(new Function<EditFamilyRelationEntity, List<EditFamilyRelationEntity.Relation>>() {
                    @Override
                    public List<EditFamilyRelationEntity.Relation> apply(EditFamilyRelationEntity entity) throws Exception {

                        // Splitting on commas gives one Relation per piece. "a,b,c" becomes three
                        // entries, and "a,,b" also becomes three, with an empty middle name;
                        // String.split drops trailing empty pieces, so "a,b," gives two.
                        String[] relations = entity.getParam().getRelation().split(",");
                        List<EditFamilyRelationEntity.Relation> relationList = new ArrayList<>();
                        for (String name : relations) {
                            relationList.add(new EditFamilyRelationEntity.Relation(name));
                        }
                        return relationList;
                    }
                }).subscribe(new Consumer<List<EditFamilyRelationEntity.Relation>>() {
                    @Override
                    public void accept(List<EditFamilyRelationEntity.Relation> relationList) throws Exception {

                        getView().loadRelationSuccess(relationList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });

        getView().bind2Lifecycle(disposable);
    }
}

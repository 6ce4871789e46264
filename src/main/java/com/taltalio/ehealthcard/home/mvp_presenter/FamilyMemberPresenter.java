/*
 * Handles adding family members: by name and ID number, by a quick add of one resident entry, by
 * checking that an ID number matches a phone number, and by loading the members offered for
 * adding. addMember, checkUserPhone and addFastMember send a request through a model's RxJava
 * stream, reject replies whose code is not "000000" by showing a message, and call a
 * FamilyMemberView callback on success. getView() is used without null checks, so an attached view
 * is assumed. Stream errors show the exception message, except in loadFamilyGuide, which ignores
 * them.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.home.bean.CheckUserPhoneForIdNoEntity;
import com.taltalio.ehealthcard.home.bean.FamilyInlineEntity;
import com.taltalio.ehealthcard.home.mvp_m.HomeFamilyModel;
import com.taltalio.ehealthcard.home.mvp_m.AddFamilyResidentModel;
import com.taltalio.ehealthcard.home.mvp_m.FamilyResidentModel;
import app.ehealth.view.FamilyMemberView;
import mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.TreeMap;

public class FamilyMemberPresenter extends BasePresenter<FamilyMemberView> {

    /**
     * 添加家庭成员
     */
    public void addMember(String name, String idNo) {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("name", name);
        map.put("idNo", idNo);
        Disposable disposable = new HomeFamilyModel()
                .addFamilyByNameAndIdNo(map)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {

                        // Only the response code decides success; param is not inspected, and
                        // addMemberSuccess carries no data.
                        if (!"000000".equals(entity.getRespCode())) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {

                        getView().addMemberSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        // e.getMessage() may be null, in which case the view receives null as its
                        // error text.
                        getView().onError(e.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }


    /**
     * 校验证件号码与手机号是否匹配
     */
    public void checkUserPhone(String idNo, String phone) {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("idNo", idNo);
        map.put("phone", phone);
        Disposable disposable = new HomeFamilyModel()
                .checkUserPhoneForIdNo(map)
                .filter(new Predicate<CheckUserPhoneForIdNoEntity>() {
                    @Override
                    public boolean test(CheckUserPhoneForIdNoEntity entity) throws Exception {
                        String code = entity.getRespCode();
                        if (!"000000".equals(code)) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<CheckUserPhoneForIdNoEntity>() {
                    @Override
                    public void accept(CheckUserPhoneForIdNoEntity checkUserPhoneForIdNoEntity) throws Exception {
                        // The whole entity goes to the view, so the match result is read there and
                        // not in this presenter.
                        getView().afterCheckUserPhoneForIdNo(checkUserPhoneForIdNoEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        getView().onError(e.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }


    /**
     * 快速添加家庭成员
     */
    public void addFastMember(final FamilyInlineEntity.SimplyInfo info) {

        // The member goes out as a list, so the single entry is wrapped in a one-element list
        // before serialization; the JSON is an array with one object.
        ArrayList<FamilyInlineEntity.SimplyInfo> familys = new ArrayList<>();
        familys.add(info);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("familys", gson.toJson(familys));
        Disposable disposable = new AddFamilyResidentModel()
                .addFamilyFromResident(map)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {

                        if (!"000000".equals(entity.getRespCode())) {
                            // A null or empty server message is replaced by a generic retry text,
                            // so the error callback never gets a blank message.
                            getView().onError(StringUtils2.isEmptyOrNull(entity.getRespMsg()) ? "添加失败，请重试" : entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {

                        String id = "";
                        // The reported id is idNo when present, otherwise cszh; a member with an
                        // empty idNo is identified by its cszh value.
                        if (StringUtils2.isEmptyOrNull(info.getIdNo())) {
                            id = info.getCszh();
                        } else {
                            id = info.getIdNo();
                        }
                        getView().fastAddMemberSuccess(id);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        getView().onError(e.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

    /**
     * 加载可添加的家庭成员，默认全部选中
     */
    public void loadFamilyGuide() {

        Disposable disposable = new FamilyResidentModel()
                .getFamilyByResident(null)
                .filter(new Predicate<FamilyInlineEntity>() {
                    @Override
                    public boolean test(FamilyInlineEntity entity) throws Exception {

                        // A null or empty member list is dropped silently with no view callback.
                        // The empty error consumer below also hides stream failures.
                        if (entity.getParam() == null || entity.getParam().size() == 0) {
                            return false;
                        }
                        // Every returned member is marked checked before delivery, so the list
                        // reaches the view fully selected. The entities are changed in place
                        // inside the filter step.
                        for (FamilyInlineEntity.Param p : entity.getParam()) {
                            p.setChecked(true);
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
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });

        getView().bind2Lifecycle(disposable);
    }
}

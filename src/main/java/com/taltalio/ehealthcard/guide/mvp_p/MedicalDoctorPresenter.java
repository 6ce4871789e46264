/*
 * Loads the doctor groups of one institution and passes them to the view. loadMedicalDoctors
 * builds the request from the MedicalGuideDTO and calls MedicalDoctorModel. A filter drops replies
 * that failed, and a map step stamps the institution's full name onto every doctor. The resulting
 * list goes to the view. The subscription is bound to the view's lifecycle through bind2Lifecycle.
 */
package com.taltalio.ehealthcard.guide.mvp_p;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.guide.bean.MedicalDoctorResponseEntity;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.mvp_m.MedicalDoctorModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import view.MedicalDoctorView;

/**
 * 医生集团
 */
public class MedicalDoctorPresenter extends BasePresenter<MedicalDoctorView> {
    public void loadMedicalDoctors(final MedicalGuideDTO guide) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The server identifies the institution by the guide's merchId, sent under the key
        // "medicalId".
        map.put("medicalId", guide.getMerchId());
        Disposable disposable = new MedicalDoctorModel().getMedicalDoctors(map).filter(new Predicate<MedicalDoctorResponseEntity>() {
            @Override
            public boolean test(MedicalDoctorResponseEntity entity) throws Exception {
                // A reply is accepted only if its code is "000000" and its param is non-null. Any
                // other reply shows the server's message and is dropped, so the success consumer
                // never runs for it and the view gets no list.
                if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                    getView().onError(entity.getRespMsg());
                    return false;
                }
                return true;
            }
        }).map(new Function<MedicalDoctorResponseEntity, MedicalDoctorResponseEntity>() {
            @Override
            public MedicalDoctorResponseEntity apply(MedicalDoctorResponseEntity entity) throws Exception {
                // The param is itself a list of MedicalDoctorResponseEntity groups, each holding
                // its own doctor list. The filter has already rejected a null param, so this loop
                // does not check for null.
                List<MedicalDoctorResponseEntity> list = entity.getParam();
                for (MedicalDoctorResponseEntity medicalDoctorResponseEntity : list) {
                    List<MedicalDoctorResponseEntity.MedicalDoctorEntity> medicalDoctorEntities = medicalDoctorResponseEntity.getList();
                    // Groups without a doctor list are skipped rather than failing. Every doctor
                    // in the other groups gets the same hospital name: for example, two groups
                    // with 3 and 2 doctors give 5 doctors named with guide.getFullName().
                    if (medicalDoctorEntities != null) {
                        for (MedicalDoctorResponseEntity.MedicalDoctorEntity medicalDoctorEntity : medicalDoctorEntities) {
                            medicalDoctorEntity.setHospName(guide.getFullName());
                        }
                    }
                }
                return entity;
            }
        }).subscribe(new Consumer<MedicalDoctorResponseEntity>() {
            @Override
            public void accept(MedicalDoctorResponseEntity medicalDoctorResponseEntity) throws Exception {
                // The whole list of groups is handed over, including groups whose doctor list was
                // null.
                getView().loadExpertSummary(medicalDoctorResponseEntity.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network errors and exceptions thrown in the filter or map steps end up here and
                // show this fixed message in place of the cause.
                getView().onError("获取专家团队数据失败，请重试");
            }
        });

        // Binding the Disposable lets the view dispose the request with its lifecycle; this call
        // runs right after subscribe, before any result is likely to arrive.
        getView().bind2Lifecycle(disposable);
    }
}

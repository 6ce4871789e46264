/*
 * Loads a doctor's home page, schedules and source numbers for a DoctorHomeView. loadSchedules
 * picks one of two private loaders by type, and both, like loadScheduleList, deliver a
 * SchedulesEntity through the same showSchedules callback. Every request drops responses whose
 * respCode is not "000000" in a filter step, and each subscription is bound to the view's
 * lifecycle. loadSourceNumbers also returns its Disposable so the caller can stop it directly.
 */
package com.module.appointment.mvp_presenter;

import android.util.ArrayMap;

import com.module.appointment.entity.DoctorHomePageEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_m.DoctorSourceModel;

import java.util.Iterator;
import java.util.Map;

import config.Constants;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.appointment.view.DoctorHomeView;

/**
 * 医生排班源数据加载
 */
public class DoctorSchedulePresenter extends BasePresenter<DoctorHomeView> {

    /**
     * Department-wide schedules are requested by institution and department, with no doctorId.
     */
    private void loadDepartSchedules(String merchId, String deptId) {
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put(Constants.MERCH_ID, merchId);
        parameters.put("departId", deptId);
        Disposable schedules = new DoctorSourceModel().fetchDeptSchedules(parameters)
                .filter(new Predicate<SchedulesEntity>() {
                    @Override
                    public boolean test(SchedulesEntity scheduling) throws Exception {
                        if (!"000000".equals(scheduling.getRespCode()) || scheduling.getParam() == null) {
                            getView().onError(scheduling.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<SchedulesEntity>() {
                    @Override
                    public void accept(SchedulesEntity scheduling) throws Exception {
                        getView().showSchedules(scheduling);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(schedules);
    }

    /**
     * Per-doctor schedules send doctorId together with departId, so the request is scoped to that
     * doctor within that department.
     */
    private void loadDoctorSchedules(String merchId, String doctorId, String departId) {
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put(Constants.MERCH_ID, merchId);
        parameters.put("doctorId", doctorId);
        parameters.put("departId", departId);
        Disposable schedules = new DoctorSourceModel().fetchDocSchedule(parameters)
                .filter(new Predicate<SchedulesEntity>() {
                    @Override
                    public boolean test(SchedulesEntity schedule) throws Exception {
                        if (!"000000".equals(schedule.getRespCode()) || schedule.getParam() == null) {
                            getView().onError(schedule.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<SchedulesEntity>() {
                    @Override
                    public void accept(SchedulesEntity schedule) throws Exception {
                        getView().showSchedules(schedule);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(schedules);
    }

    public void loadDoctorHomePage(String doctorId, String merchId) {
        // This map is typed Map<String, String>, unlike the Object-valued maps elsewhere, and
        // sends the doctor as "id".
        Map<String, String> parameters = new ArrayMap<>();
        parameters.put("id", doctorId);
        parameters.put(Constants.MERCH_ID, merchId);
        Disposable doctorInfo = new DoctorSourceModel().fetchDoctorInfo(parameters)
                .filter(new Predicate<DoctorHomePageEntity>() {
                    @Override
                    public boolean test(DoctorHomePageEntity doctor) throws Exception {
                        // A bad code or missing param shows the no-schedule state instead of an
                        // error message. Thrown errors still go to onError.
                        if (!"000000".equals(doctor.getRespCode()) || doctor.getParam() == null) {
                            getView().showNoSchedule();
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<DoctorHomePageEntity>() {
                    @Override
                    public void accept(DoctorHomePageEntity doctor) throws Exception {
                        getView().showDoctorHomePage(doctor);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(doctorInfo);
    }

    /**
     * Type "1" loads the doctor's schedule and type "2" loads the department's. Any other value,
     * null included, starts no request and triggers no view callback.
     */
    public void loadSchedules(String departId, String merchId, String doctorId, String type) {
        if ("1".equals(type)) {
            loadDoctorSchedules(merchId, doctorId, departId);
        } else if ("2".equals(type)) {
            loadDepartSchedules(merchId, departId);
        }
    }

    /**
     * The same three parameters as the per-doctor loader are sent to a different model call,
     * fetchRegDocSchedule. The result goes through the same showSchedules path.
     */
    public void loadScheduleList(String doctorId, String merchId, String departId) {
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("doctorId", doctorId);
        parameters.put("departId", departId);
        parameters.put(Constants.MERCH_ID, merchId);
        Disposable schedules = new DoctorSourceModel().fetchRegDocSchedule(parameters)
                .filter(new Predicate<SchedulesEntity>() {
                    @Override
                    public boolean test(SchedulesEntity schedule) throws Exception {
                        if (!"000000".equals(schedule.getRespCode()) || schedule.getParam() == null) {
                            getView().onError(schedule.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<SchedulesEntity>() {
                    @Override
                    public void accept(SchedulesEntity schedule) throws Exception {
                        getView().showSchedules(schedule);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(schedules);
    }


    /**
     * 根据排班信息查询号源数据
     */
    public Disposable loadSourceNumbers(String merchId, String schedId, String type, String sourceType, String sourceTypeOfLook) {
        // Requests source numbers for one schedule. type is passed to the model separately, while
        // sourceType goes inside the map.
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put(Constants.MERCH_ID, merchId);
        parameters.put("schedId", schedId);
        parameters.put("sourceType", sourceType);
        Disposable sourceNumbers = new DoctorSourceModel().fetchSourceList(parameters, type)
                .filter(new Predicate<SourceNumEntity>() {
                    @Override
                    public boolean test(SourceNumEntity sourceNumEntity) throws Exception {
                        if (!"000000".equals(sourceNumEntity.getRespCode()) || sourceNumEntity.getParam() == null) {
                            getView().onError(sourceNumEntity.getRespMsg());
                            return false;
                        }
                        // Trims the list in place to entries whose status is "0", using the
                        // iterator so removal is allowed during the walk.
                        if (sourceNumEntity.getParam().size() > 0) {
                            Iterator<SourceNumEntity.Param> iterator = sourceNumEntity.getParam().iterator();
                            while (iterator.hasNext()) {
                                SourceNumEntity.Param next = iterator.next();
                                if(!"0".equals(next.getStatus())) {
                                    iterator.remove();
                                }
                            }
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<SourceNumEntity>() {
                    @Override
                    public void accept(SourceNumEntity sourceNumEntity) throws Exception {
                        // sourceTypeOfLook is not sent to the server. It is captured and passed
                        // back to the view unchanged with the result.
                        getView().showSourceNumAtTime(sourceNumEntity, sourceTypeOfLook);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(sourceNumbers);
        // The Disposable is both lifecycle-bound and returned. Disposing it early is allowed,
        // because disposing an RxJava Disposable a second time has no effect.
        return sourceNumbers;
    }
}

/*
 * Loads the data behind the appointment registration screens and passes it to a RegisterView. Each
 * public method builds a parameter map and calls a model that returns an RxJava stream. A filter
 * step drops any response whose respCode is not "000000" and reports its respMsg to the view. The
 * surviving data is reshaped where needed and delivered through a view callback. Every
 * subscription is handed to bind2Lifecycle, and the class keeps no fields, so its methods can be
 * called in any order.
 */
package com.module.appointment.mvp_presenter;

import android.util.ArrayMap;

import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.ScheduleEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_m.DoctorScheduleModel;
import com.module.appointment.mvp_m.DoctorSourceModel;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvivan.ehui.utils.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import config.Constants;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.appointment.view.RegisterView;

/**
 * 预约挂号 数据加载
 */
public class AppointmentPresenter2 extends BasePresenter<RegisterView> {
    /**
     * 获取某机构排班日期列表
     */
    public void loadSchedules(String hospId) {
        // Only the institution id is sent, under the shared Constants.MERCH_ID key that every
        // request in this class uses.
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put(Constants.MERCH_ID, hospId);

        // Steps run in order: filter, then map, then subscribe. A response rejected by the filter
        // never reaches map or showSchedule, so for that call the view receives only onError.
        Disposable schedules = new DoctorScheduleModel().fetchDateList(parameters)
                .filter(new Predicate<ScheduleEntity>() {
                    @Override
                    public boolean test(ScheduleEntity schedule) throws Exception {
                        // A null param list counts as a failure too, which lets the map step below
                        // index into getParam() without a null check.
                        if (!"000000".equals(schedule.getRespCode()) || schedule.getParam() == null) {
                            getView().onError(schedule.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<ScheduleEntity, ScheduleEntity>() {  //处理时间
                    @Override
                    public ScheduleEntity apply(ScheduleEntity schedule) throws Exception {
                        // Converts each raw "yyyyMMdd" string into a ScheduleParam holding a Date,
                        // keeping the server's order. For three returned dates the result is three
                        // entries, and only the entry at index 0 is checked.
                        List<ScheduleEntity.ScheduleParam> list = new ArrayList<>();
                        String sourceDatePattern = "yyyyMMdd";
                        // SimpleDateFormat is not thread-safe, so a new instance is created on
                        // every emission instead of being shared. No Locale is given, so the
                        // device default is used.
                        SimpleDateFormat format = new SimpleDateFormat(sourceDatePattern);
                        String date = null;
                        for (int i = 0; i < schedule.getParam().size(); i++) {
                            date = schedule.getParam().get(i);
                            ScheduleEntity.ScheduleParam entity = new ScheduleEntity.ScheduleParam();
                            // Preselects the first date, so the view starts with the earliest
                            // returned day highlighted.
                            entity.setChecked(i == 0);
                            entity.setDate(TimeUtils.string2Date(date, format));
                            list.add(entity);
                        }
                        // The converted list is stored through setParams, while getParam() still
                        // returns the raw strings. The view reads whichever form it needs.
                        schedule.setParams(list);
                        return schedule;
                    }
                })
                .subscribe(new Consumer<ScheduleEntity>() {
                    @Override
                    public void accept(ScheduleEntity scheduleEntity) throws Exception {
                        getView().showSchedule(scheduleEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport or parsing failures report the throwable's message through the
                        // same onError path as bad response codes.
                        getView().onError(throwable.getMessage());
                    }
                });
        // Binding ties the subscription to the view's lifecycle. Callers do not receive the
        // Disposable.
        getView().bind2Lifecycle(schedules);
    }

    /**
     * 获取某机构某科室  排班医生列表
     */
    public void loadDoctors(String departmentId, String hospId, final String departmentName) {
        Map<String, Object> parameters = new ArrayMap<>();
        // The department goes under "departId", next to the institution id.
        parameters.put("departId", departmentId);
        parameters.put(Constants.MERCH_ID, hospId);

        Disposable doctors = new DoctorScheduleModel().fetchDoctorList(parameters)
                .filter(new Predicate<DoctorEntity>() {
                    @Override
                    public boolean test(DoctorEntity doctorEntity) throws Exception {
                        // Only respCode is checked here. Unlike the other loaders, this filter
                        // does not reject a null param list.
                        if (!"000000".equals(doctorEntity.getRespCode())) {
                            getView().onError(doctorEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<DoctorEntity>() {
                    @Override
                    public void accept(DoctorEntity doctorEntity) throws Exception {
                        // Type "1" entries are appended in server order. Only the first type "2"
                        // entry is kept and moved to the head, and later type "2" entries are
                        // dropped. For example, [D1(1), X(2), D2(1), Y(2)] becomes [X, D1, D2].
                        List<DoctorEntity.Param> list = new ArrayList<>();
                        boolean hasDepartment = false;
                        for (DoctorEntity.Param doctor : doctorEntity.getParam()) {
                            if ("1".equals(doctor.getType())) {
                                list.add(doctor);
                            } else if ("2".equals(doctor.getType()) && !hasDepartment) {
                                hasDepartment = true;
                                // The head entry takes the caller's department name and uses its
                                // own id as departId. Its display name falls back to
                                // departmentName when empty.
                                doctor.setDepartName(departmentName);
                                doctor.setDepartId(doctor.getId());
                                if (StringUtils2.isEmptyOrNull(doctor.getName())) {
                                    doctor.setName(departmentName);
                                }
                                list.add(0, doctor);
                            }
                        }
                        // The first and last entries are flagged only among type "1" entries,
                        // starting after the head entry if one exists. With [X, D1, D2], D1 is
                        // first and D2 is last. With only X, no entry is flagged. With a single
                        // doctor, that doctor is both first and last.
                        int size = list.size();
                        if (size > (hasDepartment ? 1 : 0)) {
                            for (int index = hasDepartment ? 1 : 0; index < size; index ++) {
                                DoctorEntity.Param doctor = list.get(index);
                                if (index == (hasDepartment ? 1 : 0)) {
                                    doctor.setFirstItem(true);
                                }
                                if (index == size - 1) {
                                    doctor.setLastItem(true);
                                }
                            }
                        }
                        getView().showDoctors(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors here go to showToast, not onError.
                        getView().showToast(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(doctors);
    }

    /**
     * 获取某机构某科室某天医生列表
     */
    public void loadDoctorsByType(String type, DepartmentEntity.Param department, String hospId, Date ... date) {
        // Unlike the other requests, this one uses a HashMap and also sends departName.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("type", type);
        parameters.put("departId", department.getDepartNo());
        parameters.put(Constants.MERCH_ID, hospId);
        parameters.put("departName", department.getDepartName());
        // Time bounds are added only for type "1" with at least one date. Only date[0] is used,
        // and any extra varargs are ignored.
        if (date != null && date.length > 0 && "1".equals(type)) {
            // The offset is 0 multiplied by one day in milliseconds (86,400,000), so the string is
            // simply date[0] formatted as yyyyMMdd. Using it for both startTime and endTime limits
            // the query to that single day.
            String dateStr = TimeUtils.getString(date[0], new SimpleDateFormat("yyyyMMdd", Locale.CHINA), 0L, 24 * 60 * 60 * 1000);
            parameters.put("startTime", dateStr);
            parameters.put("endTime", dateStr);
        }

        Disposable schedules = new DoctorScheduleModel().fetchDoctorList(parameters)
                .filter(new Predicate<DoctorEntity>() {
                    @Override
                    public boolean test(DoctorEntity doctorEntity) throws Exception {
                        if (!"000000".equals(doctorEntity.getRespCode()) || doctorEntity.getParam() == null) {
                            getView().onError(doctorEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<DoctorEntity>() {
                    @Override
                    public void accept(DoctorEntity doctorEntity) throws Exception {
                        // Every type "2" entry is moved to the front and named after itself. Each
                        // insert goes to index 0, so later entries end up ahead of earlier ones:
                        // [A(2), D1(1), B(2)] becomes [B, A, D1].
                        List<DoctorEntity.Param> list = new ArrayList<>();
                        for (DoctorEntity.Param doctor : doctorEntity.getParam()) {
                            if ("1".equals(doctor.getType())) {
                                list.add(doctor);
                            } else if ("2".equals(doctor.getType())) {
                                doctor.setDepartName(doctor.getName());
                                doctor.setDepartId(doctor.getId());
                                list.add(0, doctor);
                            }
                        }
                        int size = list.size();
                        // The offset is fixed at 1, so index 0 is never flagged, whatever its
                        // type. With [B, A, D1], A at index 1 is flagged first and D1 is flagged
                        // last.
                        if (size > 1) {
                            for (int index = 1; index < size; index ++) {
                                DoctorEntity.Param doctor = list.get(index);
                                if (index == 1) {
                                    doctor.setFirstItem(true);
                                }
                                if (index == size - 1) {
                                    doctor.setLastItem(true);
                                }
                            }
                        }
                        getView().showDoctors(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(schedules);
    }

    /**
     * 查询预约排班号源
     */
    public void loadSourceNumbers(DoctorEntity.Param doctor, String sourceDate, String merchId) {
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("treatTime", sourceDate);
        parameters.put(Constants.MERCH_ID, merchId);
        // The department always comes from the doctor entry's departNo.
        parameters.put("departId", doctor.getDepartNo());
        // A doctorId is added only for type "1" entries. For other types the request covers the
        // whole department on that date.
        if (doctor.getType().equals("1")) {
            parameters.put("doctorId", doctor.getId());
        }

        // The entry's type goes to the model as a separate argument, not inside the parameter map.
        Disposable sources = new DoctorSourceModel().fetchSourceList(parameters, doctor.getType())
                .filter(new Predicate<SourceNumEntity>() {
                    @Override
                    public boolean test(SourceNumEntity sourceNumEntity) throws Exception {
                        if (!"000000".equals(sourceNumEntity.getRespCode()) || sourceNumEntity.getParam() == null) {
                            getView().onError(sourceNumEntity.getRespMsg());
                            return false;
                        }
                        // The filter also edits the list in place and keeps only entries whose
                        // status is "0". Statuses ["0", "1", "0"] leave two entries.
                        // Iterator.remove is used because removing through the list during
                        // iteration would throw ConcurrentModificationException.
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
                        // The view receives the same entity object with its list already trimmed.
                        getView().showSourceNum(sourceNumEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(sources);
    }

    /**
     * 机构科室分类
     */
    public void loadDepartmentsByRegister(String serviceId, String merchId, String departId, String doctorId) {

        Map<String, Object> parameters = new ArrayMap<>();
        // departId and doctorId are optional and sent only when non-empty. merchId is always sent.
        if (!StringUtils2.isEmptyOrNull(departId)) {
            parameters.put("departId", departId);
        }
        if (!StringUtils2.isEmptyOrNull(doctorId)) {
            parameters.put("doctorId", doctorId);
        }
        parameters.put(Constants.MERCH_ID, merchId);

        // serviceId goes to the model as its own argument, apart from the map.
        Disposable disposable = new DoctorScheduleModel().fetchDeptByRegister(parameters, serviceId)
                .filter(new Predicate<DeptByRegisterEntity>() {
                    @Override
                    public boolean test(DeptByRegisterEntity sourceNumEntity) throws Exception {
                        if (!"000000".equals(sourceNumEntity.getRespCode())) {
                            getView().onError(sourceNumEntity.getRespMsg());
                            return false;
                        }
                        // A successful code with no param is reported using a fixed no-data
                        // message instead of respMsg.
                        if (sourceNumEntity.getParam() == null) {
                            getView().onError("暂无数据");
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<DeptByRegisterEntity>() {
                    @Override
                    public void accept(DeptByRegisterEntity sourceNumEntity) throws Exception {
                        getView().showDeptByRegister(sourceNumEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}

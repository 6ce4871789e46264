/*
 * Loads at most one hundred hospitals, optionally narrowed by area and level, and fills in each
 * one's distance from the last known location before handing the list to a HospitalSummaryView.
 * The filter sorts responses three ways. A rejection goes to onError. An empty success is handled
 * inside the filter itself. Only a non-empty success goes on to the distance mapping and then to
 * loadHospitalSummary.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.mvp_m.HospitalTabModel;
import com.taltalio.ehealthcard.utils.LocationUtil;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.ehealth.view.HospitalSummaryView;

public class NearbyHospitalPresenter extends BasePresenter<HospitalSummaryView> {
    /**
     * @param areaCode  区域编码，为空时不过滤
     * @param hospLevel 医院等级，为空时不过滤
     */
    public void loadNearbyHospitals(String areaCode, String hospLevel) {
        ArrayMap<String, String> filterParams = new ArrayMap<>();
        // Blank filters are left out of the map instead of being sent empty. Example:
        // loadNearbyHospitals(null, "x") sends only hospLevel, pageNoInner and pageSizeInner.
        if (!StringUtils2.isEmptyOrNull(areaCode)) {
            filterParams.put("areaCode", areaCode);
        }

        if (!StringUtils2.isEmptyOrNull(hospLevel)) {
            filterParams.put("hospLevel", hospLevel);
        }

        // The request is always page 1 with a page size of 100; hospitals beyond the first hundred
        // are never fetched.
        filterParams.put("pageNoInner", "1");
        filterParams.put("pageSizeInner", "100");

        Disposable subscribe = new HospitalTabModel().getMedicalList(filterParams)
                .filter(new Predicate<HospitalSummaryBean>() {

                    @Override
                    public boolean test(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        if (!"000000".equals(hospitalSummaryBean.getRespCode()) || hospitalSummaryBean.getParam() == null) {
                            getView().onError(hospitalSummaryBean.getRespMsg());
                            return false;
                        }
                        // An empty but successful result clears the list the view shows and
                        // shows a toast.
                        if ("000000".equals(hospitalSummaryBean.getRespCode())
                                && hospitalSummaryBean.getParam().size() == 0) {
                            getView().loadHospitalSummary(hospitalSummaryBean.getParam());
                            getView().showToast("暂无更多数据");
                            // Returning false after updating the view keeps the distance step from
                            // running and stops loadHospitalSummary from being called a second
                            // time for the same response.
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<HospitalSummaryBean, HospitalSummaryBean>() {
                    @Override
                    public HospitalSummaryBean apply(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        // fill in each hospital's distance from the last known location
                        List<MedicalGuideDTO> medicalGuideDTOList = hospitalSummaryBean.getParam();
                        // The location is read once per response and shared by all hospitals.
                        // Index 0 is paired with longitude and index 1 with latitude in the
                        // getDistance call.
                        double[] lastKnownLocation = LocationUtil.getInstance().getLastKnownLocation();
                        for (MedicalGuideDTO dto : medicalGuideDTOList) {
                            // Each hospital is handled on its own. A missing or non-numeric
                            // coordinate throws, the exception is printed, that hospital's
                            // distance is left unset, and the loop moves on. A null location array
                            // also throws inside this try, once for every entry.
                            try {
                                double longitude = Double.parseDouble(dto.getLongitude());
                                double latitude = Double.parseDouble(dto.getLatitude());
                                dto.setDistance(LocationUtil.getInstance().getDistance(longitude, latitude, lastKnownLocation[0], lastKnownLocation[1]));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return hospitalSummaryBean;
                    }
                })
                .subscribe(new Consumer<HospitalSummaryBean>() {
                    @Override
                    public void accept(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        // The list arrives with distances filled in, and the same objects are
                        // mutated in place by the map step above.
                        getView().loadHospitalSummary(hospitalSummaryBean.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Exceptions from the request, or from outside the per-hospital try, end
                        // here with their own message.
                        getView().onError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(subscribe);
    }

}

/*
 * Runs a combined keyword search within one institution and turns the response into grouped,
 * highlighted sections for a PloymerSearchView. search sends the keyword, institution id and the
 * search page type to SearchModel. Responses with a code other than "000000", or with no param,
 * are reported and dropped. The param then goes through buildSearchResults before the list reaches
 * showPloymerSearchResults. buildSearchResults edits the response's entity objects in place,
 * stamping institution data on them and attaching a coloured span over the keyword in chosen text
 * fields. It adds one section per non-empty list, in the fixed order dept1, dept2, doctors, FAQs.
 */
package com.module.appointment.mvp_presenter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;

import com.module.appointment.entity.BasePloymerSearchEntity;
import com.module.appointment.entity.PolymerSearchResponseEntity;
import com.module.appointment.entity.SearchDepartmentFirst;
import com.module.appointment.entity.SearchDepartmentSecond;
import com.module.appointment.entity.SearchDoctorSummary;
import com.module.appointment.entity.SearchFaqSummary;
import com.module.appointment.mvp_m.SearchModel;
import com.lorvivan.ehui.utils.StringUtils2;
import app.appointment.view.PloymerSearchView;
import mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import config.Constants;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class AppointmentSearchPresenter extends BasePresenter<PloymerSearchView> {

  /**
   * Highlights only the first occurrence in each field, because indexOf returns the earliest
   * position. Example: keyword "ped" in the name "Orthopedics" gives position 5, so the span
   * covers indices 5 to 8, exactly "ped". A null or empty list adds no section for that group.
   */
  private List<BasePloymerSearchEntity> buildSearchResults(String keyWords, String medicalId, String fullName, PolymerSearchResponseEntity.Param param) {
    // A single span instance supplies the highlight colour for every field. Each field gets its
    // own SpannableStringBuilder.
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF196FFA"));
    // keyWords must be non-null. Because this method runs inside search's map step, an exception
    // here reaches that method's error consumer rather than crashing.
    int length = keyWords.length();
    List<BasePloymerSearchEntity> data = new ArrayList<>();

    List<PolymerSearchResponseEntity.DeptInfo> firstList = param.getDept1List();
    if (firstList != null && firstList.size() > 0) {
      for (PolymerSearchResponseEntity.DeptInfo departInfo : firstList) {
        // -1 means "no highlight". A null or empty name skips indexOf entirely, so the field's
        // span setter is never called.
        int position = -1;
        if (!StringUtils2.isEmptyOrNull(departInfo.getDepartName())) {
          position = departInfo.getDepartName().indexOf(keyWords);
        }
        // Institution id and name are stamped on every department entry, matched or not.
        departInfo.setMerchId(medicalId);
        departInfo.setFullName(fullName);
        if (position != -1) {
          SpannableStringBuilder builder = new SpannableStringBuilder(departInfo.getDepartName());
          // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join the highlight,
          // while text inserted at its end stays outside it.
          builder.setSpan(colorSpan, position, position + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          departInfo.setDepartName2Span(builder);
        }
      }
      // The section wraps the same list object that was just modified, not a copy built here.
      BasePloymerSearchEntity<PolymerSearchResponseEntity.DeptInfo> departmentSummary = new SearchDepartmentFirst();
      departmentSummary.setData(firstList);
      data.add(departmentSummary);
    }

    List<PolymerSearchResponseEntity.DeptInfo> secondList = param.getDept2List();
    if (secondList != null && secondList.size() > 0) {
      for (PolymerSearchResponseEntity.DeptInfo departInfo : secondList) {
        // Second-level departments get the same in-place treatment as the first list.
        int position = -1;
        if (!StringUtils2.isEmptyOrNull(departInfo.getDepartName())) {
          position = departInfo.getDepartName().indexOf(keyWords);
        }
        departInfo.setMerchId(medicalId);
        departInfo.setFullName(fullName);
        if(position != -1){
          SpannableStringBuilder builder = new SpannableStringBuilder(departInfo.getDepartName());
          builder.setSpan(colorSpan, position, position + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          departInfo.setDepartName2Span(builder);
        }
      }
      BasePloymerSearchEntity<PolymerSearchResponseEntity.DeptInfo> departmentSummary = new SearchDepartmentSecond();
      departmentSummary.setData(secondList);
      data.add(departmentSummary);
    }

    List<PolymerSearchResponseEntity.DoctorInfo> doctorList = param.getDoctList();
    if (doctorList != null && doctorList.size() > 0) {
      for (PolymerSearchResponseEntity.DoctorInfo doctorInfo : doctorList) {
        // Doctors receive the institution's full name as hospName, but no merchant id.
        doctorInfo.setHospName(fullName);
        int position = -1;
        if (!StringUtils2.isEmptyOrNull(doctorInfo.getDepartName())) {
          position = doctorInfo.getDepartName().indexOf(keyWords);
        }
        if(position != -1){
          SpannableStringBuilder builder = new SpannableStringBuilder(doctorInfo.getDepartName());
          builder.setSpan(colorSpan, position, position + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          doctorInfo.setDepartName2Span(builder);
        }
        // position is reset before each field, so a match found in an earlier field cannot cause a
        // span on a later one.
        position = -1;
        if (!StringUtils2.isEmptyOrNull(doctorInfo.getSpecialty())) {
          position = doctorInfo.getSpecialty().indexOf(keyWords);
        }
        if(position != -1){
          SpannableStringBuilder builder = new SpannableStringBuilder(doctorInfo.getSpecialty());
          builder.setSpan(colorSpan, position, position + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          doctorInfo.setSpecialty2Span(builder);
        }

        position = -1;
        if (!StringUtils2.isEmptyOrNull(doctorInfo.getDoctorName())) {
          position = doctorInfo.getDoctorName().indexOf(keyWords);
        }
        if(position != -1){
          SpannableStringBuilder builder = new SpannableStringBuilder(doctorInfo.getDoctorName());
          builder.setSpan(colorSpan, position, position + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          doctorInfo.setDoctorName2Span(builder);
        }
      }
      BasePloymerSearchEntity<PolymerSearchResponseEntity.DoctorInfo> doctorSummary = new SearchDoctorSummary();
      doctorSummary.setData(doctorList);
      data.add(doctorSummary);
    }

    // Only the FAQ question is highlighted, and FAQ entries receive no institution fields.
    List<PolymerSearchResponseEntity.FaqInfo> faqList = param.getFaqList();

    if(faqList != null && faqList.size() > 0){
      for (PolymerSearchResponseEntity.FaqInfo faqInfo : faqList) {
        int position = -1;
        if (!StringUtils2.isEmptyOrNull(faqInfo.getQuestion())) {
          position = faqInfo.getQuestion().indexOf(keyWords);
        }
        if(position != -1){
          SpannableStringBuilder builder = new SpannableStringBuilder(faqInfo.getQuestion());
          builder.setSpan(colorSpan, position, position + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          faqInfo.setQuestion2Span(builder);
        }
      }
      BasePloymerSearchEntity<PolymerSearchResponseEntity.FaqInfo> faqSummary = new SearchFaqSummary();
      faqSummary.setData(faqList);
      data.add(faqSummary);
    }
    // Returns an empty list when all four lists are null or empty.
    return data;
  }

  /**
   * keyWords, medicalId and fullName are final because the map and subscribe callbacks below
   * capture them.
   */
  public void search(final String keyWords, final String medicalId, final String fullName) {
    Map<String, String> params = new ArrayMap<>();
    params.put("keyWords", keyWords);
    params.put("medicalId", medicalId);
    params.put("pageType", Constants.SEARCH_PAGE_TYPE);

    Disposable disposable = new SearchModel().search(params).filter(new Predicate<PolymerSearchResponseEntity>() {
      @Override
      public boolean test(PolymerSearchResponseEntity polymerSearchResponseEntity) throws Exception {
        // Rejecting a null param here means buildSearchResults is never called with null.
        if (!("000000".equals(polymerSearchResponseEntity.getRespCode())) || polymerSearchResponseEntity.getParam() == null) {
          getView().onError(polymerSearchResponseEntity.getRespMsg());
          return false;
        }
        return true;
      }
    }).map(new Function<PolymerSearchResponseEntity, List<BasePloymerSearchEntity>>() {
      @Override
      public List<BasePloymerSearchEntity> apply(PolymerSearchResponseEntity polymerSearchResponseEntity) throws Exception {
        // The section list is built inside the stream, so any exception thrown while building it
        // goes to the error consumer below.
        return buildSearchResults(keyWords, medicalId, fullName, polymerSearchResponseEntity.getParam());
      }
    }).subscribe(new Consumer<List<BasePloymerSearchEntity>>() {
      @Override
      public void accept(List<BasePloymerSearchEntity> searchResult) throws Exception {
        // The keyword is passed back with the results, so the view receives the keyword these
        // sections were built for.
        getView().showPloymerSearchResults(keyWords, searchResult);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        // Any stream error, including one from buildSearchResults, shows a fixed message instead
        // of the throwable's text.
        getView().onError("暂无数据");
      }
    });

    // As in the other presenter, the subscription is handed to the view's bind2Lifecycle.
    getView().bind2Lifecycle(disposable);
  }
}

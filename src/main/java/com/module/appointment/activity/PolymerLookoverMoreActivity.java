/*
 * Shows the full list behind one section of a combined search result: first-level departments,
 * second-level departments, doctors or guides (FAQ), picked by an int type passed in the launching
 * Intent. createIntent packs the keyword, type, result list, merchant id and department-number
 * list, and onInitialization unpacks them in the same keys. The title comes from the type.
 * highlightKeyword then marks the keyword inside each entity's text, and only after that are the
 * entities handed to the adapter that createAdapter picks for the same type.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.module.appointment.R;
import com.module.appointment.adapter.DepartmentFirstAdapter;
import com.module.appointment.adapter.DepartmentSecondAdapter;
import com.module.appointment.adapter.DoctorSummaryAdapter;
import com.module.appointment.adapter.FaqSummaryAdapter;
import com.module.appointment.entity.PolymerSearchResponseEntity;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.StringUtils2;

import config.Constants;

import java.util.ArrayList;

/**
 * The type value decides both the title text and the adapter class, and it fixes which entity
 * class each element of summaryList must be.
 */
public class PolymerLookoverMoreActivity extends BaseActivity {
	
	private static final String	ITEM_TYPE_KEY	 = "itemType";
	private static final String	PLOYMER_KEY		 = "ploymer";
	private static final String	KEYWORD_KEY		 = "keyword";
	private TitleBar			recyclerManager;

	private int					itemType;																								// 1:一级科室2：二级科室4：医生5：FAQ
	private ArrayList			summaryList;
	private String				keyword;
	private String				merchId;
	private ArrayList<String> departNoList;

	/**
	 * summaryList goes in as a parcelable list, so its elements must be Parcelable. Its element
	 * class must match itemType, because highlightKeyword casts every element by that type.
	 */
	public static Intent createIntent(String keyword, int itemType, ArrayList summaryList, String merchId,
			ArrayList<String> departNoList) {
		Intent intent = new Intent(AppUtils2.getContext(), PolymerLookoverMoreActivity.class);
		intent.putExtra(ITEM_TYPE_KEY, itemType);
		intent.putExtra(KEYWORD_KEY, keyword);
		intent.putParcelableArrayListExtra(PLOYMER_KEY, summaryList);
		intent.putExtra(Constants.KEY_MERCH_ID, merchId);
		intent.putStringArrayListExtra(Constants.KEY_DEPART_NO_LIST, departNoList);
		return intent;
	}

	@Override
	protected void onInitialization(Bundle savedInstanceState) {
		summaryList = getIntent().getParcelableArrayListExtra(PLOYMER_KEY);
		// A missing type falls back to 1, so the list is treated as first-level departments.
		itemType = getIntent().getIntExtra(ITEM_TYPE_KEY, 1);
		keyword = getIntent().getStringExtra(KEYWORD_KEY);
		merchId = getIntent().getStringExtra(Constants.KEY_MERCH_ID);
		departNoList = getIntent().getStringArrayListExtra(Constants.KEY_DEPART_NO_LIST);
		recyclerManager = new TitleBar.Builder(getRootView())
				.setTitle(getSectionTitle()).build();
		// This must run before createAdapter, so the span fields are already set on the entities
		// the adapter receives.
		highlightKeyword();
		recyclerManager.getRecyclerView().setBackgroundResource(R.drawable.appointment_shape_white_round_8);
		((FrameLayout.LayoutParams) recyclerManager.getRecyclerView().getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Any type other than 1, 2, 4 or 5 makes createAdapter return null, and that null is what
		// gets set here.
		recyclerManager.setAdapter(createAdapter());
		recyclerManager.setRecyclerMargins(DensityUtils.dp2px(15), 0, DensityUtils.dp2px(15), 0);
	}

	/**
	 * Only case 1 replaces the layout manager, with a two-column grid. The other types keep
	 * whatever manager the TitleBar already gave the RecyclerView.
	 */
	private BaseRecyclerAdapter createAdapter() {
		switch (itemType) {
			case 1:
				recyclerManager.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
				return new DepartmentFirstAdapter(this, R.layout.item_department_first_child, summaryList, true, merchId,
						departNoList);
			case 2:
				return new DepartmentSecondAdapter(this, R.layout.item_department_second_child, summaryList, true,
						merchId, departNoList);
			case 4:
				return new DoctorSummaryAdapter(this, R.layout.appointment_item_search_doctor_summary, summaryList, true);
			case 5:
				return new FaqSummaryAdapter(this, R.layout.item_search_faq_summary_child, summaryList, true);
		}
		return null;
	}

	private String getSectionTitle() {
		switch (itemType) {
			case 1:
				return "相关一级科室";
			case 2:
				return "相关二级科室";
			case 4:
				return "相关医生";
			case 5:
				return "相关指南";
		}
		return "";
	}

	/**
	 * Stores a highlighted copy of the matched text through the entities' ...2Span setters; the
	 * plain fields stay unchanged. Only the first match is marked, since indexOf finds the first
	 * one. For example, keyword "科" in "心内科" gives index 2, so the span covers [2, 3). An empty or
	 * null keyword leaves every entity untouched.
	 */
	private void highlightKeyword() {
		if (StringUtils2.isEmptyOrNull(keyword)){
			return;
		}
		// A single span instance is shared by every builder made in this call.
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF196FFA"));
		int length = keyword.length();
		switch (itemType){
			case 1:
			case 2:
				if (summaryList != null && summaryList.size() > 0){
					for (Object obj : summaryList){
						// The cast throws ClassCastException if a type-1 or type-2 list holds
						// anything other than DeptInfo.
						PolymerSearchResponseEntity.DeptInfo deptInfo = (PolymerSearchResponseEntity.DeptInfo) obj;
						int index = -1;
						if (!StringUtils2.isEmptyOrNull(deptInfo.getDepartName())){
							index = deptInfo.getDepartName().indexOf(keyword);
						}
						if (index != -1){
							SpannableStringBuilder builder = new SpannableStringBuilder(deptInfo.getDepartName());
							builder.setSpan(span, index, index + length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
							deptInfo.setDepartName2Span(builder);
						}
					}
				}
				break;
			case 4:
				if (summaryList != null && summaryList.size() > 0){
					for (Object obj : summaryList){
						// Doctors get up to three separate highlights: department name, specialty
						// and doctor name. The index is reset to -1 before each one, so a match in
						// an earlier field is not reused for a later field.
						PolymerSearchResponseEntity.DoctorInfo doctorInfo = (PolymerSearchResponseEntity.DoctorInfo) obj;
						int index = -1;
						if (!StringUtils2.isEmptyOrNull(doctorInfo.getDepartName())){
							index = doctorInfo.getDepartName().indexOf(keyword);
						}
						if (index != -1){
							SpannableStringBuilder builder = new SpannableStringBuilder(doctorInfo.getDepartName());
							builder.setSpan(span, index, index + length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
							doctorInfo.setDepartName2Span(builder);
						}
						index = -1;
						if (!StringUtils2.isEmptyOrNull(doctorInfo.getSpecialty())){
							index = doctorInfo.getSpecialty().indexOf(keyword);
						}
						if (index != -1){
							SpannableStringBuilder builder = new SpannableStringBuilder(doctorInfo.getSpecialty());
							builder.setSpan(span, index, index + length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
							doctorInfo.setSpecialty2Span(builder);
						}
						index = -1;
						if (!StringUtils2.isEmptyOrNull(doctorInfo.getDoctorName())){
							index = doctorInfo.getDoctorName().indexOf(keyword);
						}
						if (index != -1){
							SpannableStringBuilder builder = new SpannableStringBuilder(doctorInfo.getDoctorName());
							builder.setSpan(span, index, index + length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
							doctorInfo.setDoctorName2Span(builder);
						}
					}
				}
				break;
			case 5:
				if (summaryList != null && summaryList.size() > 0){
					for (Object obj : summaryList){
						// For guides, only the question text is searched.
						PolymerSearchResponseEntity.FaqInfo faqInfo = (PolymerSearchResponseEntity.FaqInfo) obj;
						int index = -1;
						if (!StringUtils2.isEmptyOrNull(faqInfo.getQuestion())){
							index = faqInfo.getQuestion().indexOf(keyword);
						}
						if (index != -1){
							SpannableStringBuilder builder = new SpannableStringBuilder(faqInfo.getQuestion());
							builder.setSpan(span, index, index + length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
							faqInfo.setQuestion2Span(builder);
						}
					}
				}
				break;
		}
	}

}

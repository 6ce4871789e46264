/*
 * Shows one disease's details: a title bar carrying the name from the intent, a description that
 * collapses to two lines with an icon to expand it, and seven radio tabs that each swap in one
 * HTML section of the detail. onInitialization reads the extras, builds the title bar around the
 * child layout, finds the views through it, then asks the presenter to load the detail by id. The
 * presenter answers through showDiseaseDetail, which stores the detail that the tab listeners
 * read; until it arrives, a tab press only changes selectedTab. selectedTab records which button
 * is checked so the next press can uncheck it.
 */
package com.taltalio.smartguidance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.entity.DiseaseDetailEntity;
import com.taltalio.smartguidance.mvp_p.DiseaseDetailPresenter;

import java.util.HashMap;
import java.util.Map;

import view.DiseaseDetailView;
import ui.ViewInflater;

public class DiseaseDetailActivity extends BaseActivity<DiseaseDetailPresenter> implements DiseaseDetailView {
    private RadioButton happenReasonButton;
    private RadioButton clinicalExamButton;
    private RadioButton preventionButton;
    private RadioButton treatButton;
    private RadioButton typicalSymptomButton;
    private RadioButton identifyButton;
    private RadioButton concurrSymptomButton;
    private String diseaseId;
    private String diseaseName;
    private NestedScrollView scrollView;
    private TextView descriptionView;
    private TextView descriptionText;
    /**
     * Lines kept when collapsed; a description with this many lines or fewer is never collapsed.
     */
    private static final int MAX_COLLAPSED_LINES = 2;
    /**
     * Number of the checked tab, 1 to 7 in the order of uncheckCurrentTab's cases; starts at 1 to
     * match the button checked in initView.
     */
    private int selectedTab = 1;
    /**
     * Character offset in the description where line MAX_COLLAPSED_LINES ends; the collapsed text
     * is cut there.
     */
    private int collapseOffset;
    private SpannableString collapsedText, expandedText;
    private String fullDescription;
    /**
     * Whether the description currently shows expandedText; flipped by each click.
     */
    private boolean expanded = false;
    /**
     * Null until showDiseaseDetail receives a result; the tab listeners leave the content alone
     * while it is null.
     */
    private DiseaseDetailEntity.DiseaseDetail diseaseDetail;
    private TitleBar titleBar;

    private void uncheckCurrentTab() {
        // A value outside 1 to 7 matches no case and unchecks nothing.
        switch (selectedTab) {
            case 1:
                happenReasonButton.setChecked(false);
                break;
            case 2:
                clinicalExamButton.setChecked(false);
                break;
            case 3:
                preventionButton.setChecked(false);
                break;
            case 4:
                treatButton.setChecked(false);
                break;
            case 5:
                typicalSymptomButton.setChecked(false);
                break;
            case 6:
                identifyButton.setChecked(false);
                break;
            case 7:
                concurrSymptomButton.setChecked(false);
                break;
        }
    }

    /**
     * Builds the launch intent without needing a caller context; the two extra keys must match
     * those read in readIntentExtras.
     */
    public static Intent createIntent(String diseaseId, String diseaseName) {
        Intent intent = new Intent(AppUtils2.getContext(), DiseaseDetailActivity.class);
        intent.putExtra("diseaseId", diseaseId);
        intent.putExtra("diseaseName", diseaseName);
        return intent;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Either value is null if the intent lacks that extra; diseaseId goes into the load
        // request as it is.
        diseaseId = intent.getStringExtra("diseaseId");
        diseaseName = intent.getStringExtra("diseaseName");
    }

    private void initView() {

        // Every view lives in the custom view handed to the title bar, so each is looked up
        // through it, which needs titleBar built first.
        scrollView = (NestedScrollView) titleBar.findCustomViewById(R.id.scrollView);
        descriptionText = (TextView) titleBar.findCustomViewById(R.id.tv_disease_description);
        happenReasonButton = (RadioButton) titleBar.findCustomViewById(R.id.rb1_happen_reason);
        clinicalExamButton = (RadioButton) titleBar.findCustomViewById(R.id.rb2_clinical_exam);
        preventionButton = (RadioButton) titleBar.findCustomViewById(R.id.rb3_prevention);
        treatButton = (RadioButton) titleBar.findCustomViewById(R.id.rb4_treat);
        typicalSymptomButton = (RadioButton) titleBar.findCustomViewById(R.id.rb5_typical_symptom);
        identifyButton = (RadioButton) titleBar.findCustomViewById(R.id.rb6_identify);
        concurrSymptomButton = (RadioButton) titleBar.findCustomViewById(R.id.rb7_concurr_symptom);
        descriptionView = (TextView) titleBar.findCustomViewById(R.id.tv_description);


        // Checked before any listener is attached, so this neither fires a listener nor loads
        // content.
        happenReasonButton.setChecked(true);

        happenReasonButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The checked flag b is ignored, so this also runs when the button is unchecked;
                // unchecking the previous button here can fire that button's listener, but this
                // listener sets its own content and number after uncheckCurrentTab returns, so the
                // pressed tab decides the final state. Example: with tab 3 selected, pressing tab
                // 1 may show tab 3's text inside this call, then shows the happen-reason text and
                // sets selectedTab to 1.
                uncheckCurrentTab();

                // Without a loaded detail only selectedTab changes; scrolling to the top shows the
                // new section from its start.
                if (diseaseDetail != null) {
                    descriptionView.setText(Html.fromHtml(diseaseDetail.getHappenReasonClob()));
                    scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }

                selectedTab = 1;

            }
        });

        // The remaining six listeners follow the same steps, differing only in the getter read and
        // the number stored.
        clinicalExamButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                uncheckCurrentTab();

                if (diseaseDetail != null) {
                    descriptionView.setText(Html.fromHtml(diseaseDetail.getClinicalExamClob()));
                    scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }

                selectedTab = 2;

            }
        });

        preventionButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                uncheckCurrentTab();

                if (diseaseDetail != null) {
                    descriptionView.setText(Html.fromHtml(diseaseDetail.getPreventionClob()));
                    scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }

                selectedTab = 3;

            }
        });

        treatButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                uncheckCurrentTab();

                if (diseaseDetail != null) {
                    descriptionView.setText(Html.fromHtml(diseaseDetail.getTreatMethodClob()));
                    scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }

                selectedTab = 4;

            }
        });

        typicalSymptomButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                uncheckCurrentTab();

                if (diseaseDetail != null) {
                    descriptionView.setText(Html.fromHtml(diseaseDetail.getTypicalSymptomClob()));
                    scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }

                selectedTab = 5;

            }
        });

        identifyButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                uncheckCurrentTab();

                if (diseaseDetail != null) {
                    descriptionView.setText(Html.fromHtml(diseaseDetail.getIdentifyClob()));
                    scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }

                selectedTab = 6;

            }
        });

        concurrSymptomButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                uncheckCurrentTab();

                if (diseaseDetail != null) {
                    descriptionView.setText(Html.fromHtml(diseaseDetail.getConcurrSymptomClob()));
                    scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }

                selectedTab = 7;

            }
        });


    }

    public int getLineEndOffset(TextView tv, int line) {
        if (tv.getLineCount() >= line) {
            return tv.getLayout().getLineEnd(line - 1);
        }
        return -1;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Must run first because the title uses diseaseName.
        readIntentExtras();

        titleBar = new TitleBar.Builder(getRootView())
                .setTitleBarLeftIcon(R.drawable.guidance_arrow_white_left)
                .setBackgroundRes(R.drawable.guidance_bg_gradient_blue_to_grey)
                .setTitleBarBgColor(R.color.guidanceColorPrimary)
                .setTitleWithColor(diseaseName, R.color.white)
                .setCustomView(ViewInflater.inflate(R.layout.guidance_activity_disease_detail_child))
                .setTitleBarClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doBack();
                    }
                })
                .build();


        initView();

        // Request parameters keyed by id; a null diseaseId is put in as null.
        Map map = new HashMap<>();
        map.put("id", diseaseId);
        getPresenter().loadDiseaseDetail(map);
    }


    @Override
    public void showDiseaseDetail(DiseaseDetailEntity.DiseaseDetail diseaseDetail) {
        // A null result shows a failure toast and leaves any earlier detail and text as they were.
        if (diseaseDetail == null) {
            ToastUtils2.show(R.string.guidance_get_disease_detail_fail);
            return;
        }


        this.diseaseDetail = diseaseDetail;

        // Set as plain text, not HTML, so offsets measured on the view line up with
        // fullDescription when it is cut below.
        fullDescription = diseaseDetail.getDiseaseDescClob();
        String html = fullDescription;
        descriptionText.setText(html);

        // Once laid out, collapse a long description to two lines and toggle it on click
        descriptionText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms later so the view has laid out the new text and its line count is
                // real; a short description gets no click handler and stays in full.
                if (descriptionText.getLineCount() <= MAX_COLLAPSED_LINES) {
                    return;
                }

                collapseOffset = getLineEndOffset(descriptionText, MAX_COLLAPSED_LINES);
                collapsedText = new SpannableString(fullDescription.substring(0, collapseOffset));
                ImageSpan expandIcon = new ImageSpan(DiseaseDetailActivity.this, R.drawable.guidance_icon_arrow_expand, ImageSpan.ALIGN_BOTTOM);
                collapsedText.setSpan(expandIcon, collapsedText.length() - 2, collapsedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                descriptionText.setText(collapsedText);

                // A trailing space is added so the collapse icon can replace it without hiding any
                // description text.
                expandedText = new SpannableString(fullDescription + " ");
                ImageSpan collapseIcon = new ImageSpan(DiseaseDetailActivity.this, R.drawable.guidance_icon_arrow_collapse, ImageSpan.ALIGN_BOTTOM);
                expandedText.setSpan(collapseIcon, expandedText.length() - 1, expandedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                descriptionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // expanded starts false, so the first click shows the full text with the
                        // collapse icon.
                        if (expanded) {
                            descriptionText.setText(collapsedText);
                            expanded = false;
                        } else {
                            descriptionText.setText(expandedText);
                            expanded = true;
                        }
                    }
                });
            }
        }, 100);
        // Runs at once, before the delayed collapse; the tab area is filled with the first
        // section's text.
        scrollView.fullScroll(NestedScrollView.FOCUS_UP);
        descriptionView.setText(Html.fromHtml(diseaseDetail.getHappenReasonClob()));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.guidance_activity_disease_detail;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.guidanceColorPrimary;
    }

}

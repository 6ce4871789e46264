/*
 * Shows the detail of one medical guide rule passed in from MedicalNoticeActivity: the rule name
 * as the title, an optional image, HTML content rendered in an X5 web view and a formatted
 * creation time. Each part is filled only when its DTO field is non-empty, so a missing DTO leaves
 * an empty title and untouched views. Tapping the image opens a full-screen image viewer with the
 * rule URL resolved through ApiEndpoints.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebSettings;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.ui.safeWebview.CustomX5WebView;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShowWebImageActivity;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideRuleDTO;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import ui.TextStyleUtils;

import java.util.ArrayList;

import api.ApiEndpoints;

public class MedicalNoticeDetailActivity extends BaseActivity {

    //医疗规则
    MedicalGuideRuleDTO medicalGuideRuleDTO;
    /**
     * Views injected by the generated binding before onInitialization uses them.
     */
    @BindView(R.id.medical_notice_detail_img)
    ImageView mImageView;
    @BindView(R.id.medical_notice_detail_content)
    CustomX5WebView mContent;
    @BindView(R.id.medical_notice_detail_time)
    TextView mTime;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_notice_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstance) {

        // Null when the launching intent lacks the extra; the cast needs the extra to be a
        // MedicalGuideRuleDTO, as MedicalNoticeActivity sends it.
        medicalGuideRuleDTO = (MedicalGuideRuleDTO)getIntent().getSerializableExtra("medicalGuideRuleDTO");
        // The empty-string default keeps the top bar title valid when there is no DTO or no rule
        // name.
        String title = "";
        if(medicalGuideRuleDTO!=null && !StringUtils2.isEmpty(medicalGuideRuleDTO.getRuleName())){
            title = medicalGuideRuleDTO.getRuleName();
        }
        new TopBarManager.Builder(getRootView()).setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView(title, R.color.topbar_text_color_black)).build();


        if(medicalGuideRuleDTO!=null){
            if(!StringUtils2.isEmpty(medicalGuideRuleDTO.getRuleUrl())){
                // The placeholder shows while loading; with no URL the image view is left as the
                // layout defines it.
                ImageLoader2.displayWithPlaceholder(mImageView, medicalGuideRuleDTO.getRuleUrl(), false, R.drawable.default_img_rect);
            }

            if(!StringUtils2.isEmpty(medicalGuideRuleDTO.getRuleContent())){
                mContent.setVerticalScrollbarOverlay(true);
                WebSettings webSettings = mContent.getSettings();
                webSettings.setUseWideViewPort(true);//关键点
                // Wide viewport plus overview mode lays the page out at its own width and scales
                // it to fit the screen, while the two zoom settings let the user zoom in.
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                // Text renders at 300 percent of its normal size.
                webSettings.setTextZoom(300);

                // Loads the content as an HTML string; with a null base URL, relative links and
                // images in it have no page address to resolve against.
                mContent.loadDataWithBaseURL(null, medicalGuideRuleDTO.getRuleContent(),
                        "text/html", "utf-8", null);
            }
            if(!StringUtils2.isEmpty(medicalGuideRuleDTO.getCreateTime())){
                // Only a non-empty createTime is formatted; otherwise mTime keeps the layout's
                // text.
                mTime.setText(DateUtils.formatDate(medicalGuideRuleDTO.getCreateTime()));
            }

        }

        // The listener is set even when there is no DTO, so a tap then does nothing.
        mImageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Like the code above, this checks medicalGuideRuleDTO for null.
                if(medicalGuideRuleDTO!=null && !StringUtils2.isEmpty(medicalGuideRuleDTO.getRuleUrl())){
                    ArrayList<String> listImage = new ArrayList<>();
                    // The viewer gets a one-element list and start index 0, wrapped in a Bundle
                    // under "bundle"; this URL goes through ApiEndpoints.resolveAppUrl, while the
                    // thumbnail above is loaded from the raw rule URL.
                    listImage.add(ApiEndpoints.resolveAppUrl(medicalGuideRuleDTO.getRuleUrl()));
                    Intent intent = new Intent(MedicalNoticeDetailActivity.this, ShowWebImageActivity.class);
                    Bundle b = new Bundle();
                    b.putStringArrayList("list_image", listImage);
                    b.putInt("index", 0);
                    intent.putExtra("bundle", b);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpht_in, R.anim.alpht_out);
                }
            }
        });
    }
}

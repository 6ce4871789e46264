/*
 * Hospital navigation screen driven by a MedicalGuideDTO read from the intent. The floor entry
 * opens MedicalBuildingActivity with the hospital id, and the plan entry opens
 * ShareWebViewActivity with the floor-plan address or shows a toast when there is none.
 * setLocation then shows the bus route and, when both coordinates exist, loads a map navigation
 * page into the embedded web view. Every click handler and setLocation read the DTO field, so it
 * must be set before they run.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.ui.safeWebview.CustomX5WebView;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import api.ApiEndpoints;
import ui.TextStyleUtils;

/**
 * 院内导航
 *
 */

public class MedicalLocationActivity extends BaseActivity {


    /**
     * Shows the bus route; it keeps its layout text when the route is empty.
     */
    @BindView(R.id.medical_location_load)
    TextView mLocationLoad;

    @BindView(R.id.medical_location_floor)
    LinearLayout mLocationFloor;

    @BindView(R.id.medical_location_plant)
    LinearLayout mLocationPlant;

    /**
     * Embedded web view that shows the navigation map built in setLocation.
     */
    @BindView(R.id.custom_web_view_map)
    CustomX5WebView customX5WebView;

    /**
     * Read once in onInitialization; null when the extra is missing, which each user of it checks.
     */
    MedicalGuideDTO mMedicalGuideDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_location;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView()).setLeftIconRes(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("医院导航", R.color.topbar_text_color_black))
                .build();
        // Read after the top bar and before the listeners and setLocation, which all depend on it.
        mMedicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");

        // Does nothing when there is no DTO, like the floor-plan handler below checks for it.
        mLocationFloor.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mMedicalGuideDTO == null) {
                    return;
                }
                Intent intent = new Intent(MedicalLocationActivity.this, MedicalBuildingActivity.class);
                // Concatenation with an empty string sends the id as a String extra, so id 12
                // arrives as "12"; the receiver must read a String.
                intent.putExtra("medicalId", "" + mMedicalGuideDTO.getId());
                ActivityNavigator.getInstance().startIntent(MedicalLocationActivity.this,intent);
            }
        });

        mLocationPlant.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the plan only when the DTO exists and its plane graph is non-empty; any
                // other case falls through to the toast.
                if (mMedicalGuideDTO != null && !StringUtils2.isEmptyOrNull(mMedicalGuideDTO.getPlaneGraph())) {
                    Intent intent = new Intent(MedicalLocationActivity.this, ShareWebViewActivity.class);
                    // The stored plane graph value goes through ApiEndpoints.resolveAppUrl before
                    // it is sent as the url extra.
                    intent.putExtra("url", ApiEndpoints.resolveAppUrl(mMedicalGuideDTO.getPlaneGraph()));
                    intent.putExtra("title", "平面示意图");
                    ActivityNavigator.getInstance().startIntent(MedicalLocationActivity.this,intent);

                } else {
                    ToastUtils2.show("没有找到平面示意图");
                }
            }
        });

        setLocation();
    }

    /**
     * Returns at once without a DTO, leaving the route text and the web view as laid out.
     */
    public void setLocation(){
        if (mMedicalGuideDTO == null) {
            return;
        }
        if(!StringUtils2.isEmptyOrNull(mMedicalGuideDTO.getBusRoute())){
            mLocationLoad.setText(mMedicalGuideDTO.getBusRoute());
        }
        String longitude = mMedicalGuideDTO.getLongitude();
        String latitude = mMedicalGuideDTO.getLatitude();
        // checkArg is true when either coordinate is missing, and only when both are present is a
        // map loaded.
        boolean checkArg = StringUtils2.isEmptyOrNull(longitude) || StringUtils2.isEmptyOrNull(latitude);
        if (!checkArg) {
            String fullName = mMedicalGuideDTO.getFullName();
            // Longitude comes before latitude in dest, so longitude 120.1 and latitude 30.2 give
            // dest=120.1,30.2, followed by the hospital's full name as destName.
            String baseUrl  =  "https://m.amap.com/navi/?dest="+longitude+","+latitude+
                    "&destName="+fullName+"&hideRouteIcon=1&key=YOUR_AMAP_KEY";
            customX5WebView.loadUrl(baseUrl);
        }
    }
}

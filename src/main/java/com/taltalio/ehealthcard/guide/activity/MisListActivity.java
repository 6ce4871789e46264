/*
 * Shows one hospital's settlement list under two account types, "01" and "02", and lets the user
 * switch tab or hospital and open a row's detail. onInitialization takes the hospital from the
 * intent extras and reads "param" as a fixed account type or falls into tab mode. onResume either
 * fetches the hospital list or calls getData, which passes the query to the presenter. Answers
 * arrive in loadMis, which fills the per-type caches mOutData and mInData and then copies the one
 * for the current tab into mData. mData is the adapter's own list, so every change to it is made
 * in place and followed by notifyDataSetChanged.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.adapter.MisListAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.MisEntity;
import com.taltalio.ehealthcard.guide.mvp_p.WaitPayPresenter;
import com.taltalio.ehealthcard.home.RechargeActivity;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.weight.dialog.ChangeHosDialog;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.dialog.WheelBottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import view.MisView;
import ui.ViewInflater;

public class MisListActivity extends BaseActivity<WaitPayPresenter> implements MisView {

    /**
     * Built in onInitialization; it also finds the custom child views and is retitled whenever the
     * hospital changes.
     */
    TitleBar mCommonFlexibleSpaceTitleManager;
    TextView titleView;
    RecyclerView mRecycler;
    MisListAdapter mAdapter;
    /**
     * Given to the adapter itself, so it is only cleared and refilled, never reassigned.
     */
    List<MisEntity.Mis> mData = new ArrayList<>();
    /**
     * Caches the last "01" rows, so switching back to that tab can show them without a new
     * request.
     */
    List<MisEntity.Mis> mOutData = new ArrayList<>();
    /**
     * Caches the last "02" rows (loadMis also files any account type other than "01" here).
     */
    List<MisEntity.Mis> mInData = new ArrayList<>();
    RadioGroup mGroup;
    /**
     * Current hospital; null until it comes from the extras or from the first hospital-list
     * answer.
     */
    MedicalGuideDTO medicalGuideDTO;
    /**
     * Starts as the saved hospital id, which is used to pick the hospital in getHospitalList;
     * showChangeHosp then overwrites it with the current hospital's id.
     */
    String mMerchId;
    /**
     * "01" or "02" fixes the screen to that type; null or any other value means tab mode.
     */
    String mAccountType;
    /**
     * Set by a title tap so the next hospital-list answer opens the switcher instead of loading
     * rows; reset once it has been used.
     */
    boolean isToShowChangeHospitalDialog = false;
    WheelBottomDialog changeHospDialog;
    private MessageDialog mSweetAlertDialog;
    /**
     * Filled together with mHospitalTitles, so index i of each list refers to the same hospital.
     */
    private List<MedicalGuideDTO> mHospitals = new ArrayList<>();
    private List<String> mHospitalTitles = new ArrayList<>();

    /**
     * Passes the current id so the dialog can mark the current hospital.
     */
    private void showChangeHosp() {
        if(medicalGuideDTO != null){
            mMerchId = medicalGuideDTO.getMerchId();
        }
        ChangeHosDialog.Creater creater = new ChangeHosDialog.Creater();
        creater.setMedicalGuideDTOs(mHospitals, mMerchId)
                .setListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object data, int position) {
                        // All three lists are emptied because the tab listener reuses a non-empty
                        // cache; without this, the previous hospital's rows would come back on a
                        // tab switch.
                        mOutData.clear();
                        mInData.clear();
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        medicalGuideDTO = (MedicalGuideDTO) data;
                        // Saved so that onInitialization of a later launch starts from this
                        // hospital.
                        AppPreferences.setSelectHospitalId(medicalGuideDTO.getMerchId());
                        mCommonFlexibleSpaceTitleManager.setTitle(medicalGuideDTO.getMerchName());
                        // Only the checked tab is reloaded; with neither radio checked, nothing is
                        // requested.
                        if(mGroup.getCheckedRadioButtonId() == R.id.mis_check_btn1){
                            getData("01");
                        }else if(mGroup.getCheckedRadioButtonId() == R.id.mis_check_btn2){
                            getData("02");
                        }
                    }
                })
                .create().show(this);
    }

    /**
     * Records the tab last asked for. loadMis files each answer by the account type its own
     * request asked for, so a late "01" answer after a "02" request still goes to its own list.
     */
    boolean isGetOut;
    /**
     * Does nothing without a hospital. For example, getData("02") for merchId M1 sends merchId M1,
     * accountType 02 and the session's display name as userName, and opens the progress dialog
     * that loadMis or onError closes.
     */
    public void getData(String account){
        if(medicalGuideDTO == null){
            return;
        }
        if("01".equals(account)){
            isGetOut = true;
        }else if("02".equals(account)){
            isGetOut = false;
        }
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("merchId", medicalGuideDTO.getMerchId());
        params.put("accountType",account);
        if("02".equals(account)){
            params.put("userName",SessionManager.getInstance().getDisplayName());
        }
        getPresenter().loadWaitPay(params);
    }

    public void getHospitalList(){
        Map<String, String> queryMap = new ArrayMap<>();
        queryMap.put("pageSize", "10");
        // Asks for a page size of 10 and rebuilds mHospitals and mHospitalTitles from the answer.
        HttpRequestHelper.postForm("app.findMedicalGuideApp", queryMap, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                e.printStackTrace();
                mHospitals.clear();
                mHospitalTitles.clear();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // Drops the answer once the activity is finishing, so no title or dialog work
                // happens on a closing screen.
                if(isFinishing()){
                    return;
                }
                // Cleared before refilling so repeated calls do not duplicate hospitals.
                mHospitals.clear();
                mHospitalTitles.clear();
                List<MedicalGuideDTO> guideDTOList = ResponseParser.parseList(response, MedicalGuideDTO.class);
                if(guideDTOList != null){
                    mHospitals.addAll(guideDTOList);
                }
                for (MedicalGuideDTO mh : mHospitals){
                    mHospitalTitles.add(mh.getMerchName());
                }
                // Falls back to the first hospital, then prefers the one whose merchId matches the
                // saved selection. With no hospital answered there is nothing to load.
                if(medicalGuideDTO == null){
                    if(mHospitals.isEmpty()){
                        return;
                    }
                    medicalGuideDTO = guideDTOList.get(0);
                    if(!StringUtils2.isEmpty(mMerchId)){
                        // Example: with a saved id B and hospitals A, B and C, B is chosen; with a
                        // saved id D, A stays.
                        for(int i=0;i<mHospitals.size();i++){
                            if(mMerchId.equals(mHospitals.get(i).getMerchId())){
                                medicalGuideDTO = guideDTOList.get(i);
                                break;
                            }
                        }
                    }
                }
                // A hospital that was already set is kept even if the list does not contain it.
                mCommonFlexibleSpaceTitleManager.setTitle(medicalGuideDTO.getMerchName());
                // The title-tap path opens the switcher and loads nothing here; otherwise the
                // fixed type is loaded, or "01", which matches the tab checked by default.
                if(isToShowChangeHospitalDialog){
                    showChangeHosp();
                    isToShowChangeHospitalDialog = false;
                }else{
                    getData(StringUtils2.isEmpty(mAccountType)?"01":mAccountType);
                }

            }
        });
    }

    @Override
    public void loadMis(MisEntity entity, String accountType) {
        dismissDialog();
        if(entity == null){
            return;
        }
        if("000000".equals(entity.getRespCode())){
            if("01".equals(accountType)){
                mOutData.clear();
                if(entity.getParam() != null && entity.getParam().getSettleList() != null){
                    mOutData.addAll(entity.getParam().getSettleList());
                }
            }else{
                mInData.clear();
                if(entity.getParam() != null && entity.getParam().getSettleList() != null){
                    mInData.addAll(entity.getParam().getSettleList());
                }
            }
            mData.clear();
            // In fixed mode the visible list follows mAccountType; in tab mode it follows the
            // checked radio.
            if("01".equals(mAccountType)){
                mData.addAll(mOutData);
            }else if("02".equals(mAccountType)){
                mData.addAll(mInData);
            }else{
                if(mGroup.getCheckedRadioButtonId() == R.id.mis_check_btn1){
                    mData.addAll(mOutData);
                }else if(mGroup.getCheckedRadioButtonId() == R.id.mis_check_btn2){
                    mData.addAll(mInData);
                }
            }

            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(RESULT_OK == resultCode){
            switch (requestCode){
                case 101:
                    getData(!StringUtils2.isEmpty(mAccountType) ? mAccountType
                            : mGroup.getCheckedRadioButtonId() == R.id.mis_check_btn2 ? "02" : "01");
                    break;
            }
        }
    }
    @Override
    public void onError(String e) {
        super.onError(e);
        dismissDialog();
        ToastUtils2.show(e);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mis_list;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The hospital comes from the serializable extra first; failing that, "param" is parsed as
        // hospital JSON. A parse that throws leaves the hospital null, and "param" is then read as
        // an account type.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        boolean paramIsHospital = false;
        if(medicalGuideDTO == null){
            String json = getIntent().getStringExtra("param");
            if(!StringUtils2.isEmpty(json)){
                try{
                    Gson gson = new Gson();
                    medicalGuideDTO = gson.fromJson(json,MedicalGuideDTO.class);
                    paramIsHospital = medicalGuideDTO != null;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Read before any request, because the hospital-list fallback and the switcher both use
        // it.
        mMerchId = AppPreferences.getSelectHospitalId();
        mCommonFlexibleSpaceTitleManager = new TitleBar.Builder(getRootView())

                .setTitleBarLeftIcon( R.drawable.arrow_white_left)
                .setBackgroundRes(R.drawable.bg_content)
                .setTitleBarBgColor(R.color.theme)
                .setToolbarBgColor(R.color.theme)
                .setTitleWithColor(medicalGuideDTO == null ? "就诊结算" : medicalGuideDTO.getFullName(),R.color.white)
                .setCustomView(ViewInflater.inflate(R.layout.activity_mis_list_child))
                .build();
        titleView = getRootView().findViewById(R.id.tv_flexible_title);
        mRecycler = (RecyclerView) mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_list);
        mGroup = (RadioGroup) mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_check_group);

        mAdapter = new MisListAdapter(this,mData);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // The position indexes mData, the list the adapter shows; the request code 101 is
                // matched in onActivityResult.
                Intent intent = MisDetailActivity.getInstance(MisListActivity.this,mData.get(position));
                startActivityForResult(intent,101);
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(MisListActivity.this));
        mRecycler.setAdapter(mAdapter);


        // Unless it held the hospital, the "param" extra is read as the account type. "01" or
        // "02" fixes the tab and hides the group; anything else enables tabs and the hospital
        // switcher.
        mAccountType = paramIsHospital ? null : getIntent().getStringExtra("param");
        if("01".equals(mAccountType)){
            mGroup.setVisibility(View.GONE);
        }else if("02".equals(mAccountType)){
            mGroup.setVisibility(View.GONE);
        }else{
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isToShowChangeHospitalDialog = true;
                    showDialog();
                    getHospitalList();
                }
            });
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first or the arrow is not drawn at its size.
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_white_down);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null,null,drawable,null);
            titleView.setCompoundDrawablePadding(DensityUtils.dp2px(10f));


            // Checked before the listener is attached, so this first check does not call getData;
            // the first load comes from onResume.
            mGroup.check(R.id.mis_check_btn1);
            mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId){
                        // A non-empty cache is shown at once; an empty one, including an earlier
                        // empty answer, triggers a request each time the tab is chosen.
                        case R.id.mis_check_btn1:
                            if(mOutData.size() > 0){
                                mData.clear();
                                mData.addAll(mOutData);
                                if(mAdapter != null){
                                    mAdapter.notifyDataSetChanged();
                                }
                            }else{
                                getData("01");
                            }

                            break;
                        case R.id.mis_check_btn2:
                            if(mInData.size() > 0){
                                mData.clear();
                                mData.addAll(mInData);
                                if(mAdapter != null){
                                    mAdapter.notifyDataSetChanged();
                                }
                            }else{
                                getData("02");
                            }

                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Empties the visible rows on every return to the screen but keeps both caches. Without a
        // hospital the hospital list is fetched, and its answer picks a hospital and loads rows.
        super.onResume();
        mData.clear();
        mAdapter.notifyDataSetChanged();
        if(medicalGuideDTO == null){
            getHospitalList();
        }else{
            getData(!StringUtils2.isEmpty(mAccountType) ? mAccountType
                    : mGroup.getCheckedRadioButtonId() == R.id.mis_check_btn2 ? "02" : "01");
        }
    }

    @Override
    public void showBalanceNotEnoughDialog(String title) {
        dismissDialog();
        new MessageDialog.MessageDialogBuilder(this)

                .setCancelable(false)
                .setCancelOnTouchOutside(false)
                .setShowCancel(true)
                .setContent(title)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        Intent intent = new Intent(MisListActivity.this, RechargeActivity.class);
                        intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                        ActivityNavigator.getInstance().startIntent(MisListActivity.this, intent);
                    }
                }).create().show();
    }
}

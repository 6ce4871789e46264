/*
 * Lets the user pick the patient card for an appointment and returns it to the caller as an
 * activity result. getFamilyList always seeds the list with the logged-in user's current card from
 * SessionManager. It then appends the cards of the family accounts that portal.family.getFamilyNew
 * returns. A tapped row's card goes into a Bundle under "medicalCard", the Bundle goes into the
 * result Intent under "bundle", and the screen sets RESULT_OK and goes back. On failure a toast
 * appears, but the user's own card stays selectable.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.home.adapter.MedicalCardAdapter;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

import ui.TextStyleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 预约-就诊人
 */
public class AppoFamilyActivity extends BaseActivity {
    @BindView(R.id.appo_family_list)
    RecyclerViewWithRefresh mRecyclerView;
    /**
     * After each load, index 0 holds the current user's own card, followed by family cards in
     * server order.
     */
    private List<MedicalCardDTO> mDatas = new ArrayList<MedicalCardDTO>();
    private MedicalCardAdapter mAdapter;

    /**
     * 获取亲情账户列表
     */
    public void getFamilyList() {
        //获取亲情账户列表
        showDialog();
        // Sent empty: this request adds no fields of its own.
        Map<String, String> params = new HashMap<String, String>();
        HttpRequestHelper.postFormDefault("portal.family.getFamilyNew", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike onResponse, the error path does not check isFinishing before touching the
                // list.
                dismissDialog();
                ToastUtils2.show("获取亲情账户失败");
                mDatas.clear();
                // Falls back to the user's own card so a failed request still leaves one choice.
                mDatas.add(SessionManager.getInstance().getLoginInfo().getCurrentMedicalCardDTO());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                // Clearing and re-seeding on every reply keeps repeated loads from duplicating
                // rows.
                mDatas.clear();
                mDatas.add(SessionManager.getInstance().getLoginInfo().getCurrentMedicalCardDTO());
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        List<FamilyVO> queryFamilyList = ResponseParser.parseList(response, FamilyVO.class);
                        if (queryFamilyList != null) {
                            for (int i = 0; i < queryFamilyList.size(); i++) {
                                // Family entries without a card are skipped; for example, three
                                // families where one has no card give a list of three: the user's
                                // own card plus two.
                                if (!(queryFamilyList.get(i).getMedicalCardDTO() == null)) {
                                    mDatas.add(queryFamilyList.get(i).getMedicalCardDTO());
                                }
                            }
                        }
                    } else {
                        ToastUtils2.show("获取亲情账户失败");
                    }
                } else {
                    ToastUtils2.show("获取亲情账户失败");
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_family;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(this.getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("选择亲情账户", R.color.topbar_text_color_black))
                .build();
        mAdapter = new MedicalCardAdapter(this, mDatas);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object itemBean, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast needs MedicalCardDTO to be Serializable, or the tap throws
                // ClassCastException.
                bundle.putSerializable("medicalCard", (Serializable) mDatas.get(position));
                intent.putExtra("bundle", bundle);
                // The result is set before doBack so the calling screen receives it when this one
                // closes.
                AppoFamilyActivity.this.setResult(RESULT_OK, intent);
                doBack();
            }
        });
        mRecyclerView.setEnableRefresh(false);
        mRecyclerView.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        getFamilyList();
    }
}

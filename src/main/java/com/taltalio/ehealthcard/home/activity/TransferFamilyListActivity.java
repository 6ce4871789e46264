/*
 * Shows the family members' medical cards fetched from portal.family.getFamilyNew and returns the
 * tapped one's FamilyVO to the caller. The response is kept whole in familyVOS, while only the
 * non-null cards go into mDatas, which the adapter displays. A click maps the shown position back
 * to its FamilyVO, which is packed as RESULT_OK under "bundle" → "familyVO" before the screen
 * closes.
 */
package com.taltalio.ehealthcard.home.activity;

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
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TransferFamilyListActivity extends BaseActivity {

    /**
     * Backing list of the adapter; it is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged shows the new entries.
     */
    private List<MedicalCardDTO> mDatas = new ArrayList<>();
    private MedicalCardAdapter mAdapter;
    @BindView(R.id.transfer_family_list)
    RecyclerViewWithRefresh mRecyclerView;
    /**
     * Replaced on each success response; it can be null, in which case clicks select nothing.
     */
    private List<FamilyVO> familyVOS;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_family_list;
    }

    /**
     * Loads the list once, with a loading dialog; an error, a null response or a failure code each
     * show the same toast.
     */
    public void getFamilyList() {
        showDialog();
        Map<String, String> baseMap = new HashMap<>();
        HttpRequestHelper.postFormDefault("portal.family.getFamilyNew", baseMap, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("获取亲情账户失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        // Cleared before parsing, so a success response with no parsable data
                        // leaves the list empty.
                        mDatas.clear();
                        familyVOS = ResponseParser.parseList(response, FamilyVO.class);
                        if (familyVOS != null) {
                            for (int i = 0; i < familyVOS.size(); i++) {
                                // Members without a card are skipped. For example, [A(card),
                                // B(none), C(card)] gives mDatas [A's card, C's card], and
                                // position 1 resolves to C in the click loop.
                                if (familyVOS.get(i).getMedicalCardDTO() != null) {
                                    mDatas.add(familyVOS.get(i).getMedicalCardDTO());
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils2.show("获取亲情账户失败");
                    }
                } else {
                    ToastUtils2.show("获取亲情账户失败");
                }
            }
        });

    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // This title bar has no right action; only the back icon and the centre title are set.
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("选择亲情账号", R.color.topbar_text_color_black)
                ).build().setTitleColor(R.color.topbar_text_color_enable);
        mAdapter = new MedicalCardAdapter(this, mDatas);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The position is an index into mDatas, so it is mapped back to familyVOS by
                // counting only the entries that have a MedicalCardDTO.
                FamilyVO familyVO = null;
                if (familyVOS != null) {
                    int cardIndex = -1;
                    for (FamilyVO vo : familyVOS) {
                        if (vo.getMedicalCardDTO() != null && ++cardIndex == position) {
                            familyVO = vo;
                            break;
                        }
                    }
                }
                // If no family member matches the position, the click does nothing and the screen
                // stays open.
                if (familyVO != null) {
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("familyVO", familyVO);
                    mIntent.putExtra("bundle", mBundle);
                    // Packed exactly the way TransferFamilyActivity.onActivityResult reads it for
                    // REQUEST_FOR_FAMILY.
                    setResult(RESULT_OK, mIntent);
                    doBack();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are turned off, so the list is only filled by the single
        // call below.
        mRecyclerView.setEnableRefresh(false);
        mRecyclerView.setEnableLoadMore(false);

        getFamilyList();
    }
}

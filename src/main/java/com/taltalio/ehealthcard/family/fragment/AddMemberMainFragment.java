/*
 * Lets the user choose how a new family member relates to them, then either adds that member on
 * the server or hands the choice on. onInitView reads ehcId, wires the grid and a disabled Next
 * button, and calls loadFamilyRelations to fill relationDtoList. Tapping a cell picks its single
 * relation directly, or opens ChangeRelationDialog when there are several; either path sets
 * selectedRelation and enables Next. Next posts event 117 with the relation when ehcId is empty,
 * otherwise it calls addMember, which posts 119 on success and 117 with the relation on failure.
 * All these callbacks share selectedRelation, selectedPosition and the adapter's highlighted
 * position.
 */
package com.taltalio.ehealthcard.family.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.adapter.FamilyRelationAdapter;
import com.taltalio.ehealthcard.family.bean.FamilyRelation;
import com.taltalio.ehealthcard.family.bean.FamilyRelationDTO;
import com.taltalio.ehealthcard.family.bean.FamilyRelationPro;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.weight.dialog.ChangeRelationDialog;

import event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AddMemberMainFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Created on the first multi-relation tap and reused afterwards. Its listener is attached once
     * and reads selectedPosition at click time, not when the dialog was built.
     */
    ChangeRelationDialog relationDialog;
    /**
     * Null until a relation is chosen. onClick does nothing while it is null, and addMember reads
     * it directly, so it must be set before addMember runs.
     */
    FamilyRelation selectedRelation;
    private String ehcId;
    /**
     * Position of the cell last tapped. For a multi-relation cell it reaches the adapter only
     * after a dialog pick, so the highlight stays on the old cell until a choice is made.
     */
    private int selectedPosition;
    private FamilyRelationAdapter adapter;
    private List<FamilyRelationDTO> relationDtoList;
    @BindView(R.id.gv_family_relations)
    GridView mFamilyRelations;
    @BindView(R.id.bt_next)
    Button mNext;

    public AddMemberMainFragment() {
    }

    /**
     * Sends ehcId and the chosen relationId to portal.family.addFamilyFromEhc while a progress
     * dialog is shown. Both callbacks dismiss that dialog before doing anything else.
     */
    private void addMember() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("ehcId", ehcId);
        params.put("relationId", selectedRelation.getRelationId());
        HttpRequestHelper.postForm("portal.family.addFamilyFromEhc", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AddMemberMainFragment.this.dismissDialog();
                e.printStackTrace();
                ToastUtils2.show("\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u6dfb\u52a0");
                // A transport error shows a toast and posts 117 with the relation, the same
                // outcome as a server rejection, so the receiver can continue manually.
                EventBus.getDefault().post(new MessageEvent2(117, selectedRelation));
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                AddMemberMainFragment.this.dismissDialog();
                // Skip UI work after the host activity closes or the fragment is detached.
                if (AddMemberMainFragment.this.getActivity() == null || AddMemberMainFragment.this.getActivity().isFinishing()) {
                    return;
                }

                // Only the exact code "000000" counts as success, and it posts 119 with no
                // payload. Any other code shows the server's message, or a fixed toast when that
                // message is empty, then posts 117 with the relation.
                if ("000000".equals(response.getRespCode())) {
                    ToastUtils2.show("\u6dfb\u52a0\u6210\u529f");
                    EventBus.getDefault().post(new MessageEvent2(119));
                } else {
                    ToastUtils2.show(StringUtils2.isEmpty(response.getRespMsg()) ? "\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u6dfb\u52a0" : response.getRespMsg());
                    EventBus.getDefault().post(new MessageEvent2(117, selectedRelation));
                }
            }
        });
    }

    /**
     * Stores the argument with putSerializable under "ehcId", and onInitView reads it back with
     * getString, which works because a String is stored. A null or empty value makes Next post 117
     * instead of calling the server.
     */
    public static AddMemberMainFragment newInstance(String TEXT) {

        AddMemberMainFragment fragment = new AddMemberMainFragment();
        Bundle args = new Bundle();
        args.putSerializable("ehcId", TEXT);

        fragment.setArguments(args);


        return fragment;
    }

    /**
     * Requests portal.family.getListFixedReleation with no parameters. A null response or a null
     * element list shows a toast and leaves the grid unchanged; an empty list also leaves it
     * unchanged, without a toast. Only a non-empty list is copied in, using clear then addAll, so
     * the list object given to the adapter in onInitView is modified rather than replaced.
     */
    private void loadFamilyRelations() {
        showDialog();
        HttpRequestHelper.postForm("portal.family.getListFixedReleation", new HashMap<>(), false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AddMemberMainFragment.this.dismissDialog();
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                AddMemberMainFragment.this.dismissDialog();
                if (AddMemberMainFragment.this.getActivity() == null || AddMemberMainFragment.this.getActivity().isFinishing()) {
                    return;
                }
                if (response == null) {
                    ToastUtils2.show("\u5bb6\u5ead\u6210\u5458\u5173\u7cfb\u8868\u83b7\u53d6\u5931\u8d25");
                    return;
                }
                FamilyRelationPro pro = ResponseParser.parseObject(response, FamilyRelationPro.class);
                if (pro == null || pro.getLstFamilyRelationElement() == null) {
                    ToastUtils2.show("\u5bb6\u5ead\u6210\u5458\u5173\u7cfb\u8868\u83b7\u53d6\u5931\u8d25");
                    return;
                }
                if (pro.getLstFamilyRelationElement().size() > 0) {
                    relationDtoList.clear();
                    relationDtoList.addAll(pro.getLstFamilyRelationElement());
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Shows the given relations. A pick stores that relation, closes the dialog, enables Next and
     * highlights selectedPosition. Until a pick arrives, selectedRelation stays null from
     * onItemClick, so Next does nothing even if it is still enabled.
     */
    public void showRelationDialog(List<FamilyRelation> relationList) {
        if (relationDialog == null) {
            relationDialog = new ChangeRelationDialog(getActivity());
            relationDialog.setListener(new ChangeRelationDialog.OnRelationClickListener() {
                @Override
                public void onClick(FamilyRelation relation) {
                    selectedRelation = relation;

                    relationDialog.dismiss();
                    mNext.setEnabled(true);
                    adapter.setSelectedPosition(selectedPosition);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        relationDialog.setRelations(relationList);
        relationDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Guards the case where Next is still enabled from an earlier pick but the latest tap
        // opened the dialog and cleared selectedRelation.
        if (selectedRelation != null) {
            if (!StringUtils2.isEmpty(ehcId)) {
                addMember();
            } else {
                EventBus.getDefault().post(new MessageEvent2(117, selectedRelation));
            }
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_add_member_main;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // getArguments() must be non-null here, which holds when the fragment is created through
        // newInstance.
        ehcId = getArguments().getString("ehcId");
        relationDtoList = new ArrayList<>();
        adapter = new FamilyRelationAdapter(this.getContext(), relationDtoList, R.layout.item_family_relation);
        mFamilyRelations.setAdapter(adapter);
        mFamilyRelations.setOnItemClickListener(this);
        mNext.setOnClickListener(this);
        mNext.setEnabled(false);


        loadFamilyRelations();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the cell already highlighted is ignored. A multi-relation cell is highlighted
        // only after a dialog pick, so tapping it again before then reopens the dialog.
        if (position == adapter.getSelectedPosition()) {
            return;
        }
        selectedPosition = position;
        FamilyRelationDTO dto = relationDtoList.get(position);
        // A null list and an empty list both clear the selection, disable Next, reset the
        // highlight to -1 and show a toast. Example: cell 0 holds one relation and cell 1 holds
        // three. Tapping 0 selects its relation and highlights 0. Tapping 1 clears
        // selectedRelation and opens the dialog with three choices. Picking the second choice
        // selects it and highlights 1.
        if (dto.getLstFamilyRelation() == null) {
            mNext.setEnabled(false);
            selectedRelation = null;
            showToast("\u672a\u627e\u5230\u6539\u4eb2\u60c5\u5173\u7cfb");
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
            return;
        }
        if (dto.getLstFamilyRelation().size() > 1) {
            selectedRelation = null;
            // several relations share this entry; let the user pick one
            showRelationDialog(dto.getLstFamilyRelation());
        } else if (dto.getLstFamilyRelation().size() == 1) {
            selectedRelation = dto.getLstFamilyRelation().get(0);
            mNext.setEnabled(true);
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        } else {
            showToast("\u672a\u627e\u5230\u6539\u4eb2\u60c5\u5173\u7cfb");
            mNext.setEnabled(false);
            adapter.setSelectedPosition(-1);
            selectedRelation = null;
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showToast(String message) {
        ToastUtils2.show(message);
    }

}

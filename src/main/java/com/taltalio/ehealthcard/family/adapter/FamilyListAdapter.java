/*
 * List adapter for family member rows. SessionManager decides whether a row's card is the current
 * card and whether it is the master card. The row shows the relation name or a modify icon, the
 * name, a masked card or ID number, a gender avatar, and a transfer icon styled by whether the
 * card is current. Modify and transfer taps are passed as positions to the OnItemActionListener
 * given through setActionListener.
 */
package com.taltalio.ehealthcard.family.adapter;

import android.content.Context;
import android.view.View;

import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import java.util.List;

public class FamilyListAdapter extends BaseListAdapter<FamilyVO> {

    private OnItemActionListener listener;

    public FamilyListAdapter(Context context, List<FamilyVO> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(final ListViewHolder holder, FamilyVO item, final int position) {

        MedicalCardDTO cardDTO = item.getMedicalCardDTO();
        // 是否是当前选中卡
        final boolean isCurrent = SessionManager.getInstance().isCurrentCard(cardDTO);
        // 主卡判断
        final boolean isMaster = SessionManager.getInstance().isMasterCardDto(cardDTO);

        // 亲情关系设置
        if (!StringUtils2.isEmptyOrNull(item.getHonorific())) {
            holder.setViewVisible(R.id.tv_family_list_relation_name, true);
            holder.setText(R.id.tv_family_list_relation_name, item.getHonorific());
            holder.setViewVisible(R.id.iv_link_modify_icon, false);
        } else {
            holder.setViewVisible(R.id.tv_family_list_relation_name, false);
            holder.setViewVisible(R.id.iv_link_modify_icon, true);
        }
        // 卡信息设置
        holder.setText(R.id.item_name_tv, cardDTO.getName());

        holder.setViewVisible(R.id.iv_family_list_head_round, isCurrent);
        holder.setViewVisible(R.id.tv_family_list_head_shade, isCurrent);

        // The masked card number shows when a card number exists, otherwise the masked ID number.
        // The emptiness check and the masking come from two different StringUtils2 classes.
        holder.setText(R.id.item_idno_tv, StringUtils2.isEmptyOrNull(cardDTO.getCardNo())
                ? com.taltalio.ehealthcard.net.utils.StringUtils2.maskIdNo(cardDTO.getIdNo()) : com.taltalio.ehealthcard.net.utils.StringUtils2.maskCardNo(cardDTO.getCardNo()));
        // Sex "1" gets the boy avatar; any other value, null included, gets the girl avatar.
        holder.setViewBackgroundRes(R.id.item_pic_tv, "1".equals(cardDTO.getSex()) ? R.drawable.user_boy_no_shadow : R.drawable.user_girl_no_shadow);

        // Visibility and enabled state are reset on every bind because row views are reused; the
        // current row then disables the icon again.
        holder.setViewVisible(R.id.iv_link_trans, true);
        holder.getView(R.id.iv_link_trans).setEnabled(true);
        if (isCurrent) {
            holder.setImageRes(R.id.iv_link_trans, R.drawable.family_list_item_checked);
            holder.getView(R.id.iv_link_trans).setEnabled(false);
        } else {
            holder.setImageRes(R.id.iv_link_trans, R.drawable.family_trans_can);
        }

        // Clearing first means a reused row that last showed a non-master card keeps no modify
        // listener when it now shows a master card.
        holder.setOnClickListener(R.id.fl_link_modify_layout, null);
        if (!isMaster) {
            holder.setOnClickListener(R.id.fl_link_modify_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still gets
                    // modify taps.
                    if (listener != null) {
                        listener.onModify(position);
                    }
                }
            });
        }

        // The transfer click handler is attached only if a listener was set before this row was
        // bound.
        if (listener != null) {
            holder.setOnClickListener(R.id.iv_link_trans, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Transfer is forwarded unless the row is both current and master; a
                        // current non-master row, for example, still forwards.
                        if (!isCurrent || !isMaster) {
                            listener.onTransfer(position);
                        }
                    }
                }
            });
        }
    }

    public void setActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {

        /**
         * 修改关系
         */
        void onModify(int position);

        /**
         * 转让
         */
        void onTransfer(int position);
    }
}

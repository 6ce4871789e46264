/*
 * Fills a signing record row with the doctor name and the signer's name, then turns the record's
 * sign state code into a status label and a rounded background on one button. Codes go through a
 * string switch in convert. Each bind rewrites both the text and the background, so a recycled row
 * never keeps the previous record's look.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import java.util.List;

/**
 * 签约信息
 */
public class SignInfoAdapter extends BaseRecyclerAdapter<SignInfoEntity.ResParam> {

    public SignInfoAdapter(Context context, int layoutId, List<SignInfoEntity.ResParam> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(CommonViewHolder holder, SignInfoEntity.ResParam item, int position) {
        holder.setText(R.id.tv_sign_doctor_name, item.getDrName());
        holder.setText(R.id.tv_sign_name, "签约人：" + item.getPatientName());
        // The status is shown on the view that has the introduction button id, and every branch
        // below sets both its text and its background.
        int btnId = R.id.btn_doctor_introduction;
        String signState = item.getSignState();
        // The switch compares strings, so signState must not be null, because a switch on a null
        // String throws NullPointerException. Matching is exact, so values such as " 1" or "01"
        // fall to default.
        switch (signState) {
            // Orange marks codes that are still in progress or waiting on an action: 1, 3, 5, 6,
            // 11, 99, 98 and 10.
            case "1":
                holder.setText(btnId, "待签约");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_orange_round_5);
                break;
            // Codes 0 and 2 share one branch, and both show as signed on the theme-coloured
            // background.
            case "0":
            case "2":
                holder.setText(btnId, "已签约");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_theme_round_5);
                break;
            // Gray backgrounds go to codes 4, 9, 8 and 7, and also to unknown codes.
            case "4":
                holder.setText(btnId, "已解约");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "3":
                holder.setText(btnId, "解约中");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "5":
                holder.setText(btnId, "改签解约中");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "6":
                holder.setText(btnId, "改签申请中");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "11":
                holder.setText(btnId, "转签");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "9":
                holder.setText(btnId, "删除");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "8":
                holder.setText(btnId, "拒签");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "99":
                holder.setText(btnId, "预转签");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "98":
                holder.setText(btnId, "续签");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "10":
                holder.setText(btnId, "变更");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "7":
                holder.setText(btnId, "已退约");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_gray_round_5);
                break;
            // Any code not listed above, including an empty string, shows an unknown-status label
            // in gray instead of failing.
            default:
                holder.setText(btnId, "状态未知");
                holder.setBackgroundRes(btnId, R.drawable.family_doctor_shape_gray_round_5);
                break;
        }
    }
}

/*
 * Binds sign records to list rows showing the doctor, the signer's name and a status badge. The
 * badge text and background come from the string returned by getSignState. Signed states use the
 * theme shape, states in progress or changing use orange, and ended or refused states use gray.
 * Any code not listed is shown as an unknown state in gray.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import java.util.List;

public class SignStateAdapter extends BaseRecyclerAdapter<SignInfoEntity.ResParam> {

    public SignStateAdapter(Context context, int layoutId, List<SignInfoEntity.ResParam> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, SignInfoEntity.ResParam data, int position) {

        holder.setText(R.id.tv_sign_doctor_name ,data.getDrName());

        // The name is prefixed with the label "签约人：" ("signer:").
        holder.setText(R.id.tv_sign_name ,"签约人：" + data.getPatientName());

        // A switch on a String compares values with equals; "0" and "2" both show as signed with
        // the same theme style.
        switch (data.getSignState()) {
            // "0" shows "已签约" (signed) on the theme background.
            case "0":
                holder.setText(R.id.btn_doctor_introduction ,"已签约");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_theme_round_5);
                break;
            // "1" shows "待签约" (waiting to be signed) in orange.
            case "1":
                holder.setText(R.id.btn_doctor_introduction ,"待签约");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "2":
                holder.setText(R.id.btn_doctor_introduction ,"已签约");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_theme_round_5);
                break;
            // "3" shows "解约中" (termination in progress) in orange.
            case "3":
                holder.setText(R.id.btn_doctor_introduction ,"解约中");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_orange_round_5);
                break;
            // "4" shows "已解约" (terminated) in gray.
            case "4":
                holder.setText(R.id.btn_doctor_introduction ,"已解约");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_gray_round_5);
                break;
            // "5" shows that termination for a change of signing is in progress, in orange.
            case "5":
                holder.setText(R.id.btn_doctor_introduction ,"改签解约中");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_orange_round_5);
                break;
            // "6" shows that an application to change the signing is in progress, in orange.
            case "6":
                holder.setText(R.id.btn_doctor_introduction ,"改签申请中");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_orange_round_5);
                break;
            // "7" shows "已退约" (withdrawn) in gray.
            case "7":
                holder.setText(R.id.btn_doctor_introduction ,"已退约");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_gray_round_5);
                break;
            // "8" shows refused and "9" shows deleted, both in gray.
            case "8":
                holder.setText(R.id.btn_doctor_introduction ,"拒签");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "9":
                holder.setText(R.id.btn_doctor_introduction ,"删除");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_gray_round_5);
                break;
            // "10" shows changed and "11" shows transferred, both in orange.
            case "10":
                holder.setText(R.id.btn_doctor_introduction ,"变更");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "11":
                holder.setText(R.id.btn_doctor_introduction ,"转签");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_orange_round_5);
                break;
            // The codes jump from 11 to 98: "98" shows renewal and "99" shows pre-transfer, both
            // in orange.
            case "98":
                holder.setText(R.id.btn_doctor_introduction ,"续签");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "99":
                holder.setText(R.id.btn_doctor_introduction ,"预转签");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_orange_round_5);
                break;
            // Any other code shows "状态未知" (status unknown) on the gray background.
            default:
                holder.setText(R.id.btn_doctor_introduction ,"状态未知");
                holder.setBackgroundRes(R.id.btn_doctor_introduction ,R.drawable.family_doctor_shape_gray_round_5);
                break;
        }

    }

}

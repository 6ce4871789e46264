/*
 * Binds bank card records to rows of a RecyclerView list. Each row shows the account number. When
 * the card has bank info, the row also shows the bank name, a watermark and a logo, a rounded
 * background in the bank's color and white text.
 */
package com.taltalio.ehealthcard.mine.adapter;

import android.content.Context;
import android.graphics.Color;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.drawable.RoundedColorDrawable;
import com.taltalio.ehealthcard.mine.bean.BankCard;
import com.lorvivan.ehui.utils.DensityUtils;

import java.util.List;

public class BankCardAdapter extends BaseRecyclerAdapter<BankCard> {

    public BankCardAdapter(Context context, List<BankCard> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId() {

        return R.layout.item_bank_list;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, BankCard item, int position) {
        BankCard.BankInfoDTO bankInfoDTO = item.getBankInfoDTO();
        // A card without bank info shows only its number.
        if (bankInfoDTO == null) {
            holder.setText(R.id.item_bank_no, item.getAccountNo());
            return;
        }
        // The regex puts a space after each run of four digits that does not end the string, so
        // "12345678" becomes "1234 5678".
        holder.setText(R.id.item_bank_name, bankInfoDTO.getBankName().replaceAll("\\d{4}(?!$)", "$0 "))
                .setText(R.id.item_bank_no, item.getAccountNo())
                .loadImage(R.id.item_bank_watermark, bankInfoDTO.getWatermark(), false)
                .loadImage(R.id.item_bank_icon, bankInfoDTO.getLogo(), true, R.drawable.default_img_circle);
        // The color is stored without a leading '#', so one is prepended before parsing, for
        // example "1A2B3C" becomes "#1A2B3C".
        if (bankInfoDTO.getBankColor() != null) {
            try {
                // Corners are rounded to 17dp converted to pixels.
                holder.setViewBackground(R.id.item_bank_bg, new RoundedColorDrawable(context, DensityUtils.dp2px(17.0F), Color.parseColor("#" + bankInfoDTO.getBankColor())));
            } catch (Exception e) {
                // An unparseable color is only logged, and the row keeps its previous background.
                e.printStackTrace();
            }
        }
        holder.setTextColorRes(R.id.item_bank_name, R.color.white);
        holder.setTextColorRes(R.id.item_bank_no, R.color.white);
    }

}

/*
 * Binds one outpatient bill-detail entry to a row that holds fourteen label/value pairs, and shows
 * only the pairs whose field has text. convert first calls hideAllDetailFields to hide every pair.
 * It then goes through the fields one by one, asks hasValue whether each field has text, and for
 * each one that does it reveals the pair and fills in the value. Quantity is shown with its unit
 * appended, and both prices get the 元 suffix. The adapter keeps no state of its own between rows.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.OutPatientBillDetailResponseEntity;

import java.util.List;

public class BillDetailAdapter extends BaseRecyclerAdapter<OutPatientBillDetailResponseEntity.BillDetailEntity> {

    /**
     * layoutResId is passed to the base adapter, and the row it inflates is expected to contain
     * every key and value view that hideAllDetailFields and convert refer to.
     */
    public BillDetailAdapter(Context context, int layoutResId, List<OutPatientBillDetailResponseEntity.BillDetailEntity> datas) {
        super(context, layoutResId, datas);
    }

    /**
     * Every field in convert is tested here. This returns true exactly when
     * StringUtils2.isEmptyOrNull returns false, and a field that fails the test leaves its pair
     * hidden.
     */
    private boolean hasValue(String s) {
        return !StringUtils2.isEmptyOrNull(s);
    }

    /**
     * Hides both the label view and the value view of all fourteen pairs. Rows are recycled, so
     * without this reset a pair shown for an earlier item would stay visible, with its old text,
     * on an item that lacks that field. Keep this list matched to the blocks in convert, so that
     * every pair revealed there is also reset here.
     */
    private void hideAllDetailFields(CommonViewHolder commonViewHolder) {
        commonViewHolder.setVisible(R.id.tv_bill_detail_big_item_name_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_big_item_name_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_depart_name_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_depart_name_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_bill_no_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_bill_no_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_drug_store_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_drug_store_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_frequency_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_frequency_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_item_name_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_item_name_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_item_spec_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_item_spec_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_item_num_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_item_num_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_item_type_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_item_type_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_lcxmmc_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_lcxmmc_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_med_window_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_med_window_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_recipe_type_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_recipe_type_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_item_price_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_item_price_value, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_total_price_key, false);
        commonViewHolder.setVisible(R.id.tv_bill_detail_total_price_value, false);
    }

    /**
     * The blocks below are independent of each other because each pair has its own views. A label
     * is always shown together with its value and hidden together with it, so the two never appear
     * apart.
     */
    @Override
    protected void convert(CommonViewHolder commonViewHolder, OutPatientBillDetailResponseEntity.BillDetailEntity item, int position) {
        // 先将数据字段全部隐藏，不一定每项都有数据
        hideAllDetailFields(commonViewHolder);

        if (hasValue(item.getBigItemName())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_big_item_name_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_big_item_name_value, true);
            // setText runs only in this branch. For a missing field the value view keeps whatever
            // text an earlier item left in it, but the reset has hidden it, so that text is not
            // seen.
            commonViewHolder.setText(R.id.tv_bill_detail_big_item_name_value, item.getBigItemName());
        }
        if (hasValue(item.getDepartName())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_depart_name_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_depart_name_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_depart_name_value, item.getDepartName());
        }
        if (hasValue(item.getBillNo())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_bill_no_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_bill_no_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_bill_no_value, item.getBillNo());
        }
        if (hasValue(item.getDrugstore())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_drug_store_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_drug_store_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_drug_store_value, item.getDrugstore());
        }
        if (hasValue(item.getFrequency())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_frequency_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_frequency_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_frequency_value, item.getFrequency());
        }
        if (hasValue(item.getItemName())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_item_name_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_item_name_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_item_name_value, item.getItemName());
        }
        if (hasValue(item.getItemSpec())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_item_spec_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_item_spec_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_item_spec_value, item.getItemSpec());
        }
        // Quantity appears only when itemNum has a value. A unit on its own, without a count,
        // shows nothing.
        if (hasValue(item.getItemNum())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_item_num_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_item_num_value, true);
            // The unit is appended with no separator, so a count of 2 with unit 盒 is shown as 2盒.
            StringBuilder sb = new StringBuilder(item.getItemNum());
            if (hasValue(item.getItemUnit())) {
                sb.append(item.getItemUnit());
            }
            commonViewHolder.setText(R.id.tv_bill_detail_item_num_value, sb.toString());
        }
        if (hasValue(item.getItemType())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_item_type_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_item_type_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_item_type_value, item.getItemType());
        }
        if (hasValue(item.getLcxmmc())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_lcxmmc_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_lcxmmc_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_lcxmmc_value, item.getLcxmmc());
        }
        if (hasValue(item.getMedWindow())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_med_window_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_med_window_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_med_window_value, item.getMedWindow());
        }
        if (hasValue(item.getRecipeType())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_recipe_type_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_recipe_type_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_recipe_type_value, item.getRecipeType());
        }
        // The price string is shown as given, with 元 after it, so 12.50 becomes 12.50元. No number
        // parsing or rounding happens here.
        if (hasValue(item.getItemPrice())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_item_price_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_item_price_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_item_price_value, String.format("%s元", item.getItemPrice()));
        }
        // Total price is formatted the same way as unit price but is shown independently of it, so
        // a row may show one price and not the other.
        if (hasValue(item.getTotalPrice())) {
            commonViewHolder.setVisible(R.id.tv_bill_detail_total_price_key, true);
            commonViewHolder.setVisible(R.id.tv_bill_detail_total_price_value, true);
            commonViewHolder.setText(R.id.tv_bill_detail_total_price_value, String.format("%s元", item.getTotalPrice()));
        }
    }
}

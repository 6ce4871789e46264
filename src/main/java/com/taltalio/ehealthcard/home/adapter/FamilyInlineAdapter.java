/*
 * Binds family members into recycler rows in one of two modes, fixed when the adapter is built. In
 * status mode each row shows a button whose background and label depend on whether the member is
 * already added, and a tap is passed to the listener set through setOnFamilyInlineStatusListener.
 * In any other mode the button is hidden and a check mark follows the member's checked flag. The
 * avatar depends only on the gender string.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;
import android.view.View;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.FamilyInlineEntity;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.List;

public class FamilyInlineAdapter extends BaseRecyclerAdapter<FamilyInlineEntity.Param> {
    public static final byte MODE_STATUS = 1;
    public static final byte MODE_CHECK  = 2;
    /**
     * Any byte other than MODE_STATUS leaves this false, so MODE_CHECK and any unknown value both
     * act as check mode.
     */
    private boolean statusMode;
    private OnFamilyInlineStatusListener statusListener;

    public FamilyInlineAdapter(Context context, int layoutId, List<FamilyInlineEntity.Param> datas, byte model) {
        super(context, layoutId, datas);
        this.statusMode = model == MODE_STATUS;
    }

    /**
     * Only the exact string "2" matches; null or any other value, such as "1", falls through to
     * the boy drawable.
     */
    private boolean isFemale(String gender){
        return "2".equals(gender);
    }

    @Override
    protected void convert(CommonViewHolder holder, FamilyInlineEntity.Param item, int position) {
        int drawableId = isFemale(item.getGender()) ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow;
        holder.setImageResource(R.id.iv_family_inline_icon, drawableId);
        holder.setText(R.id.tv_family_inline_name, item.getName());
        // Visibility is set on every bind, so a reused row never keeps the state of an earlier
        // item; the check mark follows item.isChecked each time.
        if(statusMode){
            holder.setVisible(R.id.bt_family_inline_status, true);
            holder.setVisible(R.id.iv_family_inline_checked, false);
            // Added members get the look-up background and the label "查看"; all others get the
            // fast-add background and "快速添加".
            holder.setBackgroundRes(R.id.bt_family_inline_status,item.isAdded() ? R.drawable.shape_item_family_inline_look_up: R.drawable.shape_item_family_inline_fast_add);
            holder.setText(R.id.bt_family_inline_status, item.isAdded()?"查看": "快速添加");
            // A new listener is attached on each bind and captures this row's item, so a reused
            // row reports the item it now shows. statusListener is read at click time, so a
            // listener set after binding still gets taps; with none set, the tap is ignored.
            holder.setOnClickListener(R.id.bt_family_inline_status, new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                   if(statusListener!=null)
                       statusListener.onFamilyInlineStatus(item);
                }
            });
        }else{
            holder.setVisible(R.id.bt_family_inline_status, false);
            holder.setVisible(R.id.iv_family_inline_checked,item.isChecked());
        }
    }

    /**
     * Replaces any earlier listener; passing null turns callbacks off.
     */
    public void setOnFamilyInlineStatusListener(OnFamilyInlineStatusListener listener){
        this.statusListener = listener;
    }

    public interface OnFamilyInlineStatusListener{
        void onFamilyInlineStatus(FamilyInlineEntity.Param item);
    }
}

/*
 * Shows a popup as wide as the screen, holding a single-choice list of filter options. It slides
 * in from 350dp above and slides back up when dismissed. The selection is held in two places,
 * checkedPosition and each FilterItem's checked flag. A tap on an unchecked item checks it,
 * unchecks the previous one, records the new position, reports the item and dismisses. A tap on
 * the already checked item only dismisses. The base popup class calls onCreateContentView, which
 * builds the adapter that setFilterItems needs.
 */
package com.module.appointment.widget.filter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.appointment.R;
import com.module.appointment.entity.FilterItem;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class FilterPopup extends BasePopupWindow {

    private Context context;
    private View contentView;

    private RecyclerView recyclerView;
    private BaseQuickAdapter<FilterItem, BaseViewHolder> adapter;

    private List<FilterItem> filterItems = new ArrayList<>();
    private OnFilterItemClickListener filterItemClickListener;
    /**
     * -1 means nothing is checked. Otherwise it is an index into the adapter's data, which is the
     * same list as filterItems after setFilterItems.
     */
    private int checkedPosition = -1;

    public FilterPopup(Context context) {
        super(context);
        this.context = context;
        setAllowDismissWhenTouchOutside(true);
        setBackPressEnable(true);
        setWidth(ScreenUtils.getScreenWidth());

    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_filter);
        adapter = new BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.appointment_item_filter) {

            @Override
            protected void convert(BaseViewHolder helper, FilterItem item) {
                TextView textView = (TextView) helper.getView(R.id.tv_item);
                // Checked rows use the highlighted colour and border drawables, all other rows the
                // normal ones.
                if (item.isChecked()) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.appointment_color_196FFA));
                    textView.setBackgroundResource(R.drawable.appointment_bg_ff196ffa_all_2_border_1_pressed);
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.appointment_color_666666));
                    textView.setBackgroundResource(R.drawable.appointment_bg_fff5f5f5_all_2_normal);
                }
                textView.setText(item.getValue());
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                new StringBuilder().append("mLastCheckedPosition=").append(checkedPosition);
                new StringBuilder().append("position=").append(position);
                // Re-tapping the current choice reports nothing; it only closes the popup.
                if (((FilterItem) (FilterPopup.this.adapter.getData().get(position))).isChecked()) {
                    dismiss(true);
                } else {
                    ((FilterItem) (FilterPopup.this.adapter.getData().get(position))).setChecked(true);
                    // A non-null payload lets RecyclerView rebind the row in place instead of
                    // running the full change animation.
                    FilterPopup.this.adapter.notifyItemChanged(position, new Object());
                    // The previous index is not range-checked here, so it must still be valid for
                    // the current data.
                    if (checkedPosition != -1) {
                        ((FilterItem) (FilterPopup.this.adapter.getData().get(checkedPosition))).setChecked(false);
                        FilterPopup.this.adapter.notifyItemChanged(checkedPosition, new Object());
                    }
                    checkedPosition = position;
                    // Called with no null check, so the listener must be set before the first new
                    // pick.
                    filterItemClickListener.onFilterItemClick(view, (FilterItem) (FilterPopup.this.adapter.getData().get(position)));
                    dismiss(true);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the list, but checkedPosition is kept, so it should be reset or valid for the new
     * data. Needs the adapter from onCreateContentView().
     */
    public void setFilterItems(List<FilterItem> mFilterItemList) {
        this.filterItems = mFilterItemList;
        adapter.setNewData(mFilterItemList);
    }

    /**
     * Moves the checked flag by index and skips any index outside filterItems. E.g. going from 2
     * to 5 on a 3-item list unchecks item 2 and only records 5. No adapter notification is made
     * here.
     */
    public void setCheckedPosition(int checkedPosition) {
        if (this.checkedPosition != checkedPosition) {
            if (this.checkedPosition >= 0 && this.checkedPosition < filterItems.size()) {
                filterItems.get(this.checkedPosition).setChecked(false);
            }
            if (checkedPosition >= 0 && checkedPosition < filterItems.size()) {
                filterItems.get(checkedPosition).setChecked(true);
            }
            this.checkedPosition = checkedPosition;
        }
    }


    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.appointment_popup_window_filter);
        initRecyclerView();
        return contentView;
    }

    /**
     * Dismiss moves the content 350dp up over 450 ms at a constant speed, and the show animation
     * mirrors it.
     */
    @Override
    protected Animation onCreateDismissAnimation() {
        Animation animation = new TranslateAnimation(0f, 0f, 0, -SizeUtils.dp2px(350));
        animation.setDuration(450);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        Animation animation = new TranslateAnimation(0f, 0f, -SizeUtils.dp2px(350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Records defaultPosition without checking any item's flag. A later tap on a different item
     * therefore unchecks the item at that index.
     */
    public FilterPopup(Context context, int defaultPosition) {
        super(context);
        this.context = context;
        setAllowDismissWhenTouchOutside(true);
        setBackPressEnable(true);
        setWidth(ScreenUtils.getScreenWidth());
        checkedPosition = defaultPosition;
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener mOnFilterItemClickListener) {
        this.filterItemClickListener = mOnFilterItemClickListener;
    }

    public interface OnFilterItemClickListener {
        void onFilterItemClick(View view, FilterItem filterItem);
    }
}

/*
 * Shows a drop-down popup as wide as the screen that lists FilterItem entries and lets the user
 * pick one. onCreateContentView inflates the layout and builds the RecyclerView adapter, which
 * setItems and setCheckedPosition then rely on. checkedPosition records the selected index, with
 * -1 for none, while each FilterItem's own checked flag decides how its row is drawn; a tap or a
 * call to setCheckedPosition moves that flag from the old index to the new one. A tap on an
 * unselected row reports the item to the click listener and closes the popup, which slides up out
 * of view.
 */
package com.taltalio.ehealthcard.weight.filter;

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
import com.taltalio.ehealthcard.R;
import com.module.appointment.entity.FilterItem;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class FilterPopupWindow extends BasePopupWindow {

    /**
     * Holds the same list object the caller passes to setItems; setCheckedPosition reads it and
     * changes the items inside it.
     */
    private List<FilterItem> items = new ArrayList<>();
    private Context context;
    private View contentView;
    private RecyclerView recyclerView;
    private OnFilterItemClickListener itemClickListener;
    /**
     * Index of the selected item, -1 for none. The two-argument constructor only records it; rows
     * are highlighted from each item's own checked flag.
     */
    private int checkedPosition = -1;
    private BaseQuickAdapter<FilterItem, BaseViewHolder> adapter;

    public FilterPopupWindow(Context context) {
        super(context);
        this.context = context;
        setAllowDismissWhenTouchOutside(true);
        setBackPressEnable(true);
        setWidth(ScreenUtils.getScreenWidth());
    }

    public FilterPopupWindow(Context context, int checkedPosition) {
        super(context);
        this.context = context;
        setAllowDismissWhenTouchOutside(true);
        setBackPressEnable(true);
        setWidth(ScreenUtils.getScreenWidth());
        this.checkedPosition = checkedPosition;
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_filter);
        adapter = new BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_filter) {
            @Override
            protected void convert(BaseViewHolder helper, FilterItem filterItem) {
                TextView tvItem = helper.getView(R.id.tv_item);
                // Both branches set both the text color and the background, so a reused row view
                // never keeps the look of its other state.
                if (filterItem.isChecked()) {
                    tvItem.setTextColor(mContext.getResources().getColor(R.color.color_196FFA));
                    tvItem.setBackgroundResource(R.drawable.bg_ff196ffa_all_2_border_1_pressed);
                } else {
                    tvItem.setTextColor(mContext.getResources().getColor(R.color.colorFF666666));
                    tvItem.setBackgroundResource(R.drawable.bg_fff5f5f5_all_2_normal);
                }
                tvItem.setText(filterItem.getValue());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row that is already checked only closes the popup; the listener is
                // not called.
                if (FilterPopupWindow.this.adapter.getData().get(position).isChecked()) {
                    dismiss(true);
                    return;
                }
                FilterPopupWindow.this.adapter.getData().get(position).setChecked(true);
                // The non-null payload makes this a partial update of that single row.
                FilterPopupWindow.this.adapter.notifyItemChanged(position, new Object());
                // The old row is unchecked only when a selection existed: moving from 1 to 3
                // checks item 3, unchecks item 1 and stores 3.
                if (FilterPopupWindow.this.checkedPosition != -1) {
                    FilterPopupWindow.this.adapter.getData().get(FilterPopupWindow.this.checkedPosition).setChecked(false);
                    FilterPopupWindow.this.adapter.notifyItemChanged(FilterPopupWindow.this.checkedPosition, new Object());
                }
                FilterPopupWindow.this.checkedPosition = position;
                // itemClickListener is called with no null check, so a listener has to be set
                // before any row can be tapped.
                itemClickListener.onFilterItemClick(view, FilterPopupWindow.this.adapter.getData().get(position));
                dismiss(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置筛选项条目
     */
    public void setItems(List<FilterItem> filterItems) {
        // items keeps the caller's list, and setCheckedPosition changes the FilterItem objects
        // inside it. The adapter exists only after onCreateContentView() has built the content view.
        this.items = filterItems;
        adapter.setNewData(filterItems);
    }

    /**
     * 设置选中项
     */
    public void setCheckedPosition(int checkedPosition) {
        // An unchanged index skips both the flag changes and the row refresh.
        if (this.checkedPosition == checkedPosition) {
            return;
        }
        //取消之前选择的项目
        if (this.checkedPosition >= 0 && this.checkedPosition < items.size()) {
            // Out-of-range indexes are skipped here and below rather than throwing.
            items.get(this.checkedPosition).setChecked(false);
            adapter.notifyItemChanged(this.checkedPosition, new Object());
        }
        //选择新的项目
        if (checkedPosition >= 0 && checkedPosition < items.size()) {
            items.get(checkedPosition).setChecked(true);
            adapter.notifyItemChanged(checkedPosition, new Object());
        }
        // Stored even when out of range, so passing -1 unchecks the old item and leaves nothing
        // checked.
        this.checkedPosition = checkedPosition;
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.popup_window_filter);
        initRecyclerView();
        return contentView;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Moves the content from its place to 350dp above over 450 ms at constant speed, the
        // reverse of the show animation.
        Animation animation = new TranslateAnimation(0, 0, 0, -SizeUtils.dp2px(350));
        animation.setDuration(450);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the content down from 350dp above into place over 450 ms.
        Animation animation = new TranslateAnimation(0, 0, -SizeUtils.dp2px(350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * item单击事件回调接口
     */
    public interface OnFilterItemClickListener {
        void onFilterItemClick(View view, FilterItem filterItem);
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener onFilterItemClickListener) {
        this.itemClickListener = onFilterItemClickListener;
    }

}

/*
 * A tappable title row with a label and a down arrow that drops a PopupWindow list of strings
 * beneath itself. The row's click handler toggles the popup and, after opening it, rebuilds the
 * row from the stored title, text size, color and arrow fields. Choosing a list entry, by tap or
 * through selectItem, writes that entry's toString into the label and closes the popup; only taps
 * call the ItemClickListener. onLayout sizes the list to this view's width and hooks up item taps.
 */
package com.taltalio.ehealthcard.weight.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.weight.listview.WrapListView;

import java.util.ArrayList;
import java.util.List;

import adapters.DropItemAdapter;

public class DropPopup extends FrameLayout
		implements AdapterView.OnItemClickListener{
	private TextView titleView;

	private WrapListView listView;

	private ImageView arrowView;

	private PopupWindow popupWindow;

	// 字体颜色
	private int textColor = 0xffffffff;

	// title
	private String title = "";

	// 下拉箭头
	private int arrowRes = R.drawable.icon_downward;

	// item 数据列表
	private List<String> items = new ArrayList<>();

	private DropItemAdapter adapter;

	public ItemClickListener itemClickListener;

	// 字体大小
	private int textSize = 15;

	// 箭头大小
	private int arrowSize = 6;

	// 箭头可视？
	private boolean arrowVisible = true;

	/**
	 * Defaults to 0 before any pick, even with an empty list.
	 */
	private int selectedPosition = 0;

	public DropPopup(Context context) {
		this(context, null);
	}

	public DropPopup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DropPopup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Added before the list and popup are built; the row's click handler reads popupWindow
		// only when tapped.
		addView(createTitleLayout());
		listView = new WrapListView(getContext());

		listView.setDivider(new ColorDrawable(Color.parseColor("#b9b9b9")));
		listView.setBackgroundResource(R.drawable.icon_drop_down);
		listView.setDividerHeight(1);
		listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));

		adapter = new DropItemAdapter(context, 0, items);
		listView.setAdapter(adapter);

		popupWindow = new PopupWindow(listView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		popupWindow.setFocusable(true);
	}

	/**
	 * Each call makes new titleView and arrowView objects from the stored fields, so direct edits
	 * to a previously returned title view are lost on the next rebuild.
	 */
	public View createTitleLayout() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
		LinearLayout view = new LinearLayout(getContext());

		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		view.setLayoutParams(layoutParams);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleView = new TextView(getContext());
		titleView.setLayoutParams(titleViewLayoutParams);

		titleView.setTextSize(textSize);
		titleView.setText(title);
		titleView.setTextColor(textColor);

		// For arrowSize 7 this gives a width of dp2px(11.2), a height of dp2px(7) and a left
		// margin of dp2px(3), since 7/2 truncates to 3.
		LinearLayout.LayoutParams arrowViewLayoutParams = new LinearLayout.LayoutParams(
				DensityUtils.dp2px((float) (arrowSize * 1.6)), DensityUtils.dp2px(arrowSize));
		arrowViewLayoutParams.leftMargin = DensityUtils.dp2px((arrowSize / 2));
		arrowView = new ImageView(getContext());
		arrowView.setLayoutParams(arrowViewLayoutParams);

		arrowView.setBackgroundResource(arrowRes);

		if (arrowVisible) {
			arrowView.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.GONE);
		}

		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					return;
				}

				// When the arrow is hidden, a tap can close an open popup but cannot open one.
				if (!arrowVisible)
					return;

				popupWindow.showAsDropDown(DropPopup.this, 0, 5);

				rebuildView();
			}
		});

		view.addView(titleView);
		view.addView(arrowView);
		return view;
	}

	public void rebuildView() {
		this.removeAllViews();
		this.addView(createTitleLayout());
	}

	/**
	 * Swaps in the caller's adapter and a new popup with a white background; labels then come from
	 * this adapter's getItem, while setItems still refills the list behind the constructor's
	 * adapter.
	 */
	public void setAdapter(BaseAdapter baseAdapter) {
		listView.setAdapter(baseAdapter);
		popupWindow = new PopupWindow(listView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setFocusable(true);
		listView.postInvalidate();
	}

	/**
	 * Copies the entries into the list behind the constructor's adapter, then notifies that
	 * adapter to redraw.
	 */
	public void setItems(List<String> items) {
		this.items.clear();
		this.items.addAll(items);
		adapter.notifyDataSetChanged();
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	public void setArrowRes(int arrowRes) {
		this.arrowRes = arrowRes;
		arrowView.setBackgroundResource(arrowRes);
	}

	public void setArrowVisible(boolean arrowVisible) {
		this.arrowVisible = arrowVisible;
		if (arrowVisible) {
			arrowView.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets the label from the current adapter's entry at that index and closes the popup; unlike
	 * onItemClick, this does not call itemClickListener.
	 */
	public void selectItem(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		title = listView.getAdapter().getItem(this.selectedPosition).toString();
		titleView.setText(title);
		popupWindow.dismiss();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item 添加点击事件
		title = listView.getAdapter().getItem(position).toString();
		titleView.setText(title);
		popupWindow.dismiss();
		if (itemClickListener != null) {
			itemClickListener.onItemClick(position);
		}
		// Set after the callback, so the listener still sees the old value through
		// getSelectedPosition.
		selectedPosition = position;
	}

	public void setTitle(String title) {
		this.title = title;
		titleView.setText(title);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		titleView.setTextColor(textColor);
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Both sizes feed layout params built in createTitleLayout, which is why the row is rebuilt.
	 */
	public void setSizes(int textSize, int arrowSize) {
		this.textSize = textSize;
		this.arrowSize = arrowSize;
		rebuildView();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void showPopup() {
		if (!popupWindow.isShowing()) {
			// The 5 is a pixel offset below this view's bottom edge.
			popupWindow.showAsDropDown(this, 0, 5);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs on every layout, so the dropdown list always takes this view's current measured
		// width.
		listView.setListWidth(getMeasuredWidth());
		listView.setOnItemClickListener(this);
		postInvalidate();
	}

	public interface ItemClickListener {
		void onItemClick(int position);
	}

	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public boolean isArrowVisible() {
		return arrowVisible;
	}
}

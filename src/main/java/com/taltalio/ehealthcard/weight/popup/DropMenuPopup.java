/*
 * A title row with a text label and a down arrow that, when tapped, opens a PopupWindow list of
 * Menu entries directly below itself. The row's click handler toggles the popup and, after opening
 * it, rebuilds the row from the stored title, size, color and arrow fields. Picking an entry by
 * tap or through selectItem puts that entry's title in the label, closes the popup and passes the
 * position to the ItemClickListener. Item taps reach onItemClick only once onLayout has registered
 * this view on the list.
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
import com.taltalio.ehealthcard.base.bean.Menu;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.weight.listview.WrapListView;

import java.util.ArrayList;
import java.util.List;

import adapters.DropMenuAdapter;

public class DropMenuPopup extends FrameLayout

		implements AdapterView.OnItemClickListener {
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
	private List<Menu> menus = new ArrayList<>();

	private DropMenuAdapter adapter;

	public ItemClickListener itemClickListener;

	// 字体大小
	private int textSize = 15;

	// 箭头大小
	private int arrowSize = 6;

	// 箭头可视？
	private boolean arrowVisible = true;

	/**
	 * Last chosen index; stays 0 before any pick, even when the list is empty.
	 */
	private int selectedPosition = 0;

	public DropMenuPopup(Context context) {
		this(context, null);
	}

	public DropMenuPopup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DropMenuPopup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The title row is added before listView and popupWindow exist; its click handler reads
		// popupWindow only later, when tapped.
		addView(createTitleLayout());
		listView = new WrapListView(getContext());

		listView.setDivider(new ColorDrawable(Color.parseColor("#b9b9b9")));
		listView.setBackgroundResource(R.drawable.icon_drop_down);
		listView.setDividerHeight(1);
		listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));

		adapter = new DropMenuAdapter(context, 0, menus);
		listView.setAdapter(adapter);

		popupWindow = new PopupWindow(listView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		popupWindow.setFocusable(true);
	}

	/**
	 * Each call makes new titleView and arrowView objects from the current fields and replaces the
	 * old references, so edits made directly on an earlier getTitleView() result are not carried
	 * over.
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

		// The arrow box scales with arrowSize: the default 6 gives dp2px(9.6) wide by dp2px(6)
		// high, with a left margin of dp2px(3) from integer division.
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
				// A tap while the popup is open only closes it; with the arrow hidden, a tap never
				// opens it.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					return;
				}

				if (!arrowVisible)
					return;

				popupWindow.showAsDropDown(DropMenuPopup.this, 0, 5);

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
	 * Replaces the list's adapter and the popup itself, now with a white background; from here on
	 * the list shows baseAdapter rather than the adapter that setMenus refills.
	 */
	public void setAdapter(BaseAdapter baseAdapter) {
		listView.setAdapter(baseAdapter);
		popupWindow = new PopupWindow(listView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setFocusable(true);
		listView.postInvalidate();
	}

	/**
	 * Copies the entries into the existing list instead of keeping the caller's list, so later
	 * changes to the argument do not reach the menu.
	 */
	public void setMenus(List<Menu> menus) {
		this.menus.clear();
		this.menus.addAll(menus);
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
	 * Sets selectedPosition and tells the listener before reading menus, so the listener fires
	 * even when a position outside 0..size-1 then makes menus.get throw.
	 */
	public void selectItem(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		if (itemClickListener != null) {
			itemClickListener.onItemClick(selectedPosition);
		}
		title = menus.get(selectedPosition).getTitle();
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
		Object item = parent.getItemAtPosition(position);
		// Entries that are not Menu objects leave the label unchanged, but the popup still closes
		// and the listener still fires.
		if (item instanceof Menu) {
			title = ((Menu) item).getTitle();
			titleView.setText(title);
		}
		popupWindow.dismiss();
		if (itemClickListener != null) {
			itemClickListener.onItemClick(position);
		}
		// Updated after the listener runs, so getSelectedPosition inside the callback still
		// returns the previous index.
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
	 * Takes effect only through rebuildView, since the row's views are sized when they are built.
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
			popupWindow.showAsDropDown(this, 0, 5);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs on every layout: it matches the list width to this view's measured width and
		// registers the item click handler.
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

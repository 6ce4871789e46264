/*
 * Option wheel picker of up to three columns built on the base panel. The constructor stores the
 * options before initComponents because the base layout code and isDialog read them.
 * initComponents inflates either a built-in title bar with submit and cancel buttons or a
 * caller-handled custom view, then configures a WheelOptions from pickerOptions. Data setters pass
 * lists to the wheels and re-apply the selection kept in pickerOptions, and submit reads the
 * wheels' indices back to the select listener with the anchor view.
 */
package com.valterio.plugin.medicineRemind.widget.pickerView.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.listeners.ViewClickListener;

import com.valterio.plugin.medicineRemind.R;

import java.util.List;

import options.PickerOptions;

/**
 * 条件选择器
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
	/**
	 * Created in initComponents, so public methods can use it once construction is done.
	 */
	private WheelOptions optionsPicker;

	public OptionsPickerView(PickerOptions pickerOptions) {
		super(pickerOptions.context);
		this.pickerOptions = pickerOptions;
		this.initComponents(pickerOptions.context);
	}

	private void initComponents(Context context) {
		// The dialog only exists after initViews; initDialog applies the same cancelable flag when
		// it creates it.
		setDialogCancelable();
		initViews();
		initOthers();
		//业务控制层view 自定义
		ViewClickListener customListener = pickerOptions.customListener;
		// The default path expects the layout to contain tvTitle, rv_topbar, btnSubmit and
		// btnCancel; both paths need an optionspicker LinearLayout.
		if (customListener == null) {
			LayoutInflater.from(context).inflate(pickerOptions.layoutRes, contentContainer);
			// 顶部标题
			TextView tvTitle = (TextView) findView(R.id.tvTitle);
			RelativeLayout rvTopBar = (RelativeLayout) findView(R.id.rv_topbar);
			// 确定和取消按钮
			Button btnSubmit = (Button) findView(R.id.btnSubmit);
			Button btnCancel = (Button) findView(R.id.btnCancel);
			btnSubmit.setOnClickListener(this);
			btnCancel.setOnClickListener(this);

			// An empty submit text falls back to a built-in label, and an empty title to blank.
			btnSubmit.setText(TextUtils.isEmpty(pickerOptions.submitText) ? " \u786e\u8ba4" : pickerOptions.submitText);
			tvTitle.setText(TextUtils.isEmpty(pickerOptions.titleText) ? "" : pickerOptions.titleText);

			// 设置顶部标题栏颜色值
			btnSubmit.setTextColor(pickerOptions.submitColor);
			btnCancel.setTextColor(pickerOptions.cancelColor);
			tvTitle.setTextColor(pickerOptions.titleColor);

			// 设置标题栏背景色
			rvTopBar.setBackgroundColor(pickerOptions.titleBackgroundColor);

			// 顶部标题栏文字大小
			btnSubmit.setTextSize(pickerOptions.buttonTextSize);
			btnCancel.setTextSize(pickerOptions.buttonTextSize);
			tvTitle.setTextSize(pickerOptions.titleTextSize);

		} else {
			// 填充自定义view，由用户处理业务逻辑
			View customView = LayoutInflater.from(context).inflate(pickerOptions.layoutRes, contentContainer);
			// inflate with a root attaches the layout and returns that root, so the listener
			// receives contentContainer rather than the inflated layout's top view.
			customListener.onViewClick(customView);
		}

		// ----滚轮布局
		LinearLayout optionspickerView = (LinearLayout) findView(R.id.optionspicker);
		optionspickerView.setBackgroundColor(pickerOptions.pickerBackgroundColor);

		this.optionsPicker = new WheelOptions<T>(optionspickerView, pickerOptions.linkage, pickerOptions.restoreItem);
		if (null != pickerOptions.optionsListener) {
			this.optionsPicker.setOptionsListener(pickerOptions.optionsListener);
		}

		optionsPicker.setDividerColor(pickerOptions.dividerColor);
		optionsPicker.setLabels(pickerOptions.label1, pickerOptions.label2, pickerOptions.label3);
		optionsPicker.setOffsets(pickerOptions.offset1, pickerOptions.offset2, pickerOptions.offset3);
		optionsPicker.setCyclic(pickerOptions.cyclic1, pickerOptions.cyclic2, pickerOptions.cyclic3);
		optionsPicker.setTextSize(pickerOptions.textSize);
		//点击外部是否可以关闭
		setOutsideTouchable(pickerOptions.cancelable);
		optionsPicker.setCenterLabel(pickerOptions.centerLabel);
		optionsPicker.setTypeface(pickerOptions.font);
		optionsPicker.setDividerType(pickerOptions.dividerType);
		optionsPicker.setTextColorOut(pickerOptions.textColorOut);
		optionsPicker.setLineSpacing(pickerOptions.lineSpacing);
		optionsPicker.setItemsVisible(pickerOptions.itemsVisible);
	}

	/**
	 * 把配置中的选中位置应用到滚轮上
	 */
	private void applySelection() {
		if (optionsPicker != null) {
			// Always applies all three stored indices, so an option2 or option3 set earlier
			// survives later single-index calls.
			optionsPicker.setCurrentItems(pickerOptions.option1, pickerOptions.option2, pickerOptions.option3);
		}
	}

	/**
	 * 设置联动的三级选项数据
	 */
	public void setThreeLevelData(List<T> items1, List<List<T>> items2,
                                  List<List<List<T>>> items3) {
		optionsPicker.setLinkedPicker(items1, items2, items3);
		// The selection is applied after the data, so indices set before the data arrive are not
		// lost.
		applySelection();
	}

	/**
	 * 设置不联动的三级选项数据
	 */
	public void setFlatData(List<T> items1, List<T> items2,
							  List<T> items3) {
		optionsPicker.setUnlinkedPicker(items1, items2, items3);
		applySelection();
	}

	/**
	 * 设置第一级选中的位置，一般用来做初始化
	 */
	public void setSelectOption(int option1) {
		// Only the first index changes; option2 and option3 keep their stored values.
		pickerOptions.option1 = option1;
		this.applySelection();
	}

	/**
	 * 设置第一、二级选中的位置，一般用来做初始化
	 */
	public void setSelectOptions(int option1, int option2) {
		pickerOptions.option1 = option1;
		pickerOptions.option2 = option2;
		this.applySelection();
	}

	/**
	 * 设置第一、二、三级选中的位置，一般用来做初始化
	 */
	public void setSelectOptions(int option1, int option2, int option3) {
		pickerOptions.option1 = option1;
		pickerOptions.option2 = option2;
		pickerOptions.option3 = option3;
		this.applySelection();
	}

	/**
	 * 设置两级选项数据
	 */
	public void setTwoLevelData(List<T> items1, List<List<T>> items2) {
		setThreeLevelData(items1, items2, null);
	}

	/**
	 * 设置一级选项数据
	 */
	public void setSingleLevelData(List<T> items) {
		setThreeLevelData(items, null, null);
	}

	@Override
	public boolean isDialog() {
		// The base class calls this during initViews, which is why pickerOptions is assigned
		// before initComponents runs.
		return pickerOptions.dialogMode;
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String text) {
		TextView tvTitle = (TextView) findView(R.id.tvTitle);
		// A custom layout may lack tvTitle, in which case the title is skipped.
		if (tvTitle != null){
			tvTitle.setText(text);
		}
	}

	/**
	 * 点击确定时返回数据，随后关闭
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnSubmit) {
			this.returnData();
		} 
		// Any click on a registered button dismisses; only submit reports the selection first.
		this.dismiss();
		return;
	}

	/** 
	 * 返回数据，该方法可以在选中项目后，主动去调用
	 */
	public void returnData() {
		if (pickerOptions.selectListener != null) {
			// Indices come from the wheels in column order; anchorView is null unless the picker
			// was shown with showAt.
			int[] optionsCurrentItems = optionsPicker.getCurrentItems();
			pickerOptions.selectListener.onIntsViewChanged(optionsCurrentItems[0], optionsCurrentItems[1],
				optionsCurrentItems[2], anchorView);
		}
	}
}

/*
 * Adds a clear button to an EditText: a right-side drawable that shows only while the field holds
 * text (and, on focus changes, only with focus), and that empties the field when a touch is
 * released over it. initView takes the drawable from the XML right slot or a default resource,
 * registers this object as its own focus and text watcher, forces a right padding and replaces the
 * input filters. Text callbacks go to an optional TextChangedListener before the icon is updated.
 * The selection menu loses copy and cut, and shake offers a horizontal wobble.
 */
package com.valterio.plugin.medicineRemind.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.lorvivan.ehui.utils.DensityUtils;
import com.valterio.plugin.medicineRemind.R;

import java.lang.reflect.Field;

/**
 * 描述：带清除按钮的EditText
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

	/**
	 * Optional; each TextWatcher callback forwards to it only when non-null, so it may be set or
	 * cleared at any time.
	 */
	private TextChangedListener textListener;
	/**
	 * 删除按钮的引用
	 */
	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	/**
	 * Passes editTextStyle as the default style so a view inflated from XML without a style keeps
	 * the platform EditText look.
	 */
	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Runs once from the three-argument constructor. getMaxLength is evaluated while the new
	 * filter array is built, before setFilters replaces the filters, so a maxLength set in XML
	 * carries over; without one the length limit becomes Integer.MAX_VALUE.
	 */
	private void initView() {
		setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				// Copy and cut are removed only when present; other items such as paste stay in
				// the menu.
				if (menu.findItem(android.R.id.copy) != null) {//复制
					menu.removeItem(android.R.id.copy);
				}
				if (menu.findItem(android.R.id.cut) != null) {//剪切
					menu.removeItem(android.R.id.cut);
				}
				// Returning true lets the trimmed menu still appear; false here would cancel the
				// action mode.
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }
			@Override
			public void onDestroyActionMode(ActionMode mode) {}
		});

		// 取得EditText里right的图片的对象
		// 数组下标0,1,2,3分别对应左,上,右,下
		clearDrawable = getCompoundDrawables()[2];

		// Without a right drawable from XML a default close icon is loaded; either way its bounds
		// become a 15dp square, which setCompoundDrawables needs because it draws with the bounds
		// already set.
		if (null == clearDrawable) {
			clearDrawable = getContext().getResources().getDrawable(R.drawable.medicine_login_icon_close_gray);
		}

		clearDrawable.setBounds(0, 0, DensityUtils.dp2px(15), DensityUtils.dp2px(15));

		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 添加文本改变监听
		addTextChangedListener(this);
		// 设置右内边距
		setPadding(getPaddingLeft(), getPaddingTop(), DensityUtils.dp2px(10), getPaddingBottom());
		// 配置过滤器，并保留原有的最大长度限制
		setFilters(new InputFilter[]{new InputCharFilter(), new InputFilter.LengthFilter(getMaxLength())});
	}

	/**
	 * 摇晃动画
	 */
	public void shake() {
		// Attaches a five-cycle shake from createShakeAnimation as the view's animation.
		this.setAnimation(createShakeAnimation(5));
	}

	public void setTextChangedListener(TextChangedListener listener) {
		this.textListener = listener;
	}

	public interface TextChangedListener {
		void beforeTextChanged(CharSequence s, int start, int count,
		                       int after);

		void onTextChanged(CharSequence s, int start, int before, int count);

		void afterTextChanged(Editable s);
	}

	/**
	 * 摇晃动画
	 *
	 * @param counts 循环次数
	 * @return 平移动画
	 */
	public static Animation createShakeAnimation(int counts) {
		// CycleInterpolator yields sin(2π·counts·t), so the X offset swings between -10 and +10
		// px; with counts 5 over 1000 ms each full swing takes 200 ms.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (textListener != null) {
			textListener.afterTextChanged(s);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (textListener != null) {
			textListener.beforeTextChanged(s, start, count, after);
		}
	}

	/**
	 * 通过反射读取已设置的最大长度，未设置时返回Integer.MAX_VALUE
	 */
	public int getMaxLength() {
		// Finds a LengthFilter by class name and reads its private mMax field by reflection; the
		// first match wins. A reflection failure is printed and, like having no LengthFilter at
		// all, yields Integer.MAX_VALUE.
		try {
			InputFilter[] filters = this.getFilters();
			for (InputFilter filter : filters) {

				Class<?> c = filter.getClass();
				if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
					Field[] fields = c.getDeclaredFields();
					for (Field f : fields) {
						if ("mMax".equals(f.getName())) {
							f.setAccessible(true);
							return (Integer) f.get(filter);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Integer.MAX_VALUE;
	}

	/**
	 * 设置清除图标显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 *
	 * @param visible 是否显示
	 */
	public void setClearIconVisible(boolean visible) {
		// Slots 0, 1 and 3 are passed back unchanged, so only the right drawable is swapped;
		// whether that slot is null is what onTouchEvent tests to know if the icon is showing.
		Drawable right = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus always hides the icon; gaining it shows the icon only if text is present.
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度
	 * - 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间（两侧各放宽20dp）我们就算点击了图标，
	 * 竖直方向就没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {
			// The hit test is horizontal only, widened by 20dp on each side, and uses the
			// drawable's intrinsic width rather than its 15dp bounds. For example, width 600,
			// right padding 30, intrinsic width 45 and 20dp = 60 px accept x strictly between 465
			// and 630. Only ACTION_UP counts.
			boolean touchable = event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > (getWidth() - getPaddingRight()
				- clearDrawable.getIntrinsicWidth()-DensityUtils.dp2px(20))
				&& (event.getX() < ((getWidth() - getPaddingRight()) + DensityUtils.dp2px(20)));
			if (touchable) {
				// Clearing passes through onTextChanged, which hides the icon again and notifies
				// textListener.
				this.setText("");
			}
		}

		// The event still reaches the EditText, so cursor and focus handling run even after a
		// clear.
		return super.onTouchEvent(event);
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (textListener != null) {
			textListener.onTextChanged(s, start, before, count);
		}
		// Runs after the listener and does not check focus, so text set while unfocused can still
		// show the icon.
		setClearIconVisible(s.length() > 0);
	}
}

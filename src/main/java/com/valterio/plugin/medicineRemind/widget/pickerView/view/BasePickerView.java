/*
 * Base for a bottom picker panel that appears either inside a Dialog or as a view added onto a
 * window's decor view, chosen by isDialog, which subclasses override. A subclass must set
 * pickerOptions before calling initViews. initViews inflates the shared layout for that mode,
 * sizes the content container and, in dialog mode, builds the dialog; show and dismiss then branch
 * on the same mode. In decor mode two flags stop a double show or double removal, removal is
 * posted, and the dismiss listener fires afterwards; in dialog mode it fires from the dialog's
 * dismiss callback.
 */
package com.valterio.plugin.medicineRemind.widget.pickerView.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import app.view.listeners.OnDismissListener;

import com.valterio.plugin.medicineRemind.R;

import options.PickerOptions;

public class BasePickerView {

	private Context context;
	/**
	 * Holds the picker's own content; findView searches only inside it.
	 */
	protected ViewGroup contentContainer;
	/**
	 * 外部的容器
	 */
	private ViewGroup outerView;
	/**
	 * Dialog 模式下的根 View
	 */
	private ViewGroup dialogView;
	private Dialog dialog;
    /**
     * 消失监听
     */
	private OnDismissListener dismissListener;

	/**
	 * 是否显示中
	 */
	private boolean isAddedToDecor;
	/**
	 * 是否消失中
	 */
	private boolean isDismissing;

	/**
	 * Set by showAt and otherwise null; subclasses hand it back together with the selection.
	 */
	protected View anchorView;
    /**
     * 弹窗配置
     */
	protected PickerOptions pickerOptions;

	private View.OnKeyListener keyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Consumes only the back key's down event, and only while showing, which isShowing
			// limits to decor mode.
			if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
				dismiss();
				return true;
			} else {
				return false;
			}
		}
	};


	private final View.OnTouchListener touchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// Returns false even after dismissing, so this listener never consumes the touch.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				BasePickerView.this.dismiss();
				return false;
			}
			return false;
		}
	};

    public BasePickerView(Context context) {
        this.context = context;
    }

    /**
     * 初始化Dialog，并设置消失监听
     */
    public void initDialog() {
        // Does nothing unless initViews has inflated dialogView, which happens only in dialog
        // mode.
        if (dialogView != null) {
            dialog = new Dialog(context, R.style.picker_dialog);
            dialog.setCancelable(pickerOptions.cancelable);
            dialog.setContentView(dialogView);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(pickerOptions.dialogGravity);
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
					if (dismissListener != null) {
						dismissListener.onDismiss(BasePickerView.this);
					}
                }
            });
        }
    }

    public void dismiss() {
        if (isDialog()) {
            dismissDialog();
        } else {
			// Removal is posted, so without this flag a second dismiss before the post runs would
			// queue a second removal and a second listener call.
			if (isDismissing) {
				return;
			}
			this.removeViewFromDecor();
			this.isDismissing = true;
		}
    }

    public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
    }

    /**
     * 界面元素初始化
     */
    protected void initViews() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The content container is docked at the bottom, full width with wrapped height unless a
		// ratio below overrides it.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (isDialog()) {
            dialogView = (ViewGroup) layoutInflater.inflate(R.layout.medicine_layout_basepickerview, null, false);
            dialogView.setBackgroundColor(0x00000000);
            contentContainer = (ViewGroup) dialogView.findViewById(R.id.content_container);

            //按屏幕比例设置内容区域的宽高
			if (pickerOptions.widthRatio > 0)
				params.width = (int) (pickerOptions.widthRatio * dm.widthPixels);
            // Ratios apply only when positive; for example heightRatio 0.4 on a 2000 px tall
            // screen gives 800 px, and widthRatio 0.8 on 1080 px gives 864 px.
            if (pickerOptions.heightRatio > 0)
            	params.height = (int) (pickerOptions.heightRatio * dm.heightPixels);
            contentContainer.setLayoutParams(params);
            initDialog();
        } else {
            // With no decor view given, the context must be an Activity, since its window's decor
            // view is cast and used.
            if (pickerOptions.decorView == null) {
                pickerOptions.decorView = (ViewGroup) ((Activity) context).getWindow()
					.getDecorView();
            }
        	// Inflating against the decor view with attachToRoot false resolves its layout params
        	// without adding the view; show adds it later.
        	outerView = (ViewGroup) layoutInflater.inflate(
				R.layout.medicine_layout_basepickerview, pickerOptions.decorView, false);
            outerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A value of -1 keeps the layout's own background.
            if (pickerOptions.outerBackgroundColor != -1) {
				outerView.setBackgroundColor(pickerOptions.outerBackgroundColor);
			}
			contentContainer = outerView.findViewById(R.id.content_container);
        	contentContainer.setLayoutParams(params);
        }
        //获取焦点并监听返回键
        setFocusable(true);
    }

    public boolean isShowing() {
        if (isDialog()) {
            return false;
        }
		// Either a remaining parent or the flag counts as showing, so a picker whose removal is
		// still posted reports as showing.
		return outerView.getParent() != null || isAddedToDecor;
    }
    
    /**
     *  是否为Dialog模式，模仿PopupWindow
     */
    public boolean isDialog() {
        return false;
    }
    
	public void setDialogCancelable() {
		if (dialog != null) {
			dialog.setCancelable(pickerOptions.cancelable);
		}
	}
    
    protected void initOthers() {};

    public void setFocusable(boolean focusable) {
    	// Must run after initViews, since it uses whichever root that method created for the
    	// current mode.
    	View view = this.isDialog() ? this.dialogView : this.outerView;
		view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusable);
        if (focusable) {
        	view.setOnKeyListener(keyListener);
        } else {
        	view.setOnKeyListener(null);
        }
    }
    
    protected BasePickerView setOutsideTouchable(boolean outsideTouchable) {
        // outerView is only inflated in decor mode, so in dialog mode this call changes nothing.
        if (null != outerView) {
        	View view = this.outerView.findViewById(R.id.outmost_container);
            if (outsideTouchable) {
                view.setOnTouchListener(touchListener);
            } else {
                view.setOnTouchListener(null);
            }
        }
        return this;
    }

	/**
	 * 显示，Dialog模式下显示Dialog，否则把View加到根布局上
	 */
	public void show() {
		if (isDialog()) {
			showDialog();
		} else {
			if (isShowing()) {
            	return;
			}
			// The flag is set before adding, so isShowing is already true during attach;
			// requestFocus then lets keyListener receive the back key.
			this.isAddedToDecor = true;
        	this.addViewToDecor(outerView);
			this.outerView.requestFocus();
		}
    }

	/**
	 * 显示定位到指定 view
	 * @param view 锚点
	 */
	public void showAt(View view) {
		this.anchorView = view;
		show();
	}

    /**
     * 显示dialog
     */
    public void showDialog() {
		if (dialog != null) {
			dialog.show();
		}
    }

	/**
	 * 加载View到屏幕
	 */
	private void addViewToDecor(View view) {
		pickerOptions.decorView.addView(view);
	}

	/**
	 * 从屏幕上移除View
	 */
	public void removeViewFromDecor() {
		// The removal runs on a later pass of the decor view's message queue; both flags are
		// cleared there, and only then is the listener told.
		pickerOptions.decorView.post(new Runnable() {
			@Override
			public void run() {
				pickerOptions.decorView.removeView(outerView);
				isAddedToDecor = false;
				isDismissing = false;
				if (null != dismissListener) {
					dismissListener.onDismiss(BasePickerView.this);
				}
			}
		});
	}

	/**
	 * 根据id在内容区域查找View
	 */
	public View findView(int id) {
		// Returns null when the id is not inside the content container.
		return contentContainer.findViewById(id);
	}

	/**
	 * 设置消失监听
	 */
	public BasePickerView setOnDismissListener(OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		return this;
		}

}

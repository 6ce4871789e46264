/*
 * Builds a non-cancelable confirm/cancel dialog whose layout and views are set up in the
 * constructor, so the getters and setters work right after construction. Each button dismisses
 * first and then calls its optional click listener. The window width is the screen width minus
 * widthMargin, and showWithAnimation plays the modal_in animation on the content root before
 * showing.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import android.view.animation.AnimationUtils;

public class EnterCancelDialog extends Dialog {

	public EnterCancelDialog(Context context) {
		super(context, R.style.dialogFull);
		// setupLayout runs after the field initializers, so widthMargin is already 100 here.
		setupLayout();
	}

	@Override
	protected void onStart() {
		
	}

	public void setupLayout() {
		setContentView(R.layout.normal_dialog_enter_canel);
		// Neither an outside touch nor the back key closes the dialog; only the buttons or code
		// do.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		DisplayMetrics dm = new DisplayMetrics();  
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		// For a screen 1080 px wide and the default margin of 100, the width becomes 980 px.
		lp.width = dm.widthPixels - widthMargin;
		mRootView = getWindow().getDecorView().findViewById(
				android.R.id.content);
		modalIn = (AnimationSet) AnimationUtils.loadAnimation(getContext(),
				R.anim.modal_in);

		contentTextView = (TextView) getWindow().findViewById(
				R.id.dialog_content);
		  imageView = (ImageView) getWindow().findViewById(
				R.id.dialog_image);
		titleTextView = (TextView) getWindow().findViewById(R.id.dialog_title);

		enterTextView = (Button) getWindow().findViewById(R.id.enter);
		enterTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses before calling the listener, so the listener runs with the dialog
				// already closed.
				dismiss();
				if (enterListener != null) {
					enterListener.onClick(v);
				}
			}
		});

		cancelTextView = (Button) getWindow().findViewById(R.id.canel);
		cancelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
	}

	private int widthMargin = 100;
	private View.OnClickListener enterListener;
	private View.OnClickListener cancelListener;

	public EnterCancelDialog(Context context, int theme) {
		super(context, theme);
		setupLayout();
	}

	public EnterCancelDialog(Context context, int theme, int widthMargin) {
		this(context, theme);
		// Assigned after this(context, theme) has already run setupLayout, so the width computed
		// there used 100.
		this.widthMargin = widthMargin;
	}

	private TextView contentTextView;
	private TextView titleTextView;
	private Button enterTextView;
	private Button cancelTextView;

	private View mRootView;
	private AnimationSet modalIn;
	private ImageView imageView;

	public TextView getContentText() {
		return contentTextView;
	}

	public Button getEnterButton() {
		return enterTextView;
	}

	/**
	 * hide only hides the window; unlike dismiss it does not dismiss the dialog, so it can be
	 * shown again.
	 */
	public void hideDialog() {
		this.hide();
	}

	public void setCancelText(String text) {
		cancelTextView.setText(text);
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
	}


	public void setContentText(String text){
		this.contentTextView.setText(text);
	}

	public void setEnterListener(View.OnClickListener listener) {
		enterListener = listener;
	}

	public void setEnterText(String text) {
		enterTextView.setText(text);
	}

	/**
	 * The entry animation is started on the content root before show makes the window visible.
	 */
	public void showWithAnimation() {
		mRootView.startAnimation(modalIn);
		this.show();
	}

}

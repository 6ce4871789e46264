/*
 * Defers loading until a fragment both has its view and is visible to the user. onInitView and
 * setUserVisibleHint both go through dispatchVisibility, so whichever of them arrives second
 * triggers lazyLoad. lazyLoad runs on every switch to visible, and onInvisible runs only after a
 * load has happened. onDestroyView resets both flags, so a recreated view loads again.
 */
package com.taltalio.ehealthcard.base;

import android.os.Bundle;

import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.ToastUtils2;

/**
 * 懒加载的fragment,子类通过重写lazyLoad ()加载数据
 */
public abstract class LazyLoadFragment extends BaseFragment {

	protected boolean viewCreated = false;
	protected boolean dataLoaded = false;

	protected final String TAG = "LazyLoadFragment";

	/* 加载数据，子类必须实现此方法 */
	protected abstract void lazyLoad();

	/* 当前fragment进入不可见状态时触发，可选重写该方法 */
	protected void onInvisible() {};

	private void dispatchVisibility() {
		if (!viewCreated) {
			return;
		}
		if (getUserVisibleHint()) {// 对用户可见
			lazyLoad();
			dataLoaded = true;
		} else {
			if (dataLoaded) {
				onInvisible();// 当前fragment进入不可见状态
			}
		}
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		viewCreated = true;
		dispatchVisibility();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCreated = false;
		dataLoaded = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		dispatchVisibility();
	}

	@Override
	public void showToast(String message) {
		ToastUtils2.show(message);
	}

}

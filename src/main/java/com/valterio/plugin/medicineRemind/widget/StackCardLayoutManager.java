/*
 * Lays out every adapter item as a centered card stacked on the others. The last position is added
 * last and so is drawn on top. Lower cards are dimmed, while the top card is lifted and enlarged.
 */
package com.valterio.plugin.medicineRemind.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.utils.DensityUtils;

public class StackCardLayoutManager extends RecyclerView.LayoutManager {
	private int visibleCount = 1;
	private float scaleStep = 0.05f;
	private int itemOffset = DensityUtils.dp2px(20);

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		super.onLayoutChildren(recycler, state);

		// All views are scrapped and rebuilt on each layout pass; because recycled views come back
		// with old transforms, each one is reset before new values are set.
		detachAndScrapAttachedViews(recycler);

		int itemCount = getItemCount();
		int currentPos = 0;
		for (int i = currentPos; i < itemCount; i++) {
			View child = recycler.getViewForPosition(i);
			addView(child);

			//首先reset：alpha，TranslationY，scaleX, scaleY等属性
			child.setAlpha(1);
			child.setTranslationY(0);
			child.setScaleX(1);
			child.setScaleY(1);
			measureChildWithMargins(child, 0, 0);

			//layout 顺序，从stack底部到顶部，所有card居中摆放
			int widthSpace = getWidth() - getDecoratedMeasuredWidth(child);
			int heightSpace = getHeight() - getDecoratedMeasuredHeight(child) ;
			int left = widthSpace / 2;//水平居中
			int top = heightSpace / 2;//垂直居中
			layoutDecoratedWithMargins(child, left, top, left + getDecoratedMeasuredWidth(child),
				top + getDecoratedMeasuredHeight(child));

			// Levels count down to 0 at the last item; with 3 items, positions 0, 1 and 2 get
			// levels 2, 1 and 0.
			int level = itemCount - i - 1;
			if (level > 0) {//非最上面的View
				// With visibleCount at 1 no lower card satisfies this, so lower cards only get
				// alpha 0.4; raised to 3, level 1 would shift down 20dp and scale to 0.95.
				if (level < visibleCount) {//只有在visibleCount这个范围才处理
					child.setTranslationY(itemOffset * level);
					child.setScaleX(1 - scaleStep * level);//如果有缩放的话
					child.setScaleY(1 - scaleStep * level);//如果有缩放的话
				}

				child.setAlpha(0.4f);//非最上面的card设置alpha，最上面一张为1
			} else {//最上面的View
				// Level is 0 here, so level - 1 is -1: the top card moves up by itemOffset and
				// scales to 1.05.
				child.setTranslationY(itemOffset * (level - 1));
				child.setScaleX(1 - scaleStep * (level - 1));//如果有缩放的话
				child.setScaleY(1 - scaleStep * (level - 1));//如果有缩放的话
			}
		}
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}

/*
 * Draws a pie-style ring chart with a leader line, a dot and two lines of text beside each slice.
 * setData normalises the items' shares so they sum to one, replaces the item list and asks for a
 * redraw. onDraw then runs drawRing to paint filled arcs and labels, and drawInnerCircle to cover
 * the centre in white so only a band remains. onMeasure must run before drawing, because it stores
 * the view size and the fixed radius that both draw methods use to find the centre and the ring
 * edge. Labels are grouped by the quadrant of each slice's middle angle, and a record kept per
 * quadrant during each draw stacks later labels so they don't overlap.
 */
package com.taltalio.ehealthcard.weight.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvivan.ehui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import chart.RingSlice;
import chart.RingItem;

public class RingChartView extends View {
	/**
	 * Volatile because setData may swap the list from a worker thread; readers copy the reference
	 * once so that a single draw sees one list.
	 */
	private volatile List<RingItem> items;// 绘制的数据

	private int radius;//半径
	private int width;//宽度
	private int height;//高度
	Context context;

	//-------------------------记录每个扇形的状态--------------------------------------------
	private RingSlice[] segmentStates ;//每个象限中已绘制标签的记录

	//---------------------------------------------------------------------------------------

	public RingChartView(Context context) {
		super(context);

		this.context = context;
		initItems();
	}

	public RingChartView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initItems();
	}

	public RingChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = context;
		initItems();
	}
	
	/**
	 * Starting with an empty list makes onDraw skip all drawing until setData supplies items.
	 */
	private void initItems() {
		items = new ArrayList<>();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	//画白色内圆
	public void drawInnerCircle(Canvas canvas){
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		// Must run after drawRing. The white disc is 30dp smaller than the ring radius, so it
		// hides the centre of the filled arcs and leaves a 30dp band; with a 65dp radius the disc
		// radius is 35dp.
		canvas.drawCircle(width/2, height/2, radius - DensityUtils.dp2px(30), paint);
	}
	//圆环分段颜色和比例占比
	public void drawRing(Canvas canvas){
		// Read once into a local so that a concurrent setData cannot change the list partway
		// through the loop.
		List<RingItem> items = this.items;
		float startAngle = 0;// 角度起始点
		float sweep_angle = 0;
		// The arc bounds are a square of side 2*radius centred in the view.
		RectF bounds = new RectF(width / 2 - radius, height / 2 - radius,
				width / 2 + radius, height / 2 + radius);
		Paint paint = new Paint();
		paint.setStrokeWidth(DensityUtils.dp2px(1.0f));
		paint.setAntiAlias(true);//设置抗锯齿

		//清空状态数据
		segmentStates = new RingSlice[4];

		// 绘制圆弧
		for (int i = 0; i < items.size(); i++) {
			RingItem item = items.get(i);// 获得数据变量
			// Shares are already normalised, so 0.25 gives 90 degrees; arcs go clockwise from the
			// 3 o'clock direction.
			sweep_angle = 360 * item.percent;// 圆弧所占角度
			paint.setColor(item.color);
			canvas.drawArc(bounds, startAngle, sweep_angle, true, paint);

			//-------------算出每个小块中间的位置，画线并且写上标签------------------------------------------------
			float centerAngle = startAngle + sweep_angle/2;
			//目标点坐标
			float targetPointX = width/2 + radius * (float) Math.cos(centerAngle*Math.PI/180);
			// This point is on the outer edge at the slice's middle angle. With y growing
			// downward, angles below 90 fall in the lower right, 90 to 180 in the lower left, 180
			// to 270 in the upper left and 270 to 360 in the upper right.
			float targetPointY = height/2 + radius * (float) Math.sin(centerAngle*Math.PI/180);
			//start,middle,end point
			float middleEndX;
			float middleEndY;

			float endX;

			//水平长度
			float hLength = DensityUtils.dp2px(80);
			//垂直间隔高度
			int perLineDis = DensityUtils.dp2px(30);

			//右下象限
			if(centerAngle < 90){
				//画横线
				//横线位置
				middleEndX = width/2 + radius + DensityUtils.dp2px(15);
				middleEndY = height/2 + DensityUtils.dp2px(30);

				// segmentStates was reset to four empty slots at the start of this draw. Each
				// later label in the quadrant moves down by count*30dp, so the third one (count 2)
				// sits at height/2 + 30dp + 60dp.
				RingSlice aimSegment = segmentStates[0];
				if(aimSegment == null){//没有一个小块在此象限，此时直接初始化
					segmentStates[0] = new RingSlice(centerAngle,1);
				}else{//记录有一个小块在此象限
					int aimCount = aimSegment.count;//原有的小块个数

					//公式子，跟count个数有关系
					middleEndY = middleEndY + ( aimCount * perLineDis );

					//这块data属于两个小块
					aimSegment.count = aimSegment.count + 1;
					aimSegment.angle = centerAngle;
				}
				//画斜线
				canvas.drawLine(targetPointX,targetPointY,middleEndX,middleEndY,paint);

				//画横线
				endX = middleEndX + hLength;
				canvas.drawLine(middleEndX,middleEndY,endX,middleEndY,paint);
				//画字数
				float textStartDis = endX-DensityUtils.dp2px(70);
				// Text starts 10dp right of the elbow. A title longer than 7 characters moves the
				// dot and title left by 12px per extra character, so a 10-character title moves
				// 36px; the subtitle keeps the unshifted start.
				float changePositionX = textStartDis;//默认不用换位置
				if(item.title!=null && item.title.length() > 7){
					changePositionX = textStartDis-(item.title.length()-7)*12;
					canvas.drawCircle(changePositionX,middleEndY-DensityUtils.dp2px(7),DensityUtils.dp2px(2.0f),paint);
				}else{
					canvas.drawCircle(changePositionX,middleEndY-DensityUtils.dp2px(7),DensityUtils.dp2px(2.0f),paint);
				}
				// Black is set only after the line and dot are drawn in the slice colour; the next
				// item sets its own colour again at the top of the loop.
				paint.setColor(Color.BLACK);
				paint.setTextSize(DensityUtils.dp2px(9));
				canvas.drawText(item.title, changePositionX+10, middleEndY-DensityUtils.dp2px(5), paint);
				canvas.drawText(item.subtitle, textStartDis+10,middleEndY+DensityUtils.dp2px(10), paint);
			}else if(centerAngle < 180){
				//画横线
				//横线位置
				middleEndX = width/2 - radius - DensityUtils.dp2px(15);
				// Lower-left labels start 20dp above the bottom of the view, and each later one
				// moves up by count*30dp toward the centre.
				middleEndY = height - DensityUtils.dp2px(20);

				RingSlice aimSegment = segmentStates[1];
				if(aimSegment == null){//没有一个小块在此象限，此时直接初始化
					segmentStates[1] = new RingSlice(centerAngle,1);
				}else{//记录有一个小块在此象限
					float oldAngle = aimSegment.angle;
					int aimCount = aimSegment.count;//原有的小块个数

					//公式子，跟count个数有关系
					middleEndY = middleEndY - ( aimCount * perLineDis );

					//这块data属于两个小块
					aimSegment.count = aimSegment.count + 1;
					aimSegment.angle = centerAngle;
				}
				//画斜线
				canvas.drawLine(targetPointX,targetPointY,middleEndX,middleEndY,paint);
				// 画横线
				endX = middleEndX - hLength;
				// On the left side the horizontal line runs leftward, so the dot sits 10px and the
				// text 20px to the right of its far end.
				canvas.drawLine(middleEndX,middleEndY,endX,middleEndY,paint);

				//小圆点和字
				canvas.drawCircle(endX+10,middleEndY-DensityUtils.dp2px(7),DensityUtils.dp2px(2.0f),paint);
				paint.setTextSize(DensityUtils.dp2px(9));
				paint.setColor(Color.BLACK);
				canvas.drawText(item.title, endX+10+10, middleEndY-DensityUtils.dp2px(5), paint);
				canvas.drawText(item.subtitle, endX+10+10,middleEndY+DensityUtils.dp2px(10), paint);

			}else if(centerAngle < 270){
				//画横线
				//横线位置
				middleEndX = width/2 - radius - DensityUtils.dp2px(15);
				// Upper-left labels start 20dp above the centre and stack upward.
				middleEndY = height/2 - DensityUtils.dp2px(20);

				RingSlice aimSegment = segmentStates[2];
				if(aimSegment == null){//没有一个小块在此象限，此时直接初始化
					segmentStates[2] = new RingSlice(centerAngle,1);
				}else{//记录有一个小块在此象限
					int aimCount = aimSegment.count;//原有的小块个数

					//公式子，跟count个数有关系
					middleEndY = middleEndY - ( aimCount * perLineDis );

					//这块data属于两个小块
					aimSegment.count = aimSegment.count + 1;
					aimSegment.angle = centerAngle;
				}
				//画斜线
				canvas.drawLine(targetPointX,targetPointY,middleEndX,middleEndY,paint);
				// 画横线
				endX = middleEndX - hLength;
				canvas.drawLine(middleEndX,middleEndY,endX,middleEndY,paint);

				//小圆点和字
				canvas.drawCircle(endX+10,middleEndY-DensityUtils.dp2px(7),DensityUtils.dp2px(2.0f),paint);
				paint.setColor(Color.BLACK);
				paint.setTextSize(DensityUtils.dp2px(9));
				canvas.drawText(item.title, endX+10+10, middleEndY-DensityUtils.dp2px(5), paint);
				canvas.drawText(item.subtitle, endX+10+10,middleEndY+DensityUtils.dp2px(10), paint);

			}else if(centerAngle < 360){
				//画横线
				//横线位置
				middleEndX = width/2 + radius + DensityUtils.dp2px(15);
				// Upper-right labels start 20dp from the top and stack downward. count is read
				// before it is incremented, so the offset matches the other quadrants.
				middleEndY = DensityUtils.dp2px(20);

				RingSlice aimSegment = segmentStates[3];
				if(aimSegment == null){//没有一个小块在此象限，此时直接初始化
					segmentStates[3] = new RingSlice(centerAngle,1);
				}else{//记录有一个小块在此象限
					int aimCount = aimSegment.count;//原有的小块个数


					//这块data属于两个小块
					aimSegment.count = aimSegment.count + 1;
					aimSegment.angle = centerAngle;

					//公式子，跟count个数有关系
					middleEndY = middleEndY + ( aimCount * perLineDis );
				}
				//画斜线
				canvas.drawLine(targetPointX,targetPointY,middleEndX,middleEndY,paint);

				//画横线
				endX = middleEndX + hLength;
				canvas.drawLine(middleEndX,middleEndY,endX,middleEndY,paint);
				//画字数
				float textStartDis = endX-DensityUtils.dp2px(70);
				float changePositionX = textStartDis;//默认不用换位置
				if(item.title!=null && item.title.length() > 7){
					changePositionX = textStartDis-(item.title.length()-7)*12;
					canvas.drawCircle(changePositionX,middleEndY-DensityUtils.dp2px(7),DensityUtils.dp2px(2.0f),paint);
				}else{
					canvas.drawCircle(changePositionX,middleEndY-DensityUtils.dp2px(7),DensityUtils.dp2px(2.0f),paint);
				}
				paint.setColor(Color.BLACK);
				paint.setTextSize(DensityUtils.dp2px(9));
				canvas.drawText(item.title, changePositionX+10, middleEndY-DensityUtils.dp2px(5), paint);
				canvas.drawText(item.subtitle, textStartDis+10,middleEndY+DensityUtils.dp2px(10), paint);
			}
			//---------------------------end------------------------------------------------------------------

			startAngle += sweep_angle;
		}
	}
	
	/**
	 * 设置数据值
	 */
	public void setData( List<RingItem> list) {
		// A null list is ignored, and the previous data stays on screen.
		if(list == null) return;
		// 占比总值。注意这里浮点精度运算不准确
		float total = 0;
		for (RingItem item : list) {
			//修正数据中过小的占比
			if(item.percent < 0.01){
				item.percent += 0.01 ;
			}
			total += item.percent;
		}
		//归一化不同item的占比
		for (RingItem item : list) {
			// Example: 0.005, 0.5 and 0.495 become 0.015, 0.5 and 0.495 with a total of 1.01,
			// which gives about 0.0149, 0.495 and 0.490. An empty list skips both loops and draws
			// nothing.
			item.percent /= total;
		}
		// The list is copied, so adding or removing entries in the caller's list later doesn't
		// change what is drawn; the items themselves are shared.
		items = new ArrayList<>(list);

		//可以在子线程直接刷新重画
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (items != null && items.size() > 0) {
			// The order matters: the ring is drawn first and the inner disc over it.
			drawRing(canvas);
			drawInnerCircle(canvas);
		}
	}

	/**
	 * 记录测量后的宽高，并计算圆环半径
     */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth(); /*获取宽度大小*/
		height = getMeasuredHeight(); /*获取高度大小*/
		// The radius is 65dp whatever the measured size. Right-side label lines reach 95dp past
		// the ring edge, so the view must be wide enough to show them.
		radius = DensityUtils.dp2px(65f);
	}

}

/*
 * Draws an animated ring chart in which each non-zero value becomes an arc, and together the arcs
 * share a 290-degree sweep starting at 125 degrees with 6-degree gaps between them. setColors and
 * then setItem, usually together through initSrc, compute each arc's start and sweep, and
 * notifyDraw restarts the animation. onDraw then advances the current angle 5 degrees per frame
 * and reschedules itself until the whole sweep is drawn. Without data it draws a grey track with a
 * short colored cap at each end instead.
 */
package com.garsano.beenest.general.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garsano.beenest.general.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class PieChart extends View {

	/** form data */
	private float[] item;

	/** item color values */
	private ArrayList<String> colors;

	/** default item color value */
	private static final String[] DEFAULT_ITEMS_COLORS = { "#ff80FF",
			"#ffFF00", "#6A5ACD", "#20B2AA", "#00BFFF", "#CD5C5C", "#8B658B",
			"#CD853F", "#006400", "#FF4500", "#D8BFD8", "#4876FF", "#FF00FF",
			"#FF83FA", "#0000FF", "#363636", "#FFDAB9", "#90EE90", "#8B008B",
			"#00BFFF", "#00FF00", "#006400", "#00FFFF", "#668B8B", "#000080",
			"#008B8B" };

	/**
	 * Shared by every instance; angles follow the Canvas convention (0 at the positive x axis,
	 * clockwise), so the ring leaves a 70-degree opening.
	 */
	private  static float startAngle = 125;
	private  static float totalAngle = 290;
	/**
	 * render angle of each item
	 */
	private float[] itemsAngle;

	/**
	 * 
	 * 每个Item的开始角度
	 */
	private float[] itemsBeginAngle;

	/**
	 * 
	 * 渲染Item的比率
	 */
	private ArrayList<Float> itemsRate;

	/**
	 * 
	 * 当前刷新角度
	 */
	private float curAngle = startAngle;

	private float total;

	private OnItemClickListener listener;

	private int downX;

	private int downY;

	private int tempX;

	private int tempY;
	private Context context;

	private DecimalFormat fnum;

	private static float roundWidth = 10;
	private float radius;

	public PieChart(Context context, AttributeSet attrs) {

		super(context, attrs);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		fnum = new DecimalFormat("##0.00");
		radius = DensityUtil.dip2px(context, 80);
		this.context = context;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	/** set item form datas */
	public void setItem(float[] item) {
		// A null or empty array is stored without recomputing angles, and onDraw then takes its
		// no-data branch because it tests item itself.
		this.item = item;
		if (item != null && item.length > 0) {
			jsTotal();
			refreshItemsAngs();
		}
	}

	public void initSrc(float[] item, String[] colors) {
		// Colors are set first because refreshItemsAngs, run inside setItem, removes the color
		// belonging to each zero item.
		setColors(colors);
		setItem(item);
		notifyDraw();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float letftop, rightbottom;
		// Insetting by half the stroke keeps the stroke inside the square from onMeasure: radius
		// 200 px with a 30 px stroke gives a rectangle from 15 to 415 in a 430 px view.
		letftop = DensityUtil.dip2px(context, roundWidth) / 2;
		rightbottom = 2 * radius + DensityUtil.dip2px(context, roundWidth) / 2;
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		// The angle advances before drawing, so the first frame after notifyDraw already shows 130
		// degrees and a full sweep takes 58 frames.
		if (curAngle < totalAngle + startAngle) {
			curAngle += 5;
		}
		// No data: a 3-degree cap in the first color, a grey track that grows with curAngle, and a
		// closing 3-degree cap in the second color near the end.
		if(item == null || item.length == 0){
			RectF oval = new RectF(letftop, letftop, rightbottom, rightbottom);
            if(curAngle > startAngle+3){
            	if (colors != null && colors.size() > 0) {
					paint.setColor(Color.parseColor(colors.get(0)));
				}
            	paint.setStrokeWidth(DensityUtil.dip2px(context, roundWidth));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(oval, startAngle ,3, false, paint);
            }else{
            	if (colors != null && colors.size() > 0) {
					paint.setColor(Color.parseColor(colors.get(0)));
				}
                paint.setStrokeWidth(DensityUtil.dip2px(context, roundWidth));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(oval, startAngle ,startAngle+3-curAngle, false, paint);
            }
         if(curAngle > startAngle +totalAngle-3){
                //灰色的弧
            	paint.setColor(Color.parseColor("#999999"));
            	paint.setStrokeWidth(DensityUtil.dip2px(context, roundWidth));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(oval, 3+startAngle,totalAngle-3, false, paint);
            }
            else if(curAngle >= startAngle + 3){
              //灰色的弧
            	paint.setColor(Color.parseColor("#999999"));
            	paint.setStrokeWidth(DensityUtil.dip2px(context, roundWidth));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(oval, 3+startAngle,curAngle-(startAngle+3), false, paint);
            }
         
         
           if(curAngle >= startAngle +totalAngle){
            if (colors != null && colors.size() > 1) {
				paint.setColor(Color.parseColor(colors.get(1)));
			}
            paint.setStrokeWidth(DensityUtil.dip2px(context, roundWidth));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(oval, startAngle+totalAngle-3, 3, false, paint);
        }
           else if(startAngle + totalAngle-3 <= curAngle){
            if (colors != null && colors.size() > 1) {
				paint.setColor(Color.parseColor(colors.get(1)));
			}
            paint.setStrokeWidth(DensityUtil.dip2px(context, roundWidth));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(oval, startAngle+totalAngle-3,startAngle + totalAngle-curAngle, false, paint);
        }
		}else{
			
		
		RectF oval = new RectF(letftop, letftop, rightbottom, rightbottom);
		// Draws each arc fully until reaching the one that contains curAngle, draws that one only
		// up to curAngle and stops; when colors runs out, the paint keeps the previous arc's
		// color.
		for (int i = 0; i < itemsRate.size(); i++) {
			if (colors != null && i < colors.size()) {
				paint.setColor(Color.parseColor(colors.get(i)));
			}
			paint.setStrokeWidth(DensityUtil.dip2px(context, roundWidth));
			paint.setStyle(Paint.Style.STROKE);
			if (curAngle < itemsBeginAngle[i] + itemsAngle[i]) {
				canvas.drawArc(oval, itemsBeginAngle[i],
						curAngle - itemsBeginAngle[i], false, paint);
				break;
			} else {
				canvas.drawArc(oval, itemsBeginAngle[i], itemsAngle[i], false,
						paint);
			}
		}
		}
		// Redraws about every 5 ms until the full 290 degrees are reached; after that the chart
		// stays static until notifyDraw.
		if (curAngle < totalAngle + startAngle) {
			postInvalidateDelayed(5);
		}
	}

	/**
	 * 
	 * 设置每个Item颜色集合索引，索引号用Item集合的索引
	 */
	public void setColors(String[] colors) {
		// A null or empty array keeps the previous list; the values are copied into an ArrayList
		// because the fixed-size list from Arrays.asList cannot have entries removed.
		if (colors != null && colors.length > 0) {
			this.colors = new ArrayList<String>();
			this.colors.addAll(Arrays.asList(colors));
		}
	}

	/**
	 * 
	 * 计算总和
	 */
	private void jsTotal() {
		total = 0;
		for (float i : item) {
			total += i;
		}
	}

	/**
	 * 
	 * 初始化 每个Item开始角度，角度爬点
	 */
	private void refreshItemsAngs() {
		// Zero items get no arc, and the rest split 290 degrees minus 6 per gap. For {1, 3}: rates
		// are 0.25 and 0.75 with a shared sweep of 284, so arc one starts at 125 and spans 71, and
		// arc two starts at 202 and spans 213, ending at 415. The arrays have one slot per item,
		// but onDraw reads only the first itemsRate.size() of them.
		if (item != null && item.length > 0) {
			itemsRate = new ArrayList<Float>();
			itemsBeginAngle = new float[item.length];
			itemsAngle = new float[item.length];
			int intervalAngle = 6;
			float beginAngle = 0;
			for (int i = 0; i < item.length; i++) {
				if(item[i] == 0){
					if (colors != null && itemsRate.size() < colors.size()) { // 用户设置的比填写的多
						// Removing at the current rate index drops this item's color, so each
						// remaining color stays paired with its own non-zero item.
						colors.remove(itemsRate.size());
					}
				}else{
				   itemsRate.add((float) (item[i] * 1.0 / total * 1.0));
				  }
			}
			if (itemsRate.size() > 0) {
				float tempTotalAngle = totalAngle
						- (itemsRate.size() - 1) * intervalAngle;
				for (int i = 0; i < itemsRate.size(); i++) {
					if (i == 0) {
						itemsBeginAngle[i] = startAngle + beginAngle;
						itemsAngle[i] = itemsRate.get(i) * tempTotalAngle;
					} else {
						itemsBeginAngle[i] = intervalAngle + beginAngle;
						itemsAngle[i] = itemsRate.get(i) * tempTotalAngle;
					}
					beginAngle = itemsBeginAngle[i] + itemsAngle[i];
				}
			}
		}
	}

	/** 通知更新绘制 */
	public void notifyDraw() {
		curAngle = startAngle;
		invalidate();
	}

	public interface OnItemClickListener {
		void click(int position);
	}

	/**
	 * Converts a polar position to canvas coordinates around (cirX, cirY); at 90 degrees the point
	 * lies radius pixels below the center, since the canvas y axis points down.
	 */
	public class XChartCalc {

		private float posX = 0;
		private float posY = 0;

		public void CalcArcEndPointXY(float cirX, float cirY, float radius,
				float cirAngle) {

			float arcAngle = (float) (Math.PI * cirAngle / 180.0);
			posX = (float) Math.cos(arcAngle) * radius + cirX;
			posY = (float) Math.sin(arcAngle) * radius + cirY;
		}

		public float getPosX() {
			return posX;
		}

		public float getPosY() {
			return posY;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width;
		// Square side is the ring diameter plus one stroke width, matching the rectangle in
		// onDraw; the parent's measure specs are ignored.
		width = (int) (2 * radius + DensityUtil.dip2px(context, roundWidth));
		setMeasuredDimension(width, width);
	}

	private void clipPath(Canvas canvas, RectF mRectF, float[] itemsBeginAngle) {
		float total = 2 * radius + DensityUtil.dip2px(context, roundWidth);
		XChartCalc chartCalc = new XChartCalc();
		for (float f : itemsBeginAngle) {
		}
	}
}

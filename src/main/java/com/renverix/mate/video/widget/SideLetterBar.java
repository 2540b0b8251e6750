/*
 * Draws a vertical index strip of a location entry followed by A to Z, and maps touches on it to
 * one of those 27 entries. Each entry gets an equal slice of the view's height. dispatchTouchEvent
 * converts the touch Y to a slice index and stores it in choose so onDraw highlights it. It also
 * reports the entry to the listener and mirrors it in an optional overlay TextView. Lifting or
 * cancelling the touch clears the highlight and hides the overlay.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引侧边栏的View
 */

public class SideLetterBar extends View {
	private OnLetterChangedListener onLetterChangedListener;
	//定位和26个字母
	private static final String[] LETTERS={"定位","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	/**
	 * -1 means no entry is highlighted; touches set it, and an up or cancel event resets it.
	 */
	private int choose = -1;//触摸事件，选中的字母Item的position
	private final Paint paint = new Paint();//画笔
	private TextView overlay;//触摸时显示选中字母的浮层
	private boolean showBg = false;
	public SideLetterBar(Context context) {
		super(context);
	}

	public SideLetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOverlay(TextView overlay) {
		this.overlay = overlay;
	}

	/**
	 * 26字母， 和定位
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(showBg){
			canvas.drawColor(Color.TRANSPARENT);
		}
		int height = getHeight();// 获取的是自定义View的高度
		int width = getWidth();//获取的是自定义View的宽度
		// Integer division: a 540 px view gives 20 px per entry, and any remainder stays unused at
		// the bottom.
		int singleHeight = height / LETTERS.length;//获得每个字母的高度
		for (int i = 0; i < LETTERS.length; i++) {//字母索引
			paint.setTextSize(12);//设置字体大小
			// The first two entries, the location label and A, use the accent colour.
			if(i==0 || i==1){
				paint.setColor(Color.parseColor("#FFD24B"));//设置字体颜色；
			}else{
				paint.setColor(Color.parseColor("#999999"));//设置字体颜色；
			}
			paint.setAntiAlias(true);//设置字体的抗锯齿；
			if(i==choose){//设置选中的颜色和字体
				paint.setColor(Color.parseColor("#5c5c5c"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;//x的坐标
			// The baseline sits at the bottom of slot i: with 20 px slots, entry 0 sits at 20 and
			// A at 40.
			float yPos = singleHeight * i + singleHeight;//y的坐标
			canvas.drawText(LETTERS[i], xPos, yPos, paint);//绘制
			// reset clears the colour and fake bold so the next entry starts from defaults; size
			// and anti-alias are set again on each pass.
			paint.reset();//重设
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();//触屏事件获取返回如DOWN
		final float y = event.getY();// 获取点击的Y
		final int oldChoose = this.choose;//记录一下
		final OnLetterChangedListener listener = onLetterChangedListener;
		// Same slicing as onDraw: y=100 on a 540 px view gives 100/540*27 = 5, which is E. Touches
		// above or below the view give out-of-range values, and the checks below ignore them.
		final int c = (int) (y / getHeight() * LETTERS.length);//当前点击的Letters里面具体的字母

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				showBg = true;
				// Nothing changes unless a listener is set and the entry differs from the current
				// one, so repeated events over the same slice notify only once.
				if (oldChoose != c && listener != null) {
					if (c >= 0 && c < LETTERS.length) {
						listener.onLetterChanged(LETTERS[c]);//通知选中的字母
						this.choose = c;
						invalidate();
						if (overlay != null) {
							overlay.setVisibility(VISIBLE);
							overlay.setText(LETTERS[c]);
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (oldChoose != c && listener != null) {
					if (c >= 0 && c < LETTERS.length) {
						listener.onLetterChanged(LETTERS[c]);
						this.choose = c;
						invalidate();
						if (overlay != null) {
							overlay.setVisibility(VISIBLE);
							overlay.setText(LETTERS[c]);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				showBg = false;
				this.choose = -1;
				invalidate();
				if (overlay != null) {
					overlay.setVisibility(GONE);
				}
				break;
		}
		// Every touch is consumed here without calling super, so onTouchEvent below is not reached
		// through this path.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
		this.onLetterChangedListener = onLetterChangedListener;
	}

	/**
	 * 侧边栏，选中字母Item接口回调
	 */
	public interface OnLetterChangedListener {
		/**
		 * Receives the entry text, either the location label or a single letter.
		 */
		void onLetterChanged(String s);
	}
}

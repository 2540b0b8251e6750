/*
 * Draws a circular progress bar. It paints a full circle in the unreached color, then a reached
 * arc from the top, clockwise in proportion to progress. A caller-set main string is drawn at the
 * center, with optional sub text below it. Colors and bar heights come from the parent. onMeasure
 * forces a square size and recomputes the radius from it.
 */
package com.renverix.mate.video.utils.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;
import com.renverix.mate.video.R;

public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {

  /**
   * Starts from the attribute or 30 dp and is recomputed in onMeasure to fit the measured square.
   */
  private int mRadius = dp2px(30);
  protected int subTextColor = 0xff9C9C9C;
  protected int subTextSize = sp2px(12);
  private int barMaxHeight;
  /**
   * The center text comes only from setmSimilarity, not from getProgress.
   */
  private String mSimilarity = "0%";
  private final Rect mBounds;

  private String subText="";
  public void setmSimilarity(String mSimilarity){
    this.mSimilarity=mSimilarity;
  }

  public void setSubText(String subText){
    this.subText=subText;
  }
  protected Paint textPaint=new Paint();

  public RoundProgressBarWidthNumber(Context context) {
    this(context, null);
  }

  public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Example: an unreached bar of 4 px gives a reached bar of 10 px.
    reachedBarHeight = (int) (unreachedBarHeight * 2.5f);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);
    mRadius = (int) a.getDimension(R.styleable.RoundProgressBarWidthNumber_radius, mRadius);

    subTextColor=a.getColor(R.styleable.RoundProgressBarWidthNumber_sub_text_color,0xff9C9C9C);
    // Read as a whole number and used as a raw text size.
    subTextSize=a.getInteger(R.styleable.RoundProgressBarWidthNumber_sub_text_size, subTextSize);

    a.recycle();
    mBounds = new Rect();

    // Stroke style is for the circle and arc; onDraw switches to FILL for the text.
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setStrokeCap(Paint.Cap.ROUND);
    textPaint.setTextSize(SizeUtils.sp2px(subTextSize));
    textPaint.setAntiAlias(true);
    textPaint.setColor(subTextColor);
    textPaint.setTextSize(subTextSize);
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    barMaxHeight = Math.max(reachedBarHeight, unreachedBarHeight);
    // 计算半径mRadius=宽度 - padding - 最大画笔宽度 / 2
    int exceptSize = mRadius * 2 + barMaxHeight + getPaddingLeft() + getPaddingRight();
    int width = resolveSize(exceptSize, widthMeasureSpec);
    int height = resolveSize(exceptSize, heightMeasureSpec);
    int minSize = Math.min(width, height);
    // With a 190 px square, no padding and a 10 px bar, the radius is (190 - 10) / 2 = 90, so the
    // whole stroke fits.
    mRadius = (minSize - getPaddingLeft() - getPaddingRight() - barMaxHeight) / 2;
    setMeasuredDimension(minSize, minSize);
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    String mTopStr = mSimilarity;

    //第二行文本相关
    textPaint.getTextBounds(subText, 0, subText.length(), mBounds);
    float subTextWidth = mBounds.width();
    float subTextHeight = mBounds.height();

    //第一行文本相关
    paint.getTextBounds(mTopStr, 0, mTopStr.length(), mBounds);
    float mTopStrWidth = mBounds.width();
    float mTopStrHeight = mBounds.height();

    canvas.save();
    // The shift by half the bar width keeps the outer edge of the stroke inside the padding.
    canvas.translate(getPaddingLeft() + barMaxHeight / 2, getPaddingTop() + barMaxHeight / 2);

    // 基本形状
    // 画最底层的大圆弧
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(unreachedBarColor);
    paint.setStrokeWidth(unreachedBarHeight);
    canvas.drawCircle(mRadius, mRadius, mRadius, paint);

    // 再画进度
    paint.setColor(reachedBarColor);
    paint.setStrokeWidth(reachedBarHeight);
    // Example: progress 25 of 100 sweeps 90 degrees.
    float sweepAngle = getProgress() * 1.0f / getMax() * 360;
    // An angle of -90 starts the arc at the top.
    canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), -90, sweepAngle, false, paint);

    // 画最中间的字
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(textColor);
    // Without sub text the baseline drops by half the text height to center the string; with sub
    // text the baseline sits at the center and the sub text goes below.
    canvas.drawText(mTopStr, mRadius - mTopStrWidth / 2,
            mRadius + (TextUtils.isEmpty(subText) ? mTopStrHeight / 2 : 0), paint);
    canvas.drawText(subText, mRadius - subTextWidth / 2, mRadius
            + subTextHeight, textPaint);

    canvas.restore();
  }
}

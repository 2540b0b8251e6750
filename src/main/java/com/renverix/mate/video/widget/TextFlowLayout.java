/*
 * Lays out a list of text items as tags that wrap onto new rows when the width runs out.
 * setTextList inflates one TextView per string and wires every click to a single listener.
 * onMeasure counts how many rows are needed to size the height, and onLayout places children left
 * to right with the same wrapping rule. The horizontal and vertical gaps and the tag background
 * come from XML attributes. Every row is taken to be as tall as the first child.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renverix.mate.video.R;

import java.util.List;

/**
 * 文字流式布局
 */

public class TextFlowLayout extends ViewGroup {

    /**
     * Fallback gap in pixels, used when an attribute is not set.
     */
    private static final Float DEFAULT_SPACE = 16f;
    private final Float horizontalSpace;
    private final Float verticalSpace;
    private final int textBackgroundDrawableId;
    private OnTextFlowItemClickListener textItemClickListener;


    public TextFlowLayout(Context context) {
        this(context, null);
    }

    public TextFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Values are read by position in the TextFlowLayout styleable array, so reordering its
        // attributes changes which value lands in which field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextFlowLayout);
        // 水平间距
        horizontalSpace = typedArray.getDimension(0, DEFAULT_SPACE);
        // 垂直间距
        verticalSpace = typedArray.getDimension(2, DEFAULT_SPACE);
        // 文字背景
        textBackgroundDrawableId = typedArray.getResourceId(1, R.drawable.shape_search_bar);
        typedArray.recycle();
    }

    private void addChildView(String text) {
        // Inflated with attachToRoot false so that addView below attaches it, with layout params
        // generated for this parent.
        TextView childView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.flow_layout_item, this, false);
        childView.setBackgroundResource(textBackgroundDrawableId);
        childView.setText(text);
        childView.setOnClickListener(v -> {
            if (textItemClickListener != null) {
                // The listener is read at click time, so setting it after setTextList still works.
                textItemClickListener.onItemClick(childView);
            }
        });
        addView(childView);
    }


    public void setTextList(List<String> textList) {
        removeAllViews();
        if (textList != null) {
            // Iterates from the end, so the last string becomes the first child and is placed at
            // the top left.
            for (int i = textList.size() - 1; i >= 0; i--) {
                addChildView(textList.get(i));
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        if (childCount == 0) {
            // 宽高为0
            setMeasuredDimension(0, 0);
            return;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //流式布局确定宽度--父的宽度
        int edge = (int) (MeasureSpec.getSize(widthMeasureSpec) + horizontalSpace - getPaddingLeft() - getPaddingRight());
        //创建统计多少行--默认是一行
        int line = 1;
        // An exact height is taken as given; children are measured only so onLayout has their
        // sizes.
        if (heightMode == MeasureSpec.EXACTLY) {
            // 具体值
            measureChildren(widthMeasureSpec, heightMeasureSpec);//测量子布局
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            // wrap_content等
            //childWidthSum是当前行子View的累计宽度
            int childWidthSum = 0;
            // Continuing the example, four 300 px tags need 2 rows, so the height is 2 × the first
            // child's height + 0.5 + one vertical gap, plus top and bottom padding; the 0.5 rounds
            // before the int cast.
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);//测量子布局
                childWidthSum += childView.getMeasuredWidth() + horizontalSpace;
                if (childWidthSum > edge) {//超出 父的宽度
                    line += 1;
                    childWidthSum = 0;
                    // Re-examines the overflowing child as the first item of the new row.
                    i--;//当前子View放到下一行重新计算
                }
            }

            //高度为行数×子View高度+行间距+上下内边距
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (getChildAt(0).getMeasuredHeight() * line + 0.5 + (line - 1) * verticalSpace) + getPaddingTop() + getPaddingBottom());
        }
    }


    //测量结束后，进行布局
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        // Same wrap rule as onMeasure: a child wraps when its right edge would pass the content's
        // right boundary, and every row uses the first child's height.
        int maxRight = getMeasuredWidth() - getPaddingEnd();
        int left = getPaddingStart();
        int top = getPaddingTop();
        int childHeight = getChildAt(0).getMeasuredHeight();
        int bottom = top + childHeight;
        for (int i = 0; i < childCount; i++) {
            int right = left + getChildAt(i).getMeasuredWidth();
            if (right > maxRight) {
                left = getPaddingStart();
                right = left + getChildAt(i).getMeasuredWidth();
                // A new row starts one vertical gap below the previous row's bottom.
                top = (int) (bottom + verticalSpace);
                bottom = top + childHeight;
            }
            getChildAt(i).layout(left, top, right, bottom);
            // The gap is added after each child; the int cast drops any fractional part of the
            // gap.
            left = (int) (right + horizontalSpace);
        }
    }

    public void setOnTextFlowItemClickListener(OnTextFlowItemClickListener listener) {
        textItemClickListener = listener;
    }

    public interface OnTextFlowItemClickListener {
        /**
         * Receives the tapped tag itself, so the handler can read its text.
         */
        void onItemClick(TextView view);
    }

}

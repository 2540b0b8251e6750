/*
 * Placeholder container that inflates empty, no-network and loading panels into itself and shows
 * at most one at a time. setStates sets both this view's own visibility and each panel's, while
 * the setters swap the images and texts inside the panels. It starts in NONE, which hides the
 * whole view.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.mate.video.R;

public class StatesView extends FrameLayout {
    /**
     * Panels bound from layout_states_view; within this class only setStates changes their
     * visibility.
     */
    private View emptyView;
    private View loadingView;
    private View noNetView;

    private TextView loadingTips;
    private TextView emptyTips;

    private ImageView noNetImage;
    private ImageView emptyImage;

    private State state;

    public StatesView(Context context) {
        this(context, null);
    }

    public StatesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStatesView();
        // Must follow loadStatesView, because setStates touches the panel views, which are null
        // until they are inflated.
        setStates(State.NONE);
    }

    private void loadStatesView() {
        View rootView = inflate(getContext(), R.layout.layout_states_view, this);
        // Empty.
        emptyView = rootView.findViewById(R.id.empty_ll);
        emptyImage = rootView.findViewById(R.id.empty_image);
        emptyTips = rootView.findViewById(R.id.empty_tips);

        noNetView = rootView.findViewById(R.id.no_network_ll);
        noNetImage = rootView.findViewById(R.id.no_network_image);

        loadingView = rootView.findViewById(R.id.loading_ll);
        loadingTips = rootView.findViewById(R.id.loading_tips);
    }

    /**
     * StatesView占位功能：
     * 1. 无数据
     * 2. 无网络
     * 3. 加载中
     *
     * @param state   占位
     */
    public void setStates(State state) {
        this.state = state;
        // NONE hides the container itself; any other state shows it with only the matching panel
        // visible and the other two gone.
        setVisibility(state == State.NONE ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(state == State.EMPTY ? View.VISIBLE : View.GONE);
        noNetView.setVisibility(state == State.NO_NETWORK ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the image; the panel stays hidden until setStates selects EMPTY.
     */
    public void setEmptyImage(int imageSrc) {
        emptyImage.setImageResource(imageSrc);
    }

    public void setNoNetImage(int imageSrc) {
        noNetImage.setImageResource(imageSrc);
    }

    public void setEmptyTips(String tips) {
        emptyTips.setText(tips);
    }

    /**
     * The loading text applies whenever LOADING is shown; setting it does not change the state.
     */
    public void setLoadingTips(String tips) {
        loadingTips.setText(tips);
    }

    /**
     * Last value passed to setStates, which is NONE right after construction.
     */
    public State getState() {
        return state;
    }

    public enum State {
        /**
         * 无
         */
        NONE,
        /**
         * 空
         */
        EMPTY,
        /**
         * 加载中
         */
        LOADING,
        /**
         * 网络中断
         */
        NO_NETWORK
    }
}

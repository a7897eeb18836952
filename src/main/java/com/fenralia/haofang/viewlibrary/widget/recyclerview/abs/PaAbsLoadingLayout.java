/*
 * A FrameLayout that holds a single content view from the subclass's createContentView and reports
 * state changes to a listener. currentState starts at -1. startLoading moves it to STATE_LOADING
 * and notifies once. From then on, offset and loading-more notifications are dropped until
 * setCurrentState changes the state.
 */
package com.fenralia.haofang.viewlibrary.widget.recyclerview.abs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PaAbsLoadingLayout extends FrameLayout {

    /**
     * Instance constants, not static, so they are read through a layout object. The values are 1
     * and 2.
     */
    public final int STATE_LOADING = 0x01;
    public final int STATE_NO_MORE = 0x02;
    /**
     * -1 matches neither constant, so the first startLoading always fires its callback.
     */
    private int currentState = -1;
    /**
     * Assigned before createContentView is called, so subclasses can use it there.
     */
    protected final Context context;

    private View contentView;
    private OnStateChangedListener onStateChangedListener;

    public PaAbsLoadingLayout(Context context, AttributeSet attrs, OnStateChangedListener listener) {
        super(context, attrs);
        this.context = context;
        this.onStateChangedListener = listener;

        // createContentView runs inside this constructor, before any subclass field initializers
        // or constructor bodies. A subclass may rely only on state this class has already set.
        initContentView();
    }

    private void initContentView() {
        contentView = createContentView();
        // Content fills the width and wraps its height.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    protected abstract View createContentView();

    public View getContentView() {
        return contentView;
    }

    public void notifyContentReady() {
        // The listener must be non-null. The owning list calls this once, right after creating the
        // layout, so the listener can look up child views.
        onStateChangedListener.onViewCreated(contentView);
    }

    public void startLoading() {
        // Repeated calls while already loading do not notify again.
        if (currentState != STATE_LOADING) {
            currentState = STATE_LOADING;
            onStateChangedListener.onStartLoading();
        }
    }

    public void notifyOffset(int offset) {
        // While loading, offset updates are ignored. For example, after startLoading, a
        // notifyOffset(40) reaches nobody until the state is set to something else.
        if (currentState != STATE_LOADING) {
            onStateChangedListener.onOffsetChanged(offset);
        }
    }

    public void notifyLoadingMore(boolean isLoading) {
        // Dropped in the loading state, like notifyOffset.
        if (currentState != STATE_LOADING) {
            onStateChangedListener.onLoadingMore(isLoading);
        }
    }

    public OnStateChangedListener getOnStateChangedListener() {
        return onStateChangedListener;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    /**
     * 加载视图的状态变化回调
     */
    public interface OnStateChangedListener {
        /**
         * 当内容视图被创建
         *
         * @param contentView 内容视图
         */
        void onViewCreated(View contentView);

        /**
         * 开始加载
         */
        void onStartLoading();

        /**
         * 拉动的高度变化
         *
         * @param offset 高度
         */
        void onOffsetChanged(int offset);

        /**
         * 是否正在加载中
         */
        void onLoadingMore(boolean isLoadingMore);
    }
}

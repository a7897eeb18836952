/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, together with a footer view and overlay views for
 * the empty and network-error states, and switches which of them is visible. A scroll listener
 * stores the last visible position so that load-more fires when scrolling stops at the end. It
 * allows pull-to-refresh only while the first item is at the top. For linear layout managers it
 * also adds up scroll distance and tells a ScrollCallback when to hide or show navigation.
 * finishRefresh clears both the refresh state and the load-more state, so it should follow each
 * onRefresh or onLoadMore. setAdapter wraps the caller's adapter in FooterAdapter, which adds a
 * footer row when load-more is off.
 */
package com.fenralia.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.common.R;
import com.fenralia.common.widget.iconfont.IconFontTextView;

/**
 * RecyclerView封装
 *
 */
public class SwipeRefreshRecyclerView extends SwipeRefreshLayout {

    private RelativeLayout contentLayout;
    private RecyclerView recyclerView;
    private View footerView;
    private View emptyView;
    private TextView emptyTitleView;
    private TextView emptyMessageView;
    private ImageView emptyImageView;
    private View networkErrorView;
    private Context context;
    /**
     * When true, stopping at the end calls onLoadMore and FooterAdapter adds no extra row. When
     * false, no load-more fires and a footer row is appended instead.
     */
    private boolean loadMoreEnabled = true;
    /**
     * 是否隐藏footer
     */
    private boolean footerHidden = false;
    /**
     * Stays true from the moment onLoadMore fires until finishRefresh, so reaching the end again
     * does not request the next page twice.
     */
    private boolean loadingMore = false;
    private LoadMoreListener loadMoreListener;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Written in onScrolled and read in onScrollStateChanged to decide whether the list has
     * reached its end.
     */
    private int lastVisiblePosition = 0;
    /**
     * 是否阻塞点击事件
     */
    private boolean touchBlocked = false;
    private boolean refreshable = true;

    /**
     * Fields used only for a linear layout manager with a ScrollCallback. navVisible is what was
     * last reported, scrollDistance is the pixels added up in the current direction, and lastDy is
     * the previous scroll step.
     */
    private boolean navVisible = true;
    private int scrollDistance = 0;
    private int lastDy = 0;

    private ScrollCallback scrollCallback;


    public SwipeRefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both overlays get the same listener. It is attached only to views that already exist, and it
     * does nothing if listener is null.
     */
    public void setOnEmptyClickListener(final EmptyClickListener listener) {
        if (emptyView != null) {
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmptyClick();
                    }
                }
            });
        }

        if (networkErrorView != null) {
            networkErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmptyClick();
                    }
                }
            });
        }
    }

    public interface EmptyClickListener {
        void onEmptyClick();
    }

    private void init(Context context) {
        // context must be set before the create*View methods below, because they inflate with this
        // field.
        this.context = context;
        setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        contentLayout = (RelativeLayout) inflate(getContext(), R.layout.swiperefreshcontent_layout, null);
        this.addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The empty and error views come from overridable methods. A subclass may return null,
        // which the null checks here and in the show methods allow for. Both start hidden on top
        // of the list.
        emptyView = createEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            contentLayout.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        networkErrorView = createNetworkErrorView();
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
            contentLayout.addView(networkErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // This is the layout's own footer view, shown while a load-more is running. It is separate
        // from the footer row that FooterAdapter adds to the list.
        footerView = contentLayout.findViewById(R.id.footer_view);
        recyclerView = (RecyclerView) contentLayout.findViewById(R.id.recycleview);
        // The default manager. Change it only through setRecyclerLayoutManager, so that the scroll
        // listener reads positions from the same manager the list uses.
        layoutManager = new CompatLineatLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setHasFixedSize(true);
        // Returning true consumes every touch, so the list neither scrolls nor passes clicks on
        // while touchBlocked is set. setmIsRefreshing sets it and finishRefresh clears it.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchBlocked;
            }
        });

    }

    /**
     * 创建空视图
     */
    protected View createEmptyView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_have_no_data_empty, null);
        // These lookups search this layout's tree, not the view just inflated. showEmptyWithText
        // looks the three views up again inside emptyView before using them.
        emptyTitleView = (TextView) findViewById(R.id.msg_tip1);// 标题文本
        emptyMessageView = (TextView) findViewById(R.id.msg_tip2);// 副标题文本
        emptyImageView = (ImageView) findViewById(R.id.im_no_data_empty);//图标

        return view;
    }
    /**
     * 创建网络异常视图
     */
    protected View createNetworkErrorView() {
        View view = LayoutInflater.from(context).inflate(R.layout.network_err_layout_list, null);
        // The error layout must contain an IconFontTextView with id icon, or the cast or setText
        // fails.
        IconFontTextView iconFontTextView = (IconFontTextView)view.findViewById(R.id.icon);
        iconFontTextView.setText(R.string.ic_no_network);
        return view;
    }

    /**
     * Showing the empty view hides any visible error view first, so only one overlay shows at a
     * time. Either way the list takes the opposite visibility.
     */
    public void showEmpty(boolean isShow) {
        if (emptyView != null) {
            if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE && isShow) {
                networkErrorView.setVisibility(View.GONE);
            }
            emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Makes the same visibility switch as showEmpty, then fills in the title, subtitle and icon.
     * The icon is set as a background resource, not as the image source.
     */
    public void showEmptyWithText(boolean isShow,String str1,String str2, int imageResId) {
        if (emptyView != null) {
            if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE && isShow) {
                networkErrorView.setVisibility(View.GONE);
            }
            emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        emptyTitleView = (TextView) emptyView.findViewById(R.id.msg_tip1);// 标题文本
        emptyMessageView = (TextView) emptyView.findViewById(R.id.msg_tip2);// 副标题文本
        emptyImageView = (ImageView) emptyView.findViewById(R.id.im_no_data_empty);//图标
        emptyTitleView.setText(str1);
        emptyMessageView.setText(str2);
        emptyImageView.setBackgroundResource(imageResId);
    }

    /**
     * Mirrors showEmpty: showing the error view hides a visible empty view, and the list is hidden
     * while it shows.
     */
    public void showNetworkError(boolean isShow) {
        if (networkErrorView != null) {
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE && isShow) {
                emptyView.setVisibility(View.GONE);
            }
            networkErrorView.setVisibility(isShow ? View.VISIBLE : View.GONE);

        }
        recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    public RecyclerView.LayoutManager getLayoutManager(){
        return layoutManager;
    }

    public View getEmptyView() {
        return emptyView;
    }


    /**
     * Passing false disables the swipe gesture for good, because onScrolled only re-enables it
     * while refreshable is true.
     */
    public void setRefreshable(boolean mRefreshable) {
        this.refreshable = mRefreshable;
        setEnabled(mRefreshable);
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.loadMoreEnabled = isLoadMore;
    }

    /**
     * 设置隐藏footer
     */
    public void setHideFooter(boolean hide) {
        this.footerHidden = hide;
    }

    /**
     * One listener handles both pull-to-refresh (onRefresh) and reaching the end (onLoadMore).
     */
    public void setSwipeRefreshListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        setOnRefreshListener(loadMoreListener);
    }

    public void setRecyclerLayoutManager(RecyclerView.LayoutManager manager) {
        this.layoutManager = manager;
        recyclerView.setLayoutManager(manager);
    }


    /**
     * The footer row and the load-more state apply only to adapters set here. setCustomAdapter
     * skips the wrapper, but notifyDataChanged still works because it goes through
     * recyclerView.getAdapter().
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = new FooterAdapter(context, adapter);
        recyclerView.setAdapter(this.adapter);
    }

    public void setCustomAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }


    /**
     * Ends both a pull-to-refresh and a load-more. It redraws the list, unblocks touches and hides
     * the loading footer view.
     */
    public void finishRefresh() {
        setRefreshing(false);
        loadingMore = false;
        notifyDataChanged();
        touchBlocked = false;
        footerView.setVisibility(View.GONE);
    }

    public void notifyDataChanged() {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private class FooterAdapter extends RecyclerView.Adapter {
        private Context context;
        private RecyclerView.Adapter adapter;
        /**
         * View type of the added footer row. The wrapped adapter must not use 110 for its own
         * rows, or onCreateViewHolder would build a footer for them.
         */
        private final int ITEM_TYPE_FOOTER = 110;

        public FooterAdapter(Context context, RecyclerView.Adapter adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case ITEM_TYPE_FOOTER:
                    View footerView = LayoutInflater.from(context).inflate(R.layout.layout_footer_nodata_view, null);
                    footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder = new FooterViewHolder(footerView);
                    break;
                default:
                    viewHolder = adapter.onCreateViewHolder(parent, viewType);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binds every position except the added footer row, which needs no binding. Example:
            // load-more off, footer shown, 5 inner items gives a count of 6, so position 5 is
            // skipped and positions 0 to 4 are bound.
            if (loadMoreEnabled || position + 1 != getItemCount() || footerHidden) {//不是最后一项，或者底部填充为空
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            if (adapter != null) {
                // Adds one row only when load-more is off, the inner list is non-empty and the
                // footer is not hidden. Example: 5 items gives 6 rows, 0 items gives 0 rows, and
                // with load-more on it stays 5.
                return loadMoreEnabled ? adapter.getItemCount() : ((adapter.getItemCount() == 0 || footerHidden) ? adapter.getItemCount() : adapter.getItemCount() + 1);
            } else {
                return 0;
            }
        }

        @Override
        public int getItemViewType(int position) {
            int itemType = 0;
            if (loadMoreEnabled) {
                itemType = adapter.getItemViewType(position);
            } else {
                // The last position becomes the footer type under the same rule that getItemCount
                // used to add it.
                if (position + 1 != getItemCount() || footerHidden) {
                    itemType = adapter.getItemViewType(position);
                } else {
                    itemType = ITEM_TYPE_FOOTER;
                }
            }
            return itemType;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(View view) {
            super(view);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (recyclerView.getAdapter() != null) {
                // 判断是否滚动到底部
                boolean toBottom = (lastVisiblePosition + 1) >= (recyclerView.getAdapter().getItemCount());
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires only once scrolling has stopped, and never while a refresh or another
                    // load-more is in progress.
                    if (!isRefreshing() && !loadingMore && loadMoreEnabled && toBottom) {
                        loadingMore = true;
                        footerView.setVisibility(View.VISIBLE);

                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisibleItemPosition = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();

                if (scrollCallback != null) {
                    // Back at the first item, navigation is shown again, whatever distance had
                    // built up.
                    if (firstVisibleItemPosition == 0) {
                        if (!navVisible) {
                            navVisible = true;
                            scrollCallback.onScrollUp(scrollDistance);
                            scrollDistance = 0;
                        }
                    } else {
                        // A step more than 100 pixels larger than the previous one restarts the
                        // count. Example: lastDy 5, then dy -120 gives 120 - 5 = 115 > 100, so
                        // scrollDistance is reset and lastDy becomes -120.
                        if (Math.abs(dy) - Math.abs(lastDy) > 100) { //处理向上向下快速切换情况
                            scrollDistance = 0;
                            lastDy = dy;
                        } else {
                            // Thresholds are checked before this step is added. With navVisible
                            // true and steps of 30 pixels, the total reaches 630 after 21 steps,
                            // and the 22nd call hides navigation and passes 630 to the callback.
                            if (scrollDistance > 600 && navVisible) { //向下滚动600 按钮自动消失不遮挡主内容区，方便浏览
                                navVisible = false;
                                scrollCallback.onScrollDown(scrollDistance);
                                scrollDistance = 0;
                            }
                            if (scrollDistance < -160 && !navVisible) {//向上滚动超过160 自动显示按钮
                                navVisible = true;
                                scrollCallback.onScrollUp(scrollDistance);
                                scrollDistance = 0;
                            }
                            // A step against the direction that would change the state restarts
                            // the count. Only steps that would change the state are added up.
                            if ((!navVisible && dy > 0) || (navVisible && dy < 0)) {
                                scrollDistance = 0;
                            } // 反向重置
                            if ((navVisible && dy > 0) || (!navVisible && dy < 0)) {//处理滚动距离叠加
                                scrollDistance += dy;
                            }
                            lastDy = dy;
                        }
                    }
                }
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                lastVisiblePosition = findMaxPosition(lastPositions);
                // The lastPositions array is reused here, and the first span's first visible
                // position stands for the top of the list.
                firstVisibleItemPosition = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPositions)[0];
            }

            // Pull-to-refresh is enabled only while the first item is at the top, so swiping down
            // in the middle of the list scrolls instead of refreshing. A layout manager not
            // matched above leaves position 0, which keeps refresh enabled.
            if (refreshable) {
                setEnabled(firstVisibleItemPosition == 0);
            }

        }

    };

    /**
     * Returns the largest last-visible position across all spans. It expects at least one span,
     * since it reads positions[0].
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            max = value > max ? value : max;
        }
        return max;
    }


    /**
     * One listener handles both pull-to-refresh and load-more. Either way the caller ends the
     * request with finishRefresh.
     */
    public interface LoadMoreListener extends SwipeRefreshLayout.OnRefreshListener {
        void onLoadMore();
    }

    public void scrollToPosition(int distance) {
        recyclerView.scrollToPosition(distance);
    }

    /**
     * Despite its name, this only sets touchBlocked, which blocks touches on the list until it is
     * cleared.
     */
    public void setmIsRefreshing(boolean isBlocked) {
        this.touchBlocked = isBlocked;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * With clipToPadding off, items draw inside the top padding while scrolling, yet the first
     * item rests below it.
     */
    public void setmRecyclerViewPaddingTop(int paddingTop) {
        if (recyclerView != null) {
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(0, paddingTop, 0, 0);
        }
    }

    public interface ScrollCallback {
        void onScrollUp(int dy);

        void onScrollDown(int dy);
    }

    public void setOnScrollCallback(ScrollCallback onScrollListener) {
        this.scrollCallback = onScrollListener;
    }

}

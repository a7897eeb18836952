/*
 * A swipe-refresh layout holding a FrameLayout with an optional empty view and a RecyclerView. The
 * user's adapter is wrapped in LoadMoreAdapter, which adds one footer row when load-more is
 * enabled. A scroll listener tracks visible positions. It allows pull refresh only when the first
 * item is fully visible, and feeds the footer its reveal offset. When scrolling stops with the
 * footer fully shown, it sets isLoadingMore, calls onLoadMore and starts the footer loading. The
 * caller must clear isLoadingMore with setIsLoadingMore(false) before another load can fire.
 */
package com.fenralia.haofang.viewlibrary.widget.recyclerview.abs;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenralia.pauilibrary.R;

public abstract class PaAbsRecyclerView extends PaSwipeRefreshLayout {

    /**
     * 基本配置
     */
    protected Context context;
    private View emptyView;
    /**
     * Sole direct child added here; the empty view and the list share it.
     */
    private FrameLayout container;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The caller's adapter. The list itself shows loadMoreAdapter.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Null until setAdapter. The scroll listener reads its item count whenever a footer exists and
     * load-more is on.
     */
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Set true when a load fires, and cleared only by setIsLoadingMore. While true, no new
     * load-more is triggered.
     */
    private boolean isLoadingMore = false;

    /**
     * item点击事件
     */
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;

    /**
     * 刷新，加载更多且是否加载更多
     */
    private OnLoadMoreListener onSwipeRefreshListener;
    /**
     * Updated on every onScrolled call and read again when scrolling goes idle.
     */
    private int lastVisiblePosition = 0;
    private int lastCompletelyVisiblePosition = 0;

    /**
     * Off by default, so there is no footer row until setIsLoadMore(true).
     */
    private boolean loadMoreEnabled = false;

    private boolean refreshable = true;

    /**
     * 空View点击事件
     */
    private OnEmptyViewClickListener emptyViewClickListener;

    /**
     * Headview和footview
     */
    private PaAbsLoadingLayout headerView;
    private PaAbsLoadingLayout footerView;


    public PaAbsRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public PaAbsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The footer is not created until after the RecyclerView; without one the scroll listener
        // only tracks whether refresh is allowed.
        setTargetScrollWithLayout(false);

        // The empty view goes in before the RecyclerView. FrameLayout draws later children on top,
        // so the list covers it.
        container = new FrameLayout(context);
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //空view
        emptyView = createEmptyView();
        if (emptyView != null) {
            // Starts hidden.
            emptyView.setVisibility(View.GONE);
            container.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        //recyclerview滚动视图
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.layout_recycler_view, null);
        // Default manager. The scroll listener recognises only linear, grid and staggered
        // managers.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // scrollListener is a field initializer, so it is already assigned here because initView
        // runs after super() returns.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        container.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //上拉加载View
        footerView = createFooterView();
        if (footerView != null) {
            // Lets the footer's listener find its child views. The footer is not added to the view
            // tree here; LoadMoreAdapter shows it as the last row.
            footerView.notifyContentReady();
        }

        //下拉刷新View
        headerView = createHeaderView();
        if (headerView != null) {
            headerView.notifyContentReady();
            // The header goes to the base swipe layout rather than into the list.
            setHeaderView(headerView);
        }
    }

    /**
     * 创建滑动到底部加载view
     */
    protected PaAbsLoadingLayout createFooterView() {
        // Default of null means no load-more footer.
        return null;
    }

    /**
     * 创建下拉刷新view
     */
    protected PaAbsLoadingLayout createHeaderView() {
        return null;
    }

    /**
     * 创建数据为空时显示的View
     */
    protected View createEmptyView() {
        // Default of null means no empty view, which also makes setOnEmptyViewClickListener attach
        // nothing.
        return null;
    }


    /**
     * Item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Item长时间点击事件
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * 添加下拉刷新与加载回调
     */
    public void setOnSwipeRefreshListener(OnLoadMoreListener listener) {
        this.onSwipeRefreshListener = listener;
        // OnLoadMoreListener extends the base pull-refresh listener, so one object handles both
        // refresh and load-more.
        this.setOnPullRefreshListener(listener);
    }

    /**
     * 空页面点击事件
     */
    public void setOnEmptyViewClickListener(final OnEmptyViewClickListener listener) {
        this.emptyViewClickListener = listener;
        if (emptyView != null) {
            // Attached to whichever empty view exists at call time.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the base layout into its refreshing state before handing the click to
                    // the listener.
                    setRefreshing(true);
                    listener.onEmptyViewClick(emptyView);
                }
            });
        }
    }

    /**
     * 替换数据为空时显示的View
     */
    public void setEmptyView(View emptyView) {
        container.removeView(this.emptyView);
        // Added last, so it is drawn above the RecyclerView. Its visibility is left as given,
        // unlike the initial empty view, which starts GONE.
        container.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.emptyView = emptyView;
    }

    /**
     * 是否需要执行刷新操作
     */
    public void setRefreshable(boolean isRefreshable) {
        // Disabling the enclosing swipe layout is what blocks the pull gesture; the refreshable
        // field keeps the choice, so scrolling back to the top does not turn refresh on again.
        this.refreshable = isRefreshable;
        this.setEnabled(isRefreshable);
    }

    /**
     * 是否有加载更多
     */
    public void setIsLoadMore(boolean isLoadMore) {
        // Changes getItemCount by one, so the list is told to redraw.
        this.loadMoreEnabled = isLoadMore;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置PaAbsRecyclerView的布局样式LinearLayoutManager,GridLayoutManager,StaggeredGridLayoutManager
     */
    public void setRecyclerLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The scroll listener tests this field's type. GridLayoutManager extends
        // LinearLayoutManager, so grids take the linear branch. Any other manager leaves the last
        // positions as they were and treats the first position as 0.
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 设置适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Each call builds a new wrapper and registers another observer on the given adapter.
        this.loadMoreAdapter = new LoadMoreAdapter(context, adapter);
        recyclerView.setAdapter(loadMoreAdapter);
    }

    /**
     * change the loading state
     */
    public void setIsLoadingMore(boolean isLoadingMore) {
        // Pass false once a load finishes. Otherwise onScrollStateChanged never fires onLoadMore
        // again. The footer's own state is not changed here.
        this.isLoadingMore = isLoadingMore;
    }

    /**
     * RecyclerView Item动画
     */
    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    /**
     * 添加滚动监听，监听滑动到最底部事件或者滑动到recyclerview第一个item
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        //上拉加载时上拉视图显示的高度
        int totalDy = 0;
        //当显示最后一个item时底部View的高度
        int footerHeight = -1;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Stays 0 for unrecognised managers, which leaves refresh allowed.
            int firstCompletelyVisibleItemPosition = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                lastCompletelyVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                lastCompletelyVisiblePosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                firstCompletelyVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // One slot per span. The same array is reused for each query below.
                int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];

                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                // The largest across spans. For example, spans ending at 7 and 9 give 9.
                lastVisiblePosition = findMaxPosition(lastPositions);

                // Takes the first visible position of the first span and treats it as the first
                // completely visible item.
                int[] firstCompletelyVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPositions);
                firstCompletelyVisibleItemPosition = firstCompletelyVisibleItemPositions[0];

                ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(lastPositions);
                lastCompletelyVisiblePosition = findMaxPosition(lastPositions);
            }

            //根据firstCompletelyVisibleItemPosition的值来设置是否可以执行刷新
            setEnabled(refreshable && firstCompletelyVisibleItemPosition == 0);
            if (footerView == null) {
                return;
            }

            //获取底部视图的高度
            footerHeight = footerView.getHeight();

            //当滚动到底部时加载更多，上拉视图有高度显示
            if (loadMoreEnabled && lastCompletelyVisiblePosition + 1 == loadMoreAdapter.getItemCount()) {
                footerView.notifyOffset(footerHeight);
                footerView.notifyLoadingMore(false);
            } else if (loadMoreEnabled && lastVisiblePosition + 1 == loadMoreAdapter.getItemCount()) {
                //当滑动到底部，上拉视图显示高度累加
                totalDy += dy;
                footerView.notifyOffset(totalDy);
                footerView.notifyLoadingMore(true);
            } else if (loadMoreEnabled && lastVisiblePosition + 1 < loadMoreAdapter.getItemCount()) {
                //上拉不够回弹后，累计高度值归零
                totalDy = 0;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // 如果当前没有下拉刷新，并且RecyclerView不能滚动了，即滚到底部了，这时候去判断是否要加载更多
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !isRefreshing() && !isLoadingMore
                    && loadMoreEnabled
                    && lastCompletelyVisiblePosition + 1 == loadMoreAdapter.getItemCount()) {

                // Set before the callback, so scroll events during the load cannot fire it again.
                // It is set even when no listener exists, which leaves load-more blocked until
                // setIsLoadingMore(false).
                isLoadingMore = true;
                if (onSwipeRefreshListener != null) {
                    onSwipeRefreshListener.onLoadMore();
                    // Switches the footer to STATE_LOADING. It then ignores offset updates while
                    // the caller loads.
                    footerView.startLoading();
                }
            }
        }
    };

    /**
     * Expects at least one element, since it reads index 0. The span count supplies the length.
     */
    private int findMaxPosition(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public interface OnItemClickListener {
        /**
         * The position comes from getAdapterPosition at click time. Data rows come before the
         * footer, so it equals the wrapped adapter's position.
         */
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * The return value becomes the result of the item view's long click.
         */
        boolean onItemLongClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 上拉加载，下拉刷新回调事件
     */
    public interface OnLoadMoreListener extends PaSwipeRefreshLayout.OnPullRefreshListener {
        public void onLoadMore();
    }

    /**
     * 点击事件
     */
    public interface OnEmptyViewClickListener {
        public void onEmptyViewClick(View emptyView);
    }

    /**
     * 数据装载适配器+footerView
     */
    public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Must not equal any view type the wrapped adapter returns, or that row would be built as
         * the footer.
         */
        private static final int ITEM_TYPE_FOOT = 110;
        private Context context;
        private RecyclerView.Adapter wrappedAdapter;

        public LoadMoreAdapter(Context con, RecyclerView.Adapter adapter) {
            this.context = con;
            wrappedAdapter = adapter;
            // The wrapped adapter's notify calls reach the list through this wrapper; its rows keep
            // their positions, the footer comes after them.
            if (adapter != null) {
                // Forwarded positions need no shift because the footer always comes after the
                // wrapped rows.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                        // The payload is passed through, so partial binds still reach the wrapped
                        // adapter.
                        notifyItemRangeChanged(positionStart, itemCount, payload);
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        notifyItemRangeInserted(positionStart, itemCount);
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        notifyItemRangeRemoved(positionStart, itemCount);
                    }

                    @Override
                    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                        notifyItemMoved(fromPosition, toPosition);
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case ITEM_TYPE_FOOT:
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every footer holder wraps the same footerView instance. Its layout params
                    // are replaced so it spans the list width.
                    footerView.setLayoutParams(params);
                    viewHolder = new LoadMoreViewHolder(footerView);
                    break;
                default:
                    viewHolder = wrappedAdapter.onCreateViewHolder(parent, viewType);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The footer row binds nothing. Every other row goes to the wrapped adapter.
            if (loadMoreEnabled && position + 1 == getItemCount()) {
                // 底部加载视图无需绑定数据
            } else {
                wrappedAdapter.onBindViewHolder(holder, position);
                if (onItemClickListener != null) {
                    // Set after the wrapped bind, so it replaces any click listener the wrapped
                    // adapter put on itemView. Reading getAdapterPosition at click time keeps the
                    // position right after inserts or removals.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                        }
                    });
                }
                if (onItemLongClickListener != null) {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View paramView) {
                            return onItemLongClickListener.onItemLongClick(holder,
                                    holder.getAdapterPosition());
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            if (wrappedAdapter != null) {
                // For example, 20 wrapped rows give 21 with load-more on, and 20 with it off.
                return loadMoreEnabled ? wrappedAdapter.getItemCount() + 1 : wrappedAdapter.getItemCount();
            }
            // With no wrapped adapter the list is empty and shows no footer either.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer, and only while load-more is on. For example,
            // with 21 items, position 20 returns ITEM_TYPE_FOOT.
            if (loadMoreEnabled && position + 1 == getItemCount()) {
                return ITEM_TYPE_FOOT;
            } else {
                return wrappedAdapter.getItemViewType(position);
            }
        }


        /**
         * A plain holder around the shared footer view, with nothing to bind.
         */
        private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
            public LoadMoreViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}

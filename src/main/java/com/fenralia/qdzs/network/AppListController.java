/*
 * Drives a paged RecyclerView list. It wires refresh, load-more and empty-state taps to requests
 * built from one shared AppListServerRequest, and rewrites that request's page field before each
 * call. Reload fetches page 1 and replaces the items; load-more fetches the next page and appends.
 * Each reload bumps a generation counter, and callbacks from older requests are ignored, so a slow
 * page sent before a refresh cannot overwrite newer results. When a current request completes, the
 * view is redrawn from the items, and load-more is switched on or off by comparing the server
 * total with the list size.
 */
package com.fenralia.qdzs.network;

import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.network.HttpNetworkManager;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 方便封装翻页的控制器
 */

public class AppListController {

    /**
     * Pages start at 1; reload resets to it and a successful load-more advances it.
     */
    private int page = 1;
    /**
     * Total reported by the last response that had a non-null list; it is compared with
     * items.size() to decide whether more pages exist.
     */
    private int totalCount;
    private int loadedCount;

    private HttpNetworkManager requestClient;

    private AppListAdapter adapter;
    private SwipeRefreshRecyclerView refreshView;

    private AppListServerRequest request;
    private Class responseClass;
    private List items;
    private AppListCallback listener;

    private AppListServerResponse lastResponse;

    /**
     * Incremented by every reload. Each request remembers the value it had when sent, and its
     * callbacks do nothing if the value has changed since.
     */
    private int requestGeneration;

    /**
     * All listeners are wired before the final reload, so the view is fully set up when the first
     * request goes out.
     */
    public AppListController(SwipeRefreshRecyclerView recyclerView, AppListServerRequest request,
                             Class responseClaz, AppListAdapter adapter) {
        this.refreshView = recyclerView;
        this.request = request;
        this.responseClass = responseClaz;
        this.adapter = adapter;
        this.items = new ArrayList();
        this.requestClient = new HttpNetworkManager();

        refreshView.setAdapter(this.adapter);
        refreshView.setRefreshable(true);
        refreshView.setIsLoadMore(true);
        refreshView.setProgressViewOffset(false, 0,UIUtil.dip2px(refreshView.getContext(), 50f));
        refreshView.setOnEmptyClickListener(new SwipeRefreshRecyclerView.EmptyClickListener() {
            @Override
            public void onEmptyClick() {
                reload();
            }
        });
        refreshView.setSwipeRefreshListener(new SwipeRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public void onRefresh() {
                reload();

            }
        });

        reload();
    }

    public void setListener(AppListCallback listener) {
        this.listener = listener;
    }

    public void refresh(){
        reload();
    }

    private void reload(){
        this.loadedCount = 0;
        this.page = 1;
        // Invalidates any request still in flight, including a pending load-more, before page 1 is
        // requested.
        this.requestGeneration++;
        refreshView.setRefreshing(true);
        requestPage(this.page, false);
    }

    private void loadMore(){
        // Counts the loaded items, not the adapter's rows, which may include header rows.
        this.loadedCount = items == null ? 0 : items.size();
        if (totalCount > loadedCount) {
            // Page advances only once the request succeeds, so a failed page is requested again.
            requestPage(this.page + 1, true);
        } else {
            // Nothing more to fetch, so this only recomputes the load-more flag and stops the
            // spinner.
            updateLoadMore(true);
        }
    }

    private void requestPage(final int page , final boolean isAppend) {
        // The page is written into the shared request just before sending, so the next call
        // overwrites it.
        request.page = page;
        final int generation = requestGeneration;
        requestClient.getRequest(request, responseClass, new ApiCallback<AppListServerResponse>(refreshView.getContext()) {
            @Override
            public void onComplete() {
                // A stale request skips the redraw and leaves the view to the newer request's
                // completion.
                if (generation != requestGeneration) {
                    return;
                }
                updateView(isAppend);
            }

            @Override
            public void onDataSuccess(AppListServerResponse baseResponse) {
                onAppListSuccess(baseResponse);
            }

            public void onSuccess(AppListServerResponse response) {
                onAppListSuccess(response);
            }

            public void onAppListSuccess(AppListServerResponse response) {
                if (generation != requestGeneration) {
                    return;
                }
                // Example: while on page 2, a successful load-more for page 3 sets page to 3; a
                // failure leaves it at 2, so the next load-more asks for page 3 again.
                AppListController.this.page = page;
                lastResponse = response;
                handleResponse(response, isAppend);
            }
        });
    }

    private void handleResponse(AppListServerResponse response, boolean isAppend) {
        // A null list leaves both items and totalCount unchanged, so the redraw in onComplete
        // shows the previous data.
        if (response.getAppListResponseList()!=null) {
            totalCount = response.getAppListResponseToal();
            if (isAppend) {
                items.addAll(response.getAppListResponseList());

                if (listener!=null) {
                    listener.onAppend(response);
                }
            } else {
                // On replace, the response's own list becomes items, so later appends add into
                // that list object.
                items = response.getAppListResponseList();

                if (listener!=null) {
                    listener.onReplace(response);
                }
            }
        }
    }

    private void updateView(boolean isAppend) {
        // Tapping the empty state triggers reload, as wired in the constructor.
        showEmptyState(items==null||items.isEmpty());
        adapter.setData(items);
        adapter.notifyDataSetChanged();
        updateLoadMore(isAppend);
    }

    private void updateLoadMore(boolean isAppend) {
        // Example: with a totalCount of 25 and 20 items, load-more stays on; once 25 or more items
        // are loaded, it turns off.
        if (totalCount<=items.size()) {
            refreshView.setIsLoadMore(false);
        } else if (!(totalCount>items.size()) && isAppend) {

        } else {
            refreshView.setIsLoadMore(true);
        }
        // Stops the refresh spinner in every case.
        refreshView.finishRefresh();

    }

    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            refreshView.showEmptyWithText(true, "暂无数据", "点击这里刷新本页面", R.drawable.city_no_result);
        } else {
            refreshView.showEmpty(false);
        }
    }

    /**
     * Lets the owner see each accepted response, split by whether it was appended to the list or
     * replaced it.
     */
    public interface AppListCallback {
        public void onAppend(AppListServerResponse response);
        public void onReplace(AppListServerResponse response);
    }
}

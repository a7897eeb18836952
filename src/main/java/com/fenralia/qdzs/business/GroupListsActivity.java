/*
 * Lists groups for one company and store page by page, with pull-to-refresh, load-more, and a
 * long-press menu to edit or delete a group. currentPage, totalCount, totalPages and groupList are
 * shared state. loadGroupList requests currentPage, the callback appends the results and advances
 * currentPage, and onComplete then refreshes the views and the load-more state. Refreshing,
 * deleting and returning from the add or edit web pages all reset currentPage to 1, so the next
 * response replaces the list. The add and edit pages are opened with request code 112, and their
 * result triggers the reload.
 */
package com.fenralia.qdzs.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.common.BaseActivity;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.GetGroupListRequest;
import com.fenralia.qdzs.api.http.GetGroupListResponse;
import com.fenralia.qdzs.api.http.GroupDelRequest;
import com.fenralia.qdzs.api.http.GroupDelResponse;
import com.fenralia.qdzs.intent.PageRouter;
import com.fenralia.qdzs.widget.CommonPopupWindow;
import com.fenralia.qdzs.widget.iconfont.IconFontTextView;
import com.fenralia.qdzs.widget.recycler.CommonAdapter;
import com.fenralia.qdzs.widget.recycler.ViewHolder2;
import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;

/**
 * 组别列表
 */
public class GroupListsActivity extends BaseActivity {
    private SwipeRefreshRecyclerView refreshRecyclerView;
    private RelativeLayout titleBar;

    /**
     * Next page to request, starting at 1. After each response it holds the server's reported page
     * plus one.
     */
    private int currentPage = 1;
    /**
     * Total group count reported by the server. It is compared with groupList's size to decide
     * whether more can load.
     */
    private int totalCount = 0;
    private int totalPages;
    /**
     * The adapter is built over this same list instance, so the list is cleared and appended in
     * place and never reassigned.
     */
    private ArrayList<GetGroupListResponse.DataBean.AListBean> groupList = new ArrayList<>();
    private CommonAdapter<GetGroupListResponse.DataBean.AListBean> groupAdapter;
    private int companyId;
    private int storeId;
    private CommonPopupWindow menuPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_store_visit_lists);
        initViews();
        // A missing or non-numeric extra leaves the id at 0, and that 0 is still sent in requests
        // and URLs.
        try {
            companyId = Integer.parseInt(getIntent().getStringExtra("company_id"));
        } catch (Exception e) {
        }

        try {
            storeId = Integer.parseInt(getIntent().getStringExtra("store_id"));
        } catch (Exception e) {
        }
        // The ids are parsed before the first load because loadGroupList and the add button both
        // read them.
        initRefresh();
        loadGroupList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 112 is the code used when opening both the add and the edit web pages, so returning from
        // either reloads from the first page.
        if (requestCode == 112) {
            currentPage = 1;
            loadGroupList();
        }
    }

    private void initViews() {
        refreshRecyclerView = (SwipeRefreshRecyclerView) findViewById(R.id.visit_list);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title)).setText("组别");
        ((IconFontTextView) findViewById(R.id.right_ic)).setText("添加");
        findViewById(R.id.right_ic).setVisibility(View.VISIBLE);
        findViewById(R.id.right_ic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = PageRouter.groupAddUrl(companyId, storeId);
                PageRouter.openH5ForResult(112, GroupListsActivity.this, url);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRefresh() {
        refreshRecyclerView.setRefreshable(true);
        refreshRecyclerView.setIsLoadMore(true);
        // Moves the refresh indicator so it ends 50dp from the top.
        refreshRecyclerView.setProgressViewOffset(false, 0, UIUtil.dip2px(this, 50));
        // Shows the spinner for the initial load started in onCreate; finishRefresh in
        // updateLoadMoreState stops it.
        refreshRecyclerView.setRefreshing(true);
        refreshRecyclerView.setSwipeRefreshListener(new SwipeRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                loadGroupList();
            }

            @Override
            public void onLoadMore() {
                // currentPage already points to the next page. With 3 total pages and pages 1 to 3
                // loaded, currentPage is 4, so this branch ends load-more and shows a toast
                // instead of sending a request.
                if (currentPage <= totalPages) {
                    loadGroupList();
                } else {
                    updateLoadMoreState();
                    showToast("暂无更多数据");
                }
            }
        });
    }

    /**
     * 请求组别列表
     */
    private void loadGroupList() {
        // Page size is fixed at 10, the same divisor used below to compute totalPages.
        getRequest(new GetGroupListRequest(companyId, storeId, null, currentPage, 10), GetGroupListResponse.class, new ApiCallback(this) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                bindGroupList((GetGroupListResponse) response);
            }

            @Override
            public void onSuccess(Object data) {
                bindGroupList((GetGroupListResponse) data);
            }

            public void bindGroupList(GetGroupListResponse response) {
                // Runs the base handling first, then merges the page. Page 1 clears the list and
                // the total even when it comes back empty, so a refresh replaces the list and later
                // pages append to it; an empty later page leaves the paging state unchanged.
                super.onDataSuccess(response);
                if (groupList != null && currentPage == 1) {
                    groupList.clear();
                    totalCount = 0;
                }
                if (response.getData().getAList() != null && response.getData().getAList().size() > 0) {
                    totalCount = response.getData().getITotal();
                    // Ceiling division: a totalCount of 25 gives 25 / 10 + 1 = 3 pages, while 20
                    // gives exactly 2.
                    if (totalCount % 10 > 0) {
                        totalPages = totalCount / 10 + 1;
                    } else {
                        totalPages = totalCount / 10;
                    }
                    groupList.addAll(response.getData().getAList());
                    // The next page is taken from the server's reported page rather than
                    // incremented locally.
                    currentPage = response.getData().getIPage() + 1;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after both success and failure, so the empty view and load-more state are
                // always refreshed.
                updateListView();
            }
        });
    }

    private void updateLoadMoreState() {
        // Load-more stays enabled while fewer groups are held than the server total. For example,
        // 25 total with 20 held keeps it on, and 25 held turns it off. The refresh indicator is
        // stopped in every case.
        if (totalCount <= groupList.size()) {
            refreshRecyclerView.setIsLoadMore(false);
        } else if (totalCount > groupList.size()) {
            refreshRecyclerView.setIsLoadMore(true);
        } else if (currentPage == 1) {
            refreshRecyclerView.setIsLoadMore(true);
        }
        refreshRecyclerView.finishRefresh();
    }

    private void updateListView() {
        // An empty list shows the empty state with its hint text instead of rows.
        if (groupList != null && groupList.size() != 0) {
            refreshRecyclerView.showEmpty(false);
            refreshRecyclerView.setVisibility(View.VISIBLE);
        } else {
            refreshRecyclerView.showEmpty(true);
            refreshRecyclerView.showEmptyWithText(true, "无筛选结果", "您可以下拉刷新试试", R.drawable.city_no_result);
        }
        setupAdapter();
        updateLoadMoreState();
    }

    private void setupAdapter() {
        // The adapter is created once over groupList. Later calls only notify it, because the list
        // is changed in place.
        if (groupAdapter == null) {
            groupAdapter = new CommonAdapter<GetGroupListResponse.DataBean.AListBean>(this, R.layout.item_group_list, 0, this.groupList) {
                @Override
                protected void convert(ViewHolder2 holder, final GetGroupListResponse.DataBean.AListBean bean, int position) {
                    holder.setText(R.id.group, bean.getSName())
                            .setText(R.id.group_id, "组别编码：" + bean.getSGroupNum())
                            .setText(R.id.group_name, bean.getSCompanyName() + "/" + bean.getSStore())
                            .setText(R.id.group_invitation_code, "组别邀请码：" + bean.getSInviteCode())
                            .setOnLongClickListener(R.id.root, new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    // A long press opens the edit/delete menu for that row's group
                                    // id. Returning false leaves the event unconsumed.
                                    showMenuPopup(view, bean.getIAutoID());
                                    return false;
                                }
                            });
                }
            };
            refreshRecyclerView.setAdapter(groupAdapter);
        } else {
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示编辑、删除选项
     */
    private void showMenuPopup(View v, final Integer groupId) {
        // The popup is kept in menuPopup so the menu's click handler can dismiss it.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_group_menu, null, false);
        bindMenuListeners(contentView, groupId);
        menuPopup = new CommonPopupWindow.Builder(this).setView(contentView)
                .create().showAsDropDown(v, 0, 20);
    }

    private void bindMenuListeners(View contentView, final Integer groupId) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before any action, so it does not stay over the page
                // being opened or the list being reloaded.
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }

                switch (view.getId()) {
                    case R.id.edit:
                        // This also uses request code 112, so returning from the edit page reloads
                        // the list.
                        PageRouter.openH5ForResult(112, GroupListsActivity.this, PageRouter.groupEditUrl(groupId, companyId, storeId));
                        break;
                    case R.id.delete:
                        deleteGroup(groupId);
                        break;
                    default:
                        break;
                }
            }
        };

        View edit = contentView.findViewById(R.id.edit);
        edit.setOnClickListener(onClickListener);
        View delete = contentView.findViewById(R.id.delete);
        delete.setOnClickListener(onClickListener);
    }

    /**
     * 删除组别
     */
    private void deleteGroup(Integer groupId) {
        getRequest(new GroupDelRequest(groupId), GroupDelResponse.class, new ApiCallback(this) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                handleDeleteResponse((GroupDelResponse) response);
            }

            @Override
            public void onSuccess(Object data) {
                handleDeleteResponse((GroupDelResponse) data);
            }

            public void handleDeleteResponse(GroupDelResponse data) {
                // After a successful delete the list reloads from page 1, so the removed group
                // disappears and the totals update.
                super.onDataSuccess(data);
                GroupListsActivity.this.showToast("删除成功");
                currentPage = 1;
                loadGroupList();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


}

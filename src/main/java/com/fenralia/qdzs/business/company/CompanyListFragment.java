/*
 * Shows a paged, pull-to-refresh list of companies loaded with CompanyListRequest, using the
 * filter and paging fields the fragment holds. onCreateView reads the launch arguments, sets up
 * the list and makes the first request. Refresh, load-more, applyConditions, reload and
 * onActivityResult each change those fields and then call loadCompanyList again. Each response
 * either replaces or extends the shared companies list, and updateResultViews then rebinds the
 * adapter, the empty state, the load-more switch and the total label. Row taps and row buttons
 * open pages through PageRouter, while the phone button fetches contacts and offers them in a
 * bottom sheet for calling.
 */
package com.fenralia.qdzs.business.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.common.BaseFragment;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.network.NetworkError;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.CompanyListRequest;
import com.fenralia.qdzs.api.http.CompanyListResponse;
import com.fenralia.qdzs.api.http.FollowLinkManRequest;
import com.fenralia.qdzs.api.http.FollowLinkManResponse;
import com.fenralia.qdzs.business.ItemSpacingDecoration;
import com.fenralia.qdzs.business.agent.AgentFilterBean;
import com.fenralia.qdzs.business.search.CustomerSearchResultData;
import com.fenralia.qdzs.business.sheet.BottomSheetHelper;
import com.fenralia.qdzs.business.sheet.BottomSheetListDialog;
import com.fenralia.qdzs.intent.PageRouter;
import com.fenralia.qdzs.phone.PhoneCallHelper;
import com.fenralia.qdzs.widget.adapter.CommonAdapter;
import com.fenralia.qdzs.widget.adapter.ViewHolder2;
import com.fenralia.qdzs.widget.categroybar.NewConditionItem;
import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Paging state lives in page and loadingMore, and loadingMore decides whether the next response is
 * appended or replaces the list, so both must be set before loadCompanyList runs.
 */
public class CompanyListFragment extends BaseFragment {
    private SwipeRefreshRecyclerView companyListView;
    private TextView totalCompanyView;
    private CommonAdapter adapter;
    /**
     * Backing list shared with the adapter, which is built over this same instance, so it is
     * changed in place with clear and addAll rather than reassigned, and notifyDataSetChanged then
     * picks up the changes.
     */
    private ArrayList<CompanyListResponse.DataBean.CompanyBean> companies = new ArrayList<>();

    /**
     * Total reported by the server, updated only by a replacing (non-load-more) response and
     * compared with companies.size() to decide whether more pages exist.
     */
    private int totalCount = 0;

    //查询条件部分
    private Integer proLine = 9; //产品线
    private String companyName; //公司名称
    /**
     * Null when the FROM_TYPE argument was 0. Sent as the request's overTime field, and null or
     * non-positive versus positive picks the stat event names and whether errors are shown while
     * the tab is hidden.
     */
    public Integer fromType; //来源类型
    private Integer areaId; //子区域ID
    private Integer sort; //自定义排序
    private String companyLevel; //公司级别
    private Integer coopStatus; //合作状态
    private Integer storeCount; //门店数量
    private Integer followDate; //最后跟进日期
    private Integer channel; //渠道类型
    //分页信息
    private int page = 1;
    private int pageSize = 20;


    /**
     * Sort value that resetFilters restores. It starts from the arguments and is replaced by the
     * first sort option whenever applyConditions runs.
     */
    private Integer defaultSort;


    private boolean loadingMore = false; //是否是滚动加载更多
    /**
     * Updated by setUserVisibleHint. When it is false and fromType is set, request errors skip the
     * callback's default error handling.
     */
    private boolean visibleToUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_company_list, container, false);
        // A 0 for FROM_TYPE or sort becomes null rather than 0; for example, newInstance(9, 0, 3)
        // yields fromType null, with defaultSort and sort both 3.
        if (getArguments() != null) {
            proLine = getArguments().getInt("PRO_LINE");
            fromType = getArguments().getInt("FROM_TYPE") == 0 ? null : getArguments().getInt("FROM_TYPE");
            defaultSort = getArguments().getInt("sort") == 0 ? null : getArguments().getInt("sort");
            sort = defaultSort;
        }
        companyListView = (SwipeRefreshRecyclerView) root.findViewById(R.id.company_list);
        totalCompanyView = (TextView) root.findViewById(R.id.total_company_tv);
        initRecyclerView();
        // The first load runs with page 1 and loadingMore false, so it replaces the list and sets
        // totalCount.
        loadCompanyList();

        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    public String getCompanyName() {
        return companyName;
    }

    private void initRecyclerView() {
        //设置是否支持下拉刷新
        companyListView.setRefreshable(true);
        //设置是否支持加载更多
        companyListView.setIsLoadMore(true);

        companyListView.setProgressViewOffset(false, 0, UIUtil.dip2px(getActivity(), 50.0F));
        companyListView.setRefreshing(true);


        companyListView.setSwipeRefreshListener(new SwipeRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and clears loadingMore, so the response replaces the
                // list and refreshes totalCount.
                loadingMore = false;
                page = 1;
                loadCompanyList();
            }

            @Override
            public void onLoadMore() {
                // Page is advanced before the request. If it fails, onFail moves it back, so the
                // next scroll asks for the same page again; for example, page 2 fails and page
                // returns to 1.
                loadingMore = true;
                page += 1;
                loadCompanyList();
                if (fromType == null) {
                    StatUtil.onEventPa("PUBLIC_CLICK_GSLB_TDJZ");
                }
            }
        });

        //添加一个RecyclerView的分割线
        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(getContext());
        companyListView.addItemDecoration(spacingDecoration);
    }


    /**
     * Load-more stays on only while fewer rows are loaded than the total. With a total of 45 and
     * pages of 20, it stays on at 40 rows and turns off at 45; a total of 0 with an empty list
     * also turns it off.
     */
    private void updateLoadMore() {
        if (totalCount <= companies.size()) {
            companyListView.setIsLoadMore(false);
        } else if (totalCount > companies.size()) {
            companyListView.setIsLoadMore(true);
        } else if (page == 0) {
            companyListView.setIsLoadMore(true);
        }

        companyListView.finishRefresh();
    }

    /**
     * Chooses between the empty state and the list. Inside CompanyListActivity the empty text
     * suggests changing filters, while other hosts show a plain no-data message.
     */
    private void updateResultViews() {
        if (companies == null || companies.size() == 0) {
            companyListView.showNetworkError(false);
            companyListView.showEmpty(true);

            if (getActivity() instanceof CompanyListActivity) {
                companyListView.showEmptyWithText(true, "无筛选结果", "您可以更换筛选条件试试", R.drawable.city_no_result);
            } else {
                companyListView.showEmptyWithText(true, "暂无数据", "", R.drawable.city_no_result);
            }

        } else {
            companyListView.showNetworkError(false);
            companyListView.showEmpty(false);
            companyListView.setVisibility(View.VISIBLE);
        }


        // initAdapter creates the adapter on the first call and afterwards only notifies it, so
        // the rows always reflect companies before the load-more state is recomputed.
        initAdapter();
        updateLoadMore();

        // The total label is hidden at 0. After a load-more response it keeps the total from the
        // last replacing response, because onSuccessData only updates totalCount when replacing.
        if (totalCount > 0) {
            totalCompanyView.setText("共有" + totalCount + "条数据");
            totalCompanyView.setVisibility(View.VISIBLE);
        } else {
            totalCompanyView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the adapter once over companies and attaches it; later calls only refresh it.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<CompanyListResponse.DataBean.CompanyBean>(getActivity(), R.layout.listview_item_company, 0, companies) {
                @Override
                protected void convert(ViewHolder2 holder, CompanyListResponse.DataBean.CompanyBean item, final int position) {
                    // An empty name shows a placeholder, and null counts below show an empty
                    // string, so views recycled from other rows never keep old text.
                    holder.setText(R.id.company_item_name, !TextUtils.isEmpty(item.getsCompanyName()) ? item.getsCompanyName() : "未知");
                    holder.setText(R.id.company_item_store, item.getiCooperationStore() != null ? String.valueOf(item.getiCooperationStore()) : "");
                    holder.setText(R.id.company_item_total_store, item.getiTotalStore() != null ? String.valueOf(item.getiTotalStore()) : "");
                    holder.setText(R.id.company_item_agent, item.getiCooperationAgent() != null ? String.valueOf(item.getiCooperationAgent()) : "");
                    holder.setText(R.id.company_item_total_agent, item.getiTotalAgent() != null ? String.valueOf(item.getiTotalAgent()) : "");
                    //展示标签
                    String[] tag = item.getaTag();

                    // Two row layouts. For any proLine other than 9 it shows follow state, level,
                    // last follow date and call/visit counts, and drops tags. For 9 it shows
                    // company code and channel, with tags.
                    if (proLine != 9) {
                        if (item.getiCooperationState() != null) {
                            // Cooperation state id 3 gets one colour and every other non-null
                            // state gets the other, while a null state clears the text.
                            if (item.getiCooperationState() == 3) {
                                holder.setTextColor(R.id.company_item_state, getResources().getColor(R.color.text_color_73C48F));
                            } else {
                                holder.setTextColor(R.id.company_item_state, getResources().getColor(R.color.text_color_F96854));
                            }
                            holder.setText(R.id.company_item_state, !TextUtils.isEmpty(item.getsCooperationState()) ? item.getsCooperationState() : "");
                        } else {
                            holder.setText(R.id.company_item_state, "");
                        }
                        holder.setText(R.id.company_item_level, !TextUtils.isEmpty(item.getsLevel()) ? item.getsLevel() + "·" : "");

                        holder.setText(R.id.company_item_followtime, !TextUtils.isEmpty(item.getsLastFollowDate()) ? item.getsLastFollowDate() + "跟进" : "");
                        holder.setText(R.id.company_item_total_mobile, item.getiTelFollow() != null ? String.valueOf(item.getiTelFollow()) : "");
                        holder.setText(R.id.company_item_total_visit, item.getiVisitFollow() != null ? String.valueOf(item.getiVisitFollow()) : "");
                        holder.setVisible(R.id.company_item_xf_layout, true);
                        holder.setVisible(R.id.company_item_followtime, true);
                        holder.setVisible(R.id.company_item_xf_state_layout, true);
                        holder.setVisible(R.id.company_item_channel, false);
                        holder.hide(R.id.company_item_market_code_layout);
                        // Tags are dropped here so that all three tag views below are hidden in
                        // this layout.
                        tag = null;

                    } else {
                        holder.setText(R.id.company_item_code, !TextUtils.isEmpty(item.getsCompanyCode()) ? item.getsCompanyCode() : "");
                        holder.setText(R.id.company_item_channel, !TextUtils.isEmpty(item.getsChannelType()) ? item.getsChannelType() : "");
                        holder.setVisible(R.id.company_item_xf_layout, false);
                        holder.setVisible(R.id.company_item_followtime, false);
                        holder.setVisible(R.id.company_item_xf_state_layout, false);
                        holder.setVisible(R.id.company_item_channel, true);
                        holder.setVisible(R.id.company_item_market_code_layout, true);
                    }

                    // Up to three tag views are filled in order from tag[0] to tag[2], and each is
                    // hidden when the array is too short. For example, two tags show the first two
                    // views and hide the third. Visibility is set in both branches because views
                    // are recycled.
                    if (tag == null || tag.length < 1) {
                        holder.setVisible(R.id.company_item_tag_new, false);
                    } else {
                        holder.setText(R.id.company_item_tag_new, tag[0]);
                        holder.setVisible(R.id.company_item_tag_new, true);
                    }
                    if (tag == null || tag.length < 2) {
                        holder.setVisible(R.id.company_item_tag_light, false);
                    } else {
                        holder.setText(R.id.company_item_tag_light, tag[1]);
                        holder.setVisible(R.id.company_item_tag_light, true);
                    }
                    if (tag == null || tag.length < 3) {
                        holder.setVisible(R.id.company_item_tag_mang, false);
                    } else {
                        holder.setText(R.id.company_item_tag_mang, tag[2]);
                        holder.setVisible(R.id.company_item_tag_mang, true);
                    }
                    holder.setOnClickListener(R.id.company_item_order_visit_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The company id is read from companies at the position captured when
                            // this row was bound.
                            PageRouter.openH5(getActivity(), PageRouter.publicVisitWithLineUrl(4, companies.get(position).getiCompanyID(), 2, proLine));
                            // A null or non-positive fromType sends the company-list event, and a
                            // positive fromType sends the other event.
                            if (fromType == null || fromType <= 0) {
                                StatUtil.onEventPa("PUBLIC_CLICK_GSLB_YYBF");
                            } else {
                                StatUtil.onEventPa("PUBLIC_CLICK_NOCONTACT_YUBF");
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.company_item_visit_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PageRouter.openH5(getActivity(), PageRouter.publicVisitSbWithLineUrl(4, companies.get(position).getiCompanyID(), 3, proLine));
                            if (fromType == null || fromType <= 0) {
                                StatUtil.onEventPa("PUBLIC_CLICK_GSLB_SMBF");
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.company_item_phone, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fetches this company's contacts, then shows them in a bottom sheet
                            // or a toast.
                            loadFollowLinkMen(companies.get(position).getiCompanyID());
                        }
                    });


                }
            };

            // Tapping a row opens the company detail page for the company at that position.
            adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PageRouter.openH5(getActivity(), PageRouter.companyDetailUrl(companies.get(position).getiCompanyID()));
                }

            });
            companyListView.setAdapter(adapter);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();

        }

    }


    /**
     * Builds the request from the current filter and paging fields when it is called, so callers
     * must set those fields first.
     */
    private void loadCompanyList() {
        companyListView.setRefreshing(true);
        CompanyListRequest request = new CompanyListRequest();
        request.overTime = fromType;
        request.proLine = proLine;
        request.areaId = areaId;
        request.sort = sort;
        request.companyLevel = companyLevel;
        request.companyName = companyName;
        request.coopStatus = coopStatus;
        request.storeCount = storeCount;
        request.followDate = followDate;
        request.channel = channel;
        request.page = page;
        request.pageSize = pageSize;
        // Keeps the page this request asked for. onFail undoes the increment only if page still
        // equals it: page 3 failing goes back to 2, but a refresh that already set page to 1 is
        // left alone.
        final int requestedPage = page;
        // Both success callbacks lead to onSuccessData, and both error callbacks (handleError,
        // onStatusError) lead to onErrorData.
        getRequest(request, CompanyListResponse.class, new ApiCallback(getActivity()) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                onSuccessData((CompanyListResponse) response);
            }

            @Override
            public void handleError(BaseResponse reponse) {
                onErrorData((CompanyListResponse) reponse);
            }

            @Override
            public void onStatusError(Object data) {

                onErrorData((CompanyListResponse) data);
            }

            @Override
            public void onSuccess(Object data) {

                onSuccessData((CompanyListResponse) data);
            }


            public void onSuccessData(CompanyListResponse data) {

                // Load-more appends the page to the list. Otherwise the list is cleared and
                // refilled, and totalCount is taken from this response.
                if (loadingMore) {
                    companies.addAll(data.getCompanyList());
                } else {
                    companies.clear();
                    companies.addAll(data.getCompanyList());

                    totalCount = data.getData().getiTotal();

                }
                updateResultViews();
            }

            public void onErrorData(CompanyListResponse reponse) {
                // 用户切换到其它tab时不显示错误
                if (visibleToUser || fromType == null) {
                    super.handleError(reponse);
                }
                // The error view is shown even when the default error handling was skipped.
                companyListView.showNetworkError(true);
            }

            @Override
            public void onFail(NetworkError error) {
                // 用户切换到其它tab时不显示错误
                if (visibleToUser || fromType == null) {
                    super.onFail(error);
                }
                // Only a failed load-more still on its own page is rolled back, so a retry asks
                // for the same page.
                if (loadingMore && page == requestedPage) {
                    page = requestedPage - 1;
                }

                companyListView.showNetworkError(true);

            }

            @Override
            public void onComplete() {
                // Stops the refresh indicator started by setRefreshing in loadCompanyList.
                companyListView.finishRefresh();
            }
        });
    }

    /**
     * Stores the values as ints; onCreateView reads a 0 for fromType or sort back as null.
     */
    public static CompanyListFragment newInstance(int proLine, int fromType, int sort) {
        CompanyListFragment tab = new CompanyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PRO_LINE", proLine);
        bundle.putInt("FROM_TYPE", fromType);
        bundle.putInt("sort", sort);

        tab.setArguments(bundle);

        return tab;
    }


    /**
     * Applies one filter group from the condition bar, matched by id against the groups in bean.
     * The business group switches proLine and clears all filters, the layout group rebuilds the
     * detailed filters, and the sort group sets sort. It then scrolls to the top, resets to page 1
     * and reloads. A group with nothing selected only shows a toast and changes nothing.
     */
    public void applyConditions(NewConditionItem groupItem, AgentFilterBean bean) {
        if (groupItem.isEmpty()) {
            Toast.makeText(getActivity(), groupItem.name + "没有被选择的项", Toast.LENGTH_SHORT).show();
        } else {
            // defaultSort is reset to the first sort option on every apply, so later resets
            // restore it.
            if (bean.sort != null && bean.sort.list.size() > 0)
                defaultSort = bean.sort.list.get(0).id;

            if (groupItem.id == bean.business.id) {
                resetFilters();
                // resetFilters runs first, so the new product line starts with no filters and the
                // default sort. Only the first selected sub-item is used.
                proLine = groupItem.selectedSubItems().get(0).id;
            } else if (groupItem.id == bean.layout.id) {
                HashMap map = new HashMap<>();
                for (NewConditionItem child : groupItem.subItems) {
                    if ("公司等级".equals(child.name)) {
                        // Selected level ids are joined with commas and the trailing comma is
                        // dropped: ids 2 and 5 give "2,5," then "2,5". With none selected the
                        // string stays empty and companyLevel becomes null.
                        String val = "";
                        for (NewConditionItem item : child.subItems) {
                            val = item.selected ? val + item.id + "," : val;
                        }
                        if (val.length() > 1) {
                            companyLevel = String.valueOf(val.substring(0, val.length() - 1));
                            map.put("level", companyLevel);
                        } else {
                            companyLevel = null;
                        }
                    } else if ("合作状态".equals(child.name) || "认证状态".equals(child.name)) {
                        if (child.selectedSubItems() != null && child.selectedSubItems().size() > 0) {
                            coopStatus = child.selectedSubItems().get(0).id;
                            map.put("state", "" + coopStatus);
                        } else {
                            coopStatus = null;
                        }
                    } else if ("门店数量".equals(child.name)) {
                        if (child.selectedSubItems() != null && child.selectedSubItems().size() > 0) {
                            storeCount = child.selectedSubItems().get(0).id;
                            map.put("num", "" + storeCount);
                        } else {
                            storeCount = null;
                        }
                    } else if ("最后跟进日期".equals(child.name)) {
                        if (child.selectedSubItems() != null && child.selectedSubItems().size() > 0) {
                            followDate = child.selectedSubItems().get(0).id;
                            map.put("date", "" + followDate);
                        } else {
                            followDate = null;
                        }
                    } else if ("渠道类型".equals(child.name)) {
                        if (child.selectedSubItems() != null && child.selectedSubItems().size() > 0) {
                            channel = child.selectedSubItems().get(0).id;
                            map.put("type", "" + channel);
                        } else {
                            channel = null;
                        }
                    }
                }
                // The stat map holds only the filters set in this pass.
                StatUtil.onEvent("PUBLIC_CLICK_GSLB_SX", map);
            } else if (groupItem.id == bean.sort.id) {
                // Only the first selected sort option is used.
                sort = groupItem.selectedSubItems().get(0).id;
                HashMap map = new HashMap<>();
                map.put("id", "" + sort);
                StatUtil.onEvent("PUBLIC_CLICK_GSLB_PX", map);
            }

            companyListView.scrollToPosition(0);
            resetPaging();
            loadCompanyList();
        }


    }


    /**
     * Clears filters and paging, restores the default sort, drops the search keyword, then reloads
     * from the top. proLine is left unchanged.
     */
    public void reload() {
        companyListView.scrollToPosition(0);
        resetFilters();
        clearKeyword();
        loadCompanyList();
    }


    //============重置筛选条件=============//
    private void resetFilters() {
        clearConditions();
        sort = defaultSort;
    }


    private void clearKeyword() {
        companyName = null;
    }

    //============重置筛选项=============//
    void clearConditions() {
        resetPaging();
        channel = null;
        followDate = null;
        coopStatus = null;
        companyLevel = null;
        storeCount = null;
    }

    private void resetPaging() {
        page = 1;
        loadingMore = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10000 that carry data are handled. resetFilters also
        // resets paging, so the search response replaces the list.
        if (data != null && requestCode == 10000) {
            resetFilters();
            CustomerSearchResultData searchData = (CustomerSearchResultData) data.getExtras().get("customer");
            // An empty keyword becomes null, the same state that clearKeyword leaves.
            companyName = !TextUtils.isEmpty(searchData.getKeyword()) ? searchData.getKeyword() : null;
            loadCompanyList();
        }

    }


    /**
     * Requests the contacts for handleId with type 4, then shows them in a bottom sheet, or a
     * toast when the list is null or empty.
     */
    private void loadFollowLinkMen(final int handleId) {
        FollowLinkManRequest request = new FollowLinkManRequest();
        request.mTypeId = 4;
        request.mHandleId = handleId;

        getRequest(request, FollowLinkManResponse.class, new ApiCallback(getActivity()) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                onFollowLinkMenLoaded((FollowLinkManResponse) response);
            }

            @Override
            public void onSuccess(Object data) {
                onFollowLinkMenLoaded((FollowLinkManResponse) data);

            }

            public void onFollowLinkMenLoaded(final FollowLinkManResponse data) {

                final ArrayList<FollowLinkManResponse.DataBean> list = data.getData().list;
                if (list != null && list.size() != 0) {
                    BottomSheetHelper.showList(CompanyListFragment.this.getActivity(), list, new BottomSheetListDialog.SheetListener<FollowLinkManResponse.DataBean>() {
                        @Override
                        public void onItemClick2(int position, View view) {
                            // A contact with a mobile number is called through PhoneCallHelper
                            // with the follow page URL, flag true and the stat event chosen by
                            // fromType. A contact without a number only gets a toast.
                            if (!TextUtils.isEmpty(list.get(position).getmMobile())) {
                                String eventName = "PUBLIC_CLICK_GSLB_BH";
                                if (fromType != null && fromType > 0) {
                                    eventName = "PUBLIC_CLICK_NOCONTACT_BH";
                                }
                                PhoneCallHelper.call(CompanyListFragment.this.getBaseActivity(), list.get(position).getmMobile(),
                                        PageRouter.telFollowUrl(4, handleId, 1, proLine, true), true, eventName);
                            } else {
                                CompanyListFragment.this.showToast("电话号码不能为空");
                            }
                        }

                        @Override
                        public void onOtherClick(View view) {
                            // The sheet's other action opens the same follow page URL with its
                            // flag set to false, without calling.
                            PageRouter.openH5(CompanyListFragment.this.getActivity(), PageRouter.telFollowUrl(4, handleId, 1, proLine, false));
                        }

                        @Override
                        public void onItemBind(View view, FollowLinkManResponse.DataBean item) {
                            TextView name = (TextView) view.findViewById(R.id.sheet_item_name);
                            TextView post = (TextView) view.findViewById(R.id.sheet_item_post);
                            TextView mobile = (TextView) view.findViewById(R.id.sheet_item_phone);
                            name.setText(item.getmName());
                            post.setText(item.getmPosition());
                            // A null mobile is shown as empty text, while name and position are
                            // set as they are.
                            mobile.setText(item.getmMobile() != null ? item.getmMobile() : "");
                        }
                    }, R.layout.item_bottom_sheet_list);
                } else {
                    CompanyListFragment.this.showToast("没有联系人");
                }
            }
        });
    }



}

/*
 * Shows a paged agent list in a swipe-refresh recycler view, with filters, search and phone
 * actions. onCreateView copies the fragment arguments into the filter fields and requests the
 * first page. requestAgents builds an AgentListRequest from the current field values on every
 * call. Its callback either replaces the list (refresh) or appends to it (load more).
 * updateListState then refreshes the empty and error views, the adapter, the load-more switch and
 * the total label. applyFilter, reload and onActivityResult each change the shared fields, reset
 * paging, then call requestAgents, so page and loadingMore must be set before the request is sent.
 */
package com.fenralia.qdzs.business.agent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.common.BaseFragment;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.network.NetworkError;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.AgentListRequest;
import com.fenralia.qdzs.api.http.AgentListResponse;
import com.fenralia.qdzs.business.ItemSpacingDecoration;
import com.fenralia.qdzs.business.search.CustomerSearchResultData;
import com.fenralia.qdzs.intent.PageRouter;
import com.fenralia.qdzs.phone.PhoneCallHelper;
import com.fenralia.qdzs.widget.adapter.CommonAdapter;
import com.fenralia.qdzs.widget.adapter.ViewHolder2;
import com.fenralia.qdzs.widget.categroybar.NewConditionItem;
import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;

/**
 * 经纪人列表 Fragment
 */
public class AgentListFragment extends BaseFragment {

    public String mobile;
    public String companyLevel;
    /**
     * Boxed so that null means "no filter". onCreateView maps zero arguments to null, and
     * requestAgents copies each field into the request as it is. businessType starts at 9 and
     * decides which row layout setupAdapter shows.
     */
    public Integer businessType = 9, blockId, areaId, channelType, followFilter, coopStatus, overTime, orderType,  storeId, companyId, userId;
    /**
     * The page number starts at 1. onLoadMore increments it, the failure callbacks undo that
     * increment, and resetPaging sets it back to 1.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * setupAdapter passes this list to the adapter once and afterwards only calls
     * notifyDataSetChanged, so the list is changed in place with clear and addAll and never
     * reassigned.
     */
    private ArrayList<AgentListResponse.DataBean.AgentBean> agents = new ArrayList<>();
    private SwipeRefreshRecyclerView listView;
    private TextView totalCountView;
    /**
     * The server total from the last non-load-more response. It drives both the load-more switch
     * and the count label.
     */
    private int totalCount = 0;
    private CommonAdapter<AgentListResponse.DataBean.AgentBean> adapter;
    /**
     * Updated from setUserVisibleHint. The error callbacks run the base error handling only when
     * this is true or overTime is null.
     */
    private boolean visibleToUser = false;
    /**
     * True from onLoadMore until the response arrives. On success it makes the callback append
     * instead of replace. On failure it triggers the page rollback.
     */
    private boolean loadingMore = false;

    /**
     * The default sort. It comes from the "sort" argument, or from the first entry of the filter's
     * sort list in applyFilter. resetFilters copies it back into orderType.
     */
    private Integer sortId;
    private String keyword;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_list, container, false);
        // Bundle.getInt returns 0 for a missing key, so a zero or absent id counts as no filter.
        // For example, StoreToAgentListActivity passes 0 for type and sort, which leaves overTime,
        // sortId and orderType null. PRO_LINE is taken as it is, with no zero mapping.
        if (getArguments() != null) {
            businessType = getArguments().getInt("PRO_LINE");
            companyId = getArguments().getInt("company_id") == 0 ? null : getArguments().getInt("company_id");
            storeId = getArguments().getInt("store_id") == 0 ? null : getArguments().getInt("store_id");
            overTime = getArguments().getInt("FROM_TYPE") == 0 ? null : getArguments().getInt("FROM_TYPE");
            sortId =  getArguments().getInt("sort") == 0 ? null : getArguments().getInt("sort");
            orderType = sortId;
        }
        listView = (SwipeRefreshRecyclerView)view.findViewById(R.id.company_list);
        totalCountView = (TextView)view.findViewById(R.id.total_company_tv);
        // listView must be found before initRefresh and requestAgents run, because both use it.
        // The first page is requested as soon as the view is created.
        initRefresh();
        requestAgents();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    private void initRefresh() {
        listView.setRefreshable(true);
        listView.setIsLoadMore(true);
        listView.setProgressViewOffset(false, 0, UIUtil.dip2px(getActivity(), 50f));
        // Shows the spinner right away, because the first request starts at the end of
        // onCreateView.
        listView.setRefreshing(true);
        listView.setSwipeRefreshListener(new SwipeRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh goes back to page 1 with loadingMore false, so the response
                // replaces the list and resets totalCount.
                loadingMore = false;
                page = 1;
                requestAgents();
            }
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If the request fails, onAgentListError
                // and onFail step it back.
                loadingMore = true;
                page++;
                requestAgents();
            }
        });

        final ItemSpacingDecoration itemSpacingDecoration = new ItemSpacingDecoration(getContext());
        listView.addItemDecoration(itemSpacingDecoration);
    }

    private void updateLoadState() {
        // Load-more stays on only while fewer agents are held than the server total. For example,
        // with a total of 45 and a page size of 20, 40 agents after two pages keeps it on, and 45
        // after the third page turns it off.
        if (totalCount <= agents.size()) {
            listView.setIsLoadMore(false);
        } else if (totalCount > agents.size()) {
            listView.setIsLoadMore(true);
        }
        else if (page == 0) {
            listView.setIsLoadMore(true);
        }
        // Ends the refresh or load-more spinner whichever branch ran.
        listView.finishRefresh();
    }

    private void updateListState() {
        if (agents == null || agents.size() == 0) {
            listView.showNetworkError(false);
            listView.showEmpty(true);
            // The empty message depends on the host: inside AgentListActivity it suggests changing
            // the filters, elsewhere it just says there is no data.
            if (getActivity() instanceof AgentListActivity) {
                listView.showEmptyWithText(true, "无筛选结果", "您可以更换筛选条件试试", R.drawable.city_no_result);
            } else {
                listView.showEmptyWithText(true, "暂无数据", "", R.drawable.city_no_result);
            }
        }
        else {
            listView.showNetworkError(false);
            listView.showEmpty(false);
            listView.setVisibility(View.VISIBLE);
        }
        // The adapter is refreshed before updateLoadState so the list shows the new rows.
        // updateLoadState then compares totalCount with the updated agents size.
        setupAdapter();
        updateLoadState();
        // The "共有N条数据" label is hidden when the total is zero.
        if (totalCount > 0) {
            totalCountView.setText("共有" + totalCount + "条数据");
            totalCountView.setVisibility(View.VISIBLE);
        } else {
            totalCountView.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        // The adapter is built on the first result with agents as its data. Later calls only
        // notify it.
        if (adapter == null) {
            adapter = new CommonAdapter<AgentListResponse.DataBean.AgentBean>(getActivity(), R.layout.listview_item_agent, 0, agents) {
                @Override
                protected void convert(ViewHolder2 holder, final AgentListResponse.DataBean.AgentBean agent, int position) {
                    holder.setText(R.id.agent_item_name, TextUtils.isEmpty(agent.getsAgentName()) ? "未知" : agent.getsAgentName());
                    holder.setText(R.id.agent_item_phone_No, TextUtils.isEmpty(agent.getsMobile())? "" : agent.getsMobile());
                    // The tags are read before the business-type branch because the non-9 branch
                    // clears them.
                    String[] tag = agent.getsTag();
                    // Joins company, store and group with "/" and skips any that are empty. For
                    // example, company "A" and store "B" with no group give "A/B/", which becomes
                    // "A/B" after the trailing-slash trim below.
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(agent.getsCompany())) {
                        sb.append(agent.getsCompany()).append("/");
                    }
                    if (!TextUtils.isEmpty(agent.getsStore())) {
                        sb.append(agent.getsStore()).append("/");
                    }
                    if (!TextUtils.isEmpty(agent.getsGroup())) {
                        sb.append(agent.getsGroup());
                    }
                    if (sb.length() > 1) {
                        if ((sb.substring(sb.length() - 1, sb.length()).equals("/"))) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        holder.setText(R.id.agent_item_combine, sb.toString());
                    } else {
                        holder.setText(R.id.agent_item_combine, "");
                    }
                    // Any business type other than 9 shows the company level, the cooperation
                    // state, the call count and the follow-up time, and hides the channel. The
                    // cooperation text gets one color when iCoop is 3 and another otherwise, and
                    // is blank when iCoop is null.
                    if (businessType != 9) {
                        holder.setText(R.id.agent_item_level, !TextUtils.isEmpty(agent.getsCompanyLevel()) ? agent.getsCompanyLevel() + "·" : "");
                        if(agent.getiCoop() != null) {
                            if (agent.getiCoop() == 3) {
                                holder.setTextColor(R.id.agent_item_state, getResources().getColor(R.color.text_color_73C48F));
                            } else {
                                holder.setTextColor(R.id.agent_item_state, getResources().getColor(R.color.text_color_F96854));
                            }
                            holder.setText(R.id.agent_item_state, !TextUtils.isEmpty(agent.getsCoop()) ? agent.getsCoop() : "");
                        }
                        else {
                            holder.setText(R.id.agent_item_state, "");
                        }
                        holder.setText(R.id.agent_item_total_mobile, agent.getMobileCount() != null ? agent.getMobileCount() + "次" : "");
                        // The name layout takes weight 5 when a follow-up time is shown and weight
                        // 9 when it is hidden, so the name fills the freed width. Rows are
                        // recycled, so both branches must set the weight.
                        if (!TextUtils.isEmpty(agent.getFollowTime())) {
                            holder.setText(R.id.agent_item_followtime, agent.getFollowTime() + "跟进");
                            holder.setVisible(R.id.agent_item_followtime_layout, true);
                            holder.getView(R.id.agent_item_name_layout).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,5));
                        }
                        else {
                            holder.setVisible(R.id.agent_item_followtime_layout, false);
                            holder.getView(R.id.agent_item_name_layout).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,9));
                        }
                        holder.setText(R.id.agent_item_followtime, !TextUtils.isEmpty(agent.getFollowTime()) ? agent.getFollowTime() + "跟进" : "");
                        holder.setVisible(R.id.agent_item_xf_state_layout, true);
                        holder.setVisible(R.id.agent_item_xf_visit_layout, true);
                        holder.setVisible(R.id.agent_item_channel, false);
                        // 非新房业务线不显示标签
                        tag = null;
                    }
                    else {
                        // For business type 9 the row shows only the channel. The state, visit and
                        // follow-up layouts are hidden and the name gets weight 9.
                        holder.setText(R.id.agent_item_channel, TextUtils.isEmpty( agent.getsChannel() ) ? "" : agent.getsChannel());
                        holder.setVisible(R.id.agent_item_channel, true);
                        holder.setVisible(R.id.agent_item_xf_state_layout, false);
                        holder.setVisible(R.id.agent_item_xf_visit_layout, false);
                        holder.setVisible(R.id.agent_item_followtime_layout, false);
                        holder.getView(R.id.agent_item_name_layout).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,9));
                    }
                    // Up to three tags fill three fixed views in order, and any further tags are
                    // not shown. Each view is hidden when its index is missing, so recycled rows
                    // do not keep old tags.
                    if (tag != null && tag.length >= 1) {
                        holder.setText(R.id.agent_item_tag_new, tag[0]);
                        holder.setVisible(R.id.agent_item_tag_new, true);
                    }
                    else {
                        holder.setVisible(R.id.agent_item_tag_new, false);
                    }
                    if (tag != null && tag.length >= 2) {
                        holder.setText(R.id.agent_item_tag_light, tag[1]);
                        holder.setVisible(R.id.agent_item_tag_light, true);
                    }
                    else {
                        holder.setVisible(R.id.agent_item_tag_light, false);
                    }
                    if ( tag != null && tag.length >= 3) {
                        holder.setText(R.id.agent_item_tag_mang, tag[2]);
                        holder.setVisible(R.id.agent_item_tag_mang, true);
                    }
                    else {
                        holder.setVisible(R.id.agent_item_tag_mang, false);
                    }
                    //电话外呼
                    holder.setOnClickListener(R.id.agent_item_phone_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The call starts only for a non-empty mobile. It passes a follow-up
                            // URL built from the same arguments as the add-follow button, except
                            // that the last flag is true here and false there.
                            if (!TextUtils.isEmpty(agent.getsMobile())) {
                                PhoneCallHelper.call(getBaseActivity(), agent.getsMobile(), PageRouter.telFollowUrl(5, agent.getiUserID(), 1, businessType, true), true, "PUBLIC_CLICK_NOCONTACT_BH");
                            } else {
                                showToast("电话号码不能为空");
                            }
                        }
                    });
                    //添加跟进
                    holder.setOnClickListener(R.id.agent_item_add_follow_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PageRouter.openH5(getActivity(), PageRouter.telFollowUrl(5, agent.getiUserID(), 1, businessType, false));
                        }
                    });
                }
            };
            adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes agents directly to open the broker detail page for that
                    // agent's iUserID.
                    PageRouter.openH5(getActivity(), PageRouter.brokerDetailUrl(agents.get(position).getiUserID()));
                }
            });
            listView.setAdapter(adapter);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void requestAgents() {
        // Each request shows the spinner. onComplete and updateLoadState hide it again.
        listView.setRefreshing(true);

        AgentListRequest request = new AgentListRequest();
        request.companyId = companyId;
        request.storeId = storeId ;
        request.business = businessType;
        request.aread = areaId; //行政片区
        request.blockId = blockId; //业务片区
        request.companyLevel = companyLevel; //公司等级
        request.coopStatus = coopStatus; //经纪人合作状态
        request.follow = followFilter; //经纪人跟进
        request.channel = channelType; //经纪人渠道
        request.overTime = overTime;
        request.orderType = orderType; // 排序
        request.page = page; //页数
        request.pageSize = pageSize; //分页
        request.mobile = mobile; //搜索电话号码
        request.keyword = keyword; //搜索关键词
        request.userId = userId;
        // onDataSuccess and onSuccess both go to onAgentListLoaded. handleError and onStatusError
        // both go to onAgentListError.
        getRequest(request, AgentListResponse.class, new ApiCallback(getActivity()) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                onAgentListLoaded((AgentListResponse) response);
            }

            @Override
            public void handleError(BaseResponse response) {
                onAgentListError((AgentListResponse) response);
            }

            @Override
            public void onSuccess(Object oData) {
                onAgentListLoaded((AgentListResponse) oData);
            }

            public void onAgentListLoaded(AgentListResponse response ) {
                // Load more appends the page and keeps totalCount. Any other response clears the
                // list first and takes the total from getDataX().getiTotal().
                if (loadingMore) {
                    agents.addAll(response.getAgentList());
                } else {
                    agents.clear();
                    agents.addAll(response.getAgentList());
                    totalCount = response.getDataX().getiTotal();
                }
                updateListState();
            }

            public void onAgentListError(AgentListResponse response) {
                // The base class error handling (super.handleError) runs only when the fragment is
                // visible or there is no overTime filter. Otherwise only the network-error view
                // below is shown.
                if (visibleToUser || overTime == null ) {
                    super.handleError(response);
                }
                // A failed load more steps the page back. For example, if page 3 fails, page
                // returns to 2 and the next onLoadMore asks for page 3 again.
                if (loadingMore) {
                    page--;
                    loadingMore = false;
                }
                listView.showNetworkError(true);
            }

            @Override
            public void onStatusError(Object oData) { onAgentListError((AgentListResponse)oData); }

            @Override
            public void onFail(NetworkError error) {
                // Same visibility check and page rollback as onAgentListError, for transport
                // failures.
                if (visibleToUser || overTime == null ) {
                    super.onFail(error);
                }
                if (loadingMore) {
                    page--;
                    loadingMore = false;
                }
                listView.showNetworkError(true);
            }

            @Override
            public void onComplete() {
                listView.finishRefresh();
            }
        });
    }

    /**
     * Packs the arguments that onCreateView reads. A zero companyId, storeId, type or sort is
     * turned into null there, but business is used as it is.
     */
    public static AgentListFragment newInstance(int business, int companyId, int storeId, int type, int sort) {
        AgentListFragment frag = new AgentListFragment();
        Bundle args = new Bundle();
        args.putInt("PRO_LINE", business);
        args.putInt("company_id", companyId);
        args.putInt("store_id", storeId);
        args.putInt("FROM_TYPE", type);
        args.putInt("sort", sort);
        frag.setArguments(args);
        return frag;
    }

    public void applyFilter(NewConditionItem item, AgentFilterBean filter) {
        // An item with nothing selected only shows a toast. No field changes and no request is
        // sent.
        if (item.isEmpty()) {
            Toast.makeText(getActivity(), item.name +  "没有被选择的项", Toast.LENGTH_SHORT).show();
        } else {
            // sortId follows the first sort entry of the filter whenever that list is non-empty,
            // whichever item changed.
            if (filter.sort != null && filter.sort.list.size() > 0) {
                sortId = filter.sort.list.get(0).id;
            }
            // Changing the business line clears every other filter through resetFilters, then
            // takes the first selected sub item's id.
            if (item.id == filter.business.id) {
                resetFilters();
                businessType = item.selectedSubItems().get(0).id;
            } else if (filter.region != null && item.id == filter.region.id) {
                // Walks two levels down: the first selected region group, then its first selected
                // area. An area id of 0 becomes null. blockId is set only when the area has sub
                // items and the selected child's id differs from the area id. For example, area 12
                // with child 12 leaves blockId null, while child 30 sets it to 30.
                NewConditionItem firstItem = item.selectedSubItems().get(0);
                firstItem = firstItem.selectedSubItems().get(0);
                areaId = firstItem.id == 0 ? null : firstItem.id;
                blockId = null;

                if (firstItem.subItems.size() != 0 && areaId != firstItem.selectedSubItems().get(0).id) {
                    blockId = firstItem.selectedSubItems().get(0).id;
                }
            }  else if (item.id == filter.layout.id) {
                // Each layout group is matched by its display name, and each match rewrites only
                // its own field.
                for (NewConditionItem layoutItem : item.subItems ) {
                    if ("公司等级".equals(layoutItem.name)) {
                        String levelStr = "";
                        for (NewConditionItem subItem : layoutItem.subItems) {
                           // Collects the ids of the selected levels as "id,". For example,
                           // selected ids 1 and 3 give "1,3,", which is trimmed to "1,3". No
                           // selection leaves an empty string, and companyLevel becomes null.
                           levelStr = subItem.selected ? levelStr += (subItem.id + ",") : levelStr;
                        }
                        if (levelStr.length() > 1) {
                            companyLevel = levelStr.substring(0, levelStr.length() - 1);
                        }
                        else {
                            companyLevel = null;
                        }
                    }
                    else if ("合作状态".equals(layoutItem.name) ||
                            "认证状态".equals(layoutItem.name)) {

                        if ( layoutItem.selectedSubItems() != null && layoutItem.selectedSubItems().size() > 0) {
                            // The cooperation-status and certification-status groups both write
                            // coopStatus, and only the first selected id is used.
                            coopStatus = layoutItem.selectedSubItems().get(0).id;
                        }
                        else {
                            coopStatus = null;
                        }
                    }
                    else if ("渠道类型".equals(layoutItem.name)) {
                        if ( layoutItem.selectedSubItems() != null && layoutItem.selectedSubItems().size() > 0) {
                            channelType = layoutItem.selectedSubItems().get(0).id;
                        }
                        else {
                            channelType = null;
                        }
                    }
                    else if ("最后跟进日期".equals(layoutItem.name)) {
                        if ( layoutItem.selectedSubItems() != null && layoutItem.selectedSubItems().size() > 0) {
                            followFilter = layoutItem.selectedSubItems().get(0).id;
                        }
                        else {
                            followFilter = null;
                        }
                    }
                }
            }  else if (item.id == filter.sort.id) {
                // The sort item sets orderType from its first selected entry.
                orderType = item.selectedSubItems().get(0).id;
            }
            // Every accepted change scrolls to the top and goes back to page 1, so the response
            // replaces the list.
            listView.scrollToPosition(0);
            resetPaging();
            requestAgents();
        }
    }

    /**
     * Clears all filters and the search, keeping businessType. resetFilters already resets paging,
     * so the request loads page 1.
     */
    public void reload() {
        listView.scrollToPosition(0);
        resetFilters();
        clearSearch();
        requestAgents();
    }

    /**
     * Resets everything except businessType and the search. orderType goes back to sortId, region
     * ids are cleared, and clearFilterFields clears the layout filters and paging.
     */
    private void resetFilters() {
        clearFilterFields();
        orderType = sortId;
        areaId = null;
        blockId = null;
    }
    private void clearSearch() {
        keyword = null;
        userId = null;
    }

    void clearFilterFields() {
        resetPaging();
        channelType = null;
        followFilter = null;
        coopStatus = null;
        companyLevel = null;
    }

    private void resetPaging() {
        page = 1;
        loadingMore = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10000 returns a search result. Filters and paging are reset first. Then
        // exactly one of keyword and userId is set: a result with no data or id 0 searches by
        // keyword (an empty keyword becomes null), otherwise it searches by userId.
        if ( data != null && requestCode == 10000 )
        {
            resetFilters();
            Bundle b = data.getExtras();
            CustomerSearchResultData result = (CustomerSearchResultData) b.get("customer");

            if ( result.getData() == null || result.getData().getId() == 0  ) {
                keyword = TextUtils.isEmpty(result.getKeyword() ) ? null : result.getKeyword();
                userId = null;
            }
            else {
                userId = result.getData().getId();
                keyword = null;
            }
            requestAgents();
        }
    }
}

/*
 * Shows a pageable list of stores that the user narrows with a four-tab filter bar and a search
 * screen. On lazy load the fragment fetches the filter options first; that response picks the
 * starting business, builds the bar's tabs and then triggers the first page request. Every list
 * request reads the shared filter fields (businessId, areaId, blockId, storeLevel, cooperation,
 * followDate, channel, orderBy, page) and appends to storeList, which the adapter renders and the
 * load-more logic measures against totalCount. Changing the business tab resets those fields and
 * rebuilds the whole bar for that business before reloading.
 */
package com.fenralia.qdzs.business.store;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.FollowLinkManRequest;
import com.fenralia.qdzs.api.http.FollowLinkManResponse;
import com.fenralia.qdzs.api.http.StoreListFilterRequest;
import com.fenralia.qdzs.api.http.StoreListFilterResponse;
import com.fenralia.qdzs.api.http.StoreListRequest;
import com.fenralia.qdzs.api.http.StoreListResponse;
import com.fenralia.qdzs.base.FilterLazyLoadFragment;
import com.fenralia.qdzs.business.search.StoreListSearchResultData;
import com.fenralia.qdzs.business.search.StoreSearchActivity;
import com.fenralia.qdzs.business.sheet.BottomSheetHelper;
import com.fenralia.qdzs.business.sheet.BottomSheetListDialog;
import com.fenralia.qdzs.intent.PageRouter;
import com.fenralia.qdzs.phone.DimenUtil;
import com.fenralia.qdzs.phone.PhoneCallHelper;
import com.fenralia.qdzs.widget.IconEditText;
import com.fenralia.qdzs.widget.adapter.CommonAdapter;
import com.fenralia.qdzs.widget.adapter.HeaderAdapter;
import com.fenralia.qdzs.widget.adapter.ViewHolder2;
import com.fenralia.qdzs.widget.categroybar.BaseFilterBean;
import com.fenralia.qdzs.widget.categroybar.CategoryBar;
import com.fenralia.qdzs.widget.categroybar.ConditionContainer;
import com.fenralia.qdzs.widget.categroybar.FilterContainer;
import com.fenralia.qdzs.widget.categroybar.FilterMode;
import com.fenralia.qdzs.widget.categroybar.FliterResultItem;
import com.fenralia.qdzs.widget.categroybar.ListFilterBean;
import com.fenralia.qdzs.widget.categroybar.NewConditionItem;
import com.fenralia.qdzs.widget.categroybar.RegionContainer;
import com.fenralia.qdzs.widget.categroybar.SorterContainer;
import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreListFragment extends FilterLazyLoadFragment implements IconEditText.ClearCallback, ConditionContainer.FiterModeCallback {
    private SwipeRefreshRecyclerView recyclerView;
    /**
     * Row adapter bound to storeList itself, so appending to or clearing that list changes what it
     * shows; created once in initAdapter and wrapped by headerAdapter.
     */
    private CommonAdapter adapter;
    private HeaderAdapter headerAdapter;
    private IconEditText searchText;
    private LinearLayout searchLayout;
    /**
     * Last filter-option response, kept so syncBusinessFilter can rebuild the bar when the
     * business changes; null until the first filter request succeeds.
     */
    private StoreListFilterResponse filterResponse;
    /**
     * Currently selected business; starts as the first business in the filter response and decides
     * which row layout, visit URLs and filter layout are used.
     */
    private int businessId;
    /**
     * defaultOrderBy holds the first sort option of the most recently built sort tab, so
     * resetFilters can restore it; orderBy is what is sent with each request.
     */
    private int areaId, blockId,orderBy,defaultOrderBy;
    private String keyword;

    //筛选条件
    private String storeLevel,cooperation,followDate,channel;

    /**
     * Number of rows already loaded when load-more fires; refreshList sets it back to 0.
     */
    private int loadOffset = 0;
    /**
     * Accumulates every loaded page in order; cleared whenever the query changes so new pages do
     * not mix with old results.
     */
    private ArrayList<StoreListResponse.DataBean> storeList = new ArrayList<>();
    /**
     * Total matching stores as reported by the server; compared with storeList.size() to decide
     * whether more pages exist.
     */
    private int totalCount = 0;
    /**
     * Business id whose rows show store code, channel and tags instead of follow counts, and whose
     * visit URLs are built without a business id.
     */
    private final int defaultBusinessId = 9;

    /**
     * 1-based page number for the next request; each page holds 20 rows.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defers to the base class, which inflates getLayoutId() and supplies rootView used by
        // lazyLoad.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // Runs the base class setup first so rootView and the category bar exist before the views
        // below are looked up.
        super.lazyLoad();
        searchText = (IconEditText) rootView.findViewById(R.id.hft_search_text_name);
        searchText.setClickRightIconCallback(this);
        searchText.getLeftIcon().setText(R.string.ic_search_new);
        searchText.getRightIcon().setText(R.string.ic_err_img);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        searchLayout = (LinearLayout) rootView.findViewById(R.id.store_ll_search);
        // Tapping the search box closes any open filter popup, rebuilds the filter bar for the
        // current business, then opens the search screen; its answer arrives in onActivityResult
        // under request code 10000.
        View.OnClickListener searchClick  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFilterPopup();
                syncBusinessFilter();
                startActivityForResult(new Intent(getContext(), StoreSearchActivity.class), 10000);
            }
        };
        // The text field is made unfocusable so a tap opens the search screen instead of the
        // keyboard; only the click listeners react.
        searchText.getEditext().setFocusable(false);
        searchText.getEditext().setOnClickListener(searchClick);
        searchText.getLeftIcon().setOnClickListener(searchClick);

        searchText.setHint(getString(R.string.store_list_search_hint_text));
        // The list is set up before the filter request so the refresh spinner shows while filter
        // options and the first page load.
        initRefreshList();
        requestFilterData();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_list;
    }


    private void initRefreshList() {
        recyclerView = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.store_list);
        recyclerView.setRefreshable(true);
        recyclerView.setIsLoadMore(true);
        recyclerView.setProgressViewOffset(false, 0, UIUtil.dip2px( getActivity(), 50));
        // Spinner starts on because the first page request follows the filter response, not this
        // call.
        recyclerView.setRefreshing(true);
        recyclerView.setSwipeRefreshListener(new SwipeRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // Page number derives from rows already held: with 40 rows and totalCount 55,
                // loadOffset is 40 and page becomes 40 / 20 + 1 = 3. The 20 must match mPageSize
                // in requestStoreList.
                loadOffset = storeList.size();
                if (totalCount > loadOffset) {
                    page = loadOffset / 20 + 1;
                    requestStoreList();
                } else {
                    // No further pages: stop the load-more footer and finish the refresh animation
                    // before telling the user.
                    updateLoadMoreState();
                    showToast( "暂无更多数据" );
                }
            }
        });
    }

    private void initHeaderView(){
        // Wraps the row adapter so a single header row can show the total count above the stores.
        headerAdapter = new HeaderAdapter(adapter);
        TextView view = (TextView)(getActivity().getLayoutInflater().inflate(R.layout.item_head_visit, null, false));
        headerAdapter.addHeaderView(view);
    }

    private void updateLoadMoreState() {
        // Load-more stays enabled only while the server reports more rows than are held, e.g.
        // total 55 with 40 loaded keeps it on, 55 loaded turns it off. Every path ends by stopping
        // the refresh animation.
        if (totalCount <= storeList.size()) {
            recyclerView.setIsLoadMore(false);
        } else if (totalCount > storeList.size()) {
            recyclerView.setIsLoadMore(true);
        }else if (loadOffset == 0) {
            recyclerView.setIsLoadMore(true);
        }
        recyclerView.finishRefresh();
    }

    private void showListOrEmpty() {
        // With no rows the list shows the empty-result message and image; otherwise the adapter is
        // created or refreshed and load-more state updated.
        if( storeList == null || storeList.size() == 0 ) {
            recyclerView.showEmpty( true );
            recyclerView.showEmptyWithText( true , "无筛选结果", "您可以更换筛选条件试试", R.drawable.city_no_result);
            recyclerView.finishRefresh();
        } else {
            recyclerView.showEmpty( false );
            recyclerView.setVisibility( View.VISIBLE );
            initAdapter();
            updateLoadMoreState();
        }
    }

    private void initAdapter() {
        // The adapter and header are built on the first non-empty result only; later calls just
        // notify, since the adapter already reads the shared storeList.
        if (headerAdapter == null) {
            adapter = new CommonAdapter<StoreListResponse.DataBean>( getActivity() , R.layout.item_store_list , 0, storeList) {
                @Override
                protected void convert(ViewHolder2 holder, final StoreListResponse.DataBean bean, int position) {
                    // Rows for the default business hide follow time, follow counts and
                    // cooperation state, and show store code, acquisition channel and tags; other
                    // businesses get the reverse set.
                    if (businessId == defaultBusinessId) {
                        holder.getView(R.id.store_follow_time).setVisibility(View.GONE);  //最后跟进
                        holder.getView(R.id.ll_tele_num_and_door_visit).setVisibility(View.GONE); //整层布局
                        holder.getView(R.id.store_id).setVisibility(View.VISIBLE); //门店编码
                        // A negative store id leaves only the label with no number; the same
                        // pattern is used for the agent counts below.
                        holder.setText(R.id.store_id,bean.getiStoreID() >= 0 ? "门店编码: " + String.valueOf(bean.getiStoreID()) : "门店编码: " );
                        holder.getView(R.id.store_state_ll).setVisibility(View.GONE); //合作状态和级别

                        holder.getView(R.id.channel_type).setVisibility(View.VISIBLE);  //获客渠道
                        holder.setText(R.id.channel_type,TextUtils.isEmpty(bean.getsChannelType()) ? "" : bean.getsChannelType());

                        LinearLayout linearLayout = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_tags);
                        linearLayout.setVisibility(View.VISIBLE);
                        // Tag views are added by hand, so the container is emptied first; a
                        // recycled row would otherwise keep the previous store's tags.
                        linearLayout.removeAllViews();
                        if( bean.getaTag() != null && bean.getaTag().length > 0) {
                            for (int i = 0; i < bean.getaTag().length; i++) {
                                // Each tag is a 16dp-high rounded blue label with 8dp left
                                // spacing, 3dp horizontal padding and 10sp white text.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dp2px(getContext(), 16f), DimenUtil.dp2px(getContext(), 16f));
                                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                                layoutParams.setMargins(DimenUtil.dp2px(getContext(), 8f), 0, 0, 0);

                                TextView textView = new TextView(getContext());
                                textView.setLayoutParams(layoutParams);
                                GradientDrawable gradientDrawable2 = new GradientDrawable();
                                gradientDrawable2.setCornerRadius(5);
                                gradientDrawable2.setColor(getResources().getColor(R.color.main_blue_0150dc));
                                textView.setBackground(gradientDrawable2);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setText(bean.getaTag()[i]);
                                textView.setTextSize(10f);
                                textView.setPadding(DimenUtil.dp2px(getContext(), 3f),DimenUtil.dp2px(getContext(), 0f),DimenUtil.dp2px(getContext(), 3f),DimenUtil.dp2px(getContext(), 0f));
                                textView.setGravity(Gravity.CENTER);
                                linearLayout.addView(textView);
                            }
                        }
                    }else {
                        holder.getView(R.id.ll_tele_num_and_door_visit).setVisibility(View.VISIBLE); //整层布局
                        holder.setText(R.id.tele_follow_num, "电话跟进：" + bean.getiTelFollow());
                        holder.setText(R.id.door_visit_num, "上门拜访：" + bean.getiVisitFollow());

                        holder.getView(R.id.ll_tags).setVisibility(View.GONE); //标签

                        holder.getView(R.id.store_follow_time).setVisibility(View.VISIBLE);  //最后跟进
                        holder.setText(R.id.store_follow_time,TextUtils.isEmpty(bean.getsLastFollowDate()) ? "" : bean.getsLastFollowDate() + "跟进");

                        holder.getView(R.id.store_id).setVisibility(View.GONE); //门店编码
                        holder.getView(R.id.store_state_ll).setVisibility(View.VISIBLE); //合作状态和级别

                        holder.getView(R.id.channel_type).setVisibility(View.GONE);  //获客渠道

                        // Cooperation state above 0 gets one text colour, exactly 0 the other, and
                        // a negative value clears the text.
                        if( bean.getiCooperationState() >= 0 ){
                            if (bean.getiCooperationState() > 0) {
                                holder.setTextColor(R.id.state,getResources().getColor(R.color.text_color_73C48F));
                            } else {
                                holder.setTextColor(R.id.state,getResources().getColor(R.color.text_color_F96854));
                            }
                            holder.setText(R.id.state,TextUtils.isEmpty(bean.getsCooperationState()) ? "" : bean.getsCooperationState());
                        } else {
                            holder.setText(R.id.state, "");
                        }

                        // A level is shown with a trailing "·" so it runs into the state text next
                        // to it; an empty level shows nothing.
                        holder.setText(R.id.level,TextUtils.isEmpty(bean.getsLevel()) ? "" : bean.getsLevel()+"·");
                    }

                    holder.setText(R.id.title, TextUtils.isEmpty(bean.getsStoreName()) ? "" : bean.getsStoreName().trim());
                    holder.setText(R.id.company_full_name,TextUtils.isEmpty(bean.getsCompanyFullName()) ? "" : bean.getsCompanyFullName());
                    holder.setText(R.id.agent_num,bean.getiCooperationAgent() >= 0 ? "合作经纪人: " + String.valueOf(bean.getiCooperationAgent()) : "合作经纪人: ");
                    holder.setText(R.id.total_agent_num,bean.getiTotalAgent() >= 0 ? "总经纪人: " + String.valueOf(bean.getiTotalAgent()) : "总经纪人: ");
                    // Booking-visit button: opens the visit page for result 10001, so returning
                    // from it reloads the list. Businesses other than the default one pass
                    // businessId in the URL.
                    holder.setOnClickListener(R.id.store_item_order_visit_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatUtil.onEventPa("PUBLIC_CLICK_MDLB_YYBF");
                            if (businessId != defaultBusinessId) {
                                PageRouter.openH5ForResult(10001, getActivity(), PageRouter.publicVisitWithLineUrl(3, bean.getiStoreID(), 2, businessId));
                            } else {
                                PageRouter.openH5ForResult(10001, getActivity(), PageRouter.publicVisitUrl(3, bean.getiStoreID(), 2));
                            }
                        }
                    });
                    // Door-visit button: same flow as the booking button with a different URL
                    // builder and the value 3 instead of 2 as the third argument.
                    holder.setOnClickListener(R.id.store_item_visit_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatUtil.onEventPa("PUBLIC_CLICK_MDLB_SMBF");
                            if (businessId != defaultBusinessId) {
                                PageRouter.openH5ForResult(10001, getActivity(), PageRouter.publicVisitSbWithLineUrl(3, bean.getiStoreID(), 3, businessId));
                            } else {
                                PageRouter.openH5ForResult(10001, getActivity(), PageRouter.publicVisitSbUrl(3, bean.getiStoreID(), 3));
                            }
                        }
                    });

                    // Phone icon fetches the store's contacts first and shows them in a bottom
                    // sheet; no call starts until the user picks one.
                    holder.setOnClickListener(R.id.tel_ic, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestLinkMen(bean.getiStoreID());
                        }
                    });

                    // Tapping anywhere else on the row opens the store detail page without waiting
                    // for a result.
                    holder.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PageRouter.openH5(getActivity(),PageRouter.storeDetailUrl(bean.getiStoreID()));
                        }
                    });
                }
            };
            initHeaderView();
            recyclerView.setAdapter(headerAdapter);
        } else {
            headerAdapter.notifyDataSetChanged();
        }
        // headerAdapter exists here on every path, because the first branch creates it; the header
        // row is refreshed with the latest server total on each call.
        TextView tv = (TextView)(headerAdapter.getHeaderViews().get(100000));
        tv.setText("共有" + String.valueOf(totalCount) + "条数据");
    }

    private void requestStoreList() {
        // Spinner is shown for every page, including load-more requests.
        recyclerView.setRefreshing(true);

        StoreListRequest request = new StoreListRequest();
        // The request carries the whole current filter state; storeName comes from the search box
        // text, not from the keyword field.
        request.mBusiness = businessId;
        request.mAreaId = areaId;
        request.mBlockId = blockId;
        request.mCooperation = cooperation;
        request.mChannel = channel;
        request.mFollowData = followDate;
        request.mStoreLevel = storeLevel;
        request.mOrderBy = orderBy;

        request.mPage = page;
        request.mStoreName = searchText.getText();
        request.mPageSize = 20;
        getRequest( request, StoreListResponse.class, new ApiCallback( getActivity() ) {
            @Override
            public void onDataSuccess(BaseResponse responseData) {
                // Both success callbacks route to handleResponse, so rows are appended once per
                // response whichever callback delivers it.
                handleResponse( (StoreListResponse ) responseData);
            }

            public void handleResponse(StoreListResponse response){
                // A missing list is treated as an empty page, so addAll never receives null and
                // totalCount still updates.
                if (response.data.list == null){
                    response.data.list = new ArrayList<StoreListResponse.DataBean>();
                }
                storeList.addAll( response.data.list );
                totalCount = response.data.mTotal;
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse( (StoreListResponse ) data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The list view is redrawn from whatever storeList now holds, which also ends the
                // refresh spinner.
                showListOrEmpty();
            }
        } );
    }


    /**
     * Builds the fragment with its index stored under "page_index" in the arguments.
     */
    public static StoreListFragment newInstance( int page ){
        StoreListFragment fragment = new StoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page_index", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CategoryBar getCategoryBar() {
        return (CategoryBar) rootView.findViewById( R.id.store_filter );
    }

    @Override
    protected void onFilterBeanLoaded(BaseFilterBean filterBean) {
        // Builds the four tabs in order: business picker, region, 筛选 options, and sort. The
        // condition root ids 0 to 3 set by the builders are what onConditionConfirmed switches on.
        categoryBar.setSorterShow(true);
        categoryBar.setAscSorterShow(true);
        firstCondition = buildSorterCondition((ListFilterBean)filterBean);
        categoryBar.addFristContainer(new SorterContainer(getActivity()));
        categoryBar.getFristContainer().setConditionItem( firstCondition );

        secondCondition = buildRegionCondition((ListFilterBean) filterBean);
        categoryBar.setSecondTabText("区域");
        // The region container uses FilterMode.ENTER and asks this fragment for its mode through
        // geFiterMode.
        categoryBar.addSecondContainer( new RegionContainer(getActivity(), FilterMode.ENTER) );
        categoryBar.getSecondContainer().setModeCallback( this );
        categoryBar.getSecondContainer().setConditionItem( secondCondition );

        categoryBar.setThreeTabText("筛选");
        categoryBar.addThreeContainer(new FilterContainer( getActivity()));
        thirdCondition = buildFilterCondition(((ListFilterBean) filterBean));
        categoryBar.getThirdContainer().setConditionItem(thirdCondition);

        categoryBar.setFourTabText("排序");
        categoryBar.addFourthContainer( new SorterContainer(getActivity()));
        // Building the sort tab also resets orderBy and defaultOrderBy to that tab's first option.
        fourthCondition = buildAscSorterCondition(filterBean);
        categoryBar.getFourthContainer().setConditionItem(fourthCondition);
    }

    @Override
    protected BaseFilterBean createFilterBean(){
        // No bean is supplied here; the filter bean is built in requestFilterData once the filter
        // response arrives.
        return null;
    }

    protected void applyFilterResult(FliterResultItem result, int position) {
        if (position == 1) {
            // Region result: only the first chosen region and its first chosen block are read; a
            // region with no block sends blockId 0.
            FliterResultItem regionItem = result.subItems().get(0).subItems().get(0);
            areaId = regionItem.id;
            if (regionItem.subItems().size() > 0) {
                blockId = regionItem.subItems().get(0).id;
            }else {
                blockId = 0;
            }
        }else if (position == 2){
            HashMap<String,String> map = new HashMap<>();
            // Each option group becomes a comma-joined id string, e.g. chosen ids 2 and 5 build
            // "2,5," and the trailing comma is then cut to "2,5".
            for (FliterResultItem item : result.subItems()){
                StringBuffer values = new StringBuffer();
                for (FliterResultItem item2 : item.subItems()){
                    values.append(item2.id).append(",");
                }
                // A group with nothing chosen clears its field to an empty string; groups are
                // matched to fields by their display name, so a name not listed here is ignored.
                if (null != values && "".equals(values.toString())){
                    if ("渠道类型".equals(item.name)){
                                channel = "";
                                map.put("type",channel);
                    }else if ("最后跟进".equals(item.name)){
                                followDate = "";
                                map.put("date",followDate);
                    }else if ("门店等级".equals(item.name)){
                                storeLevel = "";
                                map.put("level",storeLevel);
                    }else if ("合作状态".equals(item.name)){
                                cooperation = "";
                                map.put("state",cooperation);
                    }
                }else if (null != values && values.length()>0){
                    values = values.delete(values.length() - 1, values.length());
                    if ("渠道类型".equals(item.name)){
                                channel = values.toString();
                                map.put("type",channel);
                    }else if ("最后跟进".equals(item.name)){
                                followDate = values.toString();
                                map.put("date",followDate);
                    }else if ("门店等级".equals(item.name)){
                                storeLevel = values.toString();
                                map.put("level",storeLevel);
                    }else if ("合作状态".equals(item.name)){
                                cooperation = values.toString();
                                map.put("state",cooperation);
                    }
                }
            }
            // The same values are logged under the short keys type, date, level and state.
            StatUtil.onEvent("PUBLIC_CLICK_MDLB_SX",map);
        }else if (position == 3) {
            // For sort, the id is taken only from a leaf result with no sub-items.
            if (result != null && result.subItems().isEmpty()) {
                orderBy = result.id;
            }
        }
        // Any applied filter restarts from page 1 with an empty list; totalCount keeps its old
        // value until the response replaces it.
        page = 1;
        storeList.clear();
        requestStoreList();
    }

    /**
     * Clears region and 筛选 choices and restores the sort to defaultOrderBy; businessId is left
     * unchanged and no request is sent.
     */
    private void resetFilters() {
        page = 1;
        areaId = 0;
        blockId = 0;
        orderBy = defaultOrderBy;
        storeLevel = "";
        cooperation = "";
        followDate = "";
        channel = "";
        storeList.clear();
    }

    private BaseFilterBean requestFilterData() {
        // The returned bean is still empty when this method returns; it is filled in the callback
        // once the response arrives.
        final StoreFilter filterBean = new StoreFilter();
        getRequest(new StoreListFilterRequest(), StoreListFilterResponse.class, new ApiCallback( getActivity() ) {
            @Override
            public void onDataSuccess(BaseResponse responseData) {
                handleFilterResponse( (StoreListFilterResponse) responseData );
            }

            @Override
            public void onSuccess(Object data) {
                handleFilterResponse( (StoreListFilterResponse) data );
            }

            public void handleFilterResponse(StoreListFilterResponse stroeFilter){
                filterResponse = stroeFilter;
                // The first listed business becomes the starting one; with an empty list
                // businessId keeps its previous value.
                if (filterResponse.getData().business.list.size() > 0) {
                    businessId = filterResponse.getData().business.list.get(0).id;
                }
                // The first bar is built with the market layout, then the first page is requested
                // with the business id just chosen.
                buildMarketFilter(filterResponse, filterBean);
                requestStoreList();
            }
        } );
        return filterBean;
    }

    private NewConditionItem buildSorterCondition(ListFilterBean filterBean) {
        // Root id 0 marks the business tab; the child matching businessId is created selected and
        // its name becomes the first tab's label.
        NewConditionItem root = new NewConditionItem(null, 0, "sorterRoot", true);
        StoreFilter filter = (StoreFilter) filterBean;
        root.processor = NewConditionItem.RADIO_LIST;
        if(filter.business != null) {
            for (ListFilterBean.Item item0 : filter.business.list) {
                if (item0.id == businessId) {
                    new NewConditionItem(root, item0.id, item0.value,true);
                    categoryBar.setFristTabText(item0.value);
                }else {
                    new NewConditionItem(root, item0.id, item0.value);
                }
            }
        }
        root.reset();
        return root;
    }

    private NewConditionItem buildRegionCondition(ListFilterBean filterBean) {
        // Root id 1 marks the region tab: one region-level item, holding each area and, where
        // present, its blocks as children.
        NewConditionItem root = new NewConditionItem(null, 1, "regionRoot", true);
        root.processor = NewConditionItem.RADIO_LIST_NO_CLEAR;
        if(filterBean.region != null) {
            NewConditionItem itemOfRegion = new NewConditionItem(root, 0, filterBean.region.value);
            itemOfRegion.processor = NewConditionItem.RADIO_LIST;
            for (ListFilterBean.Item item0 : filterBean.region.list) {
                NewConditionItem item = new NewConditionItem(itemOfRegion, item0.id, item0.value);
                if (item0.list != null && item0.list.size() != 0) {
                    item.processor = NewConditionItem.RADIO_LIST_NO_CLEAR;
                    for (ListFilterBean.Item item00 : item0.list) {
                        new NewConditionItem(item, item00.id, item00.value);
                    }
                }
            }
        }
        root.reset();
        return root;
    }

    private NewConditionItem buildFilterCondition(ListFilterBean filterBean) {
        // Root id 2 marks the 筛选 tab. Groups whose name contains 等级 use the DEFAULT processor, the
        // rest use RADIO_LIST_UNCHECKABLE, and groups cannot be reset.
        NewConditionItem root = new NewConditionItem(null, 2, "filterRoot", true);
        if (filterBean != null && filterBean.layout != null) {
            for (ListFilterBean.Item item0 : filterBean.layout.list) {
                NewConditionItem groupItem = new NewConditionItem(root, item0.id, item0.value, true, 1);
                groupItem.canReset = false;
                if (!TextUtils.isEmpty(item0.value) && item0.value.contains("等级")) {
                    groupItem.processor = NewConditionItem.DEFAULT;
                } else {
                    groupItem.processor = NewConditionItem.RADIO_LIST_UNCHECKABLE;
                }
                for (ListFilterBean.Item item00 : item0.list) {
                    new NewConditionItem(groupItem, item00.id, item00.value);
                }
            }
        }
        return root;
    }

    private NewConditionItem buildAscSorterCondition(BaseFilterBean filterBean) {
        // Root id 3 marks the sort tab; every sort option becomes a child in server order.
        NewConditionItem ascRoot = new NewConditionItem(null, 3, "As_sorterRoot", true);
        ascRoot.processor = NewConditionItem.RADIO_LIST;
        if(filterBean.sort != null &&  filterBean.sort.list != null &&  filterBean.sort.list.size() > 0  ) {
            for (int i =0;i< filterBean.sort.list.size();i++){
                //默认选择第一个
                if(i == 0){
                    orderBy = filterBean.sort.list.get(i).id;
                    defaultOrderBy = orderBy;
                }
                new NewConditionItem(ascRoot, filterBean.sort.list.get(i).id, filterBean.sort.list.get(i).value);
            }
        }
        ascRoot.reset();
        return ascRoot;
    }
    @Override
    protected void onConditionConfirmed(ConditionContainer container) {
        FliterResultItem tmpItem = new FliterResultItem();
        // The confirmed container is identified by its root id from the builders above.
        if (container.getConditionItem().id == 0) {
            firstCondition = container.getConditionItem();
            if (firstCondition.selected) {
                NewConditionItem item = firstCondition.selectedSubItems().get(0);
                // Choosing a business resets all other filters, rebuilds the bar for that
                // business, then reloads. The order matters: resetFilters restores the old default
                // sort, and the rebuild then sets orderBy to the new business's first sort option
                // before the request.
                businessId = item.id;
                resetFilters();
                syncBusinessFilter();
                requestStoreList();
            }
        } else if (container.getConditionItem().id == 1) {
            secondCondition = container.getConditionItem();
            // Region and 筛选 tabs apply only when something is selected; otherwise the confirm is
            // ignored.
            if (!secondCondition.selectedSubItems().isEmpty()) {
                applyFilterResult(tmpItem.createResult(secondCondition), 1);
            }
        } else if (container.getConditionItem().id == 2) {
            thirdCondition = container.getConditionItem();
            if (!thirdCondition.selectedSubItems().isEmpty()) {
                applyFilterResult(tmpItem.createResult(thirdCondition), 2);
            }
        } else if (container.getConditionItem().id == 3) {
            fourthCondition = container.getConditionItem();
            // For sort, the first selected option is applied, and only when it is not empty.
            NewConditionItem selectedSort = fourthCondition.firstSelectedSubItem();
            if (!selectedSort.isEmpty()) {
                applyFilterResult(tmpItem.createResult(selectedSort),3);
            }
        }
    }
    /**
     * The builders share one pattern. Business and region are copied as they are. A "筛选" layout
     * gets one group per option set whose list is present. Sort comes from that line's order_type.
     * The builders differ only in which response section and which option groups they read.
     * Each hands its bean to onFilterBeanLoaded, which builds the bar's four tabs from it.
     */
    private void buildManpanFilter(StoreListFilterResponse filterBean , StoreFilter manpanFilter) {
        // Region and business lists are shared with the response object, not copied.
        StoreListFilterResponse.DataBean dataBean = filterBean.getData();

        manpanFilter.business = dataBean.business;

        if(dataBean.region.list != null) {
            manpanFilter.region = new ListFilterBean.ItemList();
            manpanFilter.region.list = dataBean.region.list;
            manpanFilter.region.value = dataBean.region.value;
        }

        manpanFilter.layout = new ListFilterBean.ItemList();
        manpanFilter.layout.value = "筛选";
        manpanFilter.layout.list = new ArrayList<>();

        // Each option group is added only when both the group and its list are present; a group
        // without a list is left out of the tab.
        if(dataBean.manpan.store_level != null) {
            ListFilterBean.Item item1 = new ListFilterBean.Item();
            item1.children = new ArrayList<>();
            item1.id = dataBean.manpan.store_level.id;
            item1.value = dataBean.manpan.store_level.value;
            if(dataBean.manpan.store_level.list != null){
                for (int i =0;i < dataBean.manpan.store_level.list.size();i++){
                    ListFilterBean.Item item = new ListFilterBean.Item();
                    item.value = dataBean.manpan.store_level.list.get(i).value;
                    item.id = dataBean.manpan.store_level.list.get(i).id;
                    item1.list.add(item);
                }
                manpanFilter.layout.list.add(item1);
            }
        }

        if(dataBean.manpan.coop_status != null) {
            ListFilterBean.Item item2 = new ListFilterBean.Item();
            item2.children = new ArrayList<>();
            item2.id = dataBean.manpan.coop_status.id;
            item2.value = dataBean.manpan.coop_status.value;
            if(dataBean.manpan.coop_status.list != null){
                for (int i =0;i < dataBean.manpan.coop_status.list.size();i++){
                    ListFilterBean.Item item = new ListFilterBean.Item();
                    item.value = dataBean.manpan.coop_status.list.get(i).value;
                    item.id = dataBean.manpan.coop_status.list.get(i).id;
                    item2.list.add(item);
                }
                manpanFilter.layout.list.add(item2);
            }
        }

        if(dataBean.manpan.follow != null) {
            ListFilterBean.Item item3 = new ListFilterBean.Item();
            item3.children = new ArrayList<>();
            item3.id = dataBean.manpan.follow.id;
            item3.value = dataBean.manpan.follow.value;
            if(dataBean.manpan.follow.list != null){
                for (int i =0;i < dataBean.manpan.follow.list.size();i++){
                    ListFilterBean.Item item = new ListFilterBean.Item();
                    item.value = dataBean.manpan.follow.list.get(i).value;
                    item.id = dataBean.manpan.follow.list.get(i).id;
                    item3.list.add(item);
                }
                manpanFilter.layout.list.add(item3);
            }
        }

        // onFilterBeanLoaded rebuilds all four tabs from this bean.
        manpanFilter.sort = dataBean.manpan.order_type;
        onFilterBeanLoaded( manpanFilter );
    }

    /**
     * Same shape as buildManpanFilter, reading the zufang section.
     */
    private void buildZufangFilter(StoreListFilterResponse filterBean , StoreFilter zufangFilter) {
        StoreListFilterResponse.DataBean dataBean = filterBean.getData();

        zufangFilter.business = dataBean.business;

        if(dataBean.region.list != null) {
            zufangFilter.region = new ListFilterBean.ItemList();
            zufangFilter.region.list = dataBean.region.list;
            zufangFilter.region.value = dataBean.region.value;
        }

        zufangFilter.layout = new ListFilterBean.ItemList();
        zufangFilter.layout.value = "筛选";
        zufangFilter.layout.list = new ArrayList<>();

        if(dataBean.zufang.store_level != null) {
            ListFilterBean.Item item1 = new ListFilterBean.Item();
            item1.children = new ArrayList<>();
            item1.id = dataBean.zufang.store_level.id;
            item1.value = dataBean.zufang.store_level.value;
            if(dataBean.zufang.store_level.list != null){
                for (int i =0;i < dataBean.zufang.store_level.list.size();i++){
                    ListFilterBean.Item item = new ListFilterBean.Item();
                    item.value = dataBean.zufang.store_level.list.get(i).value;
                    item.id = dataBean.zufang.store_level.list.get(i).id;
                    item1.list.add(item);
                }
                zufangFilter.layout.list.add(item1);
            }
        }

        if(dataBean.zufang.coop_status != null) {
            ListFilterBean.Item item2 = new ListFilterBean.Item();
            item2.children = new ArrayList<>();
            item2.id = dataBean.zufang.coop_status.id;
            item2.value = dataBean.zufang.coop_status.value;
            if(dataBean.zufang.coop_status.list != null){
                for (int i =0;i < dataBean.zufang.coop_status.list.size();i++){
                    ListFilterBean.Item item = new ListFilterBean.Item();
                    item.value = dataBean.zufang.coop_status.list.get(i).value;
                    item.id = dataBean.zufang.coop_status.list.get(i).id;
                    item2.list.add(item);
                }
                zufangFilter.layout.list.add(item2);
            }
        }

        if(dataBean.zufang.follow != null) {
            ListFilterBean.Item item3 = new ListFilterBean.Item();
            item3.children = new ArrayList<>();
            item3.id = dataBean.zufang.follow.id;
            item3.value = dataBean.zufang.follow.value;
            if(dataBean.zufang.follow.list != null){
                for (int i =0;i < dataBean.zufang.follow.list.size();i++){
                    ListFilterBean.Item item = new ListFilterBean.Item();
                    item.value = dataBean.zufang.follow.list.get(i).value;
                    item.id = dataBean.zufang.follow.list.get(i).id;
                    item3.list.add(item);
                }
                zufangFilter.layout.list.add(item3);
            }
        }

        zufangFilter.sort = dataBean.zufang.order_type;
        onFilterBeanLoaded( zufangFilter );
    }

    /**
     * Reads the xf section; its three groups are read without the null checks the other builders
     * apply to a group.
     */
    private void buildXfFilter(StoreListFilterResponse filterBean , StoreFilter xfFilter) {
        StoreListFilterResponse.DataBean dataBean = filterBean.getData();

        xfFilter.business = dataBean.business;

        if(dataBean.region.list != null) {
            xfFilter.region = new ListFilterBean.ItemList();
            xfFilter.region.list = dataBean.region.list;
            xfFilter.region.value = dataBean.region.value;
        }

        xfFilter.layout = new ListFilterBean.ItemList();
        xfFilter.layout.value = "筛选";
        xfFilter.layout.list = new ArrayList<>();

        ListFilterBean.Item item1 = new ListFilterBean.Item();
        item1.children = new ArrayList<>();
        // Store level group; like the others it is added only when its option list is present.
        item1.id = dataBean.xf.store_level.id;
        item1.value = dataBean.xf.store_level.value;
        if(dataBean.xf.store_level.list != null) {
            for (int i = 0; i < dataBean.xf.store_level.list.size(); i++) {
                ListFilterBean.Item item = new ListFilterBean.Item();
                item.value = dataBean.xf.store_level.list.get(i).value;
                item.id = dataBean.xf.store_level.list.get(i).id;
                item1.list.add(item);
            }
            xfFilter.layout.list.add(item1);
        }

        ListFilterBean.Item item2 = new ListFilterBean.Item();
        item2.children = new ArrayList<>();
        item2.id = dataBean.xf.coop_status.id;
        item2.value = dataBean.xf.coop_status.value;
        if(dataBean.xf.coop_status.list != null) {
            for (int i = 0; i < dataBean.xf.coop_status.list.size(); i++) {
                ListFilterBean.Item item = new ListFilterBean.Item();
                item.value = dataBean.xf.coop_status.list.get(i).value;
                item.id = dataBean.xf.coop_status.list.get(i).id;
                item2.list.add(item);
            }
            xfFilter.layout.list.add(item2);
        }

        ListFilterBean.Item item3 = new ListFilterBean.Item();
        item3.children = new ArrayList<>();
        item3.id = dataBean.xf.follow.id;
        item3.value = dataBean.xf.follow.value;
        if(dataBean.xf.follow.list != null) {
            for (int i = 0; i < dataBean.xf.follow.list.size(); i++) {
                ListFilterBean.Item item = new ListFilterBean.Item();
                item.value = dataBean.xf.follow.list.get(i).value;
                item.id = dataBean.xf.follow.list.get(i).id;
                item3.list.add(item);
            }
            xfFilter.layout.list.add(item3);
        }

        // Setting sort here means building the tab will reset orderBy to the first xf sort option.
        xfFilter.sort = dataBean.xf.order_type;
        onFilterBeanLoaded( xfFilter );
    }

    /**
     * The market layout has only channel and follow groups, with no level or cooperation group.
     */
    private void buildMarketFilter(StoreListFilterResponse filterBean , StoreFilter marketFilter) {
        StoreListFilterResponse.DataBean dataBean = filterBean.getData();

        marketFilter.business = dataBean.business;

        if(dataBean.region.list != null) {
            marketFilter.region = new ListFilterBean.ItemList();
            marketFilter.region.list = dataBean.region.list;
            marketFilter.region.value = dataBean.region.value;
        }

        marketFilter.layout = new ListFilterBean.ItemList();
        marketFilter.layout.value = "筛选";
        marketFilter.layout.list = new ArrayList<>();

        // Channel group is listed first, so it appears first under 筛选.
        if(dataBean.market.channel != null) {
            ListFilterBean.Item item1 = new ListFilterBean.Item();
            item1.children = new ArrayList<>();
            item1.id = dataBean.market.channel.id;
            item1.value = dataBean.market.channel.value;
            if(dataBean.market.channel.list != null) {
                for (int i = 0; i < dataBean.market.channel.list.size(); i++) {
                    ListFilterBean.Item item = new ListFilterBean.Item();
                    item.value = dataBean.market.channel.list.get(i).value;
                    item.id = dataBean.market.channel.list.get(i).id;
                    item1.list.add(item);
                }
                marketFilter.layout.list.add(item1);
            }
        }

        if(dataBean.market.follow != null) {
            ListFilterBean.Item item3 = new ListFilterBean.Item();
            item3.children = new ArrayList<>();
            item3.id = dataBean.market.follow.id;
            item3.value = dataBean.market.follow.value;
            if(dataBean.market.follow.list != null) {
                for (int i = 0; i < dataBean.market.follow.list.size(); i++) {
                    ListFilterBean.Item item = new ListFilterBean.Item();
                    item.value = dataBean.market.follow.list.get(i).value;
                    item.id = dataBean.market.follow.list.get(i).id;
                    item3.list.add(item);
                }
                marketFilter.layout.list.add(item3);
            }
        }

        // Market sort options feed the fourth tab and reset orderBy to the first one.
        marketFilter.sort = dataBean.market.order_type;
        onFilterBeanLoaded( marketFilter );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The visit pages (10001) return no Intent; their return always reloads the list. Search
        // results without an Intent are ignored, including the search screen being closed with no
        // result.
        if( requestCode == 10001 ){
            refreshList();
        } else if (null != data) {
            // A search result prefers the chosen suggestion's value and falls back to the typed
            // keyword; either way the text goes into the search box, which is what
            // requestStoreList sends.
            if ( requestCode == 10000){
                StoreListSearchResultData searchResultData = new StoreListSearchResultData();
                searchResultData = (StoreListSearchResultData)data.getParcelableExtra( "store" );
                if (searchResultData != null && searchResultData.getData() != null) {
                    keyword = searchResultData.getData().getValue();
                    searchText.setText( keyword );
                }else if (searchResultData != null) {
                    keyword = searchResultData.getKeyword();
                    searchText.setText( keyword );
                }
                // A new search clears every filter but keeps the current business, then reloads
                // from page 1.
                resetFilters();
                refreshList();
            }
        }
    }
    public void refreshList(){
        // Counters and rows are cleared and the adapter notified before the request, so stale rows
        // disappear while the new first page loads.
        loadOffset = 0;
        page = 1;
        totalCount = 0;
        storeList.clear();
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        requestStoreList();
    }
    @Override
    protected void onConditionCanceled(ConditionContainer container) {

    }

    @Override
    public void onClear() {
        // Called when the search box's clear icon is tapped; reloads the list, which now sends the
        // cleared search text.
        refreshList();
    }

    @Override
    public FilterMode geFiterMode() {
        // Region container mode reported back to the filter bar.
        return FilterMode.ITEM;
    }

    private void requestLinkMen(final int storeId) {
        FollowLinkManRequest request = new FollowLinkManRequest();
        // Contact lookup for a store: the type is fixed at 3 and the handle is the store id.
        request.mTypeId = 3;
        request.mHandleId = storeId;
        getRequest(request, FollowLinkManResponse.class, new ApiCallback(getActivity()) {
            @Override
            public void onDataSuccess(BaseResponse responseData) {
                handleLinkMen((FollowLinkManResponse)responseData);
            }

            @Override
            public void onSuccess(Object data) {
                handleLinkMen((FollowLinkManResponse)data);
            }

            public void handleLinkMen(FollowLinkManResponse response){
                final ArrayList<FollowLinkManResponse.DataBean> list = response.getData().list;
                // An empty or missing contact list shows a notice and opens no sheet.
                if (list == null || list.size() == 0){
                    showToast("暂无门店联系方式");
                    return;
                }
                BottomSheetHelper.showList(getActivity(),list, new BottomSheetListDialog.SheetListener() {

                    @Override
                    public void onItemClick2(int position, View view) {
                        // Dialing happens only for a contact with a number; the call helper is
                        // given the phone-follow page URL with the last flag true and the stat
                        // event name.
                        if (!TextUtils.isEmpty(list.get(position).getmMobile())) {
                            PhoneCallHelper.call(StoreListFragment.this.getBaseActivity(), list.get(position).getmMobile(), PageRouter.telFollowUrl(3, storeId, 1, businessId, true), true, "PUBLIC_CLICK_MDLB_BH");
                        }
                    }

                    @Override
                    public void onOtherClick(View v) {
                        // The sheet's other button opens the phone-follow page directly, with the
                        // flag false and no call.
                        PageRouter.openH5(getActivity(), PageRouter.telFollowUrl(3, storeId, 1, businessId, false));
                    }

                    @Override
                    public void onItemBind(View view, Object item) {
                        FollowLinkManResponse.DataBean bean = (FollowLinkManResponse.DataBean)item;
                        TextView tvName = (TextView)view.findViewById(R.id.sheet_item_name);
                        TextView tvPost = (TextView)view.findViewById(R.id.sheet_item_post);
                        TextView tv = (TextView)view.findViewById(R.id.sheet_item_phone);
                        tvName.setText(bean.getmName());
                        tvPost.setText(bean.getmPosition());
                        // A missing number shows as blank instead of the text "null".
                        tv.setText(bean.getmMobile() != null ? bean.getmMobile() : "");

                    }
                },R.layout.item_bottom_sheet_list);
            }
        });
    }

    public void cancelFilterPopup(){
        if (categoryBar != null) {
            // The bar is null before the base class creates it, so this can be called at any time.
            categoryBar.cancel(null);
        }
    }

    public void syncBusinessFilter() {
        // the filter data may not have arrived yet
        if (filterResponse == null) {
            return;
        }
        // Without a business list there is nothing to match against, so the bar stays as it is.
        if (filterResponse.getData().business == null || filterResponse.getData().business.list == null) {
            return;
        }
        final StoreFilter filterBean = new StoreFilter();
        for (int i = 0; i < filterResponse.getData().business.list.size(); i++) {
            // The builder is picked by the current business's display name; a business whose name
            // matches none of the four leaves the existing bar in place.
            if (filterResponse.getData().business.list.get(i).id == businessId) {
                if ("市场".equals(filterResponse.getData().business.list.get(i).value)) {
                    buildMarketFilter(filterResponse, filterBean);
                    return;
                }else if ("满盘享".equals(filterResponse.getData().business.list.get(i).value)) {
                    buildManpanFilter(filterResponse, filterBean);
                    return;
                }else if ("新房".equals(filterResponse.getData().business.list.get(i).value)) {
                    buildXfFilter(filterResponse, filterBean);
                    return;
                }else if ("租房".equals(filterResponse.getData().business.list.get(i).value)) {
                    buildZufangFilter(filterResponse, filterBean);
                    return;
                }
            }
        }
    }
}

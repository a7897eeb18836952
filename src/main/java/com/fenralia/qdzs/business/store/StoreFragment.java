/*
 * Lists stores for one business line page by page, 20 per request, with pull-to-refresh,
 * load-more, a total-count header and per-store actions. Arguments from newInstance or
 * newInstanceFromType are read in onCreateView. onResume and pull-to-refresh both reset the paging
 * state and call loadStores. Its callback appends rows to dataList and sets totalCount, then
 * updateEmptyState shows the empty view or builds/refreshes the adapter and the load-more flag.
 * dataList, totalCount, pageNumber and offset are shared by these paths, so anything that loads
 * page 1 must reset them first or rows will be duplicated. Row buttons open H5 pages or fetch
 * contacts for a call sheet.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.common.BaseFragment;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.FollowLinkManRequest;
import com.fenralia.qdzs.api.http.FollowLinkManResponse;
import com.fenralia.qdzs.api.http.StoreListRequest;
import com.fenralia.qdzs.api.http.StoreResponse;
import com.fenralia.qdzs.business.sheet.BottomSheetHelper;
import com.fenralia.qdzs.business.sheet.BottomSheetListDialog;
import com.fenralia.qdzs.business.visitlist.FollowConfig;
import com.fenralia.qdzs.intent.PageRouter;
import com.fenralia.qdzs.phone.DimenUtil;
import com.fenralia.qdzs.phone.PhoneCallHelper;
import com.fenralia.qdzs.widget.recycler.CommonAdapter;
import com.fenralia.qdzs.widget.recycler.HeaderAdapter;
import com.fenralia.qdzs.widget.recycler.ViewHolder2;
import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;

/**
 * 门店列表
 */
public class StoreFragment extends BaseFragment {
    private View rootView;
    private SwipeRefreshRecyclerView listView;
    private CommonAdapter storeAdapter;
    private HeaderAdapter headerAdapter;
    private FollowConfig followConfig;

    /**
     * visibleHint 是否可见页面
     * business 项目线
     * dataList 列表数据集合
     * totalCount 列表数据条数
     * pageNumber 列表数据页码
     */
    private boolean visibleHint;
    /**
     * The project line id used in requests and row rendering. readArguments sets it to the page
     * index, then replaces it with the FollowConfig line id when a config was passed.
     */
    private Integer business;
    /**
     * Becomes 0 for fragments made by newInstanceFromType, since getInt returns 0 for a missing
     * key.
     */
    private int companyId;
    public Integer fromType;
    /**
     * Holds dataList.size() at the moment of load-more and is reset to 0 whenever page 1 is
     * reloaded.
     */
    private int offset = 0;
    /**
     * Holds every page loaded since the last reset. The adapter is built over this same list
     * instance, so it must be cleared in place rather than replaced.
     */
    private ArrayList<StoreResponse.DataBean> dataList = new ArrayList<>();
    /**
     * The total taken from the latest response; it is compared with dataList.size() to decide
     * whether more pages exist.
     */
    private int totalCount = 0;
    /**
     * 1-based page number sent as mPage.
     */
    private int pageNumber = 1;

    private final int listMode = 9;

    private ParentListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_store, container, false);

        listView = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.telephone_followup_list);

        // Both steps finish here, before onResume's first loadStores, which sends business,
        // companyId and fromType.
        initRecyclerView();
        readArguments();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;
    }

    private void readArguments() {
        if (getArguments() != null) {
            // getInt returns 0 for missing keys. For example, newInstanceFromType(2, 5) yields
            // business 2, companyId 0, fromType 5 and a null followConfig.
            business = getArguments().getInt("page_index");
            companyId = getArguments().getInt("company_id");
            fromType = getArguments().getInt("FROM_TYPE");
            followConfig = getArguments().getParcelable("follow_config");
            if (followConfig != null) {
                // A passed config wins over the page index, e.g. page index 0 with prLineId 9
                // gives business 9.
                business = followConfig.getPrLineId();
            }
        }
    }

    private void initRecyclerView() {
        listView = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.store_list);
        listView.setRefreshable(true);
        listView.setIsLoadMore(true);
        listView.setProgressViewOffset(false, 0, UIUtil.dip2px(getActivity(), 50));
        // Shows the spinner right away; the first load starts in onResume.
        listView.setRefreshing(true);
        listView.setSwipeRefreshListener(new SwipeRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onRefresh() {
                // Paging state is cleared before page 1 is fetched because parseStores appends to
                // dataList.
                offset = 0;
                totalCount = 0;
                pageNumber = 1;
                dataList.clear();
                if (headerAdapter != null) {
                    headerAdapter.notifyDataSetChanged();
                }
                loadStores();
            }

            @Override
            public void onLoadMore() {
                // With 45 stores and 20 per page: after page 1, offset is 20 and 20 < 45, so page
                // 2 loads. After page 3, dataList holds 45, so no request is made and the toast is
                // shown.
                offset = dataList.size();
                if (totalCount > offset) {
                    pageNumber = offset / 20 + 1;
                    loadStores();
                } else {
                    // Still called so load-more is switched off and the refresh indicator stops.
                    updateLoadMore();
                    showToast("暂无更多数据");
                }
            }
        });
    }

    private void initHeader() {
        // Wraps storeAdapter so the header sits above the rows; storeAdapter must already exist.
        headerAdapter = new HeaderAdapter(storeAdapter);
        TextView view = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_head_visit, null, false);
        headerAdapter.addHeaderView(view);
    }

    private void updateLoadMore() {
        // Turns load-more off once all totalCount rows are held, e.g. 40 of 45 keeps it on and 45
        // of 45 turns it off.
        if (totalCount <= dataList.size()) {
            listView.setIsLoadMore(false);
        } else if (totalCount > dataList.size()) {
            listView.setIsLoadMore(true);
        } else if (offset == 0) {
            listView.setIsLoadMore(true);
        }

        // Stops the refresh indicator whichever branch was taken.
        listView.finishRefresh();
    }

    /**
     * 更新列表样式,显示或空白等
     */
    private void updateEmptyState() {
        // An empty result only updates the empty view and the spinner; the adapter and the header
        // count are left as they were.
        if (dataList == null || dataList.size() == 0) {
            listView.showEmpty(true);
            listView.showEmptyWithText(true, "暂无数据", "", R.drawable.city_no_result);
            listView.finishRefresh();
        } else {
            listView.showEmpty(false);
            listView.setVisibility(View.VISIBLE);
            // The adapter is refreshed before updateLoadMore, so rows and the count header already
            // match dataList when the indicator stops.
            refreshAdapter();
            updateLoadMore();
        }
    }

    private void refreshAdapter() {
        // The first non-empty load creates the adapter over dataList plus the header. Later loads
        // only notify, because the adapter already references the same list.
        if (headerAdapter == null) {
            storeAdapter = new CommonAdapter<StoreResponse.DataBean>(getActivity(), R.layout.item_store_list, 0, dataList) {
                @Override
                protected void convert(ViewHolder2 holder, final StoreResponse.DataBean data, int position) {
                    if (business == 9) {
                        holder.setText(R.id.store_id, data.getiStoreID() >= 0 ? "门店编码: " + String.valueOf(data.getiStoreID()) : "门店编码: ");
                        //门店状态
                        holder.getView(R.id.store_state_ll).setVisibility(View.GONE);
                        holder.getView(R.id.channel_type).setVisibility(View.VISIBLE);
                        holder.setText(R.id.channel_type, (!TextUtils.isEmpty(data.getsChannelType())) ? data.getsChannelType() : "");
                    } else {
                        holder.getView(R.id.store_state_ll).setVisibility(View.VISIBLE);
                        holder.getView(R.id.channel_type).setVisibility(View.GONE);
                        // A negative state leaves the state text untouched. State 0 gets the first
                        // colour resource and any positive value gets the second.
                        if (data.getiCooperationState() >= 0) {
                            if (data.getiCooperationState() == 0) {
                                holder.setTextColor(R.id.state, getResources().getColor(R.color.text_color_73C48F));
                            } else {
                                holder.setTextColor(R.id.state, getResources().getColor(R.color.text_color_F96854));
                            }
                            holder.setText(R.id.state, (!TextUtils.isEmpty(data.getsCooperationState())) ? data.getsCooperationState() : "");
                        }
                        //门店等级
                        holder.setText(R.id.level, (!TextUtils.isEmpty(data.getsLevel())) ? data.getsLevel() + "级·" : "");
                    }
                    //门店名称
                    holder.setText(R.id.title, (!TextUtils.isEmpty(data.getsStoreName())) ? data.getsStoreName() : "");
                    //标签
                    final LinearLayout llTags = (LinearLayout) holder.getItemView().findViewById(R.id.ll_tags);
                    // Each tag becomes a 16dp square TextView with an 8dp left margin, a rounded
                    // blue background and white 10sp text. The container is cleared for every
                    // row, then refilled with this store's tags.
                    llTags.removeAllViews();
                    if (data.getaTag() != null && data.getaTag().length > 0) {
                        for (int i = 0; i < data.getaTag().length; i++) {
                            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(DimenUtil.dp2px(getContext(), 16), DimenUtil.dp2px(getContext(), 16));
                            tagParams.gravity = Gravity.CENTER_VERTICAL;
                            tagParams.setMargins(DimenUtil.dp2px(getContext(), 8), 0, 0, 0);
                            TextView tagTv = new TextView(getContext());
                            tagTv.setLayoutParams(tagParams);
                            GradientDrawable shape = new GradientDrawable();  //创建一个背景形状 (长方形以及圆角等)
                            shape.setCornerRadius(5);  //设置半径
                            shape.setColor(getResources().getColor(R.color.main_blue_0150dc));  //设置背景颜色
                            tagTv.setBackground(shape);
                            tagTv.setTextColor(getResources().getColor(R.color.white));
                            tagTv.setText(data.getaTag()[i]);
                            tagTv.setTextSize(10);
                            tagTv.setPadding(DimenUtil.dp2px(getContext(), 3), DimenUtil.dp2px(getContext(), 1), DimenUtil.dp2px(getContext(), 3), DimenUtil.dp2px(getContext(), 1));
                            tagTv.setGravity(Gravity.CENTER);
                            llTags.addView(tagTv);
                        }
                    }
                    //公司名称
                    holder.setText(R.id.company_full_name, (!TextUtils.isEmpty(data.getsCompanyFullName())) ? data.getsCompanyFullName() : "");
                    //合作经纪人||总经纪人数
                    holder.setText(R.id.agent_num, data.getiCooperationAgent() >= 0 ? "合作经纪人: " + String.valueOf(data.getiCooperationAgent()) : "合作经纪人: ");
                    holder.setText(R.id.total_agent_num, data.getiTotalAgent() >= 0 ? "总经纪人: " + String.valueOf(data.getiTotalAgent()) : "总经纪人: ");
                    holder.setOnClickListener(R.id.store_item_order_visit_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatUtil.onEventPa("PUBLIC_CLICK_NOCONTACT_YUBF");
                            if (business != 9) {
                                PageRouter.openH5(getActivity(), PageRouter.publicVisitWithLineUrl(3, data.getiStoreID(), 2, business));
                            } else {
                                PageRouter.openH5(getActivity(), PageRouter.publicVisitUrl(3, data.getiStoreID(), 2));
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.store_item_visit_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (business != 9) {
                                PageRouter.openH5(getActivity(), PageRouter.publicVisitSbWithLineUrl(3, data.getiStoreID(), 3, business));
                            } else {
                                PageRouter.openH5(getActivity(), PageRouter.publicVisitSbUrl(3, data.getiStoreID(), 3));
                            }
                        }
                    });
                    //电话
                    holder.setOnClickListener(R.id.tel_ic, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Contacts are fetched on each tap rather than arriving with the
                                // list.
                                showLinkMans(data.getiStoreID());
                        }
                    });
                    holder.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the row opens the store detail page by store id.
                            PageRouter.openH5(getActivity(), PageRouter.storeDetailUrl(data.getiStoreID()));
                        }
                    });
                }
            };

            initHeader();
            listView.setAdapter(headerAdapter);
        } else {
            headerAdapter.notifyDataSetChanged();
        }
        // Writes the overall total, not the loaded count, into the header, e.g. totalCount 45
        // gives "共有45条数据".
        TextView text = (TextView) headerAdapter.getViews().get(100000);
        text.setText("共有" + totalCount + "条数据");
    }

    private void loadStores() {
        // 设置请求
        listView.setRefreshing(true);
        StoreListRequest request = new StoreListRequest();

        // 参数设置
        request.mBusiness = business;
        // Carries fromType, which is 0 for fragments made by newInstance.
        request.overTime = fromType;
        request.mPage = pageNumber;
        // Fixed page size of 20, which the load-more comparison against totalCount relies on.
        request.mPageSize = 20;
        request.mCompanyId = companyId;

        getRequest(request, StoreResponse.class, new ApiCallback<StoreResponse>(getActivity()) {
                    @Override
                    public void onDataSuccess(StoreResponse data) {
                        parseStores(data);
                    }

                    public void onSuccess(StoreResponse data) {
                        parseStores(data);
                    }

                    private void parseStores(StoreResponse data) {
                        // A null list is treated as an empty page, so addAll still succeeds and
                        // totalCount is still updated.
                        if (data.data.list == null) {
                            data.data.list = new ArrayList<>();
                        }
                        dataList.addAll(data.data.list);
                        // Replaced on each page, not summed.
                        totalCount = data.getData().mTotal;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Renders whatever dataList holds when onComplete fires.
                        updateEmptyState();
                    }
                }

        );
    }

    /**
     * Used by StoreActivity's adapter. No FROM_TYPE is stored, so fromType reads as 0.
     */
    public static StoreFragment newInstance(int index, int companyId, FollowConfig followConfig) {
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putInt("page_index", index);
        args.putInt("company_id", companyId);
        args.putParcelable("follow_config", followConfig);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No company id or config is stored, so business equals index and companyId is 0.
     */
    public static StoreFragment newInstanceFromType(int index, int fromType) {
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putInt("page_index", index);
        args.putInt("FROM_TYPE", fromType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setListener(ParentListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; PagerAdapter2 implements it and is stored through setListener.
     */
    public interface ParentListener {
    }

    private void showLinkMans(final int storeId) {
        FollowLinkManRequest request = new FollowLinkManRequest();
        // mTypeId 3 matches the first argument this fragment passes to its follow-up and visit
        // URLs; mHandleId is the tapped store.
        request.mTypeId = 3;
        request.mHandleId = storeId;
        getRequest(request, FollowLinkManResponse.class, new ApiCallback<FollowLinkManResponse>(getActivity()) {
            @Override
            public void onDataSuccess(FollowLinkManResponse data) {
                handleLinkMen(data);
            }

            public void onSuccess(FollowLinkManResponse data) {
                handleLinkMen(data);
            }

            private void handleLinkMen(FollowLinkManResponse data) {
                final ArrayList<FollowLinkManResponse.DataBean> list = data.getData().list;
                // A null or empty contact list gives a toast and no sheet.
                if (list == null || list.size() == 0) {
                    showToast("暂无门店联系方式");
                } else {
                    BottomSheetHelper.showList(
                            StoreFragment.this.getActivity(),
                            list,
                            new BottomSheetListDialog.SheetListener() {
                                @Override
                                public void onItemClick2(int position, View view) {
                                    // 拨号
                                    if (!TextUtils.isEmpty(list.get(position).getmMobile())) {
                                        PhoneCallHelper.call(getBaseActivity(), list.get(position).getmMobile(),
                                                PageRouter.telFollowUrl(3, storeId, 1, business, true), true, "PUBLIC_CLICK_NOCONTACT_BH");
                                    }
                                }

                                @Override
                                public void onOtherClick(View view) {
                                    // Opens the same follow-up page with flag false, without
                                    // dialling.
                                    PageRouter.openH5(StoreFragment.this.getActivity(), PageRouter.telFollowUrl(3, storeId, 1, business, false));
                                }

                                @Override
                                public void onItemBind(View view, Object o) {
                                    // The sheet passes items from the list given to showList, so
                                    // the cast to FollowLinkManResponse.DataBean holds.
                                    FollowLinkManResponse.DataBean item = (FollowLinkManResponse.DataBean) o;
                                    TextView name = (TextView) view.findViewById(R.id.sheet_item_name);
                                    TextView post = (TextView) view.findViewById(R.id.sheet_item_post);
                                    TextView phone = (TextView) view.findViewById(R.id.sheet_item_phone);
                                    name.setText(item.getmName());
                                    post.setText(item.getmPosition());
                                    phone.setText(item.getmMobile() != null ? item.getmMobile() : "");
                                }
                            },
                            R.layout.item_bottom_sheet_list
                    );
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so coming back from an opened page shows fresh rows.
        resetPaging();
        loadStores();
    }

    private void resetPaging() {
        pageNumber = 1;
        totalCount = 0;
        offset = 0;
        // dataList backs the adapter, so it is cleared in place; a new list is created only if it
        // is null.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }
}

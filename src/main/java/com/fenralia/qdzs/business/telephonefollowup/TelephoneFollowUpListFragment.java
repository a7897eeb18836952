/*
 * Shows the phone follow-up records for a single FollowConfig, with pull-to-refresh and paging by
 * ten rows. The config arrives in the arguments set by newInstance and drives every request.
 * loadFollowList appends each page to telephoneFollows and stores the server total, and its
 * onComplete redraws through refreshView. listOffset, pageNumber and totalCount are the shared
 * paging state: refresh resets them and load-more advances them. Row clicks place a call directly,
 * fetch the record's contacts into a bottom sheet first, or open a visit page.
 */
package com.fenralia.qdzs.business.telephonefollowup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.common.LazyLoadFragment;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.FollowLinkManRequest;
import com.fenralia.qdzs.api.http.FollowLinkManResponse;
import com.fenralia.qdzs.api.http.TelephoneFollowRequest;
import com.fenralia.qdzs.api.http.TelephoneFollowResponse;
import com.fenralia.qdzs.business.sheet.BottomSheetHelper;
import com.fenralia.qdzs.business.sheet.BottomSheetListDialog;
import com.fenralia.qdzs.business.visitlist.FollowConfig;
import com.fenralia.qdzs.intent.PageRouter;
import com.fenralia.qdzs.phone.PhoneCallHelper;
import com.fenralia.qdzs.widget.recycler.CommonAdapter;
import com.fenralia.qdzs.widget.recycler.HeaderAdapter;
import com.fenralia.qdzs.widget.recycler.ViewHolder2;
import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;

public class TelephoneFollowUpListFragment extends LazyLoadFragment {

    /**
     * Paging state: pageNumber is the 1-based page sent to the server, listOffset is the row count
     * held when load-more fires, and totalCount is the total the server last reported. Refresh
     * resets all three.
     */
    private int listOffset = 0;
    private FollowConfig followConfig;
    private int totalCount = 0;
    private SwipeRefreshRecyclerView recyclerView;
    private HeaderAdapter headerAdapter;
    private CommonAdapter listAdapter;

    /**
     * When a config's project line equals this value, the booking button opens the visit URL
     * without a line id.
     */
    private final int defaultProjectLine = 9;
    private int pageNumber = 1;
    private FollowUpAdapterCallback adapterCallback;
    private int pageIndex = 0;


    private static String SELECT_TYPE_KEY = "select_type";
    private static String TYPE_KEY = "type";
    private static String PROJECT_LINE_KEY = "project_line";
    /**
     * Accumulates rows across pages and is cleared on refresh or when the view is recreated.
     */
    private ArrayList<TelephoneFollowResponse.TelephoneFollowBean> telephoneFollows = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_telephone_followup_list, container, false);
        recyclerView = ((SwipeRefreshRecyclerView) rootView.findViewById(R.id.telephone_followup_list));
        setupRefresh();
        // Arguments must be read before loadFollowList, because the request reads followConfig.
        // The first load starts here, when the view is created, and not in lazyLoad.
        readArguments();
        listOffset = 0;
        pageNumber = 1;
        totalCount = 0;
        telephoneFollows.clear();
        headerAdapter = null;
        loadFollowList();
        return rootView;
    }


    private void readArguments() {
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("page_index");
            followConfig = getArguments().getParcelable("followConfig");
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    private void setupRefresh() {
        recyclerView.setRefreshable(true);
        recyclerView.setIsLoadMore(true);
        recyclerView.setProgressViewOffset(false, 0, UIUtil.dip2px(getActivity(), 50));
        // The spinner shows at once because the first load is already starting;
        // updateLoadMoreState or the empty branch of refreshView stops it.
        recyclerView.setRefreshing(true);
        recyclerView.setSwipeRefreshListener(new SwipeRefreshRecyclerView.LoadMoreListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and empties the list, so the next response
                // replaces the old rows instead of extending them.
                listOffset = 0;
                pageNumber = 1;
                totalCount = 0;
                telephoneFollows.clear();
                if (headerAdapter != null) {
                    headerAdapter.notifyDataSetChanged();
                }
                loadFollowList();
            }

            @Override
            public void onLoadMore() {
                // More pages exist only while the server total exceeds the rows held. Example: a
                // total of 23 with 20 rows held requests page 3. With all 23 held, load-more is
                // turned off and a 暂无更多数据 toast appears.
                listOffset = telephoneFollows.size();
                if (totalCount > listOffset) {
                    pageNumber = listOffset / 10 + 1;
                    loadFollowList();
                } else {
                    updateLoadMoreState();
                    showToast("暂无更多数据");
                }
            }
        });
    }

    private void addHeaderView(){
        headerAdapter = new HeaderAdapter<CommonAdapter>(listAdapter);
        TextView textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_head_visit,null,false);
        headerAdapter.addHeaderView(textView);
    }

    private void updateLoadMoreState() {
        // Load-more stays enabled only while fewer rows are held than the total. The refresh
        // indicator is stopped in every case.
        if (totalCount <= telephoneFollows.size()) {
            recyclerView.setIsLoadMore(false);
        } else if (totalCount > telephoneFollows.size()) {
            recyclerView.setIsLoadMore(true);
        } else if (listOffset == 0) {
            recyclerView.setIsLoadMore(true);
        }
        recyclerView.finishRefresh();
    }

    private void refreshView() {

        // With no rows, the empty view appears and bindAdapter is skipped, so a header count from
        // an earlier bind is not updated.
        if (telephoneFollows == null || telephoneFollows.size() == 0) {
            // 无数据
            recyclerView.showEmpty(true);
            recyclerView.showEmptyWithText(true, "暂无数据", "", R.drawable.city_no_result);
            recyclerView.finishRefresh();
            return;
        }
        recyclerView.showEmpty(false);
        recyclerView.setVisibility(View.VISIBLE);
        bindAdapter();
        updateLoadMoreState();
    }

    private void bindAdapter() {

        // The list adapter and its header wrapper are built once per view over
        // telephoneFollows; later calls only notify the existing header adapter.
        if (headerAdapter == null) {
            listAdapter = new CommonAdapter<TelephoneFollowResponse.TelephoneFollowBean>(getActivity(), R.layout.item_telephone_follow, 0, telephoneFollows) {
                @Override
                protected void convert(ViewHolder2 viewHolder2, final TelephoneFollowResponse.TelephoneFollowBean item, int position) {
                          // Row layout depends on the config type. Type 3 fills the name and a
                          // city/sub-name line. Type 5 fills the name, the mobile and a joined
                          // location line, and hides the contact and booking rows. Type 4 puts
                          // city/name in the title and hides the extra lines.
                          if(followConfig.getType() == 3){ //门店
                              viewHolder2.setText(R.id.title, item.getmFollowDataName());
                              viewHolder2.getView(R.id.store_follow_data_subname).setVisibility(View.VISIBLE);
                              StringBuilder mark = new StringBuilder();
                              // Example: city A and sub name B give A/B. With no city the line
                              // starts with the slash, and with neither part it is empty.
                              if(!TextUtils.isEmpty(item.getmFollowDataCity())){
                                  mark.append(item.getmFollowDataCity());
                              }
                              if(!TextUtils.isEmpty(item.getmFollowDataSubName())){
                                  mark.append("/" + item.getmFollowDataSubName());
                              }
                              viewHolder2.setText(R.id.company_name, mark.toString());
                              viewHolder2.getView(R.id.comany_name_ll).setVisibility(View.VISIBLE);
                          }else if(followConfig.getType() == 5){//经纪人
                              viewHolder2.setText(R.id.title, item.getmFollowDataName());
                              if(!TextUtils.isEmpty(item.getmFollowDataMobile()))
                              viewHolder2.setText(R.id.store_follow_data_subname,item.getmFollowDataMobile());
                              viewHolder2.getView(R.id.contact_ll).setVisibility(View.GONE);
                              viewHolder2.getView(R.id.store_follow_data_subname).setVisibility(View.VISIBLE);
                              StringBuilder mark = new StringBuilder();
                              // Non-empty parts are appended in the order city, company, store,
                              // group, each followed by a separator except the group. The company
                              // row is shown only when the result is non-empty.
                              if(!TextUtils.isEmpty(item.getmFollowDataCity())){
                                  mark.append(item.getmFollowDataCity()).append(" / ");
                              }
                              if(!TextUtils.isEmpty(item.getmFollowDataCompany())){
                                  mark.append(item.getmFollowDataCompany()).append(" / ");
                              }
                              if(!TextUtils.isEmpty(item.getmFollowDataStore())){
                                  mark.append(item.getmFollowDataStore()).append(" / ");
                              }
                              if(!TextUtils.isEmpty(item.getmFollowDataGroup())){
                                  mark.append(item.getmFollowDataGroup());
                              }
                              if(mark.length()>2
                                      &&mark.substring(mark.length()-3,mark.length()).equals(" / "))
                                      mark.delete(mark.length()-3, mark.length());
                              if(!TextUtils.isEmpty(mark.toString())) {
                                  viewHolder2.setText(R.id.company_name, mark.toString());
                                  viewHolder2.getView(R.id.comany_name_ll).setVisibility(View.VISIBLE);
                              }else{
                                  viewHolder2.getView(R.id.comany_name_ll).setVisibility(View.GONE);
                              }
                              viewHolder2.getView(R.id.book_visit_layout).setVisibility(View.GONE);
                          }else if(followConfig.getType() == 4){  //公司
                              viewHolder2.getView(R.id.store_follow_data_subname).setVisibility(View.GONE);
                              viewHolder2.getView(R.id.comany_name_ll).setVisibility(View.GONE);
                              StringBuilder mark = new StringBuilder();
                              if(!TextUtils.isEmpty(item.getmFollowDataCity())){
                                  mark.append(item.getmFollowDataCity());
                              }
                              if(!TextUtils.isEmpty(item.getmFollowDataName())){
                                  mark.append("/" + item.getmFollowDataName());
                              }
                              viewHolder2.setText(R.id.title, mark.toString());
                          }
                    // The contact row is hidden only when both the name and the mobile are null;
                    // empty strings still show it.
                    if(item.getmLinkManName()==null && item.getmLinkManMobile()==null){
                        viewHolder2.getView(R.id.contact_ll).setVisibility(View.GONE);
                    }else{
                        // Example: name A with position B gives 沟通人：A (B). The mobile is masked
                        // below, so 13812345678 becomes 138 **** 5678, and a number without that
                        // run of digits is shown unchanged.
                        if(followConfig.getType() != 5)
                            viewHolder2.getView(R.id.contact_ll).setVisibility(View.VISIBLE);
                        StringBuilder mark = new StringBuilder();
                        if(!TextUtils.isEmpty(item.getmLinkManName())){
                            mark.append("沟通人：").append(item.getmLinkManName());
                        }
                        if(!TextUtils.isEmpty(item.getmLinkManPosition())){
                            mark.append(" (").append(item.getmLinkManPosition()).append(")");
                        }
                        // 中间四位号码打码
                        viewHolder2.setText(R.id.contact_name, mark.toString())
                                .setText(R.id.contact_tel, item.getmLinkManMobile() == null ? "" : item.getmLinkManMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1 **** $2"));
                    }

                      // The time is shown with 跟进 appended, and the content shows the remark
                      // field.
                      viewHolder2.setText(R.id.time,item.getmTime()+" 跟进")
                             .setText(R.id.content, item.getmBeizhu());
                    viewHolder2.setOnClickListener(R.id.tel_ic, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Records of type 5 are dialled directly with their own mobile. All
                            // other records first fetch their contacts through loadLinkMen.
                            if(item.getmType()==5){
                                PhoneCallHelper.call(getBaseActivity(), item.getmFollowDataMobile(), PageRouter.telFollowUrl(followConfig.getType(),item.getmFollowDataID(),followConfig.getFollowType(),followConfig.getPrLineId(),true), false, "PUBLIC_CLICK_DHGJ_BH");
                                return;
                            }
                            loadLinkMen(item.getmFollowDataID());
                        }
                    }).setOnClickListener(R.id.book_visit, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Compares the config's project line with defaultProjectLine to choose
                            // the visit URL without or with the line id. The event is logged in
                            // both cases.
                            if(followConfig.getPrLineId() == defaultProjectLine) {

                                PageRouter.openH5(getActivity(),PageRouter.publicVisitUrl(followConfig.getType(),item.getmFollowDataID(),followConfig.getFollowType()));
                            }else{
                                PageRouter.openH5(getActivity(),PageRouter.publicVisitWithLineUrl(followConfig.getType(),item.getmFollowDataID(), followConfig.getFollowType(), followConfig.getPrLineId()));
                            }
                            StatUtil.onEventPa("PUBLIC_CLICK_DHGJ_YUBF");
                        }
                    }) ;
                }
        };
        addHeaderView();
            recyclerView.setAdapter(headerAdapter);

    } else {
            headerAdapter.notifyDataSetChanged();
        }
        // Reads the header view back from the adapter and writes the total into it, for example
        // 共有23条数据 when the server reports 23.
        TextView txt = (TextView) headerAdapter.getHeaderViews().get(100000);
        txt.setText("共有"+totalCount+"条数据");

}
    /**
     * Builds the request from the config and the current pageNumber, asking for 10 rows per page.
     */
    public void loadFollowList(){
        TelephoneFollowRequest request = new TelephoneFollowRequest();
        request.mSelectType = followConfig.getSelectType();
        request.mType = followConfig.getType();
        request.mFollowType = followConfig.getFollowType();
        request.mPageSize = 10;
        request.mPage = pageNumber;
        request.mProjectLine = followConfig.getPrLineId();

        getRequest(request, TelephoneFollowResponse.class, new ApiCallback(getActivity()) {
            @Override
            public void onDataSuccess(BaseResponse baseResponse) {
                TelephoneFollowResponse response = (TelephoneFollowResponse)baseResponse;
                handleResponse(response);
            }

            @Override
            public void onSuccess(Object baseResponse) {
                TelephoneFollowResponse response = (TelephoneFollowResponse)baseResponse;
                handleResponse(response);
            }

            public void handleResponse(TelephoneFollowResponse response) {
                // A null list becomes an empty one, so addAll never receives null; the total is
                // read from the same response.
                if(response.data.getmList()==null){
                    response.data.setmList(new ArrayList<TelephoneFollowResponse.TelephoneFollowBean>());
                }
                telephoneFollows.addAll(response.data.getmList());
                totalCount = response.data.getmTotal();
            }

            @Override
            public void onComplete() {
                // Redraws after every request, so even a failed request stops the spinner or shows
                // the empty view.
                refreshView();
            }
        });
    }

    /**
     * The argument keys set here must match the ones readArguments reads.
     */
    public static TelephoneFollowUpListFragment newInstance(int index,FollowConfig followConfig){
        TelephoneFollowUpListFragment fragment = new TelephoneFollowUpListFragment();
        Bundle args = new Bundle();
        args.putInt("page_index",index);
        args.putParcelable("followConfig",followConfig);
        fragment.setArguments(args);
        return fragment;
    }

    public void setAdapterCallback(FollowUpAdapterCallback callback){
        adapterCallback = callback;
    }

    public interface FollowUpAdapterCallback{

    }
    /**
     * Fetches the contacts for one record and lets the user pick one to call. Type 3 or 4 sets the
     * matching mTypeId; for any other type the request leaves mTypeId unset.
     */
    private void loadLinkMen(final int handleId){
        final FollowLinkManRequest request = new FollowLinkManRequest();
        if(followConfig.getType() ==  3){
            request.mTypeId = 3;
        }else if(followConfig.getType() ==  4){
            request.mTypeId = 4;
        }
        request.mHandleId = handleId;
        getRequest(request, FollowLinkManResponse.class, new ApiCallback(getActivity()) {
            @Override
            public void onDataSuccess(BaseResponse baseResponse) {
                FollowLinkManResponse response = (FollowLinkManResponse)baseResponse;
                handleResponse(response);
            }

            @Override
            public void onSuccess(Object baseResponse) {
                FollowLinkManResponse response = (FollowLinkManResponse)baseResponse;
                handleResponse(response);
            }

            public void handleResponse(final FollowLinkManResponse response){
                final ArrayList<FollowLinkManResponse.DataBean> list = response.getData().list;
                // With no contacts, only a 暂无联系方式 toast appears and no sheet opens.
                if(list==null||list.size()==0){
                    showToast("暂无联系方式");
                    return;
                }
                BottomSheetHelper.showList(getActivity(), list, new BottomSheetListDialog.SheetListener() {
                    @Override
                    public void onItemClick2(int position, View item) {
                        // Calls only when the chosen contact has a mobile. The follow URL is built
                        // with follow type 1 and flag true, while the other button opens the same
                        // URL with flag false as a web page.
                        if (!TextUtils.isEmpty(list.get(position).getmMobile()))
                            PhoneCallHelper.call(getBaseActivity(), list.get(position).getmMobile(), PageRouter.telFollowUrl(followConfig.getType(),handleId,1,followConfig.getPrLineId(),true), true, "PUBLIC_CLICK_DHGJ_BH");
                    }

                    @Override
                    public void onOtherClick(View view){
                        PageRouter.openH5(getActivity(),PageRouter.telFollowUrl(followConfig.getType(),handleId,1,followConfig.getPrLineId(),false));
                    }
                    @Override
                    public void onItemBind(View sheetItem, Object model) {
                        // Binds each sheet row with the contact's name, position, and mobile,
                        // or an empty text for a missing mobile.
                        FollowLinkManResponse.DataBean item = (FollowLinkManResponse.DataBean)model;
                        TextView name = (TextView)sheetItem.findViewById(R.id.sheet_item_name);
                        TextView post = (TextView)sheetItem.findViewById(R.id.sheet_item_post);
                        TextView phone = (TextView)sheetItem.findViewById(R.id.sheet_item_phone);
                        name.setText( item.getmName());
                        post.setText(item.getmPosition());
                        phone.setText(item.getmMobile() != null ? item.getmMobile() : "");
                    }
                }, R.layout.item_bottom_sheet_list);
            }
        });

    }
}

/*
 * Shows the paged list of follow-up records for one tab, built from the FollowConfig passed in its
 * arguments. onCreateView reads the arguments, builds a row adapter wrapped in a HeaderAdapter,
 * and hands a FollowListRequest to AppListController, which loads pages into it and reports each
 * replace so the header can show the total. Each row can look up contacts and place a call from a
 * bottom sheet, or open an H5 visit page for result 112, after which the list is refreshed. Row
 * images sit in a grid and open an album view when tapped.
 */
package com.fenralia.qdzs.business.visitlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fenralia.common.BaseFragment;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.imagelibrary.core.ImageLoader;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.FollowLinkManRequest;
import com.fenralia.qdzs.api.http.FollowLinkManResponse;
import com.fenralia.qdzs.api.http.FollowListRequest;
import com.fenralia.qdzs.api.http.FollowListResponse;
import com.fenralia.qdzs.business.sheet.BottomSheetHelper;
import com.fenralia.qdzs.business.sheet.BottomSheetListDialog;
import com.fenralia.qdzs.business.sheet.TextFormatter;
import com.fenralia.qdzs.intent.PageRouter;
import com.fenralia.qdzs.network.AppListController;
import com.fenralia.qdzs.network.AppListServerResponse;
import com.fenralia.qdzs.phone.PhoneCallHelper;
import com.fenralia.qdzs.widget.RoundRectImageView;
import com.fenralia.qdzs.widget.listadapter.ImageAdapter;
import com.fenralia.qdzs.widget.listadapter.ImageViewHolder;
import com.fenralia.qdzs.widget.recycleradapter.CommonAdapter;
import com.fenralia.qdzs.widget.recycleradapter.HeaderAdapter;
import com.fenralia.qdzs.widget.recycleradapter.ViewHolder2;

import java.util.ArrayList;
import java.util.List;

public class StoreVisitListFragment extends BaseFragment {
    private int pageIndex;
    private FragmentListener listener;
    private SwipeRefreshRecyclerView listView;
    private FollowConfig followConfig;
    private HeaderAdapter<FollowListResponse.DataBean.AListBean> headerAdapter;
    private CommonAdapter<FollowListResponse.DataBean.AListBean> listAdapter;
    private AppListController listLoader;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_store_visit_lists, container, false);
        // These keys must match the ones newInstance puts in the Bundle.
        pageIndex = getArguments().getInt("page_index");
        followConfig = getArguments().getParcelable("followConfig");
        listView = (SwipeRefreshRecyclerView) root.findViewById(R.id.visit_list);

        // Api list set
        setupList();

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 112 is the request code used when a row opens the visit page, so returning from it
        // reloads the list whatever the result code.
        if (requestCode == 112) {
            listLoader.refresh();
        }
    }

    private void setupList() {
        buildAdapter();

        // The argument order is select type, visit type, project-line id, follow type, all taken
        // from the tab's config.
        FollowListRequest request=new FollowListRequest(followConfig.getSelectType(), followConfig.getType(), followConfig.getPrLineId(), followConfig.getFollowType());
        // Built after buildAdapter because the controller is given headerAdapter, which is created
        // there.
        listLoader =new AppListController(listView, request, FollowListResponse.class, headerAdapter);
        listLoader.setListener(new AppListController.AppListCallback() {
            @Override
            public void onReplace(AppListServerResponse appListServerResponse) {
                TextView header=(TextView)headerAdapter.getViews().get(100000);
                // The header is rewritten only on replace; onAppend leaves its text unchanged.
                header.setText("共有"+appListServerResponse.getAppListResponseToal()+"条数据");
            }

            @Override
            public void onAppend(AppListServerResponse appListServerResponse) {
            }
        });
    }

    private void addHeader() {
        // The header wraps listAdapter, so buildAdapter must create listAdapter before calling
        // this.
        headerAdapter = new HeaderAdapter<>(listAdapter);
        TextView headerView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_head_visit, null, false);
        headerAdapter.addHeaderView(headerView);
    }

    private void buildAdapter() {
        // On a first build both adapters are created; if the view is recreated while this fragment
        // keeps its fields, the existing adapters are reused and only notified.
        if (headerAdapter == null) {

            // typeNormal 4 selects the company row layout and any other value the store layout;
            // the value is unboxed here, so it must not be null, which holds for configs built by
            // StoreVisitListActivity.
            if(followConfig.getTypeNormal() != 4) {
                listAdapter = new CommonAdapter<FollowListResponse.DataBean.AListBean>(getActivity(), R.layout.item_store_visit, 0) {
                    @Override
                    protected void convert(ViewHolder2 holder, FollowListResponse.DataBean.AListBean item, int position) {
                        // Store rows show name, city/sub-name, follow time, contact with position,
                        // note and a masked phone.
                        holder.setText(R.id.title, item.getSFollowDataName())
                                .setText(R.id.conpany_name, item.getSFollowDataCity() + "/" + item.getSFollowDataSubName())
                                .setText(R.id.time, item.getSTime() + " 跟进")
                                .setText(R.id.contact_name, "沟通人：" + item.getSLinkManName() + " (" + item.getSLinkManPosition() + ")")
                                .setText(R.id.content, item.getSBeizhu())
                                .setText(R.id.contact_tel, TextFormatter.maskPhone(StoreVisitListFragment.this.getActivity(), item.getSLinkManMobile()))
                                .setOnClickListener(R.id.tel_layout, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Looks up contacts by the tab's visit type and this row's
                                        // follow data ID rather than dialling the masked number
                                        // shown.
                                        showLinkMen(followConfig.getType(), item.getIFollowDataID());
                                    }
                                })
                                .setOnClickListener(R.id.reservation_visit, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        StatUtil.onEventPa("PUBLIC_CLICK_SMBF_YYBF");
                                        // Opened with request code 112 so onActivityResult
                                        // refreshes the list when the visit page returns.
                                        PageRouter.openH5ForResultFromFragment(112, StoreVisitListFragment.this, PageRouter.publicVisitUrl(followConfig.getType(), item.getIFollowDataID(), followConfig.getFollowType()));
                                    }
                                });
                        // The image block is hidden when there are no images; getAImgs is expected
                        // to be non-null here.
                        if(item.getAImgs().size() == 0) {
                            holder.setVisible(R.id.layout_img, false);
                        }else {
                            holder.setVisible(R.id.layout_img, true);
                            int size = item.getAImgs().size();
                            // The count badge appears only from three images up: two images show
                            // none, five show 5张.
                            if (item.getAImgs().size() < 3) {
                                holder.setVisible(R.id.img_num,false);
                            }else {
                                holder.setVisible(R.id.img_num,true);
                                holder.setText(R.id.img_num, size + "张");
                            }
                            bindImages((GridView) holder.getView(R.id.img_list), item.getAImgs());
                        }
                    }
                };
            }else{  //公司跟进列表
                // Company rows put city/name in the title and have no separate company-name line;
                // their click and image handling match the store rows.
                listAdapter = new CommonAdapter<FollowListResponse.DataBean.AListBean>(getActivity(), R.layout.item_company_visit, 0) {
                    @Override
                    protected void convert(ViewHolder2 holder, FollowListResponse.DataBean.AListBean item, int position) {
                        holder.setText(R.id.title, item.getSFollowDataCity() + "/" + item.getSFollowDataName())
                                .setText(R.id.time, item.getSTime() + " 跟进")
                                .setText(R.id.contact_name, "沟通人：" + item.getSLinkManName() + " (" + item.getSLinkManPosition() + ")")
                                .setText(R.id.content, item.getSBeizhu())
                                .setText(R.id.contact_tel, TextFormatter.maskPhone(StoreVisitListFragment.this.getActivity(), item.getSLinkManMobile()))
                                .setOnClickListener(R.id.tel_layout, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showLinkMen(followConfig.getType(), item.getIFollowDataID());
                                    }
                                })
                                .setOnClickListener(R.id.reservation_visit, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        StatUtil.onEventPa("PUBLIC_CLICK_SMBF_YYBF");
                                        PageRouter.openH5ForResultFromFragment(112, StoreVisitListFragment.this, PageRouter.publicVisitUrl(followConfig.getType(), item.getIFollowDataID(), followConfig.getFollowType()));
                                    }
                                });
                        if(item.getAImgs().size() == 0) {
                            holder.setVisible(R.id.layout_img, false);
                        }else {
                            holder.setVisible(R.id.layout_img, true);
                            int size = item.getAImgs().size();
                            if(item.getAImgs().size() < 3){
                                holder.setVisible(R.id.img_num,false);
                            }else {
                                holder.setVisible(R.id.img_num,true);
                                holder.setText(R.id.img_num, size + "张");
                            }
                            bindImages((GridView) holder.getView(R.id.img_list), item.getAImgs());
                        }
                    }
                };
            }

            addHeader();
        } else {
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the contacts for one follow record and shows them in a bottom sheet; an empty or
     * missing list only shows a toast, and picking a contact with a mobile number places a call.
     */
    private void showLinkMen(final int typeId, final int handleId) {
        FollowLinkManRequest request = new FollowLinkManRequest();
        request.mTypeId = typeId;
        request.mHandleId = handleId;
        getRequest(request, FollowLinkManResponse.class, new ApiCallback(getActivity()) {
            @Override
            public void onDataSuccess(BaseResponse res) {
                // Both success callbacks go to handleLinkMen; errors are left to the base
                // ApiCallback.
                handleLinkMen((FollowLinkManResponse) res);
            }

            @Override
            public void onSuccess(Object res) {
                handleLinkMen((FollowLinkManResponse) res);
            }

            public void handleLinkMen(FollowLinkManResponse res) {
                final ArrayList<FollowLinkManResponse.DataBean> list = res.getData().list;
                if (null == list || list.size() == 0) {
                    StoreVisitListFragment.this.showToast("没有联系人");
                    return;
                }

                // The sheet uses item_bottom_sheet_list rows, which onItemBind fills; onOtherClick
                // does nothing.
                BottomSheetHelper.showListWithOptions(StoreVisitListFragment.this.getActivity(), list, new BottomSheetListDialog.SheetListener() {
                    @Override
                    public void onItemClick2(int index, View v) {
                        // Contacts without a mobile number do nothing when tapped.
                        if (!TextUtils.isEmpty(list.get(index).getmMobile())) {
                            // The call carries a follow URL built from the same type and record
                            // ids plus the tab's follow type and project line.
                            PhoneCallHelper.call(StoreVisitListFragment.this.getBaseActivity(),
                                    list.get(index).getmMobile(),
                                    PageRouter.telFollowUrl(typeId, handleId, followConfig.getFollowType(), followConfig.getPrLineId(), true),
                                    true, "PUBLIC_CLICK_SMBF_BH");
                        }
                    }

                    @Override
                    public void onOtherClick(View v) {
                    }

                    @Override
                    public void onItemBind(View v, Object data) {
                        // Each sheet row is filled with the name, position and mobile of the
                        // contact bound to it.
                        FollowLinkManResponse.DataBean mData = (FollowLinkManResponse.DataBean) data;
                        TextView name = (TextView) v.findViewById(R.id.sheet_item_name);
                        TextView position = (TextView) v.findViewById(R.id.sheet_item_post);
                        TextView phone = (TextView) v.findViewById(R.id.sheet_item_phone);
                        name.setText(mData.getmName());
                        position.setText(mData.getmPosition());
                        phone.setText(mData.getmMobile() != null ? mData.getmMobile() : "");
                    }
                }, R.layout.item_bottom_sheet_list, false);
            }
        });
    }


    /**
     * Each row gets its own grid adapter over its image list; every image loads with ic_empty as
     * placeholder and, when tapped, opens the album route with the whole list and the tapped
     * position.
     */
    private void bindImages(GridView gridView, final List<String> images) {
        gridView.setAdapter(new ImageAdapter<String>(getActivity(), R.layout.item_vistimg_list, images) {
            @Override
            protected void convert(ImageViewHolder holder, final String resource, int position) {

                ImageLoader.loadImage((RoundRectImageView) holder.getView(R.id.img_visit),
                        resource,
                        R.drawable.ic_empty);

                holder.setOnClickListener(R.id.img_visit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes to /view/singleAlbum, passing the image list under image_urls and
                        // the tapped index as current_image_position.
                        ARouter.getInstance().build("/view/singleAlbum")
                                .withInt("type", 0)
                                .withInt("id", 1)
                                .withStringArrayList("image_urls", (ArrayList<String>) images)
                                .withInt("current_image_position", position)
                                .withInt("showsavebutton", 2)
                                .navigation();
                    }
                });
            }
        });
    }


    /**
     * Stores the tab index and config as arguments so onCreateView can read them back, including
     * after the system recreates the fragment.
     */
    public static StoreVisitListFragment newInstance(int index, FollowConfig config) {
        StoreVisitListFragment fragment = new StoreVisitListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("page_index", index);
        bundle.putParcelable("followConfig", config);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; FollowPagerAdapter implements it and passes itself through setListener.
     */
    public interface FragmentListener {
    }

}

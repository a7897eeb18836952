/*
 * Shows visit records as tabs, one tab per project line returned by the follow-config request.
 * onCreate reads the chosen count entry and period from the Intent, sets the title, then sends the
 * request. Only a successful response with data fills pageTitles and followConfigs and builds the
 * pager, while errors or a network failure close the screen. pageTitles and followConfigs are
 * parallel by index, and FollowPagerAdapter reads both to make one StoreVisitListFragment per tab.
 */
package com.fenralia.qdzs.business.visitlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenralia.common.BaseActivity;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.haofang.statsdk.statis.StatisProxy;
import com.fenralia.network.NetworkError;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.FollowConfRequest;
import com.fenralia.qdzs.api.http.FollowConfResponse;
import com.fenralia.qdzs.api.http.HomePageResponse;
import com.fenralia.qdzs.widget.PagerSlidingTabStrip;
import com.fenralia.qdzs.widget.iconfont.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

public class StoreVisitListActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private String pageTitles[];
    public int selectType;  //本周，本月
    public int normalType;  //公司为4，其他为3
    public int dataType;
    private HomePageResponse.DataBean.AFollowCountListBean followCountBean;
    private IconFontTextView backButton;
    private TextView                                        titleView;
    private List<FollowConfig> followConfigs = new ArrayList<>(); //根据项目线分类

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storevisit_list);
        loadIntentData();
        if (followCountBean == null) {
            // Finished for want of the bean (a route brings only String extras).
            return;
        }
        initViews();
        requestFollowConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(followCountBean!=null) {
            StatisProxy.recordPageParameter("iVisitType", ""+followCountBean.getIVisitType());
            // selectType 2 is the week period, matching the title in initViews, and reports
            // iDateType 1; every other value, including the default 0, reports 2.
            if(selectType==2) {
                StatisProxy.recordPageParameter("iDateType", "1");
            }else
                StatisProxy.recordPageParameter("iDateType", "2");
        }
    }

    private void loadIntentData() {
        followCountBean = getIntent().getParcelableExtra("type_select_bean");
        if(followCountBean!=null){
            // normalType is decided once here from the description text and later copied into
            // every page config, where the fragment uses 4 to pick the company row layout.
            if(followCountBean.getSDesc().contains("公司")){
                normalType=4;
            }else {
                normalType=3;
            }
        }else {
            showToast("No title");
            finish();
        }
        // Both extras default to 0 when absent; selectType drives the title and statistics, while
        // dataType is what each page sends as its select type.
        selectType=getIntent().getIntExtra("selectType", 0);
        dataType=getIntent().getIntExtra("data_type", 0);
    }

    private void setupPager() {
        FollowPagerAdapter pagerAdapter = new FollowPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so tabs are not rebuilt
        // and reloaded when the user swipes between them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        // Attached after the adapter so the strip can read the page titles from it.
        tabStrip.setViewPager(viewPager);
    }

    private void requestFollowConfig() {
        getRequest(new FollowConfRequest(), FollowConfResponse.class, new ApiCallback(this) {
            @Override
            public void onDataSuccess(BaseResponse baseResponse) {
                onSuccessResponse((FollowConfResponse) baseResponse);
            }

            @Override
            public void handleError(BaseResponse baseResponse) {
                onErrorResponse((FollowConfResponse) baseResponse);
            }

            @Override
            public void onStatusError(Object o) {
                onErrorResponse((FollowConfResponse) o);
            }

            @Override
            public void onSuccess(Object o) {
                onSuccessResponse((FollowConfResponse) o);
            }

            public void onSuccessResponse(FollowConfResponse response) {
                // Both success paths run the base onDataSuccess before building pages; a null
                // response or null data leaves the pager without an adapter.
                super.onDataSuccess(response);
                if (response != null && response.getData() != null) {
                    applyFollowConfig(response.getData());
                    // setupPager must follow applyFollowConfig, since the adapter's getCount and
                    // getItem read pageTitles and followConfigs, and pageTitles is still null
                    // before this.
                    setupPager();
                }
            }

            public void onErrorResponse(FollowConfResponse baseResponse) {
                super.handleError(baseResponse);
                StoreVisitListActivity.this.finish();
            }

            @Override
            public void onFail(NetworkError networkError) {
                super.onFail(networkError);
                StoreVisitListActivity.this.finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    private void applyFollowConfig(FollowConfResponse.DataBean config) {
        // Example: a project-line list of three entries gives three tabs, each titled by the
        // entry's value and carrying the entry's id as prLineId.
        List<FollowConfResponse.DataBean.ProjectLineBean.ListBeanX> list = config.getProjectLine().getList();

        pageTitles = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            pageTitles[i] = list.get(i).getValue();
            FollowConfig page = new FollowConfig();
            page.setPrLineId(list.get(i).getId());
            page.setTypeNormal(normalType);
            page.setSelectType(dataType);
            page.setType(followCountBean.getIVisitType());
            page.setFollowType(followCountBean.getIFollowType());

            // followConfigs is never cleared, so index i matches pageTitles[i] only while this
            // runs once per activity instance.
            followConfigs.add(page);
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.sign_reservation_psts_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.sign_reservation_psts_tabs);
        backButton = (IconFontTextView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        // Example: selectType 2 and a description of X gives the title 本周X; any other selectType
        // gives 本月X.
        String dateType=(selectType==2)?"本周":"本月";
        titleView.setText( dateType + followCountBean.getSDesc());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public class FollowPagerAdapter extends FragmentPagerAdapter implements StoreVisitListFragment.FragmentListener {

        FollowPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        /**
         * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
         * position yet, so each tab's config is handed over once, at creation.
         */
        @Override
        public Fragment getItem(int position) {
            StoreVisitListFragment fragment =
                    StoreVisitListFragment.newInstance(position, followConfigs.get(position));
            fragment.setListener(this);
            return fragment;
        }
    }
}

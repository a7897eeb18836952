/*
 * Shows a tabbed store list for one company. On creation it sets up the title bar, then fetches
 * the store filter options and turns each business line entry into a tab title plus a FollowConfig
 * carrying that entry's id. After that it builds the pager. titles and followConfigs are shared by
 * index between fillTabs and PagerAdapter2, so tab i shows title i and its fragment receives
 * config i. The pager is attached in the request's onComplete; when no business list arrived,
 * titles stays null and the pager has no pages. companyId is filled from the company_id intent
 * extra by the generated injector and is sent both to the add-store page and to every fragment.
 */
package com.fenralia.qdzs.business.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenralia.common.BaseActivity;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.FollowConfResponse;
import com.fenralia.qdzs.api.http.StoreListFilterRequest;
import com.fenralia.qdzs.api.http.StoreListFilterResponse;
import com.fenralia.qdzs.business.visitlist.FollowConfig;
import com.fenralia.qdzs.intent.PageRouter;
import com.fenralia.qdzs.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表
 */
public class StoreActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private Titlebar titleBar;

    /**
     * Stays null until fillTabs runs; getCount treats null as zero pages.
     */
    private String[] titles;
    /**
     * Entry i pairs with titles[i]. The list is appended to and never cleared, so that pairing
     * holds for the first fill.
     */
    private List<FollowConfig> followConfigs = new ArrayList<>();

    /**
     * Public so StoreActivity$$ARouter$$Autowired can assign it. It holds the company id as a
     * string and is parsed to an int for each fragment.
     */
    public String companyId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        initViews();

        // Runs after initViews because the request's onComplete calls setupPager, which uses
        // viewPager and tabStrip.
        loadFilters();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.store_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.store_tabs);
        titleBar = (Titlebar) findViewById(R.id.store_title_bar);

        titleBar.titleText.setText(R.string.store);
        titleBar.leftFirstIcon.setText(R.string.ic_back);
        titleBar.leftFirstIcon.setTextSize(16);
        titleBar.leftFirstIcon.setVisibility(View.VISIBLE);

        titleBar.rightIcon.setText(R.string.add);
        titleBar.rightIcon.setTextSize(15.0f);
        titleBar.rightIcon.setVisibility(View.VISIBLE);

        titleBar.leftFirstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stat event is recorded before the add-store page opens with the current
                // companyId.
                StatUtil.onEventPa("PUBLIC_CLICK_MDLB_TJMD");
                PageRouter.openH5(StoreActivity.this, PageRouter.storeAddUrl(companyId));
            }
        });
    }

    private void loadFilters() {
        getRequest(new StoreListFilterRequest(), StoreListFilterResponse.class, new ApiCallback<StoreListFilterResponse>(this) {
            @Override
            public void onDataSuccess(StoreListFilterResponse response) {
                onFilterLoaded(response);
            }

            public void onSuccess(StoreListFilterResponse data) {
                onFilterLoaded(data);
            }

            private void onFilterLoaded(StoreListFilterResponse response) {
                FollowConfResponse.DataBean dataBean = new FollowConfResponse.DataBean();
                List<FollowConfResponse.DataBean.ProjectLineBean.ListBeanX> listBeanXList = new ArrayList<>();
                // When business or its list is missing, no tabs are filled; onComplete still
                // builds the pager, which then has zero pages.
                if (response.getData().business != null && response.getData().business.list != null) {
                    // Copies each id/value pair into the FollowConfResponse shape that fillTabs
                    // reads, e.g. entries (1, "A") and (9, "B") become two tabs whose fragments
                    // use line ids 1 and 9.
                    for (int i = 0; i < response.getData().business.list.size(); i++) {
                        FollowConfResponse.DataBean.ProjectLineBean.ListBeanX listBeanX = new FollowConfResponse.DataBean.ProjectLineBean.ListBeanX();
                        listBeanX.setId(response.getData().business.list.get(i).id);
                        listBeanX.setValue(response.getData().business.list.get(i).value);

                        listBeanXList.add(listBeanX);
                    }

                    dataBean.setProjectLine(new FollowConfResponse.DataBean.ProjectLineBean());
                    // The empty list set here is replaced by listBeanXList on the next line.
                    dataBean.getProjectLine().setList(new ArrayList<FollowConfResponse.DataBean.ProjectLineBean.ListBeanX>());
                    dataBean.getProjectLine().setList(listBeanXList);

                    fillTabs(dataBean);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // setupPager is called from onComplete, so the adapter reads titles and
                // followConfigs as they stand once the success handler has filled them.
                setupPager();
            }
        });
    }

    /**
     * Builds titles and followConfigs from the same list in one pass, so both have equal length
     * and matching order.
     */
    private void fillTabs(FollowConfResponse.DataBean response) {
        List<FollowConfResponse.DataBean.ProjectLineBean.ListBeanX> dataList = response.getProjectLine().getList();
        titles = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            titles[i] = dataList.get(i).getValue();
            FollowConfig config = new FollowConfig();
            config.setPrLineId(dataList.get(i).getId());
            followConfigs.add(config);
        }
    }

    private void setupPager() {
        PagerAdapter2 pagerAdapter = new PagerAdapter2(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so nearby tabs are not
        // recreated when switching.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);

        // The strip is bound after the adapter is set so it can read page count and titles from
        // it.
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Creates one StoreFragment per tab from the shared titles and followConfigs and registers
     * itself as that fragment's ParentListener.
     */
    public class PagerAdapter2 extends FragmentPagerAdapter implements StoreFragment.ParentListener {

        PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount keeps position below titles.length for pager calls.
            return titles[position];
        }

        @Override
        public int getCount() {
            if (titles == null)
                return 0;
            else
                return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // companyId must be a numeric string, because Integer.valueOf throws
            // NumberFormatException otherwise. The position selects the FollowConfig that matches
            // the tab title.
            StoreFragment storeFragment = StoreFragment.newInstance(position, Integer.valueOf(companyId), followConfigs.get(position));
            storeFragment.setListener(this);
            return storeFragment;
        }
    }
}

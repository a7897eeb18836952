/*
 * Shows one agent list tab per business line for a company and store. onCreate reads the ids and
 * names from the intent, sets up the title bar and requests the filter data. The pager is built
 * only in that request's onComplete. Before that, applyFilterItem replaces tabTitles and fills
 * tabIds from the response's business list, and setupPager then creates one AgentListFragment per
 * id. If the response carries no business list, tabIds stays empty and tabTitles keeps its five
 * defaults.
 */
package com.fenralia.qdzs.business.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.fenralia.common.BaseActivity;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.AgentFilterRequest;
import com.fenralia.qdzs.api.http.AgentFilterResponse;
import com.fenralia.qdzs.business.FragmentPagerListAdapter;
import com.fenralia.qdzs.intent.PageRouter;
import com.fenralia.qdzs.widget.PagerSlidingTabStrip;
import com.fenralia.qdzs.widget.categroybar.ListFilterBean;

import java.util.ArrayList;
import java.util.List;

public class StoreToAgentListActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private Titlebar titleBar;
    private List<Fragment> fragments;
    private FragmentPagerListAdapter pagerAdapter;
    private String storeId;
    private String companyId;
    private String storeName;
    private String companyName;
    /**
     * The default titles, replaced by applyFilterItem when the server returns a business list.
     */
    private String[] tabTitles = {"市场", "新房", "明星经纪人", "满盘享", "租房"};
    /**
     * Parallel to tabTitles once filled: entry i is the business id passed to tab i's fragment.
     */
    private List<Integer> tabIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_overtime);

        readIntentExtras();
        findViews();
        setupTitleBar();
        loadFilterTabs();

    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            companyId = getIntent().getStringExtra("company_id");
            storeId = getIntent().getStringExtra("store_id");
            companyName = getIntent().getStringExtra("company_name");
            storeName = getIntent().getStringExtra("store_name");

        }
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.sign_reservation_psts_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.sign_reservation_psts_tabs);
        titleBar = (Titlebar) findViewById(R.id.title_bar);

    }

    private void setupPager() {
        buildFragments();
        pagerAdapter = new FragmentPagerListAdapter<>(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager keeps this many pages alive on each side. With five tabs, every fragment keeps
        // its view and loaded list while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        tabStrip.setViewPager(viewPager);
    }

    private void setupTitleBar() {
        titleBar.titleText.setText("经纪人");
        titleBar.leftFirstIcon.setText(R.string.ic_back);
        titleBar.rightIcon.setTextSize(16f);
        titleBar.leftFirstIcon.setVisibility(View.VISIBLE);
        // The "add" button is shown only when both ids are non-empty, because it opens the
        // broker-add page for that company and store.
        if (!TextUtils.isEmpty(companyId) && !TextUtils.isEmpty(storeId)) {
            titleBar.rightIcon.setText("添加");
            titleBar.rightIcon.setVisibility(View.VISIBLE);
        } else {
            titleBar.rightIcon.setVisibility(View.GONE);
        }
        // This later size of 15 replaces the 16 set above.
        titleBar.rightIcon.setTextSize(15f);

        titleBar.leftFirstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openH5(StoreToAgentListActivity.this, PageRouter.brokerAddUrl(companyId, companyName, storeId, storeName));
            }
        });

    }

    private void buildFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        for ( int i = 0; i < tabIds.size(); i++ ) {
            // Each tab gets its business id. The company and store ids are parsed as integers, and
            // 0 is passed when they are absent, which the fragment treats as no filter. Type and
            // sort are passed as 0.
            fragments.add(AgentListFragment.newInstance(tabIds.get(i), companyId != null ? Integer.valueOf(companyId) : 0, storeId != null ? Integer.valueOf(storeId) : 0, 0, 0));
        }
    }

    // 请求Tab栏数据
    private void loadFilterTabs() {
        // Both success callbacks go to onFilterLoaded.
        getRequest(new AgentFilterRequest(), AgentFilterResponse.class, new ApiCallback(this) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                onFilterLoaded((AgentFilterResponse) response);
            }

            @Override
            public void onSuccess(Object oData) {
                onFilterLoaded((AgentFilterResponse) oData);
            }

            public void onFilterLoaded(AgentFilterResponse response) {
                if (response.getData().business != null) {
                    applyFilterItem(response.getData().business);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                setupPager();
            }
        });
    }
    private void applyFilterItem(ListFilterBean.Item businessTab) {
        // For example, a list of three items gives three titles and three ids. tabIds is appended
        // to and never cleared here, so this relies on being called once per activity.
        List<ListFilterBean.Item> data = businessTab.list;
        tabTitles = new String[data.size()];
        for ( int i = 0; i < data.size(); i++ ) {
            tabTitles[i] = data.get(i).value;
            tabIds.add(data.get(i).id);
        }

    }
}

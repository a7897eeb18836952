/*
 * Shows overdue-contact lists as one pager page per business category, with a radio group choosing
 * whether those pages list agents, stores or companies. onCreate reads the entry type from the
 * intent, binds the views and title bar, then starts an asynchronous request. Its response
 * replaces the tab titles and fills the business ids, and onComplete then builds the pager. The
 * three load methods all refill the one shared fragments list, one fragment per business id, and
 * the adapter is handed that same list. onResume records a visit-type statistic chosen by the
 * entry type.
 */
package com.fenralia.qdzs.business.overtime;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.fenralia.common.BaseActivity;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.haofang.statsdk.statis.StatisProxy;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.OverTimeRequest;
import com.fenralia.qdzs.api.http.OverTimeResponse;
import com.fenralia.qdzs.business.FragmentPagerListAdapter;
import com.fenralia.qdzs.business.agent.AgentListFragment;
import com.fenralia.qdzs.business.company.CompanyListFragment;
import com.fenralia.qdzs.business.store.StoreFragment;
import com.fenralia.qdzs.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 超时未联系：按业务分类展示经纪人、门店或公司列表。
 */
@Route(path = "/qdzs/overtime")
public class RelationOverTimeActivity extends BaseActivity {

    private Titlebar titleBar;
    private RadioGroup tabRadioGroup;
    private View tabBarLayout;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Defaults that are shown only if the response carries no data; otherwise loadBusinessTabs
     * replaces the whole array with the server's category names.
     */
    private String[] tabTitles = new String[]{"市场", "新房", "明星经纪人", "满盘享", "租房"};
    private FragmentPagerListAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Entry type from the "goVCType" extra, defaulting to 1: 1 selects agents, 2 stores and 3
     * companies, both for the first tab set and for the statistic in onResume.
     */
    private int tabType;
    /**
     * Runs parallel to tabTitles: index i of each comes from the same business entry. It is only
     * appended to, never cleared.
     */
    private List<Integer> businessIds = new ArrayList<>();
    /**
     * Passed to every fragment the load methods create, and stays null until a response with data
     * arrives.
     */
    private Integer overtimeAgentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_overtime);

        // 根据不同的入口处，进入界面，进行列表项初始化
        tabType = getIntent().getIntExtra("goVCType", 1);
        // The views must be bound first, because initTitleBar and the request's callbacks both use
        // these fields.
        initViews();
        initTitleBar();
        // The request is asynchronous, so the pager is built later from its callback rather than
        // here.
        requestOverTime();
    }

    private void requestOverTime() {
        OverTimeRequest request = new OverTimeRequest();
        getRequest(request, OverTimeResponse.class, new ApiCallback<OverTimeResponse>(this) {
            @Override
            public void onDataSuccess(OverTimeResponse response) {
                super.onDataSuccess(response);
                if (response != null && response.getData() != null) {
                    // Stored before the business tabs are loaded, so fragments built afterwards in
                    // setupTabs receive it.
                    overtimeAgentId = response.getData().getOvertimeag().getId();
                    loadBusinessTabs(response.getData().getBusiness());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after onDataSuccess has filled tabTitles and businessIds, so the first
                // fragment set and the adapter's titles are taken from the response.
                setupTabs();
            }
        });

    }

    /**
     * Rebuilds the titles from the response's list and appends each entry's id. For example, a
     * list of three entries gives three titles and three ids at matching indexes, so page i is
     * titled with the name of the business whose id it was created with.
     */
    private void loadBusinessTabs(OverTimeResponse.DataBean.BusinessBean business) {
        List<OverTimeResponse.DataBean.BusinessBean.ListBean> listBeanList = business.getList();
        tabTitles = new String[listBeanList.size()];
        for (int i = 0; i < listBeanList.size(); i++) {
            tabTitles[i] = listBeanList.get(i).getValue();
            businessIds.add(listBeanList.get(i).getId());
        }
    }

    // 初始化view
    private void initViews() {
        tabRadioGroup = (RadioGroup) findViewById(R.id.overtime_tab_bar);
        tabBarLayout = findViewById(R.id.overtime_tab_bar_layout);
        // The tab bar layout is turned visible here.
        tabBarLayout.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) findViewById(R.id.sign_reservation_psts_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.sign_reservation_psts_tabs);

        titleBar = (Titlebar) findViewById(R.id.title_bar);
    }

    // 由外部的入口：经纪人，门店 ，公司，进入选项卡不同的tab
    private void setupTabs() {
        // Maps the entry type to the checked radio button and the first fragment set: 1 gives
        // agents, 2 stores and 3 companies. Any other value only checks the agent button.
        switch (tabType) {
            case 1:
                // check() is called before the listener is attached below, so this initial
                // selection does not go through onCheckedChanged a second time.
                tabRadioGroup.check(R.id.overtime_tab_agent);
                loadAgentFragments();
                break;
            case 2:
                tabRadioGroup.check(R.id.overtime_tab_store);
                loadStoreFragments();
                break;
            case 3:
                tabRadioGroup.check(R.id.overtime_tab_company);
                loadCompanyFragments();
                break;
            default:
                tabRadioGroup.check(R.id.overtime_tab_agent);
                break;
        }

        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.overtime_tab_store:
                        loadStoreFragments();
                        break;
                    case R.id.overtime_tab_agent:
                        loadAgentFragments();
                        break;
                    case R.id.overtime_tab_company:
                        loadCompanyFragments();
                        break;
                }
                // The load methods clear and refill the list the adapter already holds, so passing
                // it back lets the adapter pick up the new fragments. The pager then returns to
                // the first page.
                pagerAdapter.setFragments(fragments);
                viewPager.setCurrentItem(0);
            }
        });
        // The titles stay fixed when the radio selection changes; only the fragments behind each
        // title are swapped.
        pagerAdapter = new FragmentPagerListAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side alive, so with five categories every page stays in
        // memory while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        // The strip is attached after the adapter is set, so it can read the pages and their
        // titles.
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Clears and reuses the existing list rather than creating a new one. That keeps the list
     * object the adapter was given, and onCheckedChanged relies on this.
     */
    private void loadCompanyFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        for (int i = 0; i < businessIds.size(); i++) {
            fragments.add(CompanyListFragment.newInstance(businessIds.get(i), overtimeAgentId, 0));
        }
    }

    private void loadAgentFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        for (int i = 0; i < businessIds.size(); i++) {
            // One agent list per business id, each filtered by the overtime agent id.
            fragments.add(AgentListFragment.newInstance(businessIds.get(i), 0, 0, overtimeAgentId, 0));
        }
    }

    /**
     * 加载门店列表
     */
    private void loadStoreFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        for (int i = 0; i < businessIds.size(); i++) {
            // One store page per business id, created through the type-specific factory with the
            // overtime agent id.
            fragments.add(StoreFragment.newInstanceFromType(businessIds.get(i), overtimeAgentId));
        }

    }

    private void initTitleBar() {
        titleBar.titleText.setText("超时未联系");
        titleBar.leftFirstIcon.setText(R.string.ic_back);
        titleBar.leftFirstIcon.setTextSize(16);
        titleBar.leftFirstIcon.setVisibility(View.VISIBLE);
        // The back icon closes the screen.
        titleBar.leftFirstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entry types 1, 2 and 3 each record a different "iVisitType" value; any other type
        // records nothing.
        switch (tabType){
            case 1:
                StatisProxy.recordPageParameter("iVisitType","5");
                break;
            case 2:
                StatisProxy.recordPageParameter("iVisitType","3");
                break;
            case 3:
                StatisProxy.recordPageParameter("iVisitType","4");
                break;
        }
    }

}

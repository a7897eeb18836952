/*
 * Runs the company list screen: a display-only search box that opens the search page, a title bar
 * with back and add actions, a three-tab filter bar and a CompanyListFragment below it.
 * createFilterBean only sends the filter request. Its callback stores filterData, takes the first
 * business as businessId, builds the per-business bean in updateFilterBean (which also sets sortId
 * and redraws the tabs), and then loads the fragment. Picking another business in the first tab,
 * or returning from search, runs updateFilterBean again, and each confirmed condition goes to the
 * fragment together with businessFilterBean.
 */
package com.fenralia.qdzs.business.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.CompanyFilterRequest;
import com.fenralia.qdzs.api.http.CompanyFilterResponse;
import com.fenralia.qdzs.base.BaseFilterActivity;
import com.fenralia.qdzs.business.agent.AgentFilterBean;
import com.fenralia.qdzs.intent.PageRouter;
import com.fenralia.qdzs.widget.IconEditText;
import com.fenralia.qdzs.widget.categroybar.BaseFilterBean;
import com.fenralia.qdzs.widget.categroybar.CategoryBar;
import com.fenralia.qdzs.widget.categroybar.ConditionContainer;
import com.fenralia.qdzs.widget.categroybar.FilterContainer;
import com.fenralia.qdzs.widget.categroybar.FilterMode;
import com.fenralia.qdzs.widget.categroybar.ListFilterBean;
import com.fenralia.qdzs.widget.categroybar.NewConditionItem;
import com.fenralia.qdzs.widget.categroybar.SorterContainer;

@Route(path = "/qdzs/company")
public class CompanyListActivity extends BaseFilterActivity implements IconEditText.ClearCallback, ConditionContainer.FiterModeCallback {
    private Titlebar titleBar;
    private View searchLayout;//搜索框
    private IconEditText searchEdit;//搜索框
    /**
     * Null until the filter response has loaded it; onActivityResult, onClear and onFilterCancel
     * do nothing before then.
     */
    private CompanyListFragment companyFragment;
    private CompanyFilterResponse.DataBean filterData;//筛选条件数据
    /**
     * Set only inside updateFilterBean from the first order-by entry of the chosen business; stays
     * null until a business with a matching section is built.
     */
    private Integer sortId;//排序id
    /**
     * Null until the filter response arrives; loadFragment and updateFilterBean unbox it, so they
     * must not run earlier.
     */
    private Integer businessId;//业务类型id
    /**
     * Last bean built by updateFilterBean, forwarded with each confirmed condition.
     */
    private AgentFilterBean businessFilterBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first because initSearchBar uses the views it finds.
        this.initViews();
        this.initSearchBar();
    }

    /**
     * @desc 初始化视图
     */
    private void initViews() {
        titleBar = (Titlebar) findViewById(R.id.title_bar);
        searchLayout = findViewById(R.id.company_activity_search);
        searchEdit = (IconEditText) findViewById(R.id.activity_search_hint);
    }

    /**
     * @desc 初始化搜索bar
     */
    private void initSearchBar() {
        initTitleBar();
        searchEdit.setClickRightIconCallback(this);
        searchEdit.getLeftIcon().setText(R.string.ic_search_new);
        searchEdit.getRightIcon().setText(R.string.ic_err_img);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // With focus off and no key listener the box cannot be typed into; taps open the search
        // page instead, and its text is only set from the search result.
        searchEdit.getEditext().setFocusable(false);
        searchEdit.setHint("请输入公司名称");
        searchEdit.getEditext().setKeyListener(null);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with the current text and request code 10000; the result comes back
                // through onActivityResult.
                ARouter.getInstance().build("/qdzs/company/search")
                        .withString("keyword", searchEdit.getText())
                        .navigation(CompanyListActivity.this, 10000);

            }
        });
        // The inner edit text gets the same handler, so tapping it also opens search.
        searchEdit.getEditext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/qdzs/company/search")
                        .withString("keyword", searchEdit.getText())
                        .navigation(CompanyListActivity.this, 10000);
            }
        });
    }

    private void initTitleBar() {
        titleBar.titleText.setText("公司");
        titleBar.leftFirstIcon.setText(R.string.ic_back);
        titleBar.leftFirstIcon.setTextSize(16);
        titleBar.leftFirstIcon.setVisibility(View.VISIBLE);
        titleBar.rightIcon.setText("添加");
        titleBar.rightIcon.setTextSize(15);
        titleBar.rightIcon.setVisibility(View.VISIBLE);
        titleBar.leftFirstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyListActivity.this.finish();
            }
        });
        titleBar.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the add-company click before opening the add-company H5 page.
                StatUtil.onEventPa("PUBLIC_CLICK_GSLB_TJGS");
                PageRouter.openH5(CompanyListActivity.this,PageRouter.companyAddUrl());
            }
        });
    }

    /**
     * @desc 加载fragment
     * @param sortId
     */
    private void loadFragment(int sortId){
        // replace swaps out any fragment already in id_content, so each call starts a fresh list;
        // businessId must already be set.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        companyFragment = CompanyListFragment.newInstance(businessId.intValue(),0,sortId);
        transaction.replace(R.id.id_content, companyFragment);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the search result to the fragment, shows the fragment's company name in the
        // box, then rebuilds the bean and tabs. The fragment check also ensures filterData is
        // loaded, since the fragment is created only after it.
        super.onActivityResult(requestCode, resultCode, data);
        if(companyFragment != null) {
            companyFragment.onActivityResult(requestCode, resultCode, data);
            searchEdit.getEditext().setText(companyFragment.getCompanyName());
            updateFilterBean();
        }
    }


    @Override
    public void onClear() {
        // Clearing the search box reloads the list.
        if(companyFragment != null) companyFragment.reload();
    }

    @Override
    protected void onConditionConfirmed(ConditionContainer target) {
        // Only the business tab, recognised by its item id matching the business filter's id,
        // changes businessId, taking the first selected sub-item; its views are removed and
        // updateFilterBean rebuilds the tabs for the new business.
        if(target.getConditionItem().id == filterData.business.id) {
            businessId = target.getConditionItem().selectedSubItems().get(0).id;
            target.removeAllViews();
            updateFilterBean();
        }

        if(companyFragment != null) {
            // businessFilterBean is passed so the fragment sees the bean built for the current
            // business.
            companyFragment.applyConditions(target.getConditionItem(),businessFilterBean);
        }
    }

    private void updateFilterBean(){
        // Builds a fresh bean each call. For a business id with a matching section, sort is that
        // section's order-by list, sortId becomes its first entry's id, and layout is a synthetic
        // item with id 3 holding the section's filter groups. For example, id 9 gives the three
        // groups channel, storeCount and followDate, while 8, 3 and 1 give four. Any other id
        // yields a bean with only business set.
        AgentFilterBean filterBean = new AgentFilterBean();
        if(filterData.business != null) filterBean.business = filterData.business;

        // sortId is not reset here, so with no matching section it keeps the value from an earlier
        // call.
        if(businessId.intValue() == 9/*二手业务*/) {
            if (filterData.market != null) {
                filterBean.sort = filterData.market.orderBy;
                // The order-by list must hold at least one entry or get(0) throws.
                sortId = filterData.market.orderBy.list.get(0).id;
                filterBean.layout = new ListFilterBean.Item();
                filterBean.layout.id = 3;
                filterBean.layout.value = "筛选";
                // Groups are added even when null; buildFilterItem skips null entries.
                filterBean.layout.list.add(filterData.market.channel);
                filterBean.layout.list.add(filterData.market.storeCount);
                filterBean.layout.list.add(filterData.market.followDate);
            }
        }
        else if(businessId.intValue() == 8/*漫盘业务*/) {
            if (filterData.manpan != null) {
                filterBean.sort = filterData.manpan.orderBy;
                sortId = filterData.manpan.orderBy.list.get(0).id;
                filterBean.layout = new ListFilterBean.Item();
                filterBean.layout.id = 3;
                filterBean.layout.value = "筛选";
                filterBean.layout.list.add(filterData.manpan.companyLevel);
                filterBean.layout.list.add(filterData.manpan.coopStatus);
                filterBean.layout.list.add(filterData.manpan.storeCount);
                filterBean.layout.list.add(filterData.manpan.followDate);
            }
        }
        else if(businessId.intValue() == 3/*租房业务*/) {
            if (filterData.zufang != null) {
                filterBean.sort = filterData.zufang.orderBy;
                sortId = filterData.zufang.orderBy.list.get(0).id;
                filterBean.layout = new ListFilterBean.Item();
                filterBean.layout.id = 3;
                filterBean.layout.value = "筛选";
                filterBean.layout.list.add(filterData.zufang.companyLevel);
                filterBean.layout.list.add(filterData.zufang.coopStatus);
                filterBean.layout.list.add(filterData.zufang.storeCount);
                filterBean.layout.list.add(filterData.zufang.followDate);
            }
        }
        else if(businessId.intValue() == 1/*新房业务*/ && filterData.xf != null){
            filterBean.sort = filterData.xf.orderBy;
            sortId = filterData.xf.orderBy.list.get(0).id;
            filterBean.layout = new ListFilterBean.Item();
            filterBean.layout.id = 3;
            filterBean.layout.value = "筛选";
            filterBean.layout.list.add(filterData.xf.companyLevel);
            filterBean.layout.list.add(filterData.xf.coopStatus);
            filterBean.layout.list.add(filterData.xf.storeCount);
            filterBean.layout.list.add(filterData.xf.followDate);
        }
        // Stored before the tabs are redrawn so onConditionConfirmed forwards the bean that
        // matches the tabs.
        businessFilterBean = filterBean;
        onFilterBeanLoaded(filterBean);
    }

    @Override
    protected CategoryBar getCategoryBar() {
        return (CategoryBar) findViewById(R.id.company_activity_categoryBar);
    }

    /**
     * @desc 数据加载完成
     * @param filterBean
     */
    @Override
    protected void onFilterBeanLoaded(BaseFilterBean filterBean) {
        // A null bean leaves the bar untouched. Otherwise the three tabs are business choice,
        // custom filter groups and sort order, each with a new container and a freshly built
        // condition tree.
        if(filterBean != null) {
            categoryBar.setSorterShow(true);

            // 初始化市场
            categoryBar.setFristTabText("市场");
            categoryBar.addFristContainer(new SorterContainer(this));
            firstCondition = buildSorterItem((ListFilterBean) filterBean);
            categoryBar.getFristContainer().setConditionItem(firstCondition);

            // 初始化自定义筛选
            categoryBar.setSecondTabText("筛选");
            categoryBar.addSecondContainer(new FilterContainer(this));
            secondCondition = buildFilterItem((ListFilterBean) filterBean);
            categoryBar.getSecondContainer().setConditionItem(secondCondition);

            // 初始化排序
            categoryBar.setThreeTabText("排序");
            categoryBar.addThreeContainer(new SorterContainer(this));
            thirdCondition = buildSortItem(filterBean);
            categoryBar.getThirdContainer().setConditionItem(thirdCondition);
        }
    }

    @Override
    protected BaseFilterBean createFilterBean() {
        // Returns null at once; the real bean arrives later through the request callback and
        // updateFilterBean, which calls onFilterBeanLoaded itself.
        return requestFilterData();
    }

    @Override
    public FilterMode geFiterMode() {
        return FilterMode.ITEM;
    }
    /**
     * 获取筛选数据，初始化各个筛选项
     *
     * @return
     */
    private AgentFilterBean requestFilterData() {
        // Both success callbacks route to the same handler, so the screen is filled whichever one
        // the network layer invokes.
        getRequest(new CompanyFilterRequest(), CompanyFilterResponse.class, new ApiCallback(this) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                applyFilterResponse((CompanyFilterResponse) response);
            }

            @Override
            public void onSuccess(Object response) {
                applyFilterResponse((CompanyFilterResponse) response);
            }

            public void applyFilterResponse(CompanyFilterResponse response) {
                filterData = response.getData();
                // A missing or empty business list leaves businessId null and no fragment is
                // loaded.
                if(response.getData().business != null && response.getData().business.list.size()>0){
                    businessId = response.getData().business.list.get(0).id;
                    updateFilterBean();

                    // sortId was just set by updateFilterBean; a business with no matching section
                    // leaves it null, and then the list loads with no sort (0).
                    loadFragment(sortId != null ? sortId : 0);
                }
            }
        });

        return null;
    }

    /**
     * 构建业务类型筛选项
     */
    private NewConditionItem buildSorterItem(ListFilterBean filterBean) {
        AgentFilterBean agentFilterBean = (AgentFilterBean) filterBean;
        // agentFilterBean.business is read here before the null check below, so a null business
        // throws first.
        NewConditionItem root = new NewConditionItem(null, agentFilterBean.business.id, "sorterRoot",
                true);
        // RADIO_LIST keeps the business choice to one item.
        root.processor = NewConditionItem.RADIO_LIST;
        if (agentFilterBean.business != null) {
            for (ListFilterBean.Item item: agentFilterBean.business.list) {
                // The option equal to the current businessId is created with the true flag and its
                // label replaces the first tab's text, so the tab names the active business.
                if (item.id == businessId) {
                    new NewConditionItem(root, item.id, item.value, true);
                    categoryBar.setFristTabText(item.value);
                } else {
                    new NewConditionItem(root, item.id, item.value);
                }
            }
        }
        root.reset();
        return root;
    }

    /**
     * 构建自定义筛选项
     */
    private NewConditionItem buildFilterItem(ListFilterBean filterBean) {
        // A bean without a layout falls back to the shared layout id 3.
        NewConditionItem root = new NewConditionItem(null, filterBean.layout != null ? filterBean.layout.id : 3, "filterRoot",
                false);

        if (filterBean != null && filterBean.layout != null) {
            for (ListFilterBean.Item item: filterBean.layout.list) {
                if (item != null) {
                    // Each non-null group becomes a child built with the extra 1 argument and
                    // canReset off, and its options become leaf children below it.
                    NewConditionItem groupItem = new NewConditionItem(root, item.id,
                            item.value, false, 1);
                    groupItem.canReset = false;
                    // Only the group labelled with this exact string gets the DEFAULT processor;
                    // every other group uses RADIO_LIST_UNCHECKABLE.
                    if("公司等级".equals(item.value)){
                        groupItem.processor = NewConditionItem.DEFAULT;
                    }else{
                        groupItem.processor = NewConditionItem.RADIO_LIST_UNCHECKABLE;
                    }

                    for (ListFilterBean.Item item2: item.list) {
                        new NewConditionItem(groupItem, item2.id, item2.value);
                    }

                }
            }
        }

        root.reset();
        return root;
    }

    /**
     * 构建排序项
     */
    private NewConditionItem buildSortItem(BaseFilterBean filterBean) {
        // A bean with no sort builds an empty root with id 0.
        NewConditionItem root = new NewConditionItem(null, filterBean.sort != null ? filterBean.sort.id : 0, "As_sorterRoot",
                false);
        root.processor = NewConditionItem.RADIO_LIST;

        if (filterBean.sort != null) {
            // Sort options are flat children under a radio list, so one sort order is chosen at a
            // time.
            for (ListFilterBean.Item item: filterBean.sort.list) {
                new NewConditionItem(root, item.id, item.value, false);
            }
        }
        root.reset();
        return root;
    }

    @Override
    protected void onFilterCancel() {
        // Cancel does nothing until the fragment exists. Otherwise it clears the fragment's
        // conditions, then clears, resets and reattaches each tab's condition tree to its
        // container; the null checks skip tabs that were never built.
        if(companyFragment != null){
            companyFragment.clearConditions();

            if (firstCondition != null) {
                firstCondition.clear();
                firstCondition.reset();
                categoryBar.getFristContainer().setConditionItem(firstCondition);
            }

            if (secondCondition != null) {
                secondCondition.clear();
                secondCondition.reset();
                categoryBar.getSecondContainer().setConditionItem(secondCondition);
            }

            if (thirdCondition != null) {
                thirdCondition.clear();
                thirdCondition.reset();
                categoryBar.getThirdContainer().setConditionItem(thirdCondition);
            }

            if (fourthCondition != null) {
                fourthCondition.clear();
                fourthCondition.reset();
                categoryBar.getFourthContainer().setConditionItem(fourthCondition);
            }
        }
    }
}

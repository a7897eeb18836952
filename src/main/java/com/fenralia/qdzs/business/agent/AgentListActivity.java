/*
 * Shows an agent list under a four-tab filter bar. createFilterBean starts an asynchronous filter
 * request and returns null. When the response arrives, the first business id is selected and
 * buildFilterBean assembles that business's sort and filter groups. The bar's tabs are then
 * rebuilt through onFilterBeanLoaded, and an AgentListFragment is placed in the content area.
 * Confirming a different business in the first tab rebuilds the bean, and every confirmed
 * condition is forwarded to the list fragment together with the current bean.
 */
package com.fenralia.qdzs.business.agent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.AgentFilterRequest;
import com.fenralia.qdzs.api.http.AgentFilterResponse;
import com.fenralia.qdzs.base.BaseFilterActivity;
import com.fenralia.qdzs.business.search.CustomerSearchResultData;
import com.fenralia.qdzs.widget.IconEditText;
import com.fenralia.qdzs.widget.categroybar.BaseFilterBean;
import com.fenralia.qdzs.widget.categroybar.CategoryBar;
import com.fenralia.qdzs.widget.categroybar.ConditionContainer;
import com.fenralia.qdzs.widget.categroybar.FilterContainer;
import com.fenralia.qdzs.widget.categroybar.FilterMode;
import com.fenralia.qdzs.widget.categroybar.ListFilterBean;
import com.fenralia.qdzs.widget.categroybar.NewConditionItem;
import com.fenralia.qdzs.widget.categroybar.RegionContainer;
import com.fenralia.qdzs.widget.categroybar.SorterContainer;

@Route(path = "/qdzs/agent")
public class AgentListActivity extends BaseFilterActivity implements IconEditText.ClearCallback, ConditionContainer.FiterModeCallback {

    private Titlebar titleBar;

    private View searchView;
    private IconEditText searchEditText;

    private AgentListFragment listFragment;

    /**
     * Raw filter payload from the server. It is null until the filter request succeeds and is read
     * by buildFilterBean and onConditionConfirmed.
     */
    private AgentFilterResponse.DataBean filterData;
    /**
     * Filter bean for the current businessId, built from scratch by each buildFilterBean call.
     */
    private AgentFilterBean businessFilterBean;

    /**
     * Starts as the first business in the filter response and changes when the first tab's
     * selection is confirmed.
     */
    private Integer businessId;
    /**
     * Id of the first sort option of the current business. It is set by buildFilterBean and passed
     * as the initial sort when the list fragment is created.
     */
    private Integer sortId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();

        initSearch();
    }

    private void bindViews() {
        titleBar = (Titlebar) findViewById(R.id.title_bar);
        searchView = findViewById(R.id.company_activity_search);
        searchEditText = (IconEditText) findViewById(R.id.activity_search_hint);
    }

    private void initSearch() {
        initTitleBar();

        searchEditText.setClickRightIconCallback(this);

        searchEditText.getLeftIcon().setText(R.string.ic_search_new);
        searchEditText.getRightIcon().setText(R.string.ic_err_img);

        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setHint("请输入经纪人名字");

        // With no key listener the field cannot be typed into. Its text is set only from the
        // search result, and taps reach the click listener below.
        searchEditText.getEditext().setKeyListener(null);

        // Both the surrounding view and the inner edit text open the agent search screen with the
        // current text, using request code 10000, which onActivityResult checks.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/qdzs/agent/search")
                        .withString("keyword",searchEditText.getText())
                        .navigation(AgentListActivity.this,10000);
            }
        });
        searchEditText.getEditext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/qdzs/agent/search")
                        .withString("keyword",searchEditText.getText())
                        .navigation(AgentListActivity.this,10000);
            }
        });
    }

    private void initTitleBar() {
        titleBar.titleText.setText("经纪人");
        titleBar.leftFirstIcon.setText(R.string.ic_back);
        titleBar.rightText.setTextSize(16);

        titleBar.leftFirstIcon.setVisibility(View.VISIBLE);
        titleBar.rightText.setVisibility(View.GONE);

        titleBar.leftFirstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showListFragment(Integer sort) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Only businessId and the sort vary; the three middle arguments are always 0 here.
        listFragment = AgentListFragment.newInstance(businessId, 0, 0, 0, sort);

        fragmentTransaction.replace(R.id.id_content, listFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result extras carry a CustomerSearchResultData under "customer", and its keyword is
        // shown in the read-only field.
        if (data != null && requestCode == 10000) {
            CustomerSearchResultData result = (CustomerSearchResultData) data.getExtras().get("customer");
            searchEditText.getEditext().setText(result.getKeyword());
        }

        // Every result is forwarded to the list fragment, and then the filter bean is rebuilt,
        // which also rebuilds the bar's tabs through onFilterBeanLoaded.
        if (listFragment != null) {
            listFragment.onActivityResult(requestCode, resultCode, data);

            buildFilterBean();
        }
    }

    @Override
    public void onClear() {
        // Clearing the search text reloads the list.
        if (listFragment != null) {
            listFragment.reload();
        }
    }

    @Override
    protected void onConditionConfirmed(ConditionContainer container) {
        // Only the business tab, whose root id is the business group id, changes businessId. Its
        // first selected sub item becomes the new business, and the filter bar is rebuilt for it.
        if (container.getConditionItem().id == filterData.business.id) {
            businessId = container.getConditionItem().selectedSubItems().get(0).id;

            // Removes the container's child views before buildFilterBean adds fresh containers to
            // the bar.
            container.removeAllViews();

            buildFilterBean();
        }

        // Every confirmed container is passed on together with the bean built for the current
        // business.
        if (listFragment != null) {
            listFragment.applyFilter(container.getConditionItem(), businessFilterBean);
        }
    }

    private void buildFilterBean() {
        // Always a new bean, so sort and filter groups from a previously selected business never
        // carry over.
        businessFilterBean = new AgentFilterBean();

        if (filterData.business != null) {
            businessFilterBean.business = filterData.business;
        }
        if (filterData.region != null) {
            businessFilterBean.region = filterData.region;
        }

        // Each business id picks its own block of filterData. That block's first sort option
        // becomes sortId, and a filter group with id 3 collects its filter lists: two lists for id
        // 9, three for ids 8, 3 and 1. Any other id leaves sort and layout unset.
        if (businessId == 9) {// 市场
            if (filterData.market != null) {
                businessFilterBean.sort = filterData.market.orderType;
                sortId = filterData.market.orderType.list.get(0).id;

                businessFilterBean.layout = new ListFilterBean.Item();
                businessFilterBean.layout.id = 3;
                businessFilterBean.layout.value = "筛选";
                businessFilterBean.layout.list.add(filterData.market.channel);
                businessFilterBean.layout.list.add(filterData.market.follow);
            }
        } else if (businessId == 8) {// 满盘
            if (filterData.manpan != null) {
                businessFilterBean.sort = filterData.manpan.orderType;
                sortId = filterData.manpan.orderType.list.get(0).id;

                businessFilterBean.layout = new ListFilterBean.Item();
                businessFilterBean.layout.id = 3;
                businessFilterBean.layout.value = "筛选";
                businessFilterBean.layout.list.add(filterData.manpan.companyLevel);
                businessFilterBean.layout.list.add(filterData.manpan.coopStatus);
                businessFilterBean.layout.list.add(filterData.manpan.follow);
            }
        } else if (businessId == 3) {// 租房
            if (filterData.zufang != null) {
                businessFilterBean.sort = filterData.zufang.orderType;
                sortId = filterData.zufang.orderType.list.get(0).id;

                businessFilterBean.layout = new ListFilterBean.Item();
                businessFilterBean.layout.id = 3;
                businessFilterBean.layout.value = "筛选";
                businessFilterBean.layout.list.add(filterData.zufang.companyLevel);
                businessFilterBean.layout.list.add(filterData.zufang.coopStatus);
                businessFilterBean.layout.list.add(filterData.zufang.follow);
            }
        } else if (businessId == 1) {// 新房
            if (filterData.xf != null) {
                businessFilterBean.sort = filterData.xf.orderType;
                sortId = filterData.xf.orderType.list.get(0).id;

                businessFilterBean.layout = new ListFilterBean.Item();
                businessFilterBean.layout.id = 3;
                businessFilterBean.layout.value = "筛选";
                businessFilterBean.layout.list.add(filterData.xf.companyLevel);
                businessFilterBean.layout.list.add(filterData.xf.coopStatus);
                businessFilterBean.layout.list.add(filterData.xf.follow);
            }
        }

        // Rebuilds the four tabs for the new bean.
        onFilterBeanLoaded(businessFilterBean);
    }

    @Override
    protected CategoryBar getCategoryBar() {
        return (CategoryBar) findViewById(R.id.company_activity_categoryBar);
    }

    @Override
    protected void onFilterBeanLoaded(BaseFilterBean filterBean) {
        // A null bean, as returned by createFilterBean, leaves the bar untouched. Every non-null
        // call re-adds all four containers and replaces firstCondition through fourthCondition,
        // which onFilterCancel later resets.
        if (filterBean != null) {
            categoryBar.setSorterShow(true);
            categoryBar.setAscSorterShow(true);

            // 市场
            categoryBar.setFristTabText("市场");
            categoryBar.addFristContainer(new SorterContainer(this));
            // buildMarketItem then overwrites the first tab's label with the value of the entry
            // matching businessId.
            firstCondition = buildMarketItem((ListFilterBean) filterBean);
            categoryBar.getFristContainer().setConditionItem(firstCondition);

            // 区域
            secondCondition = buildRegionItem((ListFilterBean) filterBean);
            categoryBar.setSecondTabText("区域");
            // The region tab uses ENTER mode and has this activity as its mode callback, which
            // answers ITEM from geFiterMode.
            categoryBar.addSecondContainer(new RegionContainer(this, FilterMode.ENTER));
            categoryBar.getSecondContainer().setModeCallback(this);
            categoryBar.getSecondContainer().setConditionItem(secondCondition);

            // 筛选
            categoryBar.setThreeTabText("筛选");
            categoryBar.addThreeContainer(new FilterContainer(this));
            thirdCondition = buildFilterItem((ListFilterBean) filterBean);
            categoryBar.getThirdContainer().setConditionItem(thirdCondition);

            // 排序
            categoryBar.setFourTabText("排序");
            categoryBar.addFourthContainer(new SorterContainer(this));
            fourthCondition = buildSorterItem(filterBean);
            categoryBar.getFourthContainer().setConditionItem(fourthCondition);
        }
    }

    @Override
    protected BaseFilterBean createFilterBean() {
        // Returns null immediately; the bar is filled later, when the request callback calls
        // buildFilterBean.
        return requestFilterData();
    }

    private AgentFilterBean requestFilterData() {
        getRequest(new AgentFilterRequest(), AgentFilterResponse.class, new ApiCallback<AgentFilterResponse>(this) {
            @Override
            public void onDataSuccess(AgentFilterResponse response) {
                handleFilterResponse(response);
            }

            public void handleFilterResponse(AgentFilterResponse response) {
                // The payload is stored before buildFilterBean reads it. With an empty business
                // list nothing else happens and no list fragment is shown.
                filterData = response.getData();

                if(response.getData().business != null && response.getData().business.list.size() > 0) {
                    businessId = response.getData().business.list.get(0).id;

                    buildFilterBean();

                    // sortId was just set by buildFilterBean, so the list starts with the first
                    // sort option of the selected business, or with no sort (0) if that business
                    // has no block.
                    showListFragment(sortId != null ? sortId : 0);
                }
            }
        });

        return null;
    }

    private NewConditionItem buildMarketItem(ListFilterBean filterBean) {
        AgentFilterBean agentFilterBean = (AgentFilterBean) filterBean;

        // The root carries the business group id, which onConditionConfirmed compares against to
        // recognise this tab.
        NewConditionItem marketRoot = new NewConditionItem(null, agentFilterBean.business.id, "sorterRoot", true);
        marketRoot.processor = NewConditionItem.RADIO_LIST;

        if (agentFilterBean.business != null) {
            for (ListFilterBean.Item subItem : agentFilterBean.business.list) {
                // The entry matching businessId is built with the extra true flag, and its value
                // becomes the first tab's label; every other entry uses the three-argument form.
                if (subItem.id == businessId) {
                    new NewConditionItem(marketRoot, subItem.id, subItem.value, true);
                    categoryBar.setFristTabText(subItem.value);
                } else {
                    new NewConditionItem(marketRoot, subItem.id, subItem.value);
                }
            }
        }

        marketRoot.reset();

        return marketRoot;
    }

    private NewConditionItem buildRegionItem(ListFilterBean filterBean) {
        // Builds a three-level tree: the root, one region node with id 0 named after the region
        // group, that node's areas, and each area's sub items where present.
        NewConditionItem regionRoot = new NewConditionItem(null, filterBean.region != null ? filterBean.region.id : 0, "regionRoot", true);
        regionRoot.processor = NewConditionItem.RADIO_LIST_NO_CLEAR;

        if (filterBean.region != null) {
            NewConditionItem region = new NewConditionItem(regionRoot, 0, filterBean.region.value);
            region.processor = NewConditionItem.RADIO_LIST;

            for (ListFilterBean.Item regionItem : filterBean.region.list) {
                NewConditionItem area = new NewConditionItem(region, regionItem.id, regionItem.value);
                // Areas without sub items stay leaves and keep the processor they were created
                // with.
                if(regionItem.list != null && regionItem.list.size() != 0) {
                    area.processor = NewConditionItem.RADIO_LIST_NO_CLEAR;

                    for (ListFilterBean.Item areaItem : regionItem.list) {
                        new NewConditionItem(area, areaItem.id, areaItem.value);
                    }
                }

            }
        }

        regionRoot.reset();

        return regionRoot;
    }

    private NewConditionItem buildFilterItem(ListFilterBean filterBean) {
        NewConditionItem root = new NewConditionItem(null, filterBean != null && filterBean.layout != null ? filterBean.layout.id : 0, "filterRoot", false);

        if(filterBean != null && filterBean.layout != null){
            for (ListFilterBean.Item layout : filterBean.layout.list) {
                if(layout != null){
                    NewConditionItem layoutitem = new NewConditionItem(root, layout.id, layout.value, false, 1);
                    layoutitem.canReset = false;

                    // The group whose value equals this string uses the DEFAULT processor; every
                    // other group uses RADIO_LIST_UNCHECKABLE.
                    if("公司等级".equals(layout.value)) {
                        layoutitem.processor = NewConditionItem.DEFAULT;
                    } else {
                        layoutitem.processor = NewConditionItem.RADIO_LIST_UNCHECKABLE;
                    }

                    for(ListFilterBean.Item item : layout.list) {
                        new NewConditionItem(layoutitem, item.id, item.value);
                    }
                }
            }
        }

        root.reset();

        return root;
    }

    private NewConditionItem buildSorterItem(BaseFilterBean baseFilterBean) {
        // The current bean's sort options become flat children of one radio-list root.
        NewConditionItem conditionSorter = new NewConditionItem(null, baseFilterBean.sort != null ? baseFilterBean.sort.id : 0, "As_sorterRoot", false);
        conditionSorter.processor = NewConditionItem.RADIO_LIST;

        if (baseFilterBean.sort != null) {
            for (ListFilterBean.Item subItem : baseFilterBean.sort.list) {
                new NewConditionItem(conditionSorter, subItem.id, subItem.value);
            }
        }

        conditionSorter.reset();

        return conditionSorter;
    }

    @Override
    protected void onFilterCancel() {
        // Does nothing until a list fragment exists. Then it clears the fragment's filter fields
        // and clears, resets and re-sets each stored condition root on its own tab.
        if (listFragment != null) {
            listFragment.clearFilterFields();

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

    @Override
    public FilterMode geFiterMode() {
        // Returned to the region container, which registered this activity through
        // setModeCallback.
        return FilterMode.ITEM;
    }
}

/*
 * Turns the store-list filter response into two condition trees, a business-line radio list and a
 * filter tree of groups, and turns the selections in those trees back into query parameters.
 * loadFilters fetches the response on the HTTP dispatcher executor, maps each supported business
 * id to a BusinessEntry, caches that list in the entries field as a side effect, and builds the
 * trees for the first entry. filterForBusiness reads the cached list to rebuild the trees for
 * another business, so it needs a successful loadFilters first. buildQueryParams reads the user's
 * choices from a pair built here.
 */
package com.fenralia.qdzs.business.map.storesearch;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.fenralia.network.HttpNetwork;
import com.fenralia.qdzs.api.http.StoreListFilterRequest;
import com.fenralia.qdzs.api.http.StoreListFilterResponse;
import com.fenralia.qdzs.widget.categroybar.ListFilterBean;
import com.fenralia.qdzs.widget.categroybar.NewConditionItem;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 选项源
 */
public class ConditionSource {

    /**
     * 各业务线及其筛选数据，加载筛选条件后缓存
     */
    private List<BusinessEntry> entries;

    //region 在筛选条件上进行查找

    /**
     * 根据 业务线 获得筛选项
     */
    public Single<Pair<NewConditionItem, NewConditionItem>> filterForBusiness(final int businessId) {
        // Single.just(entries) captures the cached list when this method is called, not when the
        // result is subscribed, so a reload that finishes later is not seen by this Single; the
        // lookup and the tree build run on the io scheduler.
        return Single.zip(Single.just(businessId),
                Single.just(entries), new BiFunction<Integer, List<BusinessEntry>, BusinessEntry>() {
                    @Override
                    public BusinessEntry apply(Integer integer, List<BusinessEntry> filters) {
                        return findEntry(integer, filters);
                    }

                    // Linear search that returns the first entry whose id matches, or null when
                    // none does.
                    public BusinessEntry findEntry(Integer businessId, List<BusinessEntry> entries) {
                        for (BusinessEntry entry : entries) {
                            if (entry.businessId == businessId) {
                                return entry;
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Function<BusinessEntry, Pair<NewConditionItem, NewConditionItem>>() {
                    @Override
                    public Pair<NewConditionItem, NewConditionItem> apply(BusinessEntry entry) {
                        return toPair(entry);
                    }

                    public Pair<NewConditionItem, NewConditionItem> toPair(BusinessEntry entry) {
                        return buildConditions(entry);
                    }
                });
    }

    /**
     * 构建业务线排序项及该业务线对应的筛选项
     */
    private Pair<NewConditionItem, NewConditionItem> buildConditions(BusinessEntry entry) {
        if (entry == null) return null;

        // The sorter root lists every business line in the response, because every entry holds the
        // full business list, and checks only the child whose id equals this entry's id. With
        // entries for ids 1 and 9, building for 9 gives children 1 and 9 with only 9 checked.
        // Business items that got no entry in loadFilters still show up here.
        NewConditionItem sorterRoot = new NewConditionItem(null, 0, "sorterRoot", true);
        sorterRoot.processor = NewConditionItem.RADIO_LIST;
        for (ListFilterBean.Item item : entry.filterItems) {
            new NewConditionItem(sorterRoot, item.id, item.value, item.id == entry.businessId);
        }

        NewConditionItem filterRoot = new NewConditionItem(null, 1, "filterRoot", true);
        // The runtime class of businessType picks the groups. The market type gets channel and
        // follow groups. XfBean, ZFBean and MPBean each get a multi-select store level group, then
        // single-select coop status and follow groups. A type matching no branch leaves the filter
        // root with no groups.
        if (entry.businessType instanceof StoreListFilterResponse.MarketBean) {
            final StoreListFilterResponse.MarketBean marketBean = (StoreListFilterResponse.MarketBean) entry.businessType;
            addFilterGroup(filterRoot, marketBean.channel, false);
            addFilterGroup(filterRoot, marketBean.follow, false);
        } else if (entry.businessType instanceof StoreListFilterResponse.XfBean) {
            final StoreListFilterResponse.XfBean xfBean = (StoreListFilterResponse.XfBean) entry.businessType;
            addFilterGroup(filterRoot, xfBean.store_level, true);
            addFilterGroup(filterRoot, xfBean.coop_status, false);
            addFilterGroup(filterRoot, xfBean.follow, false);
        } else if (entry.businessType instanceof StoreListFilterResponse.ZFBean) {
            final StoreListFilterResponse.ZFBean zfBean = (StoreListFilterResponse.ZFBean) entry.businessType;
            addFilterGroup(filterRoot, zfBean.store_level, true);
            addFilterGroup(filterRoot, zfBean.coop_status, false);
            addFilterGroup(filterRoot, zfBean.follow, false);
        } else if (entry.businessType instanceof StoreListFilterResponse.MPBean) {
            final StoreListFilterResponse.MPBean mpBean = (StoreListFilterResponse.MPBean) entry.businessType;
            addFilterGroup(filterRoot, mpBean.store_level, true);
            addFilterGroup(filterRoot, mpBean.coop_status, false);
            addFilterGroup(filterRoot, mpBean.follow, false);
        }

        return new Pair<>(sorterRoot, filterRoot);
    }

    /**
     * @param multiSelect 是否允许多个
     */
    private void addFilterGroup(NewConditionItem parent, ListFilterBean.ItemList group, boolean multiSelect) {
        // A group missing from the response is skipped, so the filter tree just has fewer groups.
        // Each child is built with its group as parent and is not kept here; buildQueryParams
        // later reaches the children through the parent's subItems.
        if (group == null) return;
        NewConditionItem groupItem = new NewConditionItem(parent, group.id, group.value, true, 1);
        groupItem.canReset = false;
        // multiSelect only chooses the processor: true gives DEFAULT and false gives
        // RADIO_LIST_UNCHECKABLE; nothing else about the group differs.
        groupItem.processor = multiSelect ? NewConditionItem.DEFAULT : NewConditionItem.RADIO_LIST_UNCHECKABLE;
        for (ListFilterBean.Item item : group.list) {
            new NewConditionItem(groupItem, item.id, item.value);
        }
    }

    /**
     * 根据所有选中的筛选项构建查询参数
     */
    public Map<String, String> buildQueryParams(Pair<NewConditionItem, NewConditionItem> conditions) {
        // A null pair yields null, and so does a business id of zero or less. The id is taken from
        // the first selected child of the sorter tree.
        if (conditions == null) return null;
        final int businessId = conditions.first.firstSelectedSubItem().id;
        if (businessId <= 0) return null;

        Map<String, String> params = new ArrayMap<>();
        params.put("business", String.valueOf(businessId));
        // Groups are matched by display name, so a group whose name matches none of the four
        // labels adds nothing, and a group with no selection adds no key. Selecting store level
        // children 2 and 5 gives store_level=2,5 next to business.
        for (NewConditionItem item : conditions.second.subItems) {
            List<NewConditionItem> selectedItems = item.selectedSubItems();
            if (selectedItems != null && selectedItems.size() > 0) {
                // Each label maps to the key that StoreQuery.searchStores reads from this map:
                // channel, follow, store_level and coop_status.
                if (TextUtils.equals("渠道类型", item.name)) {
                    params.put("channel", (joinIds(selectedItems)));
                } else if (TextUtils.equals("最后跟进", item.name)) {
                    params.put("follow", joinIds(selectedItems));
                } else if (TextUtils.equals("门店等级", item.name)) {
                    params.put("store_level", joinIds(selectedItems));
                } else if (TextUtils.equals("合作状态", item.name)) {
                    params.put("coop_status", joinIds(selectedItems));
                }
            }
        }
        return params;
    }

    /**
     * Joins ids with commas and drops the trailing one, so ids 2 and 5 give "2,5"; for an empty
     * list the trim is skipped.
     */
    private String joinIds(List<NewConditionItem> items) {
        StringBuilder sb = new StringBuilder();
        for (NewConditionItem item : items) {
            sb.append(item.id).append(",");
        }
        String result = sb.toString();
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    //endregion

    //region 加载筛选条件

    /**
     * @return 筛选项
     */
    public Single<Pair<NewConditionItem, NewConditionItem>> loadFilters() {
        // The blocking request runs on the HTTP dispatcher executor, and the conversion and tree
        // build then move to the io scheduler.
        return Single.fromCallable(new Callable<StoreListFilterResponse>() {
            @Override
            public StoreListFilterResponse call() throws IOException {
                return fetchFilters();
            }

            public StoreListFilterResponse fetchFilters() throws IOException {
                StoreListFilterRequest request = new StoreListFilterRequest();
                return HttpNetwork.executeRequest("get", request, StoreListFilterResponse.class);
            }
        })
                .subscribeOn(Schedulers.from(HttpNetwork.getDispatcherExecutor()))
                .observeOn(Schedulers.io())
                .map(new Function<StoreListFilterResponse, List<BusinessEntry>>() {
                    @Override
                    public List<BusinessEntry> apply(StoreListFilterResponse response) throws Exception {
                        return toEntries(response);
                    }

                    public List<BusinessEntry> toEntries(StoreListFilterResponse response) throws Exception {
                        // A non-zero code fails the Single with the server's message before any
                        // data is read.
                        if (response.code != 0) {
                            throw new Exception(response.msg);
                        }
                        final StoreListFilterResponse.DataBean data = response.getData();
                        List<BusinessEntry> entries = new ArrayList<>();
                        // Only business ids 3, 1, 8 and 9 get an entry, mapped to the zufang, xf,
                        // manpan and market data. The continue skips any other id, so entry order
                        // follows the response's business list.
                        for (ListFilterBean.Item item : data.business.list) {
                            StoreListFilterResponse.BusinessType businessType;
                            switch (item.id) {
                                case 3:
                                    businessType = data.zufang;
                                    break;
                                case 1:
                                    businessType = data.xf;
                                    break;
                                case 8:
                                    businessType = data.manpan;
                                    break;
                                case 9:
                                    businessType = data.market;
                                    break;
                                default:
                                    continue;
                            }
                            entries.add(new BusinessEntry(item.id, data.business.list, businessType));
                        }
                        // The cache is set inside the map step, only after a successful response,
                        // and each later load replaces it.
                        ConditionSource.this.entries = entries;
                        return entries;
                    }
                })
                .toFlowable()
                .flatMap(new Function<List<BusinessEntry>, org.reactivestreams.Publisher<BusinessEntry>>() {
                    @Override
                    public org.reactivestreams.Publisher<BusinessEntry> apply(List<BusinessEntry> entries) {
                        return streamEntries(entries);
                    }

                    public org.reactivestreams.Publisher<BusinessEntry> streamEntries(List<BusinessEntry> entries) {
                        return Flowable.fromIterable(entries);
                    }
                })
                .firstOrError()
                .map(new Function<BusinessEntry, Pair<NewConditionItem, NewConditionItem>>() {
                    @Override
                    public Pair<NewConditionItem, NewConditionItem> apply(BusinessEntry entry) {
                        return toPair(entry);
                    }

                    public Pair<NewConditionItem, NewConditionItem> toPair(BusinessEntry entry) {
                        return buildConditions(entry);
                    }
                });
    }

    /**
     * One business line: its id, the full business list shown in its sorter tree, and its filter
     * data, whose runtime class decides which groups buildConditions adds.
     */
    public static class BusinessEntry {
        public int businessId;
        public List<ListFilterBean.Item> filterItems;
        public StoreListFilterResponse.BusinessType businessType;

        public BusinessEntry(int businessId, List<ListFilterBean.Item> filterItems, StoreListFilterResponse.BusinessType businessType) {
            this.businessId = businessId;
            this.filterItems = filterItems;
            this.businessType = businessType;
        }

    }

    //endregion

}

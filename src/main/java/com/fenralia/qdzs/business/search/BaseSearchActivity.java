/*
 * Shared search screen that switches between a history-tag panel and a result list as the user
 * types. Each text change reaches onSearchTextChanged: non-empty text starts the subclass's
 * suggestion request, whose callback fills searchResults and calls showResults, and empty text
 * goes straight back to the history view. showResults chooses which panel is visible and rebinds a
 * fresh result adapter. The history is stored through SearchHistory under the user id and the
 * subclass's config key; it holds at most ten entries, newest first, and the same list backs the
 * tag adapter. Subclasses supply the config, request, adapters, item class and selection handling.
 */
package com.fenralia.qdzs.business.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenralia.common.BaseActivity;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.widget.FullyLinearLayoutManager;
import com.fenralia.qdzs.widget.IconEditText;
import com.fenralia.qdzs.widget.flowlayout.TagAdapter;
import com.fenralia.qdzs.widget.flowlayout.TagFlowLayout;
import com.fenralia.qdzs.widget.iconfont.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 *    搜索抽象类
 */

public abstract class BaseSearchActivity<T> extends BaseActivity {

    protected TagFlowLayout tagFlowLayout;
    protected RelativeLayout historyLayout;
    protected RelativeLayout noHistoryLayout;
    protected SwipeRefreshRecyclerView resultList;
    protected IconEditText searchEditText;
    /**
     * Created by the subclass on the first refresh that has history to show; until then it is
     * null.
     */
    protected TagAdapter<T> tagAdapter;
    protected CharacterStyle highlightSpan;
    /**
     * True while the box holds text. It hides the history panel and makes an empty result show the
     * no-result message.
     */
    protected boolean searchMode = false;
    /**
     * Filled by the subclasses' request callbacks and read directly by their result adapters.
     */
    protected ArrayList<Object> searchResults = new ArrayList<>();

    /**
     * Incremented once for each non-empty text change.
     */
    protected int searchCount = 0; //搜索次数统计
    protected boolean hasHistory = false;
    /**
     * Cleared and refilled in place, never replaced after creation here, so the tag adapter that
     * holds it sees every change.
     */
    protected ArrayList<T> historyItems = new ArrayList<>();
    protected ArrayList<String> historyNames = new ArrayList<>();
    /**
     * Holds the last non-empty text and is not reset when the box is cleared.
     */
    private String keyword;
    private LinearLayout historyContainer;
    private IconFontTextView clearIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
        // Views are bound before anything else configures them, and the history is loaded last
        // because refreshView needs the bound layouts.
        bindViews();
        setupResultList();
        setupSearchBox();
        loadHistory();
    }

    protected void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected String getKeyword() {
        return keyword;
    }

    protected void loadHistory() {
        // History is stored per user id and per config key, and is read back as instances of the
        // subclass's item class.
        List<T> data = SearchHistory.getInstance(this).loadListByKey
                (Integer.valueOf(UserInfo.userId), getSearchConfig().getHistoryKey(), getItemClass());

        if (data == null || data.size() == 0) {
            hasHistory = false;
        } else {
            hasHistory = true;
            // Replaced in place so an existing tag adapter keeps pointing at the same list.
            if (historyItems.size() > 0) {
                historyItems.clear();
            }
            historyItems.addAll(data);
        }
        refreshView();
    }

    protected void refreshView() {
        // The history panel shows only when there are items, hasHistory is set and no search is
        // active. Typing any character sets searchMode, so this falls to the no-history branch
        // until the box is empty again.
        if (historyItems.size() > 0 && hasHistory && !searchMode) {
            //状态是有搜索历史的
            historyLayout.setVisibility(View.VISIBLE);
            noHistoryLayout.setVisibility(View.GONE);
            // Only the first call builds the adapter; later calls just notify it, since it already
            // shares historyItems.
            if (tagAdapter == null) {
                tagFlowLayout.setAdapter(createTagAdapter());
            } else {
                tagAdapter.notifyDataChanged();
            }
        } else {
            //状态是无搜索历史的
            historyLayout.setVisibility(View.GONE);
            noHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void onSearchTextChanged(String s) {
        // Clearing the box leaves search mode and empties the results; showResults then brings the
        // history panel back.
        if (s.isEmpty()) { // 清空搜索
            searchMode = false;
            if (null != searchResults) {
                searchResults.clear();
            }
            showResults(s);
        } else {
            setKeyword(s);
            searchMode = true; //搜索状态
            searchCount++;
            // The subclass request is asynchronous and ends in showResults.
            requestSuggest(s);
        }
    }

    /** A reply is stale when the box no longer holds the keyword it was asked for. */
    protected boolean isStale(String keyword) {
        return !keyword.trim().equals(searchEditText.getText().toString().trim());
    }

    /**
     * Picks one of three states: results found shows the list; no results while searching shows
     * the list with the empty message; otherwise the history container is shown instead.
     */
    protected void showResults(String keyword) {
        refreshView();
        if (searchResults != null && searchResults.size() != 0) {
            resultList.showEmpty(false);
            historyContainer.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        } else if (searchMode) {
            resultList.setVisibility(View.VISIBLE);
            resultList.showEmptyWithText(true, getSearchConfig().getEmptyMessage(), "", R.drawable.search_no_result);
            historyContainer.setVisibility(View.GONE);
        } else { // 没有搜索结果
            resultList.showEmpty(false);
            historyContainer.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        }
        // A new adapter is built on every call, so the list always reflects the current
        // searchResults.
        bindAdapter(keyword);
    }

    protected void setupSearchBox() {
        searchEditText.getEditext().requestFocus();
        searchEditText.getRightIcon().setText(R.string.ic_err_img);
        searchEditText.getLeftIcon().setText(R.string.ic_search_new);
        SearchConfig cfg = getSearchConfig();
        searchEditText.setHint(cfg.getHint());
        // The keyboard shows a search action button.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the box's whole current text rather than the Editable passed in, then runs
                // the shared change handling.
                onSearchTextChanged(searchEditText.getText().toString());
            }
        });
    }

    /**
     * 创建搜索结果列表的适配器对象
     *
     * @param keyword 搜索词
     * @return 适配器对象
     */
    protected abstract RecyclerView.Adapter createResultAdapter(final String keyword) ;


    private void bindViews() {
        searchEditText = (IconEditText) findViewById(R.id.hft_search_text_name);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.search_flowlayout);
        clearIcon = (IconFontTextView) findViewById(R.id.delete_ic);
        historyLayout = (RelativeLayout) findViewById(R.id.record_layout);
        noHistoryLayout = (RelativeLayout) findViewById(R.id.customer_no_history_rl);
        resultList = (SwipeRefreshRecyclerView) findViewById(R.id.search_list);
        historyContainer = (LinearLayout) findViewById(R.id.history_layout);

        // Tapping the clear icon asks for confirmation first; only the confirm button clears the
        // history.
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog("", "是否清空所有搜索历史？", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearHistory();
                        closeCustomDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCustomDialog();
                    }
                });
            }
        });

        // The cancel text is made visible and simply closes the screen.
        findViewById(R.id.cancel_page_search_tv).setVisibility(View.VISIBLE);

        findViewById(R.id.cancel_page_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseSearchActivity.this.finish();
            }
        });
    }

    private void setupResultList() {
        // Suggestions come back as a single page, so pull-to-refresh and load-more are both turned
        // off.
        resultList.setRecyclerLayoutManager(new FullyLinearLayoutManager(this));
        resultList.setRefreshable(false);
        resultList.setIsLoadMore(false);
    }

    private void clearHistory() {
        // Saving null under the key clears the stored history; the in-memory lists and flag are
        // reset to match before the view refreshes.
        SearchHistory.saveStrings(this, Integer.valueOf(UserInfo.userId), getSearchConfig().getHistoryKey(), null);
        historyNames.clear();
        historyItems.clear();
        hasHistory = false;
        refreshView();
    }

    /**
     * Moves the result to the front of the history, matching duplicates with equals, and keeps at
     * most ten entries. For example, adding to a full list of ten gives eleven items after the
     * insert at 0, and removing index 10 drops the oldest.
     */
    protected void addHistory(T result) {
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }
        if (historyItems.contains(result)) {
            historyItems.remove(result);
        }
        for (T item : historyItems) {
            if (item.equals(result)) {
                historyItems.remove(item);
            }
        }

        historyItems.add(0, result);
        if (historyItems.size() > 10) {
            historyItems.remove(10);
        }
        // The whole list is saved after every addition, so the stored order matches what the tags
        // show.
        SearchHistory.getInstance(this).saveObjects(this,
                Integer.valueOf(UserInfo.userId), getSearchConfig().getHistoryKey(), historyItems);
    }

    /**
     * Used by loadHistory to turn stored entries back into objects.
     */
    protected abstract Class<T> getItemClass();

    protected abstract SearchConfig getSearchConfig();

    protected abstract void requestSuggest(final String keyword);

    protected abstract void onItemSelected(String keyword, T item);

    protected abstract TagAdapter<T> createTagAdapter();

    /**
     * Called by showResults with the keyword of the current search.
     */
    protected void bindAdapter(String keyword) {
        resultList.setAdapter(createResultAdapter(keyword));
    }
}

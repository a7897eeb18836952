/*
 * Store search screen built on BaseSearchActivity, supplying the store-specific request, adapters,
 * history item type and result packaging. Typed text reaches requestSuggest, whose callback
 * refills the inherited searchResults list and then calls showResults; the result adapter binds
 * that same list. Picking a suggestion, tapping a history tag or submitting text each call
 * addHistory and then onItemSelected, which returns a StoreListSearchResultData under the "store"
 * extra and finishes the activity.
 */
package com.fenralia.qdzs.business.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenralia.common.network.ApiCallback;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.SearchStoreBean;
import com.fenralia.qdzs.api.http.StoreSearchByNameRequest;
import com.fenralia.qdzs.api.http.StoreSearchByNameResponse;
import com.fenralia.qdzs.business.sheet.TextFormatter;
import com.fenralia.qdzs.widget.adapter.CommonAdapter;
import com.fenralia.qdzs.widget.adapter.ViewHolder2;
import com.fenralia.qdzs.widget.flowlayout.FlowLayout;
import com.fenralia.qdzs.widget.flowlayout.TagAdapter;

import java.util.ArrayList;

//门店搜索
public class StoreSearchActivity extends BaseSearchActivity {
    @Override
    protected RecyclerView.Adapter createResultAdapter(String keyword) {
        return createStoreAdapter(keyword);
    }

    @Override
    protected SearchConfig getSearchConfig() {
        return new SearchConfig("请输入门店", "抱歉，未能找到满足搜索条件的门店！", "search_store");
    }

    /**
     * Both success callbacks feed handleResponse, and onComplete then shows results, so the list
     * is filled before it is displayed. The keyword is captured final so every callback can check
     * whether this reply is still current.
     */
    @Override
    protected void requestSuggest(final String keyword) {
        StoreSearchByNameRequest request = new StoreSearchByNameRequest();
        request.keywork = keyword;

        getRequest(request, StoreSearchByNameResponse.class, new ApiCallback(this) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                handleResponse((StoreSearchByNameResponse) response);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((StoreSearchByNameResponse) o);
            }

            public void handleResponse(StoreSearchByNameResponse response) {
                // A reply for an older keyword is dropped, so slow responses cannot overwrite
                // results for newer input.
                if (StoreSearchActivity.this.isStale(keyword)) {
                    return;
                }
                if (StoreSearchActivity.this.searchResults != null) {
                    StoreSearchActivity.this.searchResults.clear();
                }
                // A null list is replaced by an empty one so addAll gets a list and the display
                // step shows an empty result set.
                if (response.getData().getList() == null) {
                    response.getData().setList(new ArrayList());
                }
                StoreSearchActivity.this.searchResults.addAll(response.getData().getList());
            }

            @Override
            public void onComplete() {
                // Same stale check as in handleResponse, so the results view is shown only for the
                // current keyword.
                if (!StoreSearchActivity.this.isStale(keyword)) {
                    StoreSearchActivity.this.showResults(keyword);
                }
            }
        });

    }

    @Override
    protected TagAdapter<SearchStoreBean.DataBean> createTagAdapter() {
        // The adapter is assigned to the inherited tagAdapter field and bound to historyItems, so
        // each stored history entry becomes one tappable tag.
        tagAdapter = new TagAdapter<SearchStoreBean.DataBean>(historyItems) {
            @Override
            public View getView(FlowLayout parent, int position, final SearchStoreBean.DataBean item) {
                View view = StoreSearchActivity.this.getLayoutInflater().inflate(R.layout.item_history_tag, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_history_tag);
                textView.setMaxEms(13);
                // The text is capped at 13 ems so long store names do not take up the whole flow
                // row.
                textView.setText(item.getValue());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A history tap passes the entry's own text as the keyword together with
                        // the entry itself, unlike a result tap, which passes an empty keyword.
                        String keyword = item.getValue();
                        StoreSearchActivity.this.addHistory(item);
                        StoreSearchActivity.this.onItemSelected(keyword, item);
                    }
                });
                return view;
            }
        };
        return tagAdapter;
    }

    @Override
    protected Class getItemClass() {
        return SearchStoreBean.DataBean.class;
    }

    protected CommonAdapter createStoreAdapter(final String keyword) {
        return new CommonAdapter<SearchStoreBean.DataBean>(this, R.layout.item_search, 0, this.searchResults) {
            @Override
            protected void convert(ViewHolder2 holder, final SearchStoreBean.DataBean item, int position) {
                // Highlights the current keyword inside each store name; the click goes to the row
                // root so the whole row responds.
                holder.setText(R.id.title, TextFormatter.highlightMatches(StoreSearchActivity.this.highlightSpan,
                        item.getValue(), StoreSearchActivity.this.getKeyword())).setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // store is the same object as the list item, not a copy, so setting
                            // its id to 0 also changes the entry held in searchResults before it
                            // is added to history and returned.
                            SearchStoreBean.DataBean store = item;
                            store.setId(0);
                            StoreSearchActivity.this.addHistory(store);// 添加到历史记录
                            StoreSearchActivity.this.onItemSelected("", store);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onItemSelected(String keyword, Object item) {
        // data stays null when no item is passed, as with submitted text, so the caller gets only
        // the keyword.
        StoreListSearchResultData data = new StoreListSearchResultData();
        data.setKeyword(keyword);
        if (item != null) {
            data.setData((SearchStoreBean.DataBean) item);
        }
        Intent intent = new Intent();
        intent.putExtra("store", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setupSearchBox() {
        // The base setup runs first; setOnEditorActionListener keeps only one listener, so the one
        // set here replaces any editor-action listener installed by super.
        super.setupSearchBox();
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the IME search action or a hardware Enter key. event is null for
                // soft-keyboard actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String s = StoreSearchActivity.this.searchEditText.getText().toString().trim();
                    // Blank input is consumed but does nothing. Text is saved to history and
                    // returned trimmed.
                    if (!TextUtils.isEmpty(s)) {
                        SearchStoreBean.DataBean item = new SearchStoreBean.DataBean();
                        item.setValue(s);
                        StoreSearchActivity.this.addHistory(item);
                        StoreSearchActivity.this.onItemSelected(s, null);
                    }
                    return true;
                }
                return false;
            }
        });
    }
}

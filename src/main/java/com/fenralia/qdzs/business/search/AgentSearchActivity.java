/*
 * Agent search screen built on BaseSearchActivity. Typing requests agent-name suggestions, which
 * are shown in a list with the keyword highlighted. Choosing a suggestion, tapping a history tag
 * or submitting typed text ends the screen and returns the choice to the caller. Every choice is
 * first turned into a CustomerSuggestResponse.DataBean holding an id and a name, stored in the
 * history under the "search_agent" key, and then wrapped in a CustomerSearchResultData under the
 * "customer" result extra. The base class is used raw, so its item type is effectively Object.
 */
package com.fenralia.qdzs.business.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.AgentSuggestRequest;
import com.fenralia.qdzs.api.http.AgentSuggestResponse;
import com.fenralia.qdzs.business.sheet.TextFormatter;
import com.fenralia.qdzs.widget.flowlayout.FlowLayout;
import com.fenralia.qdzs.widget.flowlayout.TagAdapter;
import com.fenralia.qdzs.widget.recycler.CommonAdapter;
import com.fenralia.qdzs.widget.recycler.ViewHolder2;

/**
 *    经纪人搜索
 */

@Route(path = "/qdzs/agent/search")
public class AgentSearchActivity extends BaseSearchActivity {

    @Override
    protected RecyclerView.Adapter createResultAdapter(final String keyword) {
        return createAgentAdapter(keyword);
    }

    @Override
    protected SearchConfig getSearchConfig() {
        // Supplies, in order, the hint, the text shown when no result matches, and the key the
        // search history is stored under.
        return new SearchConfig("请输入经纪人名字", "抱歉，未能找到满足搜索条件的经纪人！", "search_agent");
    }

    @Override
    protected void requestSuggest(final String keyword) {
        AgentSuggestRequest request = new AgentSuggestRequest();
        request.agentName = keyword;
        // Only the first page of at most five suggestions is requested; the base list has loading
        // more turned off.
        request.page = 1;
        request.pageSize = 5;
        getRequest(request, AgentSuggestResponse.class, new ApiCallback<AgentSuggestResponse>(this) {
            @Override
            public void onDataSuccess(AgentSuggestResponse response) {
                super.onDataSuccess(response);
                if (isStale(keyword)) {
                    return;
                }
                // Old results are cleared before the response is checked, so a keyword with no
                // matches shows nothing rather than the previous keyword's agents.
                if (null != searchResults) {
                    searchResults.clear();
                }
                if (response.getData() == null || response.getAgentSearchList().size() == 0) {
                    return;
                }
                searchResults.addAll(response.getAgentSearchList());

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // showResults runs even when nothing was added, so in search mode an empty
                // response shows the no-result message.
                if (!isStale(keyword)) {
                    showResults(keyword);
                }
            }
        });
    }

    @Override
    protected TagAdapter<CustomerSuggestResponse.DataBean> createTagAdapter() {
        // The adapter is also kept in the field, so the base refreshView can later call
        // notifyDataChanged instead of creating a new adapter. It reads historyItems directly.
        tagAdapter = new TagAdapter<CustomerSuggestResponse.DataBean>(historyItems) {
            @Override
            public View getView(FlowLayout parent, int position, final CustomerSuggestResponse.DataBean item) {
                View tv = getLayoutInflater().inflate(R.layout.item_history_tag, null);
                TextView tagtv = (TextView) tv.findViewById(R.id.tv_history_tag);
                tagtv.setMaxEms(13);
                tagtv.setText(item.getName());
                tagtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String keyword = item.getName();
                        // The tapped entry is moved to the front of the history before the screen
                        // returns it.
                        addHistory(item);
                        onItemSelected(keyword, item);
                    }
                });
                return tv;
            }
        };
        return tagAdapter;
    }

    @Override
    protected Class getItemClass() {
        return CustomerSuggestResponse.DataBean.class;
    }

    protected CommonAdapter createAgentAdapter(final String keyword) {
        // Reads searchResults directly, and bindAdapter creates a new instance each time results
        // are shown.
        return new CommonAdapter<AgentSuggestResponse.DataBean.AgentSearchBean>(this, R.layout.item_search, 0, searchResults) {
            @Override
            protected void convert(ViewHolder2 holder, final AgentSuggestResponse.DataBean.AgentSearchBean item, int position) {
                // Highlights the last non-empty text the user typed, taken from getKeyword rather
                // than from the keyword parameter.
                holder.setText(R.id.title, TextFormatter.highlightMatches(highlightSpan,
                        item.getSAgentName(), getKeyword())).setOnClickListener(R.id.root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The agent's user id and name become a DataBean, so history and
                                // the result carry the same type as tag selections.
                                CustomerSuggestResponse.DataBean dataBean = new CustomerSuggestResponse.DataBean();
                                dataBean.setId(item.getIUserID());
                                dataBean.setName(item.getSAgentName());
                                addHistory(dataBean);
                                onItemSelected(item.getSAgentName(), dataBean);
                            }
                        });
            }
        };
    }

    @Override
    protected void onItemSelected(String keyword, Object item) {
        // Sends the keyword and the DataBean back with RESULT_OK and closes the screen. A null
        // item returns only the keyword.
        CustomerSearchResultData dataBean = new CustomerSearchResultData();
        dataBean.setKeyword(keyword);
        if (item!= null){
            dataBean.setData((CustomerSuggestResponse.DataBean) item);
        }
        Intent intent = new Intent();
        intent.putExtra("customer", dataBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setupSearchBox() {
        super.setupSearchBox();
        // Pre-fills the box with the caller's "keyword" extra, then moves the cursor to the end of
        // that text.
        searchEditText.getEditext().setText(getIntent().getStringExtra("keyword"));
        searchEditText.getEditext().setSelection(searchEditText.getText().length());
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Acts on the keyboard's search action (the box's IME option) or on an Enter key
                // event; any other action is left unhandled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String keyword = searchEditText.getText().toString().trim();
                    CustomerSuggestResponse.DataBean dataBean = new CustomerSuggestResponse.DataBean();
                    if (!TextUtils.isEmpty(keyword)){
                        // Free text has no agent behind it, so the id is 0 and the trimmed text
                        // serves as the name.
                        dataBean.setId(0);
                        dataBean.setName(keyword);
                        addHistory(dataBean);
                        onItemSelected(keyword, dataBean);
                        handled = true;
                    } else{
                        // Blank input only shows a toast and returns false, so the key event is
                        // not consumed.
                        showToast("您还未输入关键字");
                    }
                }
                return handled;
            }
        });
    }
}

/*
 * Company search screen built on BaseSearchActivity. It works the same way as the agent search but
 * matches company names and stores its history under "search_company". Suggestions come from a
 * company request with a keyword field. A chosen company, a history tag or typed text is converted
 * into a CustomerSuggestResponse.DataBean, moved to the front of the history and returned as a
 * CustomerSearchResultData in the "customer" extra with RESULT_OK.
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
import com.fenralia.qdzs.api.http.CompanySuggestRequest;
import com.fenralia.qdzs.api.http.CompanySuggestResponse;
import com.fenralia.qdzs.business.sheet.TextFormatter;
import com.fenralia.qdzs.widget.flowlayout.FlowLayout;
import com.fenralia.qdzs.widget.flowlayout.TagAdapter;
import com.fenralia.qdzs.widget.recycler.CommonAdapter;
import com.fenralia.qdzs.widget.recycler.ViewHolder2;

@Route(path = "/qdzs/company/search")
public class CompanySearchActivity extends BaseSearchActivity {

    @Override
    protected RecyclerView.Adapter createResultAdapter(final String keyword) {
        return createCompanyAdapter(keyword);
    }

    @Override
    protected SearchConfig getSearchConfig() {
        // Supplies, in order, the hint, the no-match message and the history storage key.
        return new SearchConfig("请输入公司名称", "抱歉，未能找到满足搜索条件的公司！", "search_company");
    }

    @Override
    protected void requestSuggest(final String keyword) {
        CompanySuggestRequest request = new CompanySuggestRequest();
        request.keyword = keyword;
        request.page = 1;
        // Only the first page of up to five suggestions is requested.
        request.pageSize = 5;
        getRequest(request, CompanySuggestResponse.class, new ApiCallback<CompanySuggestResponse>(this) {
            @Override
            public void onDataSuccess(CompanySuggestResponse response) {
                super.onDataSuccess(response);
                if (isStale(keyword)) {
                    return;
                }
                // Old results are cleared first, so a null or empty response leaves the list empty
                // rather than stale.
                if (null != searchResults) {
                    searchResults.clear();
                }
                // A null response or list adds nothing; an empty list falls through and adds
                // nothing either.
                if (response == null || response.getCompanySearchList() == null) {
                    return;
                }
                searchResults.addAll(response.getCompanySearchList());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // showResults runs even for an empty result, so in search mode it shows the
                // no-result message.
                if (!isStale(keyword)) {
                    showResults(keyword);
                }
            }
        });
    }

    @Override
    protected TagAdapter<CustomerSuggestResponse.DataBean> createTagAdapter() {
        // The field keeps this adapter so the base can later notify it; it is backed by the shared
        // historyItems list.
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
                        // Re-adding the tapped tag moves it to the front of the history before it
                        // is returned.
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

    protected CommonAdapter createCompanyAdapter(final String keyword) {
        // Bound to the shared searchResults list, and rebuilt on every showResults.
        return new CommonAdapter<CompanySuggestResponse.DataBean.CompanySearchBean>(this, R.layout.item_search, 0, searchResults) {
            @Override
            protected void convert(ViewHolder2 holder, final CompanySuggestResponse.DataBean.CompanySearchBean item, int position) {
                // The company's value is used both as the displayed name, with the current keyword
                // highlighted, and as the name stored in history.
                holder.setText(R.id.title, TextFormatter.highlightMatches(highlightSpan,
                        item.getValue(), getKeyword())).setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomerSuggestResponse.DataBean dataBean = new CustomerSuggestResponse.DataBean();
                        // The company id and value fill the DataBean, so tag selections and list
                        // selections return the same type.
                        dataBean.setId(item.getId());
                        dataBean.setName(item.getValue());
                        addHistory(dataBean);
                        onItemSelected(item.getValue(), dataBean);
                    }
                });
            }
        };
    }

    @Override
    protected void onItemSelected(String keyword, Object item) {
        // Wraps the keyword and, when present, the DataBean into the result, then finishes.
        CustomerSearchResultData dataBean = new CustomerSearchResultData();
        dataBean.setKeyword(keyword);
        if(item!=null){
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
        // Starts with the caller's "keyword" extra and puts the cursor after it.
        searchEditText.getEditext().setText(getIntent().getStringExtra("keyword"));
        searchEditText.getEditext().setSelection(searchEditText.getText().length());
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Responds to the keyboard's search action or an Enter key event only.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String keyword = searchEditText.getText().toString().trim();
                    CustomerSuggestResponse.DataBean dataBean = new CustomerSuggestResponse.DataBean();
                    if (!TextUtils.isEmpty(keyword)){
                        // Typed text has no company behind it, so it is stored with id 0 and the
                        // trimmed text as the name.
                        dataBean.setId(0);
                        dataBean.setName(keyword);
                        addHistory(dataBean);
                        onItemSelected(keyword, dataBean);
                        handled = true;
                    } else{
                        // Blank input shows a toast and leaves the event unconsumed.
                        showToast("您还未输入关键字");
                    }

                }
                return handled;
            }
        });
    }

}

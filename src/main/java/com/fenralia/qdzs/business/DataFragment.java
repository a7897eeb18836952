/*
 * Shows a titled list of entries fetched from the server, keeping only those whose status is 2.
 * The inflated root view is cached, so returning to the fragment reuses the same views, but every
 * onCreateView call still sends a fresh request. The response callback builds a new
 * DataListAdapter from the filtered list and swaps it into the RecyclerView.
 */
package com.fenralia.qdzs.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.common.BaseFragment;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.H5UrlRequest;
import com.fenralia.qdzs.api.http.H5UrlResponse;
import com.fenralia.qdzs.business.datalist.DataListAdapter;

import java.util.ArrayList;

public class DataFragment extends BaseFragment {
    private DataListAdapter adapter;
    private Titlebar titlebar;
    private RecyclerView recyclerView;
    /**
     * Value sent as the request's item, which selects the set of entries the server returns.
     */
    private final int requestItem = 1;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On re-creation the cached view may still be attached to its old parent. A view can have
        // only one parent, so it is detached first before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_data, container, false);
            initViews(rootView);
        }
        // Runs on both branches, so the list is reloaded every time the view is created.
        loadData();

        return rootView;
    }

    private void initViews(View view) {
        titlebar = (Titlebar) view.findViewById(R.id.title_bar);
        titlebar.titleText.setText(R.string.data);

        recyclerView = (RecyclerView) view.findViewById(R.id.data_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // On first inflation adapter is still null, so the list only appears once bindList
        // installs a new adapter.
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        H5UrlRequest request = new H5UrlRequest();
        request.setItem(requestItem);
        getRequest(request, H5UrlResponse.class, new ApiCallback(getActivity()) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                bindList((H5UrlResponse) response);
            }

            @Override
            public void onSuccess(Object data) {
                bindList((H5UrlResponse) data);
            }

            // Both success callbacks lead here. A null list is replaced with an empty one, so
            // filtering yields an empty adapter.
            public void bindList(H5UrlResponse data) {
                if (data.data.list == null) {
                    data.data.list = new ArrayList<H5UrlResponse.DataModel.DataModelList>();
                }
                // Each response creates a fresh adapter rather than updating the previous one.
                adapter = new DataListAdapter(DataFragment.this.getContext(), filterByStatus(data.data.list));
                recyclerView.setAdapter(adapter);
            }
        });
    }

    //过滤出只需要显示的tab(status=2代表显示)
    private ArrayList<H5UrlResponse.DataModel.DataModelList> filterByStatus(ArrayList<H5UrlResponse.DataModel.DataModelList> list) {
        // Keeps the original order; for statuses [2, 1, 2] the result holds the first and third
        // items.
        ArrayList<H5UrlResponse.DataModel.DataModelList> newlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).status == 2) {
                newlist.add(list.get(i));
            }
        }
        return newlist;
    }
}

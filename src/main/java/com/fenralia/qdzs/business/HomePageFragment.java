/*
 * Shows the home page for the user's selected city. If no city is stored, the user is sent to city
 * selection; otherwise the home data is requested and handed to HomePageAdapter, and the city name
 * goes to the title bar. An error response carrying cityErrorCode also opens city selection. The
 * fragment stays registered with EventBus for its whole lifetime, and either a CITY_REFRESH text
 * event or any value event reloads the data. Pull-to-refresh and load-more are disabled.
 */
package com.fenralia.qdzs.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.common.BaseFragment;
import com.fenralia.common.holder.TextHolder;
import com.fenralia.common.holder.ValueHolder;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.HomePageRequest;
import com.fenralia.qdzs.api.http.HomePageResponse;
import com.fenralia.qdzs.business.home.adapter.HomePageAdapter;
import com.fenralia.qdzs.business.cityselect.CitySelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageFragment extends BaseFragment {
    /**
     * Server error code that makes the fragment open city selection when it is returned.
     */
    private final int cityErrorCode = 1000014;
    private SwipeRefreshRecyclerView recyclerView;
    private HomePageAdapter adapter;
    private Titlebar titlebar;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // fragment has no view.
        EventBus.getDefault().register(this);
        context = getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, null);
        initViews(view);
        initRecyclerView();
        initTitlebar();
        // Must run after initViews, initRecyclerView and initTitlebar, because the response writes
        // to the title bar and the recycler view.
        checkCityAndLoad();
        return view;
    }

    private void loadHomePage() {
        HomePageRequest request = new HomePageRequest();
        getRequest(request, HomePageResponse.class, new ApiCallback(getActivity()) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                onHomeSuccess((HomePageResponse) response);
            }

            // Both error paths lead to onHomeError, which runs the base handling before checking
            // for the city error.
            @Override
            public void handleError(BaseResponse response) {
                onHomeError((HomePageResponse) response);
            }

            @Override
            public void onStatusError(Object data) {
                onHomeError((HomePageResponse) data);
            }

            @Override
            public void onSuccess(Object data) {
                onHomeSuccess((HomePageResponse) data);
            }

            public void onHomeSuccess(HomePageResponse data) {
                super.onDataSuccess(data);
                showCityName(data.getData().getSCityName());
                showData(data.getData());
            }

            public void onHomeError(HomePageResponse response) {
                super.handleError(response);
                // Only the city error triggers navigation; any other error gets just the base
                // handling.
                if (response.code == cityErrorCode) {
                    Intent intent = new Intent(HomePageFragment.this.context, CitySelectActivity.class);
                    HomePageFragment.this.startActivity(intent);
                }
            }
        });
    }

    private void initViews(View view) {
        recyclerView = (SwipeRefreshRecyclerView) view.findViewById(R.id.home_recycler_view);
        titlebar = (Titlebar) view.findViewById(R.id.title_bar);
    }

    private void initTitlebar() {
        titlebar.titleText.setText("渠道拓展");
        titlebar.leftFirstIcon.setText(R.string.ic_location_qdzs);
        titlebar.leftFirstIcon.setTextSize(20);
        titlebar.leftFirstIcon.setVisibility(View.VISIBLE);
        titlebar.leftText.setVisibility(View.VISIBLE);
        titlebar.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.onEventPa("PUBLIC_CLICK_HOME_XZCS");
                Intent intent = new Intent(getContext(), CitySelectActivity.class);
                startActivity(intent);
            }
        });
    }

    private void checkCityAndLoad() {
        // Both an empty id and "0" count as no city chosen. In that case nothing loads until a
        // refresh event arrives.
        if (TextUtils.isEmpty(UserInfo.cityId) || "0".equals(UserInfo.cityId)) {
            Intent intent = new Intent(context, CitySelectActivity.class);
            startActivity(intent);
        } else {
            loadHomePage();
        }
    }

    private void showCityName(String cityName) {
        // An empty name leaves the previous label in place.
        if (!TextUtils.isEmpty(cityName)) {
            titlebar.leftText.setText(cityName);
        }
    }

    private void initRecyclerView() {
        recyclerView.setRefreshable(false);
        recyclerView.setIsLoadMore(false);
        recyclerView.setHideFooter(true);
        // The listener is empty because refresh and load-more are both disabled above.
        recyclerView.setSwipeRefreshListener(new SwipeRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter = new HomePageAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    private void showData(HomePageResponse.DataBean data) {
        // initRecyclerView already creates the adapter, so the else branch normally runs and only
        // updates the data.
        if (adapter == null) {
            adapter = new HomePageAdapter(getActivity(), data);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(data);
            recyclerView.finishRefresh();
        }
    }

    @Subscribe
    public void onEvent(TextHolder eventBusHolder) {
        // Only CITY_REFRESH text events reload; all other text events are ignored.
        if (eventBusHolder != null && eventBusHolder.getEvent().equals("CITY_REFRESH")) {
            loadHomePage();
        }
    }

    @Subscribe
    public void onEvent(ValueHolder eventBusHolder2) {
        // Any non-null value event reloads the home page, whatever it contains.
        if (eventBusHolder2 != null) {
            loadHomePage();
        }
    }
}

/*
 * Hosts a two-page pager, with a store list at index 0 and a store map at index 1, switched by a
 * radio tab bar. setupTabs runs first because it looks up viewPager, which setupPager then fills.
 * Picking a tab jumps the pager without animation and calls refreshPage on the other page, which
 * dismisses that page's filter popup or conditions. Activity results with request codes 10000 and
 * 10001 are forwarded to the list fragment.
 */
package com.fenralia.qdzs.business.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.fenralia.common.BaseActivity;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.map.storesearch.MapStoresFragment;

import java.util.ArrayList;
import java.util.List;

public class StoreListActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Built in setupPager; refreshPage and onActivityResult both rely on it.
     */
    ListPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        setupTabs();
        setupPager();
    }

    private void setupPager() {
        List<Fragment> fragments = new ArrayList<>();
        // The add order fixes the indices, list 0 and map 1, which refreshPage's casts and
        // onActivityResult depend on.
        fragments.add(StoreListFragment.newInstance(1));
        fragments.add(MapStoresFragment.newInstance());

        pagerAdapter = new ListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupTabs() {
        viewPager = (ViewPager) findViewById(R.id.store_pager);
        Titlebar titleBar = (Titlebar) findViewById(R.id.store_title_bar);
        titleBar.leftFirstIcon.setText(R.string.ic_back);
        titleBar.leftFirstIcon.setVisibility(View.VISIBLE);

        titleBar.leftFirstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RadioGroup group = (RadioGroup) findViewById(R.id.store_tab_bar);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.store_tab_list:
                        viewPager.setCurrentItem(0, false);
                        // Selecting the list tab clears the map page's conditions; selecting the
                        // map tab below closes the list's filter popup.
                        refreshPage(1);
                        break;
                    case R.id.store_tab_map:
                        viewPager.setCurrentItem(1, false);
                        refreshPage(0);
                        break;
                }
            }
        });
    }

    private void refreshPage(int page) {
        // Page 0 must be the StoreListFragment; any other value is treated as the map page.
        if (page == 0) {
            ((StoreListFragment) pagerAdapter.instantiateItem(viewPager, page)).cancelFilterPopup();
        } else {
            ((MapStoresFragment) pagerAdapter.instantiateItem(viewPager, page)).cancelConditions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 || requestCode == 10001) {
            // instantiateItem returns the fragment the pager has added, so the result goes straight
            // to that fragment object.
            ((Fragment) pagerAdapter.instantiateItem(viewPager, 0)).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves a fixed list of pages; titles are blank because the radio group labels the tabs.
     */
    static class ListPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        ListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}

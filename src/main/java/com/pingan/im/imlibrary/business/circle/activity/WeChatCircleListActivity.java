/*
 * Hosts a WeChatCircleListFragment in the fl_container layout under a default page title. onCreate
 * creates the fragment with an empty argument Bundle and commits it with a replace transaction.
 * updateTitle swaps in a count-formatted title when the count is positive and leaves the current
 * title otherwise.
 */
package com.pingan.im.imlibrary.business.circle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.im.imlibrary.path.ImRouterPathConstants;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.pingan.im.imlibrary.base.BaseHftTitleActivity;
import com.pingan.im.imlibrary.business.circle.fragment.WeChatCircleListFragment;
import com.fenralia.im.R;

/**
 * 微信列表
 */
@Route(path = ImRouterPathConstants.ROUTER_PATH_WECHAT_CIRCLE_LIST)
public class WeChatCircleListActivity extends BaseHftTitleActivity {

    private WeChatCircleListFragment mFragment;

    @Override
    protected String getPageLabel() {
        return getString(R.string.wechat_circle_list_title_default);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_we_chat_circle_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Bundle args = new Bundle();

        mFragment = new WeChatCircleListFragment();
        mFragment.setArguments(args);
        // Using replace instead of add swaps out any fragment already held by that container.
        fm.beginTransaction().replace(R.id.fl_container, mFragment).commit();
    }

    public void updateTitle(int num){
        // A zero or negative count keeps the existing title. Example: 3 fills the list title
        // template's placeholder with 3.
        if (num > 0){
            String title = String.format(getString(R.string.wechat_circle_list_title), num);
            tvPageLabel.setText(title);
        }
    }

}

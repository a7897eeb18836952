/*
 * Shows phone follow-up records in tabs, one tab per project line. onCreate binds the views, then
 * reads the launching intent's bean and date selection to set the title and the default type, then
 * asks the server for the follow configuration. bindFollowConfig turns that response into two
 * parallel collections: pageTitles and followConfigs share an index, and each FollowConfig carries
 * the ids for type, date range, follow type and project line. The ViewPager adapter is attached
 * only when the request completes, so the tabs reflect whatever bindFollowConfig filled in, or
 * none at all.
 */
package com.fenralia.qdzs.business.telephonefollowup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenralia.common.BaseActivity;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.haofang.statsdk.statis.StatisProxy;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.FollowConfRequest;
import com.fenralia.qdzs.api.http.FollowConfResponse;
import com.fenralia.qdzs.api.http.HomePageResponse;
import com.fenralia.qdzs.business.visitlist.FollowConfig;
import com.fenralia.qdzs.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TelephoneFollowUpActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip pagerTabs;
    private String[] pageTitles;
    private Titlebar titleBar;

    /**
     * One entry per tab, in the same order as pageTitles; the pager adapter hands entry N to the
     * fragment at position N.
     */
    private List<FollowConfig> followConfigs = new ArrayList<>();
    public static String SELECT_TYPE_KEY = "select_type";
    public static String TYPE_KEY = "type";
    public static String FOLLOW_UP_TYPE_KEY = "follow_up_type";

    private HomePageResponse.DataBean.AFollowCountListBean visitCountBean;
    public int sourceType;
    /**
     * These are local codes used until server ids replace them: selectType 2 and 3 pick the 本周 and
     * 本月 labels, and type becomes 3, 4 or 5 from the description text in readIntentExtras.
     */
    public int selectType = 2;
    public int type = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_followup_list);
        // initViews must run first because readIntentExtras writes into titleBar. The request must
        // come last because bindFollowConfig reads visitCountBean and selectType, which
        // readIntentExtras sets.
        initViews();
        readIntentExtras();
        if (visitCountBean == null) {
            // Finished for want of the bean (a route brings only String extras).
            return;
        }
        requestFollowConfig();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(visitCountBean!=null) {
            // Page parameters are recorded only when a bean arrived; iDateType is "1" for
            // selectType 2 and "2" for any other value, including 0.
            StatisProxy.recordPageParameter("iVisitType", visitCountBean.getIVisitType() + "");

            if (selectType == 2) {
                StatisProxy.recordPageParameter("iDateType", "1");
            } else {
                StatisProxy.recordPageParameter("iDateType", "2");
            }
        }
    }

    private void requestFollowConfig() {
        // The result may arrive through either onDataSuccess or onSuccess; both cast it and funnel
        // it into handleResponse.
        getRequest(new FollowConfRequest(), FollowConfResponse.class, new ApiCallback(this) {
            @Override
            public void onDataSuccess(BaseResponse baseResponse) {
                FollowConfResponse response = (FollowConfResponse)baseResponse;
                handleResponse(response);
            }

            @Override
            public void onSuccess(Object baseResponse) {
                FollowConfResponse response = (FollowConfResponse)baseResponse;
                handleResponse(response);
            }

            public void handleResponse(FollowConfResponse response) {
                // Base handling runs first. A null response or null data stops here and leaves
                // pageTitles null, so the pager later shows zero tabs.
                super.onDataSuccess(response);
                if(response==null || response.getData()==null){
                    return;
                }
                bindFollowConfig(response.getData());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // setupViewPager runs from onComplete whether or not data arrived. On success the
                // adapter is attached after binding; on failure it is attached with a count of
                // zero.
                setupViewPager();
            }
        });
    }

    private void bindFollowConfig(FollowConfResponse.DataBean data) {
        // Each project-line entry becomes a tab: its value is the title and its id is the config's
        // project line. Example: entries {id 1, value A} and {id 2, value B} give titles [A, B]
        // and two configs with prLineId 1 and 2.
        List<FollowConfResponse.DataBean.ProjectLineBean.ListBeanX> listProjects = data.getProjectLine().getList();
        pageTitles = new String[listProjects.size()];
        for (int i = 0;i < listProjects.size();i++){
            pageTitles[i] = listProjects.get(i).getValue();
            FollowConfig followConfig = new FollowConfig();
            // Starting values come from the intent: the follow type from the bean, plus the local
            // selectType and type codes. The loops below replace them with the server ids whose
            // labels match.
            followConfig.setFollowType(visitCountBean.getIFollowType());
            followConfig.setSelectType(selectType);
            followConfig.setType(type);
            followConfig.setPrLineId(listProjects.get(i).getId());
            followConfigs.add(followConfig);
        }
        // When type is 4, 3 or 5, the id of the label 公司, 门店 or 经纪人 is written into every
        // config. For any other type, the type set in readIntentExtras stays.
        for(FollowConfResponse.DataBean.TypeBean.ListBeanXX bean: data.getType().getList()){
                if(type == 4 && bean.getValue().equals("公司")){
                    for(FollowConfig confT: followConfigs){
                        confT.setType(bean.getId());
                    }
                }
                if(type == 3 && bean.getValue().equals("门店")){
                    for(FollowConfig confT: followConfigs){
                        confT.setType(bean.getId());
                    }
                }
                if(type == 5 && bean.getValue().equals("经纪人")){
                    for(FollowConfig confT: followConfigs){
                        confT.setType(bean.getId());
                    }
                }
        }

        // selectType 2 maps to the id of 本周 and 3 to the id of 本月; for any other value the raw
        // selectType remains.
        for(FollowConfResponse.DataBean.SelectTypeBean.ListBean bean: data.getSelectType().getList()){
                if(selectType == 2 && bean.getValue().equals("本周")){
                    for(FollowConfig confT: followConfigs){
                        confT.setSelectType(bean.getId());
                    }
                }
                if(selectType == 3 && bean.getValue().equals("本月")){
                    for(FollowConfig confT: followConfigs){
                        confT.setSelectType(bean.getId());
                    }
                }
        }
        // Every tab's follow type is replaced by the id labelled 电话沟通 whenever that label is
        // present, overriding the bean's follow type.
        for(FollowConfResponse.DataBean.FollowTypeBean.ListBeanXXX bean: data.getFollowType().getList()){
            if(bean.getValue().equals("电话沟通")){
                for(FollowConfig confT: followConfigs){
                    confT.setFollowType(bean.getId());
                }
            }
        }
    }

    private void setupViewPager() {
        TelephoneFollowUpPagerAdapter adapter = new TelephoneFollowUpPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so moving among nearby
        // tabs does not rebuild their fragments or refetch their lists.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        pagerTabs.setViewPager(viewPager);
    }

    private void readIntentExtras() {
        // The description decides the type, and the checks run in order: text containing 公司 gives
        // 4, else text containing 门店 gives 3, otherwise 5. A description containing both 公司 and 门店
        // therefore gives 4.
        visitCountBean = getIntent().getParcelableExtra("type_select_bean");
        if(visitCountBean!=null){
            if(visitCountBean.getSDesc().contains("公司")){
                type = 4;
            }else if(visitCountBean.getSDesc().contains("门店")){
                type = 3;
            }else{
                type = 5;
            }
        }else{
            showToast("No title");
            finish();
            return;
        }
        // A missing extra yields 0, which adds no date prefix to the title and makes onResume
        // record iDateType "2".
        selectType = getIntent().getIntExtra("selectType",0);
        titleBar.title.setText(buildTitle(selectType, visitCountBean));
    }


    private void initViews() {
        viewPager = ((ViewPager) findViewById(R.id.telephone_followup_pager));
        pagerTabs = ((PagerSlidingTabStrip) findViewById(R.id.telephone_followup_tabs));
        titleBar = (Titlebar) findViewById(R.id.telephone_followup_title_bar);
        titleBar.firstIcon.setText(R.string.ic_back);
        titleBar.firstIcon.setTextSize(16);
        titleBar.firstIcon.setVisibility(View.VISIBLE);
        titleBar.firstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Prefixes the bean's description with 本周 for 2 or 本月 for 3; other values add nothing.
     * Example: 3 and description X give 本月X.
     */
    private  String buildTitle(int type,HomePageResponse.DataBean.AFollowCountListBean bean){
        StringBuffer titleBuffer = new StringBuffer();
        switch (type){
            case 2:
                titleBuffer.append("本周");
                break;
            case 3:
                titleBuffer.append("本月");
                break;
            default:
                break;
        }
        titleBuffer.append(bean.getSDesc());
        return titleBuffer.toString();
    }


    /**
     * Pages are read from pageTitles and followConfigs by the same index, so both must hold the
     * same number of entries when the adapter is set.
     */
    public class TelephoneFollowUpPagerAdapter extends FragmentPagerAdapter implements TelephoneFollowUpListFragment.FollowUpAdapterCallback {
        TelephoneFollowUpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            // pageTitles is null until a config response is bound, and then the pager has no
            // pages.
            return pageTitles == null ? 0 : pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // the position. The new fragment receives its own FollowConfig through its arguments.
            TelephoneFollowUpListFragment fragment = TelephoneFollowUpListFragment.newInstance(position,followConfigs.get(position));
            fragment.setAdapterCallback(this);
            return fragment;
        }
    }
}

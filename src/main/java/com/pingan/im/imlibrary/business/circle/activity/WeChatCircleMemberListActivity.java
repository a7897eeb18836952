/*
 * Shows a circle's members in a mode chosen by the injected type: add mode searches the server and
 * confirms adding a tapped user, delete mode offers checkboxes and a title-bar delete button, grid
 * mode lays members out five per row, and other non-zero modes show a plain list. The member list
 * arrives as the member_list extra, and every local view is built from a fresh copy made by
 * getMemberList. In delete mode that copy also drops the first admin and is sorted by pinyin
 * initial. onCreate must run its init steps in order, because later steps read views, layout
 * managers and the member list set up by earlier ones. A successful add or delete posts
 * ACTION_WECHAT_CIRCLE_MEMBER_UPDATE on EventBus and finishes the activity.
 */
package com.pingan.im.imlibrary.business.circle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.im.imlibrary.path.ImRouterPathConstants;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.imlibrary.EventBaseBean.EventActionBean;
import com.pingan.im.imlibrary.api.HftImApi;
import com.pingan.im.imlibrary.api.PaJsonResponseCallback;
import com.pingan.im.imlibrary.base.BaseHftTitleActivity;
import com.pingan.im.imlibrary.business.bean.BaseResultBean;
import com.pingan.im.imlibrary.business.bean.WechatCircleGroupUserBean;
import com.pingan.im.imlibrary.business.bean.wechatCircle.UserListBean;
import com.pingan.im.imlibrary.business.circle.adapter.WeChatCircleMemberAdapter;
import com.pingan.im.imlibrary.util.PinyinUtils;
import com.pingan.im.imlibrary.widget.IconEditText;
import com.pingan.im.imlibrary.widget.SquaredUpGridLayoutManager;
import com.pingan.im.imlibrary.widget.iconfont.HaofangIcon;
import com.fenralia.http.PaHttpException;
import com.fenralia.http.network.ResponseWrapper;
import com.fenralia.im.R;
import com.melbetor.android.library.util.IconfontUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 圈成员列表界面
 */
@Route(path = ImRouterPathConstants.ROUTER_PATH_WECHAT_CIRCLE_MEMBER_LIST)
public class WeChatCircleMemberListActivity extends BaseHftTitleActivity implements View.OnClickListener {
    /**
     * Column count for the grid layout used in MEMBER_TYPE_GRID mode.
     */
    private static final int GRID_RAW_COUNT = 5;

    private RecyclerView recyclerView;
    private WeChatCircleMemberAdapter adapter;
    private LinearLayoutManager layoutManager;
    private GridLayoutManager gridLayoutManager;
    private IconEditText mSearchIconEditText;
    private LinearLayout mEmpty, mSerchLayout;
    private TextView mTvNoData;

    /**
     * Circle id, sent with add and delete requests and passed to the adapter.
     */
    long wechatCircleId;

    /**
     * Mode selector compared against the adapter's MEMBER_TYPE_* constants; with 0, initMemberIcon
     * builds no list at startup.
     */
    int type;
    /**
     * Members passed in through the Intent; the source for local filtering and for the isGroupUser
     * check, and possibly null.
     */
    private ArrayList<WechatCircleGroupUserBean> mGroupUserList;

    /**
     * Maps member id to its checkbox state in delete mode; unchecking stores false rather than
     * removing the key, so getDelCount counts only true values.
     */
    private Map<Long, Boolean> mDelIDs;
    /**
     * Passed through to the adapter and not otherwise read here.
     */
    int isManager;

    @Override
    protected String getPageLabel() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_we_chat_circle_member;
    }

    /**
     * The order of steps matters: the list must be read before the title and the adapter use it,
     * views must be found before they are set, and initData must create mDelIDs and the layout
     * managers before initMemberIcon uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initIntent();
        initId();
        initData();
        initTitle();
        initIcon();
        initMemberIcon();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initIntent() {
        if (getIntent() != null) {
            // Stays null when the extra is absent; getMemberList and isGroupUser treat null as an
            // empty list.
            mGroupUserList = getIntent().getParcelableArrayListExtra("member_list");
        }
    }

    private void initData() {
        mDelIDs = new HashMap<>();
        layoutManager = new LinearLayoutManager(this);
        gridLayoutManager = new SquaredUpGridLayoutManager(this, GRID_RAW_COUNT);
    }

    private void initId() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        mSearchIconEditText = (IconEditText) findViewById(R.id.iet_wechat_search);
        mEmpty = (LinearLayout) findViewById(R.id.empty_ll);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mSerchLayout = (LinearLayout) findViewById(R.id.search_layout);
        // Taps on the title bar's right button reach onClick, which acts only in delete mode.
        mRight.setOnClickListener(this);
    }

    /**
     * Delete mode starts with a disabled grey delete button until updateDelRight sees a checked
     * member. Other modes show the member count, so with 8 members the wechat_circle_member_num
     * format receives 8.
     */
    private void initTitle() {
        if (type == WeChatCircleMemberAdapter.MEMBER_TYPE_DELET) {
            tvPageLabel.setText(getResources().getString(R.string.wechat_circle_delet_member));
            mRight.setText(getResources().getString(R.string.delete));
            mRight.setEnabled(false);
            mRight.setTextColor(getResources().getColor(R.color.dark_grey));
        } else {
            if (getMemberList().size() == 0) {
                tvPageLabel.setText(getResources().getString(R.string.wechat_circle_member));
            } else {
                tvPageLabel.setText(String.format(getResources().getString(R.string.wechat_circle_member_num), getMemberList().size()));
            }
        }
    }

    /**
     * In add mode the search action queries the server. In the other modes the search action
     * filters locally with focus true, and each text change filters with focus false, so a
     * digits-only query is only applied when the user presses search.
     */
    private void initView() {
        if (type == WeChatCircleMemberAdapter.MEMBER_TYPE_ADD) {
            mSearchIconEditText.setHint(getString(R.string.wechat_circle_memeber_search_hint));
            mSearchIconEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mSearchIconEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        searchUser(mSearchIconEditText.getText());
                        return true;
                    }
                    return false;
                }
            });
        } else {
            mSearchIconEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mSearchIconEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        renderList(mSearchIconEditText.getText(), true);
                        return true;
                    }
                    return false;
                }
            });
        }
        mSearchIconEditText.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type != WeChatCircleMemberAdapter.MEMBER_TYPE_ADD) {
                    renderList(mSearchIconEditText.getText(), false);
                }
            }
        });
    }

    private void initIcon() {
        IconfontUtil.setIcon(this, mSearchIconEditText.getLeftIcon(), HaofangIcon.IC_SEARCH_NEW);
        IconfontUtil.setIcon(this, mSearchIconEditText.getRightIcon(), HaofangIcon.IC_ERR_IMG);
    }

    /**
     * On the first call this creates the adapter with both the full intent list and the list to
     * display, and wires item taps to addGroupUser. Later calls swap in the new list and refresh
     * through notifyDate, which in delete mode also clears any checked selections.
     */
    private void notifyList(List<WechatCircleGroupUserBean> list) {

        if (adapter == null) {
            adapter = new WeChatCircleMemberAdapter(this, mGroupUserList, list, type, isManager, wechatCircleId);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new WeChatCircleMemberAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, WechatCircleGroupUserBean userBean) {
                    addGroupUser(userBean);
                }
            });
        } else {
            adapter.setList(list, mGroupUserList);
            notifyDate();
        }

        // The listener is reset on every call and stays null outside delete mode, so checkbox
        // changes are only recorded when deleting.
        WeChatCircleMemberAdapter.OnCheckBoxChangeListener checkBoxChangeListener = null;
        if (type == WeChatCircleMemberAdapter.MEMBER_TYPE_DELET) {
            checkBoxChangeListener = new WeChatCircleMemberAdapter.OnCheckBoxChangeListener() {

                @Override
                public void onChecked(boolean isChecked, long id) {
                    mDelIDs.put(id, isChecked);
                    updateDelRight();
                }
            };
        }

        adapter.setOnCheckedChangedListener(checkBoxChangeListener);

    }

    /**
     * Keeps the button in step with the selection: 0 checked gives a disabled grey plain "delete"
     * label, while 2 checked enables it in white with 2 formatted into
     * wechat_circle_memeber_delete.
     */
    private void updateDelRight() {
        int size = getDelCount();
        if (size == 0) {
            mRight.setText(getResources().getString(R.string.delete));
            mRight.setEnabled(false);
            mRight.setTextColor(getResources().getColor(R.color.dark_grey));
        } else {
            mRight.setEnabled(true);
            mRight.setTextColor(getResources().getColor(R.color.white));
            mRight.setText(String.format(getResources().getString(R.string.wechat_circle_memeber_delete), size));
        }
    }

    /**
     * Counts the entries whose value is true; checking ids 3, 7 and 9 and then unchecking 7 leaves
     * three entries but a count of 2.
     */
    private int getDelCount() {
        int size = 0;
        if (mDelIDs != null && mDelIDs.size() != 0) {
            Iterator iter = mDelIDs.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                boolean val = (boolean) entry.getValue();
                if (val) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * Joins the checked ids with commas and then drops the trailing comma, so ids 12 and 34 become
     * "12,34". A single id such as "5," still passes the length > 1 check, while no checked ids
     * leaves the builder empty and shows a toast instead.
     */
    private void onRightClick() {
        if (type == WeChatCircleMemberAdapter.MEMBER_TYPE_DELET) {
            final StringBuilder ids = new StringBuilder();
            Iterator iter = mDelIDs.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                boolean val = (boolean) entry.getValue();
                if (val) {
                    ids.append(entry.getKey());
                    ids.append(",");
                }
            }
            if (ids.length() > 1) {
                ids.deleteCharAt(ids.length() - 1);
                showCustomDialog("", "确定删除群成员？", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delUser(wechatCircleId, ids.toString());
                        closeCustomDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCustomDialog();
                    }
                }, false);

            } else {
                showToast("请选择要删除的成员");
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            onRightClick();
        }
    }

    /**
     * An empty query restores the full list through notifyList, which creates the adapter if none
     * exists yet. A digits-only query keeps only members whose mobile equals it exactly and is
     * ignored while typing (focus false). Any other query keeps members whose name contains it as
     * a case-sensitive substring. For example, typing "138" changes nothing until search is
     * pressed, and then only mobile "138" matches.
     */
    private void renderList(CharSequence constraint, boolean focus) {
        if (TextUtils.isEmpty(constraint)) {
            notifyList(getMemberList());
            if (adapter.getList() == null || adapter.getList().size() == 0) {
                showEmpty(true, "空空如也");
            } else {
                showEmpty(false, "");
            }
            return;
        }
        boolean isNum = constraint.toString().matches("[0-9]+");
        if (isNum && !focus) {
            return;
        }
        if (isNum) {
            if (adapter != null) {

                // getMemberList returns a fresh copy, so removing through the iterator leaves
                // mGroupUserList untouched.
                List<WechatCircleGroupUserBean> tempList = getMemberList();

                Iterator<WechatCircleGroupUserBean> iterator = tempList.iterator();
                while (iterator.hasNext()) {
                    WechatCircleGroupUserBean bean = iterator.next();
                    if (bean == null) {
                        // Null entries are skipped rather than removed, so they stay in the
                        // filtered list.
                        continue;
                    }
                    String iNum = bean.getMobile();
                    if (TextUtils.isEmpty(iNum) || !iNum.equals(constraint.toString())) {
                        iterator.remove();
                    }
                }

                adapter.setList(tempList);
                notifyDate();

            }

        } else {
            if (adapter != null) {
                List<WechatCircleGroupUserBean> tempList = getMemberList();

                Iterator<WechatCircleGroupUserBean> iterator = tempList.iterator();
                while (iterator.hasNext()) {
                    WechatCircleGroupUserBean bean = iterator.next();
                    if (bean == null) {
                        continue;
                    }
                    String name = bean.getName();
                    if (TextUtils.isEmpty(name) || !name.contains(constraint)) {
                        iterator.remove();
                    }
                }
                adapter.setList(tempList);
                notifyDate();
            }
        }

        // The adapter may not exist yet when a non-empty query arrives. initMemberIcon creates it
        // for every type except 0 and an empty list in delete mode; without it the empty view shows.
        if (adapter == null || adapter.getList() == null || adapter.getList().size() == 0) {
            showEmpty(true, "空空如也");
        } else {
            showEmpty(false, "");
        }

    }

    /**
     * Type 0 builds nothing. Add mode starts with an empty list that searchUser fills later. In
     * delete mode with no removable members, the search bar is hidden, a message is shown and the
     * method returns before any adapter exists. Every other mode shows the copied member list.
     */
    private void initMemberIcon() {
        if (type != 0) {
            List<WechatCircleGroupUserBean> circleUserList;
            if (type == WeChatCircleMemberAdapter.MEMBER_TYPE_ADD) {
                circleUserList = new ArrayList<WechatCircleGroupUserBean>();
            } else if (type == WeChatCircleMemberAdapter.MEMBER_TYPE_DELET) {
                circleUserList = getMemberList();
                if (circleUserList.size() == 0) {
                    mSerchLayout.setVisibility(View.GONE);
                    mRight.setEnabled(false);
                    mRight.setTextColor(getResources().getColor(R.color.dark_grey));
                    showEmpty(true, "该群无成员可删除");
                    return;
                }
            } else {
                circleUserList = getMemberList();
            }
            if (type == WeChatCircleMemberAdapter.MEMBER_TYPE_GRID) {
                recyclerView.setLayoutManager(gridLayoutManager);
            } else {
                recyclerView.setLayoutManager(layoutManager);
            }
            notifyList(circleUserList);
        }
    }

    /**
     * Drops only the first member whose is_admin is "1", and the break also avoids modifying the
     * list while the for-each iterator is still walking it. The comparator looks only at the
     * upper-cased first character of each name's pinyin from PinyinUtils, so a result starting
     * with "l" sorts as "L" before one starting with "z". Collections.sort is stable, so members
     * sharing an initial keep their order, and empty or failed conversions sort as "Z".
     */
    private List<WechatCircleGroupUserBean> sortList(List<WechatCircleGroupUserBean> list) {
        for (WechatCircleGroupUserBean item : list) {
            if (item.getIs_admin().equals("1")) {
                list.remove(item);
                break;
            }
        }

        // Runs before sorting so the pinyin conversions in the comparator can use the dictionary;
        // it is repeated on every sort.
        PinyinUtils.initDictionary(getApplicationContext());
        Collections.sort(list, new Comparator<WechatCircleGroupUserBean>() {
            @Override
            public int compare(WechatCircleGroupUserBean lhs, WechatCircleGroupUserBean rhs) {
                String lp = "";
                String rp = "";
                try {
                    lp = PinyinUtils.chineseToPinYinF(lhs.getName());
                    rp = PinyinUtils.chineseToPinYinF(rhs.getName());
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
                String left = !TextUtils.isEmpty(lp) ? lp.substring(0, 1).toUpperCase() : "Z";
                String right = !TextUtils.isEmpty(rp) ? rp.substring(0, 1).toUpperCase() : "Z";
                return left.compareTo(right);
            }
        });
        return list;
    }

    /**
     * Ignores a null bean or id 0. For someone already in the intent list it shows a toast and
     * refreshes. Otherwise it asks for confirmation, and both buttons close the dialog, while
     * cancel also refreshes the list.
     */
    private void addGroupUser(final WechatCircleGroupUserBean bean) {
        if (bean == null) {
            return;
        }

        if (bean.getId() == 0) {
            return;
        }

        if (isGroupUser(bean.getId())) {
            showToast("此用户已为群成员");
            notifyDate();
            return;
        }

        showCustomDialog("", "确认添加此用户为群成员？", "确定添加", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addUser(bean);
                        closeCustomDialog();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCustomDialog();
                        notifyDate();
                    }
                }, false);

    }

    /**
     * Only a successful response with a non-null body posts the update event and finishes. Failure
     * shows a toast and refreshes, and onFinal closes the loading indicator in either case.
     */
    private void addUser(final WechatCircleGroupUserBean bean) {
        showLoadingProgress(new String[]{"", ""});
        HftImApi.getInstance().addUser(wechatCircleId, bean.getName(), String.valueOf(bean.getId()), new PaJsonResponseCallback<BaseResultBean>() {
            @Override
            public void onSuccess(int resultCode, String errorMessage, BaseResultBean data, ResponseWrapper requestWrapper) {
                if (data != null) {
                    EventActionBean eventActionBean = new EventActionBean("ACTION_WECHAT_CIRCLE_MEMBER_UPDATE");
                    EventBus.getDefault().post(eventActionBean);
                    finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String message, PaHttpException httpException) {
                showToast("添加失败");
                notifyDate();
            }

            @Override
            public void onFinal() {
                super.onFinal();
                closeLoadingProgress();
            }
        });
    }

    /**
     * Non-empty results replace the displayed list through notifyList. An empty result or a failed
     * request shows the invalid_phone text in the empty view and leaves the list as it was.
     */
    private void searchUser(String constraint) {
        showLoadingProgress(R.string.warning_loading, new String[]{""});
        HftImApi.getInstance().searchUser(constraint,
                new PaJsonResponseCallback<UserListBean>() {
                    @Override
                    public void onSuccess(int resultCode, String errorMessage, UserListBean data, ResponseWrapper requestWrapper) {
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            showEmpty(false, "");
                            notifyList(data.getList());
                        } else {
                            showEmpty(true, getResources().getString(R.string.invalid_phone));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String exceptionMessage, PaHttpException httpException) {
                        showEmpty(true, getResources().getString(R.string.invalid_phone));
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        closeLoadingProgress();
                    }
                });
    }

    /**
     * uid is the comma-joined id string built by onRightClick. Any success callback, whatever its
     * body, toasts, posts the update event and finishes.
     */
    private void delUser(long wechatCircleId, String uid) {
        showLoadingProgress();
        HftImApi.getInstance().delUser(wechatCircleId, uid, new PaJsonResponseCallback<BaseResultBean>() {
            @Override
            public void onSuccess(int resultCode, String errorMessage, BaseResultBean data, ResponseWrapper requestWrapper) {
                showToast("删除成功");
                EventActionBean eventActionBean = new EventActionBean("ACTION_WECHAT_CIRCLE_MEMBER_UPDATE");
                EventBus.getDefault().post(eventActionBean);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String exceptionMessage, PaHttpException httpException) {
                showToast("删除失败");
            }

            @Override
            public void onFinal() {
                super.onFinal();
                closeLoadingProgress();
            }
        });
    }

    /**
     * Clears checked ids and resets the delete label in delete mode before redrawing, and it needs
     * the adapter to exist already.
     */
    private void notifyDate() {
        if (type == WeChatCircleMemberAdapter.MEMBER_TYPE_DELET && mDelIDs != null) {
            mDelIDs.clear();
            mRight.setText(getResources().getString(R.string.delete));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list on every call, empty when no member_list extra arrived, so callers may
     * filter or reorder it freely.
     */
    private List<WechatCircleGroupUserBean> getMemberList() {

        List<WechatCircleGroupUserBean> groupUserBeanList;

        if (mGroupUserList != null) {
            groupUserBeanList = new ArrayList<>(mGroupUserList);
        } else {
            groupUserBeanList = new ArrayList<>();
        }

        //删除成员时去掉管理员并按拼音排序
        if (type == WeChatCircleMemberAdapter.MEMBER_TYPE_DELET) {
            return sortList(groupUserBeanList);
        } else {
            return groupUserBeanList;
        }
    }

    /**
     * The message text is only set when the empty view is shown; hiding it leaves the old text.
     */
    private void showEmpty(boolean isShow, String str) {
        if (isShow) {
            mEmpty.setVisibility(View.VISIBLE);
            mTvNoData.setText(str);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the ids in the intent list one by one, and returns false when that list is absent.
     */
    private boolean isGroupUser(int id) {
        if (mGroupUserList != null) {
            for (WechatCircleGroupUserBean bean : mGroupUserList) {
                if (bean.getId() == id) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Closes this screen when the member-update action arrives on EventBus.
     */
    @Subscribe
    public void onEvent(EventActionBean eventActionBean) {
        if (eventActionBean != null) {
            if (eventActionBean.getAction() == "ACTION_WECHAT_CIRCLE_MEMBER_UPDATE") {
                finish();
            }
        }
    }
}

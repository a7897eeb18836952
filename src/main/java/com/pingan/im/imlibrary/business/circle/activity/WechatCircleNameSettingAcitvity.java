/*
 * Lets the user rename a circle. onCreate looks up the views, wires the finish button, then
 * prefills the name field and watches edits, so finish is enabled only when the text differs from
 * the stored name. Tapping finish sends the text with wechatCircleId to updateGroupName. A
 * non-null result stores the new name, posts an "ACTION_WECHAT_NAME_UPDATE" event that carries it,
 * and closes the screen.
 */
package com.pingan.im.imlibrary.business.circle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.im.imlibrary.path.ImRouterPathConstants;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.gotye.api.GotyeGroup;
import com.pingan.im.imlibrary.EventBaseBean.EventActionBean;
import com.pingan.im.imlibrary.api.HftImApi;
import com.pingan.im.imlibrary.api.PaJsonResponseCallback;
import com.pingan.im.imlibrary.base.BaseHftTitleActivity;
import com.pingan.im.imlibrary.business.bean.BaseResultBean;
import com.pingan.im.imlibrary.widget.iconfont.HaofangIcon;
import com.fenralia.http.PaHttpException;
import com.fenralia.http.network.ResponseWrapper;
import com.fenralia.im.R;
import com.melbetor.android.library.util.IconfontUtil;
import com.melbetor.android.library.util.icon.Icon;
import com.pingan.im.imlibrary.widget.IconEditText;

import org.greenrobot.eventbus.EventBus;

@Route(path = ImRouterPathConstants.ROUTER_PATH_WECHAT_CIRCLE_NAME_SETTING)
public class WechatCircleNameSettingAcitvity extends BaseHftTitleActivity {

    private TextView mTvNameNum;
    private IconEditText mEtWechatCircleName;
    /**
     * These three fields are package-private and are written from the intent by the injector class
     * in this package, under the extras "room", "group_name" and "wechat_circle_id".
     */
    GotyeGroup chatGroup;
    String mGroupName;
    long wechatCircleId;

    @Override
    protected String getPageLabel() {
        return getResources().getString(R.string.wechat_circle_name_setting);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wechat_circle_name_setting_acitvity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initId must run first, because the later steps use the views it looks up.
        initId();
        initTitle();
        initIcon();
        initView();
    }

    private void initId() {
        mTvNameNum = (TextView) findViewById(R.id.tv_name_num);
        mEtWechatCircleName = (IconEditText) findViewById(R.id.et_wechat_name);
        if (getIntent() != null) {
            // Reads "room" as a Serializable and replaces whatever chatGroup already held; if the
            // extra is missing, the field becomes null.
            chatGroup = (GotyeGroup) getIntent().getSerializableExtra("room");
        }
    }

    private void initIcon() {
        IconfontUtil.setIcon(this, mEtWechatCircleName.getRightIcon(), new Icon[]{HaofangIcon.IC_ERR_IMG});
    }

    private void initView() {
        if (chatGroup != null && TextUtils.isEmpty(mGroupName)) {
            mGroupName = chatGroup.getGroupName();
        }
        // Without a "group_name" extra the group's own name is prefilled; the field starts empty
        // only when there is no group or neither name is set.
        if (chatGroup != null && !TextUtils.isEmpty(mGroupName)) {
            mEtWechatCircleName.setText(mGroupName);
            mTvNameNum.setText(String.format(getString(R.string.wechat_circle_name_setting_count),
                    mEtWechatCircleName.getText().length()));
        }

        // Input is capped at 20 characters, and the counter label shows the current length.
        mEtWechatCircleName.getEditext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Finish starts disabled even when the field is prefilled, and stays so until an edit
        // makes the text differ from mGroupName.
        mRight.setEnabled(false);
        mEtWechatCircleName.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTvNameNum.setText(String.format(getString(R.string.wechat_circle_name_setting_count),
                        mEtWechatCircleName.getText().length()));
                // Example: the field is prefilled with "Team". Typing "Teams" enables finish, and
                // deleting back to "Team" disables it again. If mGroupName is null, equals returns
                // false, so any edit enables the button.
                if (mEtWechatCircleName.getText().equals(mGroupName)) {
                    mRight.setEnabled(false);
                } else {
                    mRight.setEnabled(true);
                }
            }
        });
    }

    private void initTitle() {
        mRight.setText(R.string.finish);
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only text only shows a toast. Non-blank text is sent exactly
                // as typed, without trimming.
                if (!TextUtils.isEmpty(mEtWechatCircleName.getText().trim())) {
                    // Sends the circle id from the intent, not an id taken from chatGroup.
                    setGroupName(wechatCircleId);
                } else {
                    showToast("请至少输入1个字符");
                }
            }
        });
    }

    private void setGroupName(long groupId) {
        showLoadingProgress();
        HftImApi.getInstance().updateGroupName(groupId, mEtWechatCircleName.getText(), new PaJsonResponseCallback<BaseResultBean>() {
            @Override
            public void onSuccess(int i, String s, BaseResultBean baseResultBean, ResponseWrapper responseWrapper) {
                // A null body counts as neither success nor failure: no toast is shown and the
                // screen stays open.
                if (baseResultBean != null) {
                    showToast("修改成功");
                    // mGroupName is updated before the event is built, so the event carries the
                    // saved name.
                    mGroupName = mEtWechatCircleName.getText();
                    EventActionBean bean = new EventActionBean("ACTION_WECHAT_NAME_UPDATE");
                    bean.msg = mGroupName;
                    EventBus.getDefault().post(bean);
                    finish();
                }
            }

            @Override
            public void onFailure(int i, String s, PaHttpException e) {
                showToast(TextUtils.isEmpty(s) ? "修改失败" : s);
            }

            @Override
            public void onFinal() {
                super.onFinal();
                closeLoadingProgress();
            }
        });
    }
}

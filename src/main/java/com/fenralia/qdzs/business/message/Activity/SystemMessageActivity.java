/*
 * Shows the system messages of one category through AppListController and MessageAdapter, and
 * marks that category read after a full list load. readIntentExtras must run before any views are
 * set up, because the category id and title it reads feed the list request and the title bar. When
 * a load replaces the list and the intent reported unread messages, a read request is posted. On
 * success, a SYSTEM_MSG_REFRESH TextHolder is posted on the default EventBus.
 */
package com.fenralia.qdzs.business.message.Activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenralia.common.holder.TextHolder;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.widget.SwipeRefreshRecyclerView;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.haofang.statsdk.statis.StatisProxy;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.ReadMsgRequest;
import com.fenralia.qdzs.api.http.ReadMsgResponse;
import com.fenralia.qdzs.api.http.SystemListRequest;
import com.fenralia.qdzs.api.http.SystemListResponse;
import com.fenralia.qdzs.business.message.adapter.MessageAdapter;
import com.fenralia.qdzs.network.AppListController;
import com.fenralia.qdzs.network.AppListServerResponse;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends SystemMessageBaseActivity {

    private Titlebar titleBar;
    /**
     * This title is shown when the launching intent carries no "title" extra.
     */
    private String title = "渠道助手";
    /**
     * The category id is sent both in the list request and in the read request.
     */
    private int messageType;
    /**
     * This value is read once from the intent and never lowered, so every onReplace posts another
     * read request while it stays above zero.
     */
    private int unreadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags the page statistics with the category each time the screen resumes.
        StatisProxy.recordPageParameter("type", "" + messageType);
    }

    private void initTitleBar() {
        titleBar.titleText.setText(title);
        titleBar.leftFirstIcon.setText(R.string.ic_back);
        titleBar.leftFirstIcon.setVisibility(View.VISIBLE);
        titleBar.leftFirstIcon.setOnClickListener(view-> finish());
    }

    private void initViews() {
        // This must come first, because messageType and title are used just below.
        readIntentExtras();

        titleBar = findViewById(R.id.title_bar);
        initTitleBar();

        SwipeRefreshRecyclerView messageList = findViewById(R.id.message_list);

        SystemListRequest request = new SystemListRequest();
        request.category_id = messageType;

        // The 5 is passed straight through as pixels, with no dp conversion.
        messageList.addItemDecoration(new SpacingDecoration(5));
        AppListController controller = new AppListController(messageList, request, SystemListResponse.class, new MessageAdapter(this));
        controller.setListener(new AppListController.AppListCallback() {
            // Appending a page does nothing, so only a full replace can trigger read marking.
            @Override
            public void onAppend(AppListServerResponse appListServerResponse) {
            }

            @Override
            public void onReplace(AppListServerResponse appListServerResponse) {
                if (unreadCount > 0) {
                    markMessagesRead();
                }
            }
        });
    }

    /**
     * Defaults apply only per key. A missing "title" extra keeps the field's default value.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            // If "type" is absent, the category defaults to 3.
            messageType = getIntent().getIntExtra("type", 3);
            // Without this extra the count defaults to 3, so the screen assumes unread messages
            // exist and sends the read request after loading.
            unreadCount = getIntent().getIntExtra("unread_read_count", 3);
            String titleExtra = getIntent().getStringExtra("title");
            if (titleExtra != null) {
                title = titleExtra;
            }
        }
    }

    private void markMessagesRead() {
        ReadMsgRequest request = new ReadMsgRequest();
        request.category_id = messageType;
        // Both success hooks lead to onReadMsgSuccess. The ApiCallback's base onDataSuccess
        // handling therefore runs before the refresh event, whichever hook fires.
        postRequest(request, ReadMsgResponse.class, new ApiCallback(this) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                onReadMsgSuccess((ReadMsgResponse) response);
            }

            @Override
            public void onSuccess(Object readMsgResponse) {
                onReadMsgSuccess((ReadMsgResponse) readMsgResponse);
            }

            public void onReadMsgSuccess(ReadMsgResponse response) {
                super.onDataSuccess(response);
                EventBus.getDefault().post(new TextHolder("SYSTEM_MSG_REFRESH"));
            }
        });
    }

    // 继承RecyclerView.ItemDecoration
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * The gap is in pixels and is applied to every side of each item except the top of rows
         * after the first.
         */
        private int spacing;


        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

            // 第一行需要设置top，以使最上面有间距
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = spacing;
            } else {
                // 不是第一行，则不设置top
                outRect.top = 0;
            }
        }


    }
}

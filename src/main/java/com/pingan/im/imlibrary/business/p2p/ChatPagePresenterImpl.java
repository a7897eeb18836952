/*
 * Concrete presenter that gives AbsBaseChatPagePresenterImpl a ChatPageModel and the logged-in
 * user's token.
 */
package com.pingan.im.imlibrary.business.p2p;

import android.content.Context;

import com.pingan.im.imlibrary.business.p2p.model.IChatPageModel;
import com.pingan.im.imlibrary.business.p2p.presenter.AbsBaseChatPagePresenterImpl;
import com.fenralia.common.user.HftUserService;

public class ChatPagePresenterImpl extends AbsBaseChatPagePresenterImpl {


    public ChatPagePresenterImpl(Context context) {
        super(context);
    }

    @Override
    public IChatPageModel getmChatPageModel() {
        // Builds a new model on each call, using this presenter's context.
        return new ChatPageModel(mContext);
    }

    @Override
    public String getToken() {
        // Read at call time, so the token follows whoever HftUserService reports as the current
        // user.
        return HftUserService.getInstance().getUser().sToken;
    }
}

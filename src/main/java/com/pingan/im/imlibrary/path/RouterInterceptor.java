/*
 * Intercepts ARouter navigations and lets any path other than the chat page pass straight through.
 * For the chat page, it takes the target id from the bundle, the passed user's name or the URI
 * "id" query, and the chat type from the bundle or the URI "isAgent" query. When only an id was
 * given, it builds a GotyeGroup or GotyeUser and puts it back into the extras. Navigation stops
 * when there are no extras, nothing identifies the target, the target is the logged-in user, or no
 * chat type is known.
 */
package com.pingan.im.imlibrary.path;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.gotye.api.GotyeGroup;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.common.ParamKeys;

/**
 * 描述：跳转拦截
 */

public class RouterInterceptor implements IInterceptor{
    @Override
    public void init(Context context) {

    }

    /**
     * Every branch here and in chatInterceptor ends in exactly one onContinue or onInterrupt call,
     * which ARouter needs before it can go on with the navigation or stop it.
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        if(postcard.getPath().equals(ImRouterPathConstants.ROUTER_PATH_CHAT_PAGE)){//对聊天页面跳转拦截
            chatInterceptor(postcard,callback);

        }else{
            callback.onContinue(postcard);  // 处理完成，交还控制权
        }
    }



    private void chatInterceptor(Postcard postcard, InterceptorCallback callback){

        // Values written into this bundle travel with the postcard, so the chat page receives the
        // completed type, id and user or group objects.
        Bundle bundle = postcard.getExtras();

        if(bundle == null){
            callback.onInterrupt(new RuntimeException(""));

        }else {
             String chatId = bundle.getString(ParamKeys.ACTIVITY_CHATPAGE_PARAMKEY_CHATID_STRING);
             int mIMUserID = bundle.getInt(ParamKeys.ACTIVITY_CHATPAGE_PARAMKEY_USER_ID_INT, 0);
             String mToChatUserType = bundle.getString(ParamKeys.ACTIVITY_CHATPAGE_PARAMKEY_TYPE_STRING);

             GotyeUser user = (GotyeUser) bundle.getSerializable(ParamKeys.ACTIVITY_CHATPAGE_PARAMKEY_CHAT_USER_OBJECT);
             GotyeGroup group = (GotyeGroup) bundle.getSerializable(ParamKeys.ACTIVITY_CHATPAGE_PARAMKEY_CHAT_ROOM_OBJECT);

             // The id is chosen by precedence: the bundle chatId, then a non-empty user name, then
             // the URI id, with each later source overwriting the earlier one.
             if (user != null && !TextUtils.isEmpty(user.getName())){
                 chatId = user.getName();
             }

             Uri uri = postcard.getUri();

             if(uri != null){

                  String isAgent = uri.getQueryParameter("isAgent");
                  String id = uri.getQueryParameter("id");


                  // For example, "?isAgent=1" gives type "4". Any value other than "0" or "1"
                  // keeps the bundle type, which is still written back.
                  if (!TextUtils.isEmpty(isAgent)){
                      if ("0".equals(isAgent)){
                          mToChatUserType = ParamKeys.ACTIVITY_CHATPAGE_CHAT_CUSTOMER_STRING;
                      }else if ("1".equals(isAgent)){
                          mToChatUserType = ParamKeys.ACTIVITY_CHATPAGE_CHAT_AGENT_STRING;
                      }
                      bundle.putString(ParamKeys.ACTIVITY_CHATPAGE_PARAMKEY_TYPE_STRING,mToChatUserType);
                  }

                  if (!TextUtils.isEmpty(id)){

                      bundle.putString(ParamKeys.ACTIVITY_CHATPAGE_PARAMKEY_CHATID_STRING,id);
                      chatId = id;

                  }

             }
             // No id, group or user: a non-zero userID extra is the only thing that lets
             // navigation continue.
             if(TextUtils.isEmpty(chatId) && group == null && user == null){

                 if(mIMUserID != 0){
                     callback.onContinue(postcard);
                 }else {
                     callback.onInterrupt(new RuntimeException(""));
                 }

              }else if(chatId == null && group != null){

                      // A group passed without an id opens directly, skipping the self-chat and
                      // type checks.
                      callback.onContinue(postcard);

               }else if(chatId.equals(IMApi.getInstance().getLoginUser().getName()) ) {//跟自己聊天

                      // The target id equals the logged-in user's name, so this would be a chat
                      // with oneself.
                      callback.onInterrupt(new RuntimeException(""));

               }else if(TextUtils.isEmpty(mToChatUserType)){

                      callback.onInterrupt(new RuntimeException(""));

               }else {
                    // Type "2" means a group chat; every other non-empty type is treated as a
                    // one-to-one chat.
                    if(mToChatUserType.equals(ParamKeys.ACTIVITY_CHATPAGE_CHAT_ROOM_STRING)){//群组聊天

                        if(group == null){//没有群组对象时按ID创建

                            // For group chats, chatId must be a numeric string; otherwise
                            // navigation is stopped.
                            try {
                                // For example, a chatId of "123" becomes GotyeGroup(123).
                                group = new GotyeGroup(Integer.parseInt(chatId));
                            } catch (NumberFormatException e) {
                                callback.onInterrupt(e);
                                return;
                            }

                            bundle.putSerializable(ParamKeys.ACTIVITY_CHATPAGE_PARAMKEY_CHAT_ROOM_OBJECT,group);

                        }

                      }else {

                            if(user == null){

                                // For example, "?isAgent=0&id=abc" with no user extra gives type
                                // "3" and GotyeUser("abc").
                                user = new GotyeUser(chatId);

                                bundle.putSerializable(ParamKeys.ACTIVITY_CHATPAGE_PARAMKEY_CHAT_USER_OBJECT,user);

                            }

                        }

                      callback.onContinue(postcard);
              }


        }

    }

}

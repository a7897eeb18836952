/*
 * Routes custom user-data chat messages by a type code from getUserDataMsgType to per-type hooks
 * that subclasses implement. The same code drives two switches: handleUserDataViewHolder picks
 * which hook prepares the holder for a row's view, and handleUserDataMessage picks which hook
 * fills that holder with a message at a position. Adding a type means adding a case to both
 * switches and a matching pair of abstract hooks. A code that matches no case falls through both
 * switches, so the row gets no holder setup or content from this class.
 */
package com.pingan.im.imlibrary.business.p2p.adapter;

import android.view.View;

import com.gotye.api.GotyeMessage;
import com.pingan.im.imlibrary.business.p2p.fragment.AbsBaseChatPageFragment;

import java.util.List;

public abstract class AbsBaseHFTChatPageAdapter extends LibAbsChatPageAdapter{

    /**
     * Holds no state of its own; the fragment, message list and both click listeners go straight
     * to the parent adapter.
     */
    public AbsBaseHFTChatPageAdapter(AbsBaseChatPageFragment context,
                                     List<GotyeMessage> dataList,
                                     LibAbsChatPageAdapter.MessageItemClick messageItemClick,
                                     LibAbsChatPageAdapter.MessageItemLongClick messageItemLongClick) {
        super(context, dataList, messageItemClick, messageItemLongClick);
    }
    /**
     * Each matched case calls one content hook. Codes 3, 4, 9, 10, 14, 15 and 16 also call
     * handleUserIcon and handleSendTime. Codes 5, 11, 12 and 13 call only their content hook, so
     * their subclass hook has to set any avatar or time it shows.
     */
    @Override
    public void handleUserDataMessage(GotyeMessage message, ViewHolder vh, int pos) {
        switch (getUserDataMsgType(message)) {
            // Codes 5 and 11 share handleBlockMsg, so that hook has to tell the two directions
            // apart itself, for example from the message or the holder it is given.
            case 5://收到楼盘
                handleBlockMsg(message, vh, pos);
                break;


            case 4://收到房源
                handleHouseMsg(message, vh, pos);
                handleUserIcon(message,vh);
                handleSendTime(pos,vh.tvSendTime);
                break;


            case 3://收到地址
                handleAddressMsg(message, vh, pos);
                handleUserIcon(message,vh);
                handleSendTime(pos,vh.tvSendTime);
                break;


            // The direction of this case is visible only in the holder setup switch below, which
            // uses the send hook for 11 and the receive hook for 5.
            case 11://发送楼盘

                handleBlockMsg(message, vh, pos);
                break;


            case 10://发送房源
                handleHouseMsg(message, vh, pos);
                handleUserIcon(message,vh);
                handleSendTime(pos,vh.tvSendTime);
                break;


            case 9://发送地址
                handleAddressMsg(message, vh, pos);
                handleUserIcon(message,vh);
                handleSendTime(pos,vh.tvSendTime);
                break;
            // Codes 12 and 13 go to their own single hooks with no shared icon or time calls.
            case 12://看房通知
                handleHouseIntentionMsg(message,vh,pos);
                break;
            case 13://收到房源详情

                handleHouseDetailMsg(message,vh,pos);
                break;
            case 14://二手房
                handleEsfHouseMsg(message,vh,pos);
                handleUserIcon(message,vh);
                handleSendTime(pos,vh.tvSendTime);
                break;
            // Code 15 reuses the content hook of code 14. The holder setup switch gives 14 the
            // receive holder and 15 the send holder, which is the only difference in layout
            // between them here.
            case 15://二手房（本地）
                handleEsfHouseMsg(message,vh,pos);
                handleUserIcon(message,vh);
                handleSendTime(pos,vh.tvSendTime);
                break;
            // Unlike the other cases, icon and send time are set before the content hook runs, so
            // handleWeeklyMsg sees a holder whose avatar and time fields are already filled.
            case 16://周报
                handleUserIcon(message,vh);
                handleSendTime(pos,vh.tvSendTime);
                handleWeeklyMsg(message,vh,pos);
                break;

        }
    }

    /**
     * Keyed by the same code as handleUserDataMessage, so a holder prepared here must expose every
     * field the matching content hook and handleUserIcon or handleSendTime later read, such as
     * tvSendTime.
     */
    @Override
    protected void handleUserDataViewHolder(GotyeMessage message, ViewHolder vh, View view) {
        switch (getUserDataMsgType(message)) {
            case 5:
                handleReceiveBlockMsgViewHolder(vh,view);
                break;


            case 4:
                handleReceiveHouseMsgViewHolder(vh,view);
                break;


            case 3:
                handleReceiveAddressMsgViewHolder(vh,view);
                break;


            case 11:

                handleSendBlockMsgViewHolder(vh,view);
                break;


            case 10:
                handleSendHouseMsgViewHolder(vh,view);
                break;


            case 9:
                handleSendAddressMsgViewHolder(vh,view);
                break;
            case 12:
                //看房通知
                handlerReceiveHouseIntentionViewHolder(vh,view);
                break;
            case 13:
                //房源详情
                handlerRececiveHouseDetailViewHolder(vh,view);
                break;
            case 14:
                //二手房
                handlerReceiveEsfHouseViewHolder(vh,view);
                break;
            // Paired with code 14 above, which uses the receive hook. Both codes share one content
            // hook.
            case 15:
                //二手房
                handlerSendEsfHouseViewHolder(vh,view);
                break;
            case 16:
                //周报
                handlerReceiveWeeklyViewHolder(vh,view);
                break;
        }
    }

    /**
     * 处理楼盘信息
     * @param message 收到的消息体
     * @param vh 消息体的viewHowder
     * @param pos 消息索引
     */
    protected abstract void handleBlockMsg(GotyeMessage message, ViewHolder vh, int pos) ;

    /**
     * 处理房源信息
     * @param message 收到的消息体
     * @param vh 消息体的viewHowder
     * @param pos 消息索引
     */
    protected abstract void handleHouseMsg(GotyeMessage message, ViewHolder vh, int pos);

    /**
     * 处理地址
     * @param message 收到的消息体
     * @param vh 消息体的viewHowder
     * @param pos 消息索引
     */
    protected abstract void handleAddressMsg(GotyeMessage message, ViewHolder vh, int pos);

    /**
     * 处理确认看房的通知
     * @param message 收到的消息体
     * @param vh 消息体的viewHowder
     * @param pos 消息索引
     */
    protected abstract void handleHouseIntentionMsg(GotyeMessage message, ViewHolder vh, int pos);

    /**
     * 处理看房端的房源详情
     * @param message 收到的消息体
     * @param vh 消息体的viewHowder
     * @param pos 消息索引
     */
    protected abstract void handleHouseDetailMsg(GotyeMessage message, ViewHolder vh, int pos);

    /**
     * 处理二手房框消息体
     * @param message 收到的消息体
     * @param vh 消息体的viewHowder
     * @param pos 消息索引
     */
    protected abstract void handleEsfHouseMsg(GotyeMessage message, ViewHolder vh, int pos);

    /**
     * 处理周报
     * @param message 收到的消息体
     * @param vh 消息体的viewHowder
     * @param pos 消息索引
     */
    protected abstract void handleWeeklyMsg(GotyeMessage message, ViewHolder vh, int pos);


    /**
     * These send hooks serve codes 11, 10 and 9; the receive hooks below serve 5, 4 and 3. Each
     * one takes the row's view and the holder to fill.
     */
    protected abstract void handleSendBlockMsgViewHolder(ViewHolder vh, View view);

    protected abstract void handleSendHouseMsgViewHolder(ViewHolder vh, View view);

    protected abstract void handleSendAddressMsgViewHolder(ViewHolder vh, View view);

    protected abstract void handleReceiveBlockMsgViewHolder(ViewHolder vh, View view);

    protected abstract void handleReceiveHouseMsgViewHolder(ViewHolder vh, View view);

    protected abstract void handleReceiveAddressMsgViewHolder(ViewHolder vh, View view);


    /**
     * Second-hand hooks: the send hook serves code 15 and the receive hook serves code 14.
     */
    protected abstract void handlerSendEsfHouseViewHolder(ViewHolder vh, View view);

    protected abstract void handlerReceiveEsfHouseViewHolder(ViewHolder vh, View view);


    /**
     * Receive-only hooks for codes 13, 12 and 16; no send hook exists for these codes.
     */
    protected abstract void handlerRececiveHouseDetailViewHolder(ViewHolder vh, View view);

    protected abstract void handlerReceiveHouseIntentionViewHolder(ViewHolder vh, View view);

    protected abstract void handlerReceiveWeeklyViewHolder(ViewHolder vh, View view);
}

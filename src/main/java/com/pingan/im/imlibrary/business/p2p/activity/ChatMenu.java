/*
 * Menu screen shown for one chat message. open starts it with the message type and the message's
 * list position, and onCreate picks a layout from the type. Each action method posts an
 * ACTION_MENU_CLICK event on the default EventBus, carrying the action code and the position, then
 * closes the menu. A touch that no view consumes closes the menu without posting anything.
 */
package com.pingan.im.imlibrary.business.p2p.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.pingan.im.imlibrary.business.bean.IMChatMenuClickBean;
import com.pingan.im.imlibrary.business.bean.IMEventActionBean;
import com.fenralia.im.R;

import org.greenrobot.eventbus.EventBus;

public class ChatMenu extends Activity {

    /**
     * Row position of the message the menu was opened for; it stays INVALID_POSITION (-1) when the
     * intent has no "position" extra.
     */
    private int mMessageListClickPosition = INVALID_POSITION;
    public static final int INVALID_POSITION = -1;
    /**
     * Action codes put into IMChatMenuClickBean so subscribers can tell which item was chosen.
     */
    public static final int MENU_COPY = 1;
    public static final int MENU_DELETE = 2;
    public static final int MENU_FORWARD = 3;

    public static void open(Context context,String messageType,int position){
        // These extras must use the same "type" and "position" keys that onCreate reads.
        context.startActivity(new Intent(context,ChatMenu.class)
                .putExtra("type",messageType)
        .putExtra("position",position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        mMessageListClickPosition = getIntent().getIntExtra("position",INVALID_POSITION);
        // Type "5", an image row's, is matched before the later "5" branch, so this first one
        // shows the image layout.
        if("1".equals(type)){
            // Types map to layouts as follows: "1" location, "2" house, "4" text and "6" voice; a
            // null or unlisted type falls back to the text layout.
            setContentView(R.layout.lib_menu_for_chat_location);
        }else if("2".equals(type)){
            setContentView(R.layout.lib_menu_for_chat_house);
        }else if("5".equals(type)){
            setContentView(R.layout.lib_menu_for_chat_image);
        }else if("4".equals(type)){
            setContentView(R.layout.lib_menu_for_chat_text);
        }else if("6".equals(type)){
            setContentView(R.layout.lib_menu_for_chat_voice);
        }else if("5".equals(type)){
            setContentView(R.layout.lib_menu_for_chat_image);
        }else{
            setContentView(R.layout.lib_menu_for_chat_text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An Activity only receives touches that no view consumed, so tapping outside the menu
        // items closes it with no event posted.
        finish();
        return true;
    }

    /**
     * Public with a single View parameter, which is the form Android requires for an
     * android:onClick handler. Example: opened for row 3, this posts type MENU_COPY (1) with
     * position 3.
     */
    public void copy(View view){
        IMEventActionBean imEventActionBean = new IMEventActionBean("ACTION_MENU_CLICK");
        IMChatMenuClickBean imChatMenuClickBean = new IMChatMenuClickBean();
        imChatMenuClickBean.setType(MENU_COPY);
        imChatMenuClickBean.setPosition(mMessageListClickPosition);
        imEventActionBean.obj = imChatMenuClickBean;
        EventBus.getDefault().post(imEventActionBean);
        finish();
    }

    /**
     * Posts the same event as copy but with MENU_DELETE (2); the subscriber gets only the
     * position, not the message itself.
     */
    public void delete(View view){
        IMEventActionBean imEventActionBean = new IMEventActionBean("ACTION_MENU_CLICK");
        IMChatMenuClickBean imChatMenuClickBean = new IMChatMenuClickBean();
        imChatMenuClickBean.setType(MENU_DELETE);
        imChatMenuClickBean.setPosition(mMessageListClickPosition);
        imEventActionBean.obj = imChatMenuClickBean;
        EventBus.getDefault().post(imEventActionBean);
        finish();
    }

    /**
     * Posts the same event as copy but with MENU_FORWARD (3); a position of -1 means the intent
     * carried no position.
     */
    public void forward(View view){
        IMEventActionBean imEventActionBean = new IMEventActionBean("ACTION_MENU_CLICK");
        IMChatMenuClickBean imChatMenuClickBean = new IMChatMenuClickBean();
        imChatMenuClickBean.setType(MENU_FORWARD);
        imChatMenuClickBean.setPosition(mMessageListClickPosition);
        imEventActionBean.obj = imChatMenuClickBean;
        EventBus.getDefault().post(imEventActionBean);
        finish();
    }
}

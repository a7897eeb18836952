package com.pingan.im.imlibrary.business.bean;

import com.gotye.api.GotyeChatTarget;

/**
 * Wraps a chat target; firstChar is left null until a caller sets it.
 */
public class IMUserProxy {

    public GotyeChatTarget gotyeUser;
    public String firstChar;

    public  IMUserProxy(GotyeChatTarget gotyeUser){
        this.gotyeUser = gotyeUser;
    }

    @Override
    public boolean equals(Object o){
        if(o != null && (o instanceof GotyeChatTarget)){
            return ((GotyeChatTarget)o).getName().equals(gotyeUser.getName());
        }
        return false;
    }

}

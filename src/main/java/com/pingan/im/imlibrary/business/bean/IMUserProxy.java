/*
 * Wraps a GotyeChatTarget together with a firstChar field. Equality and hashing are defined by the
 * target's name, so two proxies for the same name match in sets and maps.
 */
package com.pingan.im.imlibrary.business.bean;

import com.gotye.api.GotyeChatTarget;

public class IMUserProxy {

    public GotyeChatTarget gotyeUser;
    public String firstChar;

    public  IMUserProxy(GotyeChatTarget gotyeUser){
        this.gotyeUser = gotyeUser;
    }

    @Override
    public boolean equals(Object o){
        if(o == this){
            return true;
        }
        if(o != null && (o instanceof IMUserProxy)){
            GotyeChatTarget other = ((IMUserProxy)o).gotyeUser;
            // When either target is null, the two are equal only if both are null.
            if(other == null || gotyeUser == null){
                return other == gotyeUser;
            }
            return other.getName().equals(gotyeUser.getName());
        }
        if(o != null && (o instanceof GotyeChatTarget)){
            return ((GotyeChatTarget)o).getName().equals(gotyeUser.getName());
        }
        return false;
    }

    @Override
    public int hashCode(){
        // Returns 0 when the target or its name is missing, so proxies without a target hash
        // alike.
        if(gotyeUser == null || gotyeUser.getName() == null){
            return 0;
        }
        return gotyeUser.getName().hashCode();
    }

}

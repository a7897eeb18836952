/*
 * Pairs an action string, fixed at construction because the no-arg constructor is private, with
 * public bundle, obj, msg and intValule payload fields.
 */
package com.pingan.im.imlibrary.business.bean;

import android.os.Bundle;

public class IMEventActionBean {
    private String action;
    public Bundle bundle;
    public Object obj;
    public String msg;
    public int intValule;

    private IMEventActionBean(){

    }

    public IMEventActionBean(String action){
        this.action = action;
    }

    public String getAction() {
        return action;
    }

}

/*
 * Carries an action string plus optional int, message, Bundle and object payloads; the action is
 * fixed by a constructor, while the public payload fields can be set freely.
 */
package com.pingan.im.imlibrary.EventBaseBean;

import android.os.Bundle;

public class EventActionBean {
    public int intValule;
    private String action;
    public String msg;
    public Bundle bundle;
    public Object obj;

    private EventActionBean() {
    }

    public EventActionBean(String action) {
        this.action = action;
    }

    public EventActionBean(String action, int value) {
        this.action = action;
        this.intValule = value;
    }

    public String getAction() {
        return action;
    }

}

/*
 * Keeps one shared user bean and a list of observers for user changes. notifyUserChanged stores
 * the new bean first, then calls each observer with it. Observers are called from a copy of the
 * list taken under the list's lock, so a callback can register or unregister observers without
 * disturbing the loop. getUser gives every caller the same stored bean.
 */
package com.fenralia.common.user;

import com.fenralia.common.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HftUserService {

    private static HftUserService sHftUserManager;
    private List<UserChangedObserver> mObservers = new ArrayList<>();
    private UserInfoBean userInfoBean;

    /**
     * Creates the instance on the first call and takes the class lock only while the field is
     * still null; later calls return the same object.
     */
    public static HftUserService getInstance() {
        if (sHftUserManager == null) {
            synchronized (HftUserService.class) {
                if (sHftUserManager == null) {
                    sHftUserManager = new HftUserService();
                }
            }
        }
        return sHftUserManager;
    }

    /**
     * Never returns null. If no bean is stored, or notifyUserChanged(null) cleared it, a new empty
     * bean is created and kept, so later calls return that same object.
     */
    public UserInfoBean getUser(){
        if (userInfoBean == null) {
            userInfoBean=new UserInfoBean();
        }
        return userInfoBean;
    }
    /**
     * Rejects null, and rejects an observer that is already in the list by equals(), so each
     * observer is called at most once per notification.
     */
    public void registerObserver(UserChangedObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (mObservers) {
            if (mObservers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            mObservers.add(observer);
        }
    }

    public void unregisterObserver(UserChangedObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (mObservers) {
            // Removes by index, so only the first entry equal to the observer is dropped; an
            // observer that is absent raises IllegalStateException instead of being ignored.
            int index = mObservers.indexOf(observer);
            if (index == -1) {
                throw new IllegalStateException("Observer " + observer + " was not registered.");
            }
            mObservers.remove(index);
        }
    }

    public void unregisterAllObservers() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }

    /**
     * The bean is stored before any callback runs, so an observer that calls getUser inside
     * onChanged sees the new value.
     */
    public void notifyUserChanged(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        List<UserChangedObserver> observers;
        synchronized (mObservers) {
            // The snapshot lets the loop run outside the lock, and it stays valid even if a
            // callback changes mObservers.
            observers = new ArrayList<>(mObservers);
        }
        for (UserChangedObserver observer : observers) {
            observer.onChanged(userInfoBean);
        }
    }

}

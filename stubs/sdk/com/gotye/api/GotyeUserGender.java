// Stand-in for the Gotye IM SDK (not served): a user's gender.
package com.gotye.api;

public enum GotyeUserGender {
    Male, Femal, NotSet
}

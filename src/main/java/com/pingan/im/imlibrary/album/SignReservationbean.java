package com.pingan.im.imlibrary.album;

import java.util.ArrayList;

/**
 * Posted on the EventBus when the single album closes: the pictures as they stand after deletes
 * and category edits.
 */
public class SignReservationbean {
    public final ArrayList<PubImageBean> imageList;

    public SignReservationbean(ArrayList<PubImageBean> imageList) {
        this.imageList = imageList;
    }
}

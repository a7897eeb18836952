/*
 * Groups the share popup's dismiss and item-click callback types with the enum naming where a
 * share comes from.
 */
package com.fenralia.snsshare;

import android.view.View;
import android.widget.PopupWindow;

import com.fenralia.sns.entity.SnsPlatform;

public interface IShare {
    public interface DismissCallback {
        void onDismiss();
    }
    public interface ItemClickCallback {
        void onItemClick(PopupWindow window, View view, SnsPlatform plat);
    }
    /**
     * ShareEntity parcels this enum by ordinal, so reordering constants changes what stored values
     * decode to.
     */
    enum ShareSourceType {
        TYPE_NEW_HOUSE,
        TYPE_RENT,
        TYPE_ESF,
        TYPE_VILLAGE,
        TYPE_ACTIVE,
        TYPE_HFB,
        TYPE_KFT,
        TYPE_PROMOTE,
        TYPE_DYNAMIC,
        TYPE_OTHER,

        TYPE_OVERSEA;
    }
}

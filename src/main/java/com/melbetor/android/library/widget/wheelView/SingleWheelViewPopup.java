/*
 * Shows a single wheel of items and starts it on the item whose key equals the given value,
 * falling back to the first item.
 */
package com.melbetor.android.library.widget.wheelView;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

// 单级wheel控件
public class SingleWheelViewPopup extends WheelViewPopupWindow{

	
	public SingleWheelViewPopup(Context context, ArrayList<WheelItem> arrayList, String defaultValue) {
		super(context);
		ArrayList<ArrayList<WheelItem>> list = new ArrayList<ArrayList<WheelItem>>();
		list.add(arrayList);
		init(context, list ,null);
		initIndex(defaultValue);
	}
	
	public void initIndex(String defaultValue){
		if (!TextUtils.isEmpty(defaultValue)) {
			int i;
			for(i = 0;i < mList.get(0).size();i++){
				// Items with a null key never match. E.g. with keys a, b, c, defaultValue b stops
				// at i = 1, while defaultValue z runs i up to 3, the list size, which is then
				// reset to 0.
				if(mList.get(0).get(i).getWheelKey() != null && mList.get(0).get(i).getWheelKey().equals(defaultValue)){
					break;
				}
			}
			// 未找到对应key时显示第一项
			if (i >= mList.get(0).size()) {
				i = 0;
			}
			mWheelViews[0].setCurrentItem(i);
		} else {
			mWheelViews[0].setCurrentItem(0);
		}
	}

}

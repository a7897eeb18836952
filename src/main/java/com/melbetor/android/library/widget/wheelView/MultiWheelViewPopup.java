/*
 * Builds a two-level picker: the first wheel lists the parent items and the second lists the
 * children of the selected parent. The constructor picks the child list that contains defaultKey,
 * passes both lists to the base init and places both wheels with initIndex. After that it keeps
 * the second wheel in step with the first: when scrolling of the first wheel finishes, the
 * children of the newly selected parent replace mList entry 1 and get a fresh adapter reset to
 * index 0.
 */
package com.melbetor.android.library.widget.wheelView;

import android.content.Context;
import android.text.TextUtils;

import com.melbetor.android.library.widget.wheelView.depend.ArrayWheelAdapter;
import com.melbetor.android.library.widget.wheelView.depend.OnWheelScrollListener;
import com.melbetor.android.library.widget.wheelView.depend.WheelView;

import java.util.ArrayList;

// 一级与二级联合选择的
public class MultiWheelViewPopup extends WheelViewPopupWindow{

	/**
	 * 
	 * @param context
	 * @param parent 完整数据源
	 * @param defaultKey 初始显示对应的的key
	 */
	public MultiWheelViewPopup(Context context,final ArrayList<WheelItem> parent, String defaultKey) {
		super(context);
		ArrayList<WheelItem> child = getChildrenByChildId(parent, defaultKey);
		// 未找到对应key时显示第一项的子项
		if (child.isEmpty()) child = getChildrenByParentId(parent, null);
		ArrayList<ArrayList<WheelItem>> list = new ArrayList<ArrayList<WheelItem>>();
		list.add(parent);
		list.add(child);
		// Null weights mean the base class gives each of the two wheels weight 1.
		init(context, list, null);
		initIndex(defaultKey);
	
		mWheelViews[0].addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				String parentId = mList.get(0).get(
						mWheelViews[0].getCurrentItem()).getWheelKey();
				ArrayList<WheelItem> childWheelItems = getChildrenByParentId(
						parent, parentId);
				// Replacing mList entry 1 makes the base onClickOK read children from the same
				// list the second wheel now shows.
				mList.set(1, childWheelItems);
				mWheelViews[1].setAdapter(new ArrayWheelAdapter<String>(WheelItemsToStrs(childWheelItems)));
				mWheelViews[1].setCurrentItem(0);
			}
		});
	}
	
	private void initIndex(String key) {
		if(TextUtils.isEmpty(key)){//第一级，第二级索引位置都是0，不需要查询
			mWheelViews[0].setCurrentItem(0);
			mWheelViews[1].setCurrentItem(0);
			return ;
		}
		
		// Example: key in the second child of the third parent gives i=2, j=1. If never found, both
		// wheels start at index 0.
		int i = -1;
		int j = -1;
		boolean isFind = false;
		for(WheelItem wheelItem_first : mList.get(0)){
			i++;
			// j restarts for each parent, so it is an index within that parent's children.
			j = -1;
			for(WheelItem wheelItem_second : wheelItem_first.getWheelChildren()){
				j++;
				
				if(key.equals(wheelItem_second.getWheelKey())){
					isFind = true;
					break;
				}
			}
			
			if (isFind) {
				break;
			}
		}
		
		// Without a match the loops leave i and j at the last indices scanned, so both are forced
		// back to 0; i also stays -1 when the parent list is empty.
		if (i < 0 || !isFind) {
			i = 0;
		}
		
		if (j < 0 || !isFind) {
			j = 0;
		}
		
		mWheelViews[0].setCurrentItem(i);
		mWheelViews[1].setCurrentItem(j);
	}
	
	@SuppressWarnings("unchecked")
	private ArrayList<WheelItem> getChildrenByChildId(
			ArrayList<WheelItem> parentWheelItems, String childid) {
		
		ArrayList<WheelItem> retWheelItems = new ArrayList<WheelItem>();
		
		childloop:

		for (WheelItem wheelItem : parentWheelItems) {
            // An empty id stops at the first parent and returns its children; with no parents, the
            // empty list is returned.
            if (TextUtils.isEmpty(childid)) {
                retWheelItems = (ArrayList<WheelItem>) wheelItem.getWheelChildren();
                break childloop;
            }
            
			for (WheelItem item : wheelItem.getWheelChildren()) {
				if (childid.equals(item.getWheelKey())) {
					retWheelItems = (ArrayList<WheelItem>) wheelItem.getWheelChildren();
					break childloop;
				}
			}
			
		}
		
		// Returns an empty list when no parent has a child with this id; the constructor then
		// falls back to the first parent's children.
		return retWheelItems;
	}
	
	@SuppressWarnings("unchecked")
	private ArrayList<WheelItem> getChildrenByParentId(
			ArrayList<WheelItem> parentWheelItems, String parentid) {
		ArrayList<WheelItem> retWheelItems = new ArrayList<WheelItem>();
		for (WheelItem wheelItem : parentWheelItems) {
		    // An empty id selects the first parent; an id that matches no parent yields an empty
		    // list, which leaves the second wheel blank and makes onClickOK report null for that
		    // level.
		    if(TextUtils.isEmpty(parentid)){
                retWheelItems = (ArrayList<WheelItem>) wheelItem.getWheelChildren();
                break;
            }else if (parentid.equals(wheelItem.getWheelKey())) {
				retWheelItems = (ArrayList<WheelItem>) wheelItem.getWheelChildren();
				break;
			}
		}
		
		return retWheelItems;
	}
}

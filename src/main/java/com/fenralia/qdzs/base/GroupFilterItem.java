/*
 * Filter item that carries child filter items and can be sent through a Parcel. Children are
 * written after the base fields as a count followed by each child, and CREATOR reads them back in
 * the same order.
 */
package com.fenralia.qdzs.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.widget.filter.bean.BaseFilterItem;

import java.util.ArrayList;

public class GroupFilterItem extends BaseFilterItem implements Parcelable {
    /**
     * fastjson fills children from the JSON key "list". The separate list field below is not
     * parceled.
     */
    @JSONField(name = "list")
    private ArrayList<BaseFilterItem> children;

    public ArrayList<BaseFilterItem> getList() {
        return list;
    }

    public void setList(ArrayList<BaseFilterItem> list) {
        this.list = list;
    }

    private ArrayList<BaseFilterItem> list;

    public ArrayList<BaseFilterItem> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<BaseFilterItem> children) {
        this.children = children;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // A null list and an empty list both write a count of 0, so either one reads back as an
        // empty, non-null list.
        if (children == null || children.size() == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(children.size());

            for (BaseFilterItem item : children) {
                dest.writeParcelable(item, flags);
            }
        }
    }

    public static Parcelable.Creator<GroupFilterItem> CREATOR = new Parcelable.Creator<GroupFilterItem>() {

        @Override
        public GroupFilterItem createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public GroupFilterItem[] newArray(int size) {
            return newItemArray(size);
        }

        public GroupFilterItem readFromParcel(Parcel _source) {
            GroupFilterItem groupFilterItem = new GroupFilterItem();
            // These reads assume super.writeToParcel wrote exactly an int id and then a string
            // name, in that order. Any change there misaligns the child count.
            groupFilterItem.setiCodeID(_source.readInt());
            groupFilterItem.setsName(_source.readString());

            int len = _source.readInt();

            ArrayList<BaseFilterItem> list = new ArrayList<>();

            if (len != 0) {

                for (int i = 0; i < len; i++) {

                    // writeParcelable stored each child's class name, so subclasses are rebuilt
                    // through their own CREATOR.
                    list.add(_source.<BaseFilterItem>readParcelable(BaseFilterItem.class.getClassLoader()));
                }
            }

            groupFilterItem.setChildren(list);
            return groupFilterItem;
        }

        public GroupFilterItem[] newItemArray(int size) {
            return new GroupFilterItem[size];
        }
    };

}

/*
 * Builds a horizontal row of filter tabs, one per category added through the add methods, and
 * opens a drop-down popup of that category's conditions when a tab is clicked. Each tab carries a
 * Bundle tag with its name, type and index into conditionList, where the entry is either a flat
 * list of strings or a map holding group names and index-aligned child lists. The same Bundle also
 * stores the last picked positions, so the next popup for that tab highlights them. Picking a row
 * rewrites the tab text, saves the position, dismisses the popup and reports the category and
 * condition to the listener, joining two-level picks as group&child. The two inner adapters draw
 * the popup rows and colour the remembered choice.
 */
package com.melbetor.android.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.pauilibrary.R;
import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选控件
 *
 */
@SuppressLint("NewApi")
public class ConditionFilterView extends LinearLayout {

    /**
     * Holds the most recently shown popup, and is reset to null whenever it is dismissed through
     * this class, so a null value means no popup is known to be open.
     */
    private PopupWindow popWindow = null;

    private Context context = null;
    /**
     * Optional callback; when it is null a pick still updates the tab and closes the popup but
     * reports nothing.
     */
    private OnStringConditonSelectedListener onConditonSelectedListener;
    /**
     * Category type codes, stored in each tab's Bundle and used by the click listener to choose
     * between the single list popup and the two-list popup.
     */
    private final static int TYPE_CATEGORY_LIST = 1;
    private final static int TYPE_CATEGORY_DOUBLE_LIST = 2;

    /**
     * Popup height in pixels, first set in init and replaced by setPopupWindowHeight; a new value
     * applies only to popups shown after the call.
     */
    private int popWindowHeight = 0;
    /**
     * These keys are used both in the categoriesList maps and in the Bundle attached to each tab
     * as its tag.
     */
    private final String KEY_CATEGORY = "category";
    private final String KEY_GROUP = "group";
    private final String KEY_CHILDREN = "children";
    private final String KEY_CATEGORY_TYPE = "category_type";
    private final String KEY_CATEGORY_INDEX = "category_index";
    /**
     * The KEY_PRE_* entries live only in a tab's Bundle and are absent until the first pick, so
     * reads default to 0.
     */
    private final String KEY_PRE_CONDITION_INDEX = "pre_condition_index";
    private final String KEY_PRE_GROUP_INDEX = "pre_group_index";
    private final String KEY_PRE_CHILD_INDEX = "pre_child_index";
    /**
     * Pixel padding for popup rows: each row gets twice this on the left (60), this above and
     * below (30), and none on the right.
     */
    private int mTvConditionPadding = 30;
    /**
     * 筛选分类
     */
    private ArrayList<HashMap<String, String>> categoriesList = new ArrayList<HashMap<String, String>>();
    /**
     * 筛选条件
     */
    private List<Object> conditionList = new ArrayList<Object>();

    /**
     * Constructors used by layout inflation leave layout params to the XML; only the code-only
     * constructor sets them itself.
     */
    public ConditionFilterView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ConditionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Created from code, the row fills the parent's width and wraps its height.
     */
    public ConditionFilterView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Defaults the popup to three fifths of the window height, for example 1920 pixels gives
        // 1920 * 3 / 5 = 1152.
        this.popWindowHeight = UIUtil.getWindowHeight(context) * 3 / 5;
        setGravity(Gravity.CENTER_VERTICAL);
        // Starts from an empty row so the only children are the tabs and dividers added by
        // addCategory.
        removeAllViews();
    }

    /**
     * 添加简单列表分类
     *
     * @param categoryResId
     *            分类resId
     * @param conditions
     *            条件
     */
    public ConditionFilterView addListCategory(int categoryResId,
                                               List<String> conditions) {
        // Resolves the string resource to its text and delegates, so the tab shows and reports the
        // resolved text.
        return addListCategory(getResources().getString(categoryResId),
                conditions);
    }

    /**
     * 添加简单列表分类
     *
     * @param category
     *            分类
     * @param conditions
     *            条件
     */
    public ConditionFilterView addListCategory(String category,
                                               List<String> conditions) {
        // Returns this so category additions and listener setup can be chained.
        addCategory(category, TYPE_CATEGORY_LIST, conditions);
        return this;
    }

    /**
     * 添加二级列表分类
     *
     * @param categoryResId
     *            分类resId
     * @param groupConditions
     *            组条件
     * @param children
     *            子条件
     */
    public ConditionFilterView addDoubleListCategory(int categoryResId,
                                                     List<String> groupConditions,
                                                     List<ArrayList<String>> children) {
        // Resolves the resource name, then builds the same two-level entry as the string overload.
        return addDoubleListCategory(
                getResources().getString(categoryResId), groupConditions,
                children);
    }

    /**
     * 添加二级列表分类
     *
     * @param category
     *            分类
     * @param groupConditions
     *            父条件
     * @param children
     *            子条件
     */
    public ConditionFilterView addDoubleListCategory(String category,
                                                     List<String> groupConditions,
                                                     List<ArrayList<String>> children) {
        // Packs both lists into one map entry of conditionList; children.get(i) must be the child
        // list for groupConditions.get(i), since the popup indexes it by the clicked group
        // position.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_GROUP, groupConditions);
        map.put(KEY_CHILDREN, children);
        addCategory(category, TYPE_CATEGORY_DOUBLE_LIST, map);
        return this;
    }

    /**
     * 设置筛选项变化监听
     */
    public ConditionFilterView setOnConditonSelectedListener(
            OnStringConditonSelectedListener l) {
        // Returns this for chaining; passing null turns reporting off.
        this.onConditonSelectedListener = l;
        return this;
    }

    /**
     * 设置popupwindow的高度
     */
    public ConditionFilterView setPopupWindowHeight(int popupWindowHeight) {
        // Overrides the default from init; calling it after construction is what makes it stick.
        this.popWindowHeight = popupWindowHeight;
        return this;
    }

    /**
     * 选中某个分类的某项条件
     *
     * @param category
     *            当前分类
     * @param condition
     *            要选中的项
     */
    private void onConditonSelected(String category, String condition) {
        // The popup is dismissed before the listener runs, so a listener that opens its own UI
        // does not sit under this popup.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        popWindow = null;
        if (onConditonSelectedListener != null) {
            onConditonSelectedListener.onConditionSelected(category,
                    condition);
        }
    }

    /**
     * 弹popuwindow是否正在显示
     */
    public boolean isPopWindowShowing() {
        // Returns false when no popup has been shown yet or the last one was dismissed through
        // this class.
        return popWindow == null ? false : popWindow.isShowing();
    }

    /**
     * 隐藏popuwindow
     */
    public void dismissPopupWindow() {
        // Same dismissal as after a pick, but without notifying the listener.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        popWindow = null;
    }

    /**
     * 添加分类
     *
     * @param category
     *            分类名称
     */
    private void addCategory(String category, int type,
                             Object conditions) {
        // Records the category as strings: name, type code and its position, which equals the list
        // size before the add, so the first category gets index 0.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put(KEY_CATEGORY, category);
        data.put(KEY_CATEGORY_TYPE, String.valueOf(type));
        data.put(KEY_CATEGORY_INDEX, String.valueOf(categoriesList.size()));
        categoriesList.add(data);
        conditionList.add(conditions);
        // A 2 pixel wide divider goes before every tab except the first, so with three categories
        // the row reads tab, divider, tab, divider, tab.
        if (conditionList.size() > 1) {
            View view = new View(context);
            view.setLayoutParams(new LayoutParams(2, LayoutParams.MATCH_PARENT));
            view.setBackgroundResource(R.color.splite_color);
            addView(view);
        }
        // Width MATCH_PARENT with weight 1 makes every tab share the row width equally.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        TextView tvCategory = (TextView) LayoutInflater.from(context).inflate(
                R.layout.lib_item_filter_category, null);
        tvCategory.setLayoutParams(params);
        tvCategory.setText(category);
        // The Bundle tag is the only link from a clicked tab back to its data, and it also keeps
        // that tab's last picks between popups.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CATEGORY, category);
        bundle.putInt(KEY_CATEGORY_TYPE, type);
        // Same position as stored in the categoriesList map, pointing at the entry just appended
        // to conditionList.
        bundle.putInt(KEY_CATEGORY_INDEX, conditionList.size() - 1);
        tvCategory.setTag(bundle);
        tvCategory.setOnClickListener(onCategoryClickListener);
        if (conditionList.size() == 0) {
            tvCategory.findViewById(R.id.split_line).setVisibility(View.GONE);
        }
        addView(tvCategory);
    }

    /**
     * Shared by all tabs; which data to show comes entirely from the clicked view's Bundle tag.
     */
    private android.view.View.OnClickListener onCategoryClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle bundle = (Bundle) v.getTag();
            // Unknown type codes fall to default and open nothing.
            switch (bundle.getInt(KEY_CATEGORY_TYPE)) {
                case TYPE_CATEGORY_LIST:
                    // The cast matches what addListCategory stored for this type, a List of
                    // String.
                    List<String> single_condition = (List<String>) conditionList
                            .get(bundle.getInt(KEY_CATEGORY_INDEX));
                    showListPopupWindow(v, single_condition);
                    break;
                case TYPE_CATEGORY_DOUBLE_LIST:
                    // The cast matches the map built in addDoubleListCategory.
                    Map<String, Object> double_condition = (Map<String, Object>) conditionList
                            .get(bundle.getInt(KEY_CATEGORY_INDEX));
                    showDoubleListPopupWindow(v, double_condition);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 显示简单筛选列表
     *
     * @param categoryV    当前点击的分类view
     * @param conditions 分类对应的条件列表
     */
    private void showListPopupWindow(View categoryV,
                                     final List<String> conditions) {
        // This Bundle is the tab's own tag, so writes to it in the click handler persist for the
        // next time the tab opens.
        Bundle bundle = (Bundle) categoryV.getTag();
        final TextView categoryTv = (TextView) categoryV;

        // A fresh ListView and adapter are built on every open, so the highlight comes only from
        // the index saved in the Bundle.
        ListView lvCategories = new ListView(context);
        lvCategories.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        // Divider height is in pixels.
        lvCategories.setDividerHeight(1);
        ConditionAdapter adapterStringCondition = new ConditionAdapter(context, conditions);
        // Before any pick this is 0, so the first row is highlighted; an index past the list end
        // makes the adapter highlight nothing.
        adapterStringCondition.setPreValueIndex(bundle.getInt(KEY_PRE_CONDITION_INDEX, 0));
        lvCategories.setAdapter(adapterStringCondition);
        // A row click updates the tab text to the picked condition, remembers its position, then
        // closes and reports.
        lvCategories.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = conditions.get(position);
                categoryTv.setText(text);
                bundle.putInt(KEY_PRE_CONDITION_INDEX, position);
                // Reports the tab's category name and the picked text.
                onConditonSelected(bundle.getString(KEY_CATEGORY), conditions.get(position));
            }
        });
        // The list fills the popup, which is then anchored below the clicked tab.
        showPopupWindow(categoryV, lvCategories);
    }


    /**
     * 显示二级筛选列表
     *
     * @param categoryV    当前点击的分类view
     * @param groupAndChildren 分类对应的条件列表
     */
    private void showDoubleListPopupWindow(View categoryV, Map<String, Object> groupAndChildren) {
        // The inflated layout must contain both list ids; the left list holds groups and the right
        // list holds children.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_popwindow_double_list_filter, null);
        ListView lvParent = (ListView) view.findViewById(R.id.lv_double_list_group);
        ListView lvChild = (ListView) view.findViewById(R.id.lv_double_list_child);
        final Bundle bundle = (Bundle) categoryV.getTag();
        // Both default to 0 before any pick, so the first open shows the first group's children
        // with its first child highlighted.
        int preGroupIndex = bundle.getInt(KEY_PRE_GROUP_INDEX, 0);
        int preChildindex = bundle.getInt(KEY_PRE_CHILD_INDEX, 0);

        // The child adapter starts on the children of the remembered group, matching the group
        // list's current selection.
        final ConditionAdapter adapterStringCondition = new ConditionAdapter(context,
                ((List<List<String>>) groupAndChildren.get(KEY_CHILDREN)).get(preGroupIndex));
        final GroupConditionAdapter adapterGroupCondition = new GroupConditionAdapter(context,
                (List<String>) groupAndChildren.get(KEY_GROUP));
        // Stores the remembered group as both saved and shown group, so the child highlight is on
        // until another group is clicked.
        adapterStringCondition.setPreValueIndex(preGroupIndex, preChildindex);
        lvChild.setAdapter(adapterStringCondition);
        // Scrolls each list so the remembered row is in view when the popup opens.
        lvChild.setSelection(preChildindex);
        // A child pick writes the tab text and the selection, then closes and reports.
        lvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String condition = (String) adapterStringCondition.getItem(position);
                ((TextView) categoryV).setText(condition);
                // The shown group and the child position are stored together here, so they mark
                // the selection that the next popup highlights.
                bundle.putInt(KEY_PRE_GROUP_INDEX, adapterGroupCondition.currGroupIndex);
                bundle.putInt(KEY_PRE_CHILD_INDEX, position);
                // Reports the group name and the child text joined by an ampersand, for example
                // group Food and child Noodles give Food&Noodles.
                onConditonSelected(bundle.getString(KEY_CATEGORY),
                        (String) adapterGroupCondition.getItem(bundle.getInt(KEY_PRE_GROUP_INDEX)) + "&" + condition);
            }
        });

        // The saved group keeps orange text while another group is being browsed.
        adapterGroupCondition.setPreGroupIndex(preGroupIndex);
        lvParent.setAdapter(adapterGroupCondition);
        lvParent.setSelection(preGroupIndex);
        // A group click only changes the shown group and child list; nothing is saved or reported
        // until a child is picked.
        lvParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group index is saved only when a child is picked, so reopening the popup
                // without a choice opens on the chosen group again.
                adapterGroupCondition.setCurrGroupIndex(position);
                // Swaps the right list to this group's children and records which group it shows,
                // which turns the child highlight off unless this is the saved group.
                adapterStringCondition.setConditions(position,
                        ((List<List<String>>) groupAndChildren.get(KEY_CHILDREN)).get(position));

            }
        });
        // Anchors the two-list layout below the clicked tab.
        showPopupWindow(categoryV, view);
    }

    /**
     * 弹出PopupWindow
     *
     * @param categoryV    PopupWindow依附的对象
     * @param contentView 要显示的内容
     */
    private void showPopupWindow(View categoryV, View contentView) {
        // The popup spans the full window width and uses the configurable height.
        popWindow = new PopupWindow(contentView, UIUtil.getWindowWidth(context), popWindowHeight);
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        // Focusable plus a background drawable lets a touch outside or the back key close the
        // popup; that path does not reset popWindow.
        popWindow.setFocusable(true);
        popWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Shown just below the tab, 1 pixel lower.
        popWindow.showAsDropDown(categoryV, 0, 1);
    }

    /**
     * 筛选条件复合列表的父条件适配器
     *
     */
    class GroupConditionAdapter extends BaseAdapter {

        /**
         * preGroupIndex marks the group with the saved pick (orange text); currGroupIndex marks
         * the group whose children are shown (white background). Both start at 0.
         */
        private int preGroupIndex = 0;
        private int currGroupIndex = preGroupIndex;

        private Context context;
        private List<String> groupConditions = null;

        public GroupConditionAdapter(Context context,
                                     List<String> groupConditions) {
            this.context = context;
            this.groupConditions = groupConditions;
        }

        public GroupConditionAdapter(Context context) {
            this(context, null);
        }

        @Override
        public int getCount() {
            // A null list reads as an empty list, but getItem and getView still need a non-null
            // list.
            return groupConditions == null ? 0 : groupConditions.size();
        }

        /**
         * Sets both indices so the popup opens showing the saved group.
         */
        public void setPreGroupIndex(int preGroupIndex) {
            this.preGroupIndex = preGroupIndex;
            this.currGroupIndex = preGroupIndex;
        }

        /**
         * Triggers a redraw so the white background moves to the newly clicked group.
         */
        public void setCurrGroupIndex(int currGroupIndex) {
            this.currGroupIndex = currGroupIndex;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            // The child click handler calls this with the saved group index to build the reported
            // text.
            return groupConditions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; click handling uses the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            // Reuses a recycled row when given one; rows are always plain TextViews from
            // getViewItem.
            if (convertView == null) {
                view = getViewItem();
            } else {
                view = (TextView) convertView;
            }
            view.setText(groupConditions.get(position));
            // Text colour and background are set on every bind because a recycled row may still
            // carry another row's colours.
            if (preGroupIndex == position) {
                view.setTextColor(context.getResources().getColorStateList(
                        R.color.default_orange_color));
            } else {
                view.setTextColor(context.getResources().getColorStateList(
                        R.color.default_text_color));
            }
            if (currGroupIndex == position) {
                view.setBackgroundResource(R.color.white);
            } else {
                view.setBackgroundResource(R.color.filter_tv_normal_color);
            }
            return view;
        }

        /**
         * Row sizes are in pixels except the text size, which setTextSize treats as scaled pixels.
         */
        private TextView getViewItem() {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(mTvConditionPadding * 2, mTvConditionPadding,
                    0, mTvConditionPadding);
            return textView;
        }
    }

    /**
     * 筛选条件适配器
     *
     */
    class ConditionAdapter extends BaseAdapter {

        /**
         * preValueIndex is the highlighted row, or -1 for none; the group fields make the
         * highlight show only while the saved group's children are listed.
         */
        private int preValueIndex = 0;
        private int preGroupIndex = 0;
        private int currGroupIndex = preGroupIndex;

        private Context context;
        private List<String> conditions = null;

        public ConditionAdapter(Context context, List<String> conditions) {
            this.context = context;
            this.conditions = conditions;
        }

        public ConditionAdapter(Context context) {
            this(context, null);
        }

        /**
         * Uses getCount, so the conditions must be set first; for example with 3 rows, 2 is kept
         * but 3 or 5 become -1, and an empty list always gives -1.
         */
        public void setPreValueIndex(int preValueIndex) {
            int count = getCount();
            if (count == 0 || preValueIndex >= count) {
                this.preValueIndex = -1;
            } else {
                this.preValueIndex = preValueIndex;
            }
        }

        /**
         * Range-checks the row against the list already in the adapter, then marks the saved group
         * as the one on show.
         */
        public void setPreValueIndex(int preGroupindex, int preValueIndex) {
            setPreValueIndex(preValueIndex);
            this.preGroupIndex = preGroupindex;
            this.currGroupIndex = preGroupindex;
        }

        /**
         * Replaces the rows and redraws; the highlight index is kept as is.
         */
        public void setConditions(List<String> conditions) {
            this.conditions = conditions;
            notifyDataSetChanged();
        }

        /**
         * Sets the shown group before the redraw so getView compares the right group.
         */
        public void setConditions(int groupIndex, List<String> conditions) {
            this.currGroupIndex = groupIndex;
            setConditions(conditions);
        }

        @Override
        public int getCount() {
            return conditions == null ? 0 : conditions.size();
        }

        @Override
        public Object getItem(int position) {
            // Fails on a null list, like getView.
            return conditions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView == null) {
                view = getViewItem();
            } else {
                view = (TextView) convertView;
            }
            view.setText(conditions.get(position));
            // Highlights only when the listed group is the saved group and the row is the saved
            // row; a single-list popup never changes either group field, so only the row index
            // matters there.
            if (preGroupIndex == currGroupIndex && preValueIndex == position) {
                view.setTextColor(context.getResources().getColorStateList(
                        R.color.default_orange_color));
            } else {
                view.setTextColor(context.getResources().getColorStateList(
                        R.color.default_text_color));
            }
            return view;
        }

        private TextView getViewItem() {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(mTvConditionPadding * 2, mTvConditionPadding,
                    0, mTvConditionPadding);
            // Unlike group rows, condition rows use a drawable background and keep it; getView
            // only changes the text colour.
            textView.setBackgroundResource(R.drawable.lib_selector_filter_condition_text);
            return textView;
        }
    }

    /**
     * Implemented by users of this view; condition is the plain row text for single lists, or
     * group&child for two-level lists.
     */
    public static interface OnStringConditonSelectedListener {

        /**
         * @param category  当前选择的条件所属的分类
         * @param condition 当前选择的条件
         */
        void onConditionSelected(String category, String condition);
    }
}

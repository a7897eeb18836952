/*
 * Feeds a list of CityItem rows, showing the pinyin initial as a header above the first row of
 * each initial's group and removing the row background on each group's last row. getView finds
 * those first and last indexes with linear scans in getPositionForSection and
 * getLastPositionForSection. It memoises the results in two maps keyed by the initial string, and
 * setCities empties both maps whenever the list is swapped. A check icon marks the row whose city
 * id equals selectedId.
 */
package com.fenralia.qdzs.business.cityselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenralia.qdzs.R;
import com.fenralia.qdzs.widget.iconfont.IconFontTextView;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the city list with pinyin-initial section headers; section caches are keyed by
 * initial and cleared whenever setCities replaces the list.
 */
public class CityListAdapter extends BaseAdapter implements View.OnClickListener,  SectionIndexer {
    private Context context;
    private List<CityItem> cities = null;
    private int selectedId;
    private OnCityClickListener listener = null;
    /**
     * Scratch value rewritten in each getView call for the row being bound; it carries no meaning
     * between calls.
     */
    private int firstPositionOfSection;
    /**
     * Memo of initial string to first row index, filled lazily by getView; a scan that finds
     * nothing stores -1.
     */
    private HashMap<String,Integer> firstPositions=new HashMap<String,Integer>();
    private int lastPositionOfSection;
    /**
     * Counterpart of firstPositions holding each initial's last row index, used to drop the
     * background on a group's final row.
     */
    private HashMap<String,Integer> lastPositions=new HashMap<String,Integer>();

    public CityListAdapter(Context context, List<CityItem> cities, int selectId) {
        this.context = context;
        this.cities = cities;
        this.selectedId = selectId;
    }
    /**
     * Both caches are cleared before notifyDataSetChanged so the redraw rescans against the new
     * list instead of reusing indexes from the old one.
     */
    public void setCities(List<CityItem> cityList) {
        cities = cityList;
        firstPositions.clear();
        lastPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a city when setCities changes the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;

        final CityItem cityItem = cities.get(position);
        // Inflates and looks up child views only when no recycled view is passed; the holder
        // stored as the tag lets reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_city_select_group_member_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holder.checkedIcon = (IconFontTextView)convertView.findViewById(R.id.item_city_checked);
            holder.titleRow = (RelativeLayout)convertView.findViewById(R.id.title_rl);
            holder.titleLayout = (LinearLayout)convertView.findViewById(R.id.title_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // Every branch sets visibility explicitly because a recycled row may still show the icon.
        // Position 0 never gets it here: with selectedId 101 on rows 0 and 5, only row 5 is
        // checked.
        if(selectedId==cityItem.getCityId()&&!cityItem.getCityName().equals("定位中...")&&position!=0){
            holder.checkedIcon.setVisibility(View.VISIBLE);
        }else if(position==1&&selectedId==0){
            holder.checkedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.checkedIcon.setVisibility(View.GONE);
        }
        //根据position获取分类的首字母的char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
        holder.titleLayout.setVisibility(View.GONE);
        // Reset on each bind, again because recycled rows keep their earlier state.
        holder.titleRow.setVisibility(View.VISIBLE);
        // Rows with the "#" initial skip both caches and always show a fixed header label with no
        // background.
        if(cityItem.getPinyinInitial().equals("#")){
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText("当前定位城市");
            holder.titleRow.setBackground(null);
        }else{
            // A cache miss runs a linear scan once per initial per list. For initials #, A, A, B,
            // the B row at index 3 is both first and last, so it shows header B and no background.
            if(firstPositions.containsKey(cityItem.getPinyinInitial())){
                firstPositionOfSection = firstPositions.get(cityItem.getPinyinInitial());
            }else{
                firstPositionOfSection = getPositionForSection(section);
                firstPositions.put(cityItem.getPinyinInitial(), Integer.valueOf(firstPositionOfSection).intValue());
            }

            if (position == firstPositionOfSection) {
                holder.catalogView.setVisibility(View.VISIBLE);
                holder.catalogView.setText(cityItem.getPinyinInitial());
            } else {
                holder.catalogView.setVisibility(View.GONE);
            }
            if(lastPositions.containsKey(cityItem.getPinyinInitial())){
                lastPositionOfSection = lastPositions.get(cityItem.getPinyinInitial());
            }else{
                lastPositionOfSection = getLastPositionForSection(section);
                lastPositions.put(cityItem.getPinyinInitial(),Integer.valueOf(lastPositionOfSection).intValue());
            }
            // Only the last row of a group loses the selector background; the rest keep it.
            if(position == lastPositionOfSection){
                holder.titleRow.setBackground(null);
            }else{
                holder.titleRow.setBackgroundResource(R.drawable.default_selector_list_item);
            }
        }
        holder.titleView.setText(cities.get(position).getCityName());
        return convertView;
    }

    @Override
    public void onClick(View view) {
        OnCityClickListener listener = this.listener;
        // The clicked view's tag must be its CityItem; with no listener set the click is ignored.
        if(listener != null) listener.onCityClick((CityItem) view.getTag());
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the initial's first character as given, e.g. "B" gives 66;
        // an empty initial throws.
        return cities.get(position).getPinyinInitial().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Walks from the top and returns the first row whose upper-cased initial starts with the
        // section code, or -1 when none does.
        for (int i = 0; i < getCount(); i++) {
            if (cities.get(i).getPinyinInitial().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
    public int getLastPositionForSection(int section) {
        // Same comparison walked from the bottom, giving the group's last row or -1.
        for (int i = getCount()-1; i >=0; i--) {
            if (cities.get(i).getPinyinInitial().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
    @Override
    public Object[] getSections() {
        return null;
    }

    public interface OnCityClickListener {
        void onCityClick(CityItem cityItem);
    }

    public class ViewHolder2 {
        TextView titleView;
        TextView catalogView;
        IconFontTextView checkedIcon;
        RelativeLayout titleRow;
        LinearLayout titleLayout;
    }
}

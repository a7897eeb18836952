/*
 * Shows link entries in a RecyclerView as a single row type holding each entry's title. Tapping a
 * row logs a stat event with that title and opens the entry's url through UrlJumpProxy. The list
 * is kept by reference, so changes to it appear once the owner notifies the adapter.
 */
package com.fenralia.qdzs.business.datalist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.common.stat.StatUtil;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.H5UrlResponse;
import com.fenralia.qdzs.webview.UrlJumpProxy;

import java.util.HashMap;
import java.util.List;

public class DataListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<H5UrlResponse.DataModel.DataModelList> items;

    public DataListAdapter(Context context, List<H5UrlResponse.DataModel.DataModelList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so onCreateViewHolder always takes its default branch.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.item_data_list, parent, false);
                return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final H5UrlResponse.DataModel.DataModelList item = items.get(position);
        // A null entry clears the row's text and click listener, so nothing from a previous
        // entry remains on a recycled holder.
        if (item != null) {
            ((ItemViewHolder) holder).titleText.setText(TextUtils.isEmpty(item.value) ? "" : item.value);
            ((ItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map=new HashMap<>();
                    map.put("title",item.value);
                    StatUtil.onEvent("PUBLIC_CLICK_DATA", map);

                    // The url and the logged title both come from the item captured at bind time.
                    UrlJumpProxy.openUrl(context, item.url,null);
                }
            });
        } else {
            ((ItemViewHolder) holder).titleText.setText("");
            ((ItemViewHolder) holder).itemLayout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        LinearLayout itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.item_name);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        }
    }
}

/*
 * RecyclerView adapter for system messages, where setData swaps in the whole backing list. Each
 * row is bound from one AListBean: title, content, date, unread bar, an optional image, and a
 * "more" section shown only when the item has a jump URL. Tapping a row that has a jump URL
 * records a stat event and opens H5Activity with that URL. If the item was unread, the tap also
 * marks it read locally and rebinds the row.
 */
package com.fenralia.qdzs.business.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.common.stat.StatUtil;
import com.fenralia.imagelibrary.core.ImageLoader;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.SystemListResponse;
import com.fenralia.qdzs.base.H5Activity;
import com.fenralia.qdzs.network.AppListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends AppListAdapter {

    private Context context;
    /**
     * The list starts empty, so getItemCount is 0 until setData supplies data.
     */
    private List<SystemListResponse.DataBean.AListBean> items;

    public MessageAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public MessageAdapter.ItemViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches rows itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_system_message, viewGroup, false);
        return new ItemViewHolder(v);
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        SystemListResponse.DataBean.AListBean item = items.get(position);
        // A null entry binds nothing and sets no click listener.
        if (item != null) {
            // Null or empty strings are replaced by "", so a recycled holder's old text is always
            // overwritten.
            holder.titleView.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            holder.contentView.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
            holder.timeView.setText(TextUtils.isEmpty(item.getDate()) ? "" : item.getDate());
            // An is_read value above zero hides the bar with INVISIBLE, which keeps its space so
            // the row does not shift when the read state changes.
            holder.unreadBar.setVisibility(item.getIs_read() > 0 ? View.INVISIBLE : View.VISIBLE);
            // With an image, content is clipped to 2 lines, and without one to 100. Both branches
            // set the limit because holders are recycled.
            if (!TextUtils.isEmpty(item.getImg_url())) {
                holder.imageView.setVisibility(View.VISIBLE);
                // default_img is shown while the image loads.
                ImageLoader.loadImage(holder.imageView, item.getImg_url(), R.drawable.default_img);
                holder.contentView.setMaxLines(2);
            } else {
                holder.contentView.setMaxLines(100);
                holder.imageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getJump_url())) {
                holder.moreLayout.setVisibility(View.VISIBLE);
            } else {
                holder.moreLayout.setVisibility(View.GONE);
            }
            // Each bind sets a new listener that captures this item and position, replacing the
            // listener from the holder's previous row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getJump_url())){
                        StatUtil.onEventPa("PUBLIC_CLICK_KHDT_LJGD");
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtra("_url", item.getJump_url());
                        context.startActivity(intent);
                        // Only an item whose is_read is 0 is updated. It is set to 1 and bound
                        // again directly, which hides its unread bar without notifying the
                        // adapter.
                        if (item.getIs_read() == 0){
                            item.setIs_read(1);
                            bindHolder(holder,position);
                        }
                    }
                }
            });
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The cast in onBindViewHolder holds, because createHolder only ever returns an
        // ItemViewHolder.
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void setData(Object data) {
        // The cast fails with ClassCastException if data is not a List. The given list object
        // itself becomes the backing list.
        items = (List<SystemListResponse.DataBean.AListBean>) data;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, timeView, contentView, moreTextView;
        View unreadBar;
        ImageView imageView;
        LinearLayout moreLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row, and bindHolder reuses them for every item
            // shown in that row.
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            timeView = (TextView) itemView.findViewById(R.id.item_time);
            unreadBar = itemView.findViewById(R.id.unread_bar);
            contentView = (TextView) itemView.findViewById(R.id.item_content);
            moreTextView = (TextView) itemView.findViewById(R.id.item_more_tv);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.item_more_ll);
            imageView = (ImageView) itemView.findViewById(R.id.item_img);
        }
    }

}

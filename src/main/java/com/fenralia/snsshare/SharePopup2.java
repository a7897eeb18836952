/*
 * Builds and shows a full-screen share sheet listing platform icons in a three-column grid, and
 * routes taps back to the caller and the ShareManager. The owner must call the setters before
 * show, because show inflates a fresh view each time and initView reads the cancel callback at
 * that moment to decide whether the copy hint appears. A platform tap runs the item callback, then
 * ShareManager.share(platform), then closes the popup. IconAdapter binds each ShareIcon's colors,
 * sizes, title, backgrounds and icon font glyph onto an IconTextView tagged with its platform.
 */
package com.fenralia.snsshare;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.haofang.statsdk.core.PaStatInterface;
import com.fenralia.sns.entity.SnsPlatform;
import com.melbetor.android.library.util.IconfontUtil;
import com.melbetor.android.library.util.icon.Icon;
import com.melbetor.android.library.widget.IconTextView;

import java.util.ArrayList;

public class SharePopup2 {

    private PopupWindow popupWindow;
    private View contentView;
    private IShare.ItemClickCallback shareListener;
    private ShareManager baseShare;
    private IconTextView cancelIcon;
    private RecyclerView recyclerView;
    private RelativeLayout rootLayout;
    private IconAdapter iconAdapter;
    private LinearLayout contentLayout;
    private Context context;
    private IShare.DismissCallback cancelListener;
    private TextView copyText;
    /**
     * Y of the last ACTION_DOWN on the root layout, kept so ACTION_UP can decide whether the press
     * started above the sheet.
     */
    private float touchDownY;

    public SharePopup2(Context context) {
        this.context = context;
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pub_new_sns_layout_share, null, false);
        // Full-screen and focusable, so back presses and outside touches reach this window and
        // close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // 获取各种小部件
        // 取消键
        cancelIcon = (IconTextView) contentView.findViewById(R.id.tv_share_cancel_icon);
        // 分享平台
        recyclerView = (RecyclerView) contentView.findViewById(R.id.share_recyclerview);
        //popup最底层的布局
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.share_pop_root_layout);
        // 主要内容layout
        contentLayout = (LinearLayout) contentView.findViewById(R.id.pop_true_layout);
        //复制提示
        copyText = (TextView) contentView.findViewById(R.id.tv_share_copy);
        //动态设置背景的位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the sheet to the bottom of its parent while its height wraps its content.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        //把最底层的布局设置到底部
        rootLayout.setLayoutParams(layoutParams);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        iconAdapter = new IconAdapter(context);
        // Three icons per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(iconAdapter);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Runs for every dismissal, so onShareEnd fires once per shown popup however it closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (baseShare != null) {
                    baseShare.onShareEnd();
                }
            }
        });

        // 设置按钮点击事件
        iconAdapter.setItemClickListener(new IconAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view, SnsPlatform platform) {
                // The view's tag was set to the icon's platform in bindItem, so it matches the
                // platform argument.
                onPlatformClicked(view, (SnsPlatform) view.getTag());
                // The popup closes after the share has been started, so the manager's onShareEnd
                // runs after share(platform).
                dismiss();
            }
        });
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel tap records a start and end page event pair before closing.
                PaStatInterface.recordPageStart("10009", "");
                PaStatInterface.recordPageEnd();
                dismiss();
            }
        });

        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release the press start is compared with the top of the copy hint when the
                // cancel callback exists, since the hint is visible then, otherwise with the top
                // of the content layout; for example with the content top at 800 a press at 300
                // closes the popup, one at 900 does not.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (getCancelListener() != null) {
                            if (touchDownY < copyText.getTop()) {
                                dismiss();
                            }
                        } else {
                            if (touchDownY < contentLayout.getTop()) {
                                dismiss();
                            }
                        }
                }
                // Returning true consumes every touch on the root layout, including presses that
                // do not close it.
                return true;
            }
        });

        // The copy hint appears only when a cancel callback was set before show.
        if (cancelListener != null) {
            copyText.setVisibility(View.VISIBLE);
            copyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The hint tap only calls the callback; it does not close the popup itself.
                    cancelListener.onDismiss();
                }
            });
        }
    }

    public void show(ShareViewIcons viewIcons) {
        initView(context);
        // The icon set must be non-null here, and the adapter list is replaced on every show.
        iconAdapter.setIcons(viewIcons.getShareIcons());
        iconAdapter.notifyDataSetChanged();
        rootLayout.setBackgroundColor(context.getResources()
                .getColor(R.color.pub_layout_bg_color));
        // mutate keeps the alpha change off other users of the same color drawable; 150 out of 255
        // gives a partly transparent backdrop.
        rootLayout.getBackground()
                .mutate()
                .setAlpha(150);
        // The cancel icon only supplies the window token; the popup fills the screen from the
        // bottom.
        popupWindow.showAtLocation(cancelIcon, Gravity.BOTTOM, 0, 0);
    }

    public IShare.ItemClickCallback getShareListener() {
        return shareListener;
    }

    public void setShareListener(IShare.ItemClickCallback shareListener) {
        this.shareListener = shareListener;
    }

    public void setBaseShare(ShareManager baseShare) {
        this.baseShare = baseShare;
    }

    public IShare.DismissCallback getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(IShare.DismissCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    private void onPlatformClicked(View view, SnsPlatform platform) {
        if (getShareListener() != null) {
            // The item callback receives the popup window before the manager starts the share.
            getShareListener().onItemClick(popupWindow, view, platform);
        }
        if (baseShare != null) {
            baseShare.share(platform);
        }
    }

    /**
     * Every close path (platform tap, cancel, outside tap, back key) ends the share flow on the
     * manager, if one is set, through the popup's dismiss listener.
     */
    private void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    static class IconAdapter extends RecyclerView.Adapter {

        private Context context; // Activity 上下文
        private ArrayList<ShareIcon> icons; // 按钮图标
        private IconClickListener itemListener; // 按钮点击事件监听

        public IconAdapter(Context context) {
            this.context = context;
        }

        public void setIcons(ArrayList<ShareIcon> iconList) {
            this.icons = iconList;
        }

        public void setItemClickListener(IconClickListener listener) {
            this.itemListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((IconViewHolder) holder, position);
        }

        public IconViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new IconViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.pub_share_item_layout, parent, false));
        }

        public void bindItem(final IconViewHolder holder, final int position) {
            ShareIcon icon = icons.get(position);
            if (icon != null) {
                // 图标颜色
                holder.iconView.setIconColor(icon.getIconColor());
                holder.iconView.setTextColor(icon.getIconTextColor());
                holder.iconView.setTextSize(icon.getIconTextSize());
                holder.iconView.setIconSize(icon.getIconSize());
                holder.iconView.setTag(icon.getPlatform());
                holder.iconView.setText(icon.getIconTitle());
                // 按钮背景
                int bgRes = icon.getBackgroundResId();
                // Zero means no custom background, so the layout's default stays.
                if (bgRes != 0) {
                    holder.iconView.setBackgroundResource(bgRes);
                }

                //图标背景
                int iconBgRes = icon.getIconBackgroudResId();
                if (iconBgRes != 0) {
                    holder.iconView.getIconView()
                            .setBackgroundResource(iconBgRes);
                }

                // 按钮图标
                IconfontUtil.setIcon(context, holder.iconView.getIconView(), new Icon[] {icon.getIcon(),});
            }
            // The listener is read at bind time, so rows bound before it is set get no click
            // handler; initView sets it before any binding.
            if (itemListener != null) {
                holder.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks the platform up by the position captured when the row was bound.
                        itemListener.onItemClick(holder.iconView, icons.get(position)
                                .getPlatform());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reports the list size, with zero for an empty list.
            return icons.size() > 0 ? icons.size() : 0;
        }

        interface IconClickListener {

            public void onItemClick(View view, SnsPlatform platform);
        }

        class IconViewHolder extends RecyclerView.ViewHolder {
            IconTextView iconView;

            public IconViewHolder(View itemView) {
                super(itemView);
                iconView = (IconTextView) itemView.findViewById(R.id.pub_share_item_icon_text_view);
            }
        }
    }
}

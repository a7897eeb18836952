/*
 * Share panel widget. It inflates a layout holding a three-column grid of platform icons and a
 * cancel button, then routes taps on them. Tapping an icon reads the platform from the tapped
 * view's tag. It then hands that platform to the popup's share listener if one exists, otherwise
 * to the ShareManager. After that it dismisses the popup and calls onShareEnd. Cancel only
 * dismisses. Callers supply the popup and the manager through setters and the entries through
 * setIconConfig, and may restyle the panel with setCustomizedUI.
 */
package com.fenralia.snsshare;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenralia.sns.entity.SnsPlatform;
import com.melbetor.android.library.util.DevUtil;
import com.melbetor.android.library.util.IconfontUtil;
import com.melbetor.android.library.util.icon.Icon;
import com.melbetor.android.library.widget.IconTextView;

import java.util.ArrayList;

public class ShareView extends LinearLayout implements View.OnClickListener {

    /**
     * The inflated layout, which initView adds as this LinearLayout's child.
     */
    private View rootView;
    private RecyclerView iconRecyclerView;
    private IconTextView cancelButton;
    private IconAdapter iconAdapter;
    private Context context;
    private SharePopup popupWindow;
    private ShareStyle customizedStyle;
    private ShareManager shareManager;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once for each instance.
     */
    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 自定义样式，通过继承 {@link ShareStyle} 来自定义一套样式,使用 {@link ShareStyle#getRootBackgroundResId()}配置主题背景颜色，
     * 使用{@link ShareStyle#getIconListBackgroundResId()}配置分享列表的背景。
     * 使用 {@link ShareStyle#getCancelBackgroundResId()}配置取消按钮的背景
     *
     * @param shareStyle 分享样式
     */
    public void setCustomizedUI(ShareStyle shareStyle) {
        // A null style is ignored. A resource id of 0 skips that background, so the layout's own
        // background stays.
        if (shareStyle != null) {
            customizedStyle = shareStyle;
            int resId = customizedStyle.getRootBackgroundResId();
            if (0 != resId)
                rootView.setBackgroundResource(resId);
            resId = customizedStyle.getCancelBackgroundResId();
            if (0 != resId)
                cancelButton.setBackgroundResource(resId);
            resId = customizedStyle.getIconListBackgroundResId();
            if (0 != resId)
                iconRecyclerView.setBackgroundResource(resId);
        }
    }

    /**
     * 配置分享列表
     *
     * @param shareViewIcons 分享列表参数，使用 {@link ShareViewIcons#addIcon(Icon, SnsPlatform, String, int)}来添加列表项
     */
    public void setIconConfig(ShareViewIcons shareViewIcons) {
        // The adapter keeps the caller's list itself rather than a copy. Icons added later to the
        // same ShareViewIcons appear after the next notifyDataSetChanged.
        iconAdapter.setIcons(shareViewIcons.getShareIcons());
        iconAdapter.notifyDataSetChanged();
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent, so the root element's layout_ attributes are not applied. The
        // view is attached later through addView.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.pub_new_sns_layout_share, null);
        cancelButton = (IconTextView) rootView.findViewById(R.id.tv_share_cancel_icon);
        iconRecyclerView = (RecyclerView) rootView.findViewById(R.id.share_recyclerview);
        iconAdapter = new IconAdapter(this.context);
        // Three columns, so for example seven icons take three rows.
        iconRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        iconRecyclerView.setAdapter(iconAdapter);
        iconAdapter.setOnIconClickListener(new IconAdapter.OnIconClickListener() {
            @Override
            public void onItemClick(View view, SnsPlatform platform) {
                // The platform comes from the view's tag, which bindIcon set from the same
                // ShareIcon. The share is dispatched before the popup is dismissed.
                dispatchItemClick(view, (SnsPlatform) view.getTag());
                dismissShare();
            }
        });
        cancelButton.setOnClickListener(this);
        addView(rootView);
    }

    /* 关闭分享框 */
    private void dismissShare() {
        // Both steps are null-guarded, so the view also works without a popup or a manager.
        // onShareEnd runs after an icon tap as well as after cancel.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        if (null != shareManager)
            shareManager.onShareEnd();
    }

    /**
     * The popup's share listener takes priority over the manager. With no listener and no manager,
     * the tap shares nothing but still dismisses.
     */
    private void dispatchItemClick(View v, SnsPlatform platform) {
        if (null != popupWindow) {
            if (null != popupWindow.getShareListener()) {
                popupWindow.getShareListener().onItemClick(popupWindow, v, platform);
            } else {
                if (null != shareManager)
                    shareManager.share(platform);
            }
        } else {
            if (null != shareManager)
                shareManager.share(platform);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismissShare();
            DevUtil.i("--->dev", "mBtnShareCancel onClick");
        }
    }

    public SharePopup getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(SharePopup popupWindow) {
        this.popupWindow = popupWindow;
    }

    public ShareManager getShareManager() {
        return shareManager;
    }

    public void setShareManager(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    /**
     * Grid adapter over the ShareIcon list. It keeps the list by reference and forwards taps
     * through OnIconClickListener.
     */
    static class IconAdapter extends RecyclerView.Adapter {

        private Context context;
        private ArrayList<ShareIcon> icons;

        interface OnIconClickListener {
            void onItemClick(View view, SnsPlatform platform);

        }

        private OnIconClickListener clickListener;

        public IconAdapter(Context context) {
            this.context = context;
        }

        /**
         * This must be called before the grid lays out, because getItemCount reads icons directly.
         */
        public void setIcons(ArrayList<ShareIcon> shareIcons) {
            icons = shareIcons;
        }

        public void setOnIconClickListener(OnIconClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public IconViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new IconViewHolder(LayoutInflater.from(context).inflate(R.layout.pub_share_item_layout, parent, false));
        }

        /**
         * The view's tag is set to the platform for click dispatch. A background id of 0 leaves
         * the current background in place.
         */
        public void bindIcon(final IconViewHolder holder, final int position) {
            ShareIcon icon = icons.get(position);
            if (icon != null) {
                holder.iconView.setIconColor(icon.getIconColor());
                holder.iconView.setTextColor(icon.getIconTextColor());
                holder.iconView.setTextSize(icon.getIconTextSize());
                holder.iconView.setIconSize(icon.getIconSize());
                holder.iconView.setTag(icon.getPlatform());
                holder.iconView.setText(icon.getIconTitle());
                int resId = icon.getBackgroundResId();
                if (0 != resId)
                    holder.iconView.setBackgroundResource(resId);
                resId = icon.getIconBackgroudResId();
                if (0 != resId)
                    holder.iconView.getIconView().setBackgroundResource(resId);
                IconfontUtil.setIcon(context, holder.iconView.getIconView(), icon.getIcon());
            }
            if (clickListener != null) {
                // The listener captures the bound position and looks the platform up in the list
                // again when tapped.
                holder.iconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onItemClick(holder.iconView, icons.get(position).getPlatform());
                    }
                });
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindIcon((IconViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // A size is never negative, so this always equals icons.size().
            return icons.size() > 0 ? icons.size() : 0;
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

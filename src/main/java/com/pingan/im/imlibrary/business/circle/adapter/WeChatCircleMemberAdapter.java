/*
 * Binds circle members into a RecyclerView in one of four modes held in mTypeMemberItem, and every
 * row uses that mode as its view type. In grid mode, when isManager is 1, two extra tiles follow
 * the members; they open the member list screen in add or delete mode and pass the circle id and
 * totalList. Search mode shows avatar, name and phone. Add mode hands a tapped member to
 * OnItemClickListener. Delete mode keeps checked user ids in mCheckedIds across rebinds and
 * reports each toggle to OnCheckBoxChangeListener. Both setList overloads clear that selection.
 */
package com.pingan.im.imlibrary.business.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.im.imlibrary.business.bean.WechatCircleGroupUserBean;
import com.pingan.im.imlibrary.widget.CircleCheckBox;
import com.pingan.im.imlibrary.widget.CustomerRadioBox;
import com.pingan.im.imlibrary.widget.RoundView.RoundedImageView;
import com.fenralia.im.R;
import com.fenralia.imagelibrary.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeChatCircleMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The mode constants serve as the adapter mode, as view types and as the "type" extra sent by
     * the grid tiles.
     */
    final public static int MEMBER_TYPE_DELET = 2;
    final public static int MEMBER_TYPE_SEARCH = 1;
    final public static int MEMBER_TYPE_ADD = 3;
    final public static int MEMBER_TYPE_GRID = 4;
    /**
     * Only this list is bound into rows. totalList is only passed on to the member list screen.
     */
    private List<WechatCircleGroupUserBean> userBeanList;
    private List<WechatCircleGroupUserBean> totalList;
    private Context mContext;
    private int mTypeMemberItem;
    private OnItemClickListener mListener;
    private OnCheckBoxChangeListener mCheckBoxChangeListener;
    /**
     * Holds the ids checked in delete mode. Each bind reads it, so recycled rows show the right
     * check state.
     */
    private Set<Integer> mCheckedIds = new HashSet<>();
    private int isManager;//  判断是否具有权限
    private long wechatCircleId;//   微信群ID


    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setOnCheckedChangedListener(OnCheckBoxChangeListener checkBoxChangeListener) {
        this.mCheckBoxChangeListener = checkBoxChangeListener;
    }

    /**
     * memberType picks both the row layout and the binding branch. An isManager value of 1 adds
     * the two tiles in grid mode.
     */
    public WeChatCircleMemberAdapter(Context context, List<WechatCircleGroupUserBean> totalList, List<WechatCircleGroupUserBean> userBeanList, int memberType, int isManager, long wechatCircleId) {
        this.mContext = context;
        this.userBeanList = userBeanList;
        this.totalList = totalList;
        this.mTypeMemberItem = memberType;
        this.isManager = isManager;
        this.wechatCircleId = wechatCircleId;
    }

    /**
     * Swaps the references and clears the checked rows, as the screen drops its selection then;
     * callers must notify the adapter themselves for the rows to refresh.
     */
    public void setList(List<WechatCircleGroupUserBean> userBeanList, List<WechatCircleGroupUserBean> totalList) {
        this.userBeanList = userBeanList;
        this.totalList = totalList;
        mCheckedIds.clear();
    }

    /**
     * Changes the layout and binding used for every row. It does not clear the checked ids or
     * notify the adapter.
     */
    public void setType(int typeAdapter) {
        this.mTypeMemberItem = typeAdapter;
    }

    /**
     * Returns the list held by the adapter, so changes made through it show up in the rows.
     */
    public List<WechatCircleGroupUserBean> getList() {
        return this.userBeanList;
    }

    /**
     * Keeps the current totalList and, like the other overload, does not notify the adapter.
     */
    public void setList(List<WechatCircleGroupUserBean> userBeanList) {
        this.userBeanList = userBeanList;
        mCheckedIds.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // viewType is always mTypeMemberItem. Search mode and any unknown value fall back to the
        // same search row layout that add mode uses.
        switch (viewType) {
            case MEMBER_TYPE_ADD:
                view = inflater.inflate(R.layout.wechat_circle_member_item_search, parent, false);
                viewHolder = new ViewHolderSearch(view);
                break;
            case MEMBER_TYPE_DELET:
                view = inflater.inflate(R.layout.wechat_circle_member_item_del, parent, false);
                viewHolder = new ViewHolderDel(view);
                break;
            case MEMBER_TYPE_GRID:
                view = inflater.inflate(R.layout.wechat_circle_member_item_grid, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.wechat_circle_member_item_search, parent, false);
                viewHolder = new ViewHolderSearch(view);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (mTypeMemberItem == MEMBER_TYPE_GRID) {
            // With n members and manager rights, getItemCount returns n + 2: position n is the add
            // tile and n + 1 the delete tile. Example: 3 members fill positions 0–2, 3 is add and
            // 4 is delete.
            if (position == getItemCount() - 2 && hasRight()) {                // 添加
                ((ViewHolder) holder).mTvAdd.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).mRoundImage.setVisibility(View.GONE);
                ((ViewHolder) holder).mTvAdd.setImageResource(R.drawable.wechat_circle_add);
                ((ViewHolder) holder).tvName.setText("");
                ((ViewHolder) holder).tvWorkingState.setVisibility(View.GONE);
                ((ViewHolder) holder).mTvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast requires totalList to be an ArrayList, or the tap throws
                        // ClassCastException; the receiving screen gets type MEMBER_TYPE_ADD.
                        ARouter.getInstance().build("/view/wechatCircleMemberList").
                                withInt("type", WeChatCircleMemberAdapter.MEMBER_TYPE_ADD).
                                withLong("wechat_circle_id", wechatCircleId).
                                withSerializable("member_list", (ArrayList<WechatCircleGroupUserBean>) totalList).
                                navigation();
                    }
                });
            } else if (position == getItemCount() - 1 && hasRight()) {     // 删除
                ((ViewHolder) holder).mTvAdd.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).mTvAdd.setImageResource(R.drawable.wechat_circle_del);
                ((ViewHolder) holder).mRoundImage.setVisibility(View.GONE);
                ((ViewHolder) holder).tvName.setText("");
                ((ViewHolder) holder).tvWorkingState.setVisibility(View.GONE);
                ((ViewHolder) holder).mTvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delete tile sends the same extras as the add tile, with type
                        // MEMBER_TYPE_DELET.
                        ARouter.getInstance().build("/view/wechatCircleMemberList").
                                withInt("type", WeChatCircleMemberAdapter.MEMBER_TYPE_DELET).
                                withSerializable("member_list", (ArrayList<WechatCircleGroupUserBean>) totalList).
                                withLong("wechat_circle_id", wechatCircleId).
                                navigation();
                    }
                });
            } else {  //展示已有的群成员
                // Without manager rights there are no tiles, so every position maps straight to a
                // member.
                WechatCircleGroupUserBean userBean = userBeanList.get(position);
                if (userBean != null) {
                    ((ViewHolder) holder).mTvAdd.setVisibility(View.GONE);
                    ((ViewHolder) holder).mRoundImage.setVisibility(View.VISIBLE);
                    // An empty image URL falls back to the default avatar, so a recycled row never
                    // keeps another member's picture.
                    if (!TextUtils.isEmpty(userBean.getImg_url())) {
                        ImageLoader.loadImage(((ViewHolder) holder).mRoundImage, userBean.getImg_url());
                    } else {
                        ImageLoader.loadImageResource(((ViewHolder) holder).mRoundImage, R.mipmap.default_avtar);
                    }
                    if (!TextUtils.isEmpty(userBean.getName())) {
                        ((ViewHolder) holder).tvName.setText(userBean.getName());
                    } else {
                        ((ViewHolder) holder).tvName.setText(mContext.getString(R.string.wechat_circle_memeber_empty_name));
                    }
                    // When both flags are "1", the admin badge wins over the leave badge. In all
                    // other cases the badge is hidden so a reused holder drops an earlier one.
                    if (!TextUtils.isEmpty(userBean.getIs_admin()) && userBean.getIs_admin().equals("1")) {
                        ((ViewHolder) holder).tvWorkingState.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tvWorkingState.setText(mContext.getString(R.string.wechat_circle_memeber_manager));
                        ((ViewHolder) holder).tvWorkingState.setBackgroundResource(R.drawable.background_bottom_corner_border_6281c2);
                    } else if (!TextUtils.isEmpty(userBean.getIs_leave()) && userBean.getIs_leave().equals("1")) {
                        ((ViewHolder) holder).tvWorkingState.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tvWorkingState.setText(mContext.getString(R.string.wechat_circle_memeber_leave_state));
                        ((ViewHolder) holder).tvWorkingState.setBackgroundResource(R.drawable.background_bottom_corner_border_f96753);
                    } else {
                        ((ViewHolder) holder).tvWorkingState.setVisibility(View.GONE);
                    }
                }
            }
        } else if (mTypeMemberItem == MEMBER_TYPE_SEARCH) {
            // Search rows have no click handling and only show data.
            WechatCircleGroupUserBean userBean = userBeanList.get(position);
            if (userBean != null) {
                if (!TextUtils.isEmpty(userBean.getImg_url())) {
                    ImageLoader.loadImage(((ViewHolderSearch) holder).mRoundImage, userBean.getImg_url());
                } else {
                    ImageLoader.loadImageResource(((ViewHolderSearch) holder).mRoundImage, R.mipmap.default_avtar);
                }
                if (!TextUtils.isEmpty(userBean.getName())) {
                    ((ViewHolderSearch) holder).tvName.setText(userBean.getName());
                } else {
                    ((ViewHolderSearch) holder).tvName.setText(mContext.getString(R.string.wechat_circle_memeber_empty_name));
                }

                if (!TextUtils.isEmpty(userBean.getMobile())) {
                    ((ViewHolderSearch) holder).tvPhone.setText(userBean.getMobile());
                } else {
                    ((ViewHolderSearch) holder).tvPhone.setText("");
                }
            }
            ((ViewHolderSearch) holder).ivConfirm.setVisibility(View.GONE);
        } else if (mTypeMemberItem == MEMBER_TYPE_ADD) {
            final WechatCircleGroupUserBean userBean = userBeanList.get(position);
            if (userBean != null) {
                if (!TextUtils.isEmpty(userBean.getImg_url())) {
                    ImageLoader.loadImage(((ViewHolderSearch) holder).mRoundImage, userBean.getImg_url());
                } else {
                    ImageLoader.loadImageResource(((ViewHolderSearch) holder).mRoundImage, R.mipmap.default_avtar);
                }
                if (!TextUtils.isEmpty(userBean.getName())) {
                    ((ViewHolderSearch) holder).tvName.setText(userBean.getName());
                } else {
                    ((ViewHolderSearch) holder).tvName.setText(mContext.getString(R.string.wechat_circle_memeber_empty_name));
                }

                if (!TextUtils.isEmpty(userBean.getMobile())) {
                    ((ViewHolderSearch) holder).tvPhone.setText(userBean.getMobile());
                } else {
                    ((ViewHolderSearch) holder).tvPhone.setText("");
                }
            }
            ((ViewHolderSearch) holder).ivConfirm.setChecked(false);
            // The handler is attached only if a listener is already set when the row binds. The
            // tap checks the row and hands the member over, and nothing is recorded here.
            if (mListener != null) {
                ((ViewHolderSearch) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ViewHolderSearch) holder).ivConfirm.setChecked(true);
                        mListener.onItemClick(view, userBean);
                    }
                });
            }
        } else if (mTypeMemberItem == MEMBER_TYPE_DELET) {
            final WechatCircleGroupUserBean userBean = userBeanList.get(position);
            if (userBean != null) {
                // Delete rows show only the leave badge; admin status is not shown in this mode.
                if (!TextUtils.isEmpty(userBean.getIs_leave()) && userBean.getIs_leave().equals("1")) {
                    ((ViewHolderDel) holder).tvWrokState.setVisibility(View.VISIBLE);
                    ((ViewHolderDel) holder).tvWrokState.setText(mContext.getString(R.string.wechat_circle_memeber_leave_state));
                } else {
                    ((ViewHolderDel) holder).tvWrokState.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(userBean.getImg_url())) {
                    ImageLoader.loadImage(((ViewHolderDel) holder).mRoundImage, userBean.getImg_url());
                } else {
                    ImageLoader.loadImageResource(((ViewHolderDel) holder).mRoundImage, R.mipmap.default_avtar);
                }
                if (!TextUtils.isEmpty(userBean.getName())) {
                    ((ViewHolderDel) holder).tvName.setText(userBean.getName());
                } else {
                    ((ViewHolderDel) holder).tvName.setText(mContext.getString(R.string.wechat_circle_memeber_empty_name));
                }
                ((ViewHolderDel) holder).circleCheckBox.setChecked(mCheckedIds.contains(userBean.getId()));
                ((ViewHolderDel) holder).itemLayout.setOnClickListener(new View.OnClickListener() {   //区域点击事件
                    @Override
                    public void onClick(View view) {
                        ((ViewHolderDel) holder).circleCheckBox.setChecked(!((ViewHolderDel) holder).circleCheckBox.isChecked());
                        if (((ViewHolderDel) holder).circleCheckBox.isChecked()) {
                            mCheckedIds.add(userBean.getId());
                        } else {
                            mCheckedIds.remove(userBean.getId());
                        }
                        if (mCheckBoxChangeListener != null) {
                            mCheckBoxChangeListener.onChecked(((ViewHolderDel) holder).circleCheckBox.isChecked(), userBean.getId());
                        }
                    }
                });

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares a single view type, so one adapter mode cannot mix layouts.
        return mTypeMemberItem;
    }

    @Override
    public int getItemCount() {
        // A null list is replaced with an empty one here, so later binds and getImageCount see
        // zero members instead of null.
        if (userBeanList == null) {
            userBeanList = new ArrayList<>();
        }
        int size = userBeanList.size();
        // The two extra tiles are counted only in grid mode with manager rights.
        if (mTypeMemberItem == MEMBER_TYPE_GRID && hasRight()) {
            return size + 2;
        }
        return size;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, WechatCircleGroupUserBean addBean);
    }

    public interface OnCheckBoxChangeListener {
        void onChecked(boolean ischecked, long userId);
    }


    /**
     * This holder serves add, search and unknown modes, all inflated from the search row layout.
     */
    class ViewHolderSearch extends RecyclerView.ViewHolder {

        private RoundedImageView mRoundImage;
        private TextView tvName;
        private TextView tvPhone;
        private CustomerRadioBox ivConfirm;
        private LinearLayout itemLayout;

        public ViewHolderSearch(View itemView) {
            super(itemView);
            mRoundImage = (RoundedImageView) itemView.findViewById(R.id.roundview);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            ivConfirm = (CustomerRadioBox) itemView.findViewById(R.id.confirm_iv);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        }
    }


    /**
     * This holder serves delete mode, with a checkbox and a leave badge.
     */
    class ViewHolderDel extends RecyclerView.ViewHolder {
        private RoundedImageView mRoundImage;
        private TextView tvName;
        private TextView tvWrokState;
        private CircleCheckBox circleCheckBox;
        private LinearLayout itemLayout;

        public ViewHolderDel(View itemView) {
            super(itemView);
            mRoundImage = (RoundedImageView) itemView.findViewById(R.id.roundview);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvWrokState = (TextView) itemView.findViewById(R.id.tv_working_state);
            circleCheckBox = (CircleCheckBox) itemView.findViewById(R.id.checkbox);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * This holder serves grid mode, where mTvAdd shows the add or delete tile image and
     * mRoundImage shows a member's avatar.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView mRoundImage;
        private ImageView mTvAdd;
        private LinearLayout itemLayout;
        private TextView tvName;
        private TextView tvWorkingState;

        public ViewHolder(View itemView) {
            super(itemView);
            mRoundImage = (RoundedImageView) itemView.findViewById(R.id.grid_roundview);
            mTvAdd = (ImageView) itemView.findViewById(R.id.zf_add);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvWorkingState = (TextView) itemView.findViewById(R.id.tv_working_state);
        }
    }

    /**
     * Only the exact value 1 grants manager rights; any other value hides the tiles.
     */
    private boolean hasRight() {
        return isManager == 1;
    }

    /**
     * Counts members only, without the two tiles that getItemCount may add. It assumes the list is
     * not null.
     */
    public int getImageCount() {
        return userBeanList.size();
    }
}

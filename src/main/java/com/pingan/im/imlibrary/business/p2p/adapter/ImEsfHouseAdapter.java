package com.pingan.im.imlibrary.business.p2p.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.im.imlibrary.business.bean.IMEsfInfoBean;
import com.fenralia.im.R;
import com.fenralia.imagelibrary.core.ImageLoader;
import com.melbetor.android.library.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ImEsfHouseAdapter extends RecyclerView.Adapter<ImEsfHouseAdapter.ViewHolder> {

    private Context mContext;

    private ArrayList<IMEsfInfoBean> houseList;

    public ImEsfHouseAdapter(Context mContext, ArrayList<IMEsfInfoBean> houseList) {
        this.mContext = mContext;
        this.houseList = houseList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_im_esf_house, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IMEsfInfoBean housebean = houseList.get(position);
        if (housebean != null) {
            holder.mHouseImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (TextUtils.isEmpty(housebean.getImgUrl())) {
                ImageLoader.loadImageResource(holder.mHouseImageView, R.drawable.im_house_filming);
            } else {
                ImageLoader.loadImage(holder.mHouseImageView, housebean.getImgUrl(), R.drawable.im_pic_failure);
            }
            holder.mHouseTitle.setText(housebean.getTitle());
            holder.mHousePrice.setText(housebean.getTotalPrice() + housebean.getTotalPriceUnit());
            holder.mHouseSpace.setText(housebean.getArea());
            holder.mHouseType.setText(housebean.getHouseType());
            //如果户型或面积为空，则不显示点
            if (TextUtils.isEmpty(housebean.getHouseType()) || TextUtils.isEmpty(housebean.getArea())) {
                holder.mDividerDot.setVisibility(View.GONE);
            } else {
                holder.mDividerDot.setVisibility(View.VISIBLE);
            }

            holder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/view/esfDetailController").withInt("_id",
                            Integer.valueOf(TextUtils.isEmpty(housebean.getHouseID()) ? "0" : housebean.getHouseID()).intValue()).withBoolean("identifyType", false).navigation();
                }
            });
            if ((!showBottomLine && position == houseList.size() - 1)) {
                holder.mDividerView.setVisibility(View.GONE);
            } else {
                holder.mDividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return houseList == null ? 0 : houseList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mHouseTitle;
        public TextView mHouseType;
        public TextView mHouseSpace;
        public TextView mHousePrice;
        public RoundedImageView mHouseImageView;
        public RelativeLayout mRootView;
        public View mDividerView;
        public View mDividerDot;

        public ViewHolder(View view) {
            super(view);
            mHouseTitle = (TextView) view.findViewById(R.id.item_im_pick_house_title);
            mHouseType = (TextView) view.findViewById(R.id.item_im_pick_house_type);
            mHouseSpace = (TextView) view.findViewById(R.id.item_im_pick_house_space);
            mHousePrice = (TextView) view.findViewById(R.id.item_im_pick_hosue_price);
            mHouseImageView = (RoundedImageView) view.findViewById(R.id.item_im_pick_house_icon);
            mRootView = (RelativeLayout) view.findViewById(R.id.item_secondary_house_rl);
            mDividerView = view.findViewById(R.id.item_im_divider);
            mDividerDot = view.findViewById(R.id.divider_dot);
        }
    }

    public ArrayList<IMEsfInfoBean> getHouseList() {
        return houseList;
    }

    public void setHouseList(ArrayList<IMEsfInfoBean> houseList) {
        this.houseList = houseList;
        ImEsfHouseAdapter.this.notifyDataSetChanged();
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    private boolean showBottomLine = false;


}

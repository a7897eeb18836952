package com.pingan.im.imlibrary.business.p2p.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.im.imlibrary.business.p2p.bean.IMpickHouseBean;
import com.pingan.im.imlibrary.widget.RoundView.RoundedImageView;
import com.fenralia.im.R;
import com.fenralia.imagelibrary.core.ImageLoader;

import java.util.ArrayList;

public class IMpickHouseAdapter extends RecyclerView.Adapter<IMpickHouseAdapter.ViewHolder> {

    private Context mContext;

    private ArrayList<IMpickHouseBean> houseList;

    public IMpickHouseAdapter(Context mContext, ArrayList<IMpickHouseBean> houseList) {
        this.mContext = mContext;
        this.houseList = houseList;
    }


    private IMpickHouseAdapterListener listener;

    public void setOnImPickHouseImp(IMpickHouseAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_im_pickhouse, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IMpickHouseBean housebean = houseList.get(position);
        if (housebean != null) {
            holder.mHouseTitle.setText(housebean.getHouse_title());
            holder.mHouseAddress.setText(housebean.getHouse_regionblock());
            holder.mHousePrice.setText(housebean.getHouse_price() + housebean.getHouse_price_unit());
            holder.mHouseFrool.setText(housebean.getHouse_floor());
            holder.mHouseSpace.setText(housebean.getHouse_space());
            holder.mHouseType.setText(housebean.getHouse_type());
            ImageLoader.loadImage(holder.mHouseImageView, housebean.getHouse_icon(), R.drawable.default_img);

            if (housebean.is_check()) {
                holder.mPickView.setBackground(mContext.getResources().getDrawable(R.drawable.checked));
            } else {
                holder.mPickView.setBackground(mContext.getResources().getDrawable(R.drawable.uncheck));
            }

        }

        holder.mPickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (IMpickHouseBean bean : houseList) {
                    if (housebean.getHouse_id().equals(bean.getHouse_id())) {
                        if (housebean.is_check()) {
                            housebean.setIs_check(false);
                        } else {
                            housebean.setIs_check(true);
                        }

                    } else {
                        bean.setIs_check(false);
                    }
                }

                listener.onCheckChang(getPickHouse());

            }
        });

        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(housebean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return houseList == null ? 0 : houseList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mHouseTitle;
        public TextView mHouseAddress;
        public TextView mHouseType;
        public TextView mHouseSpace;
        public TextView mHouseFrool;
        public TextView mHousePrice;
        public TextView mPickView;
        public RoundedImageView mHouseImageView;
        public RelativeLayout mRootView;

        public ViewHolder(View view) {
            super(view);
            mHouseTitle = (TextView) view.findViewById(R.id.item_im_pick_house_title);
            mHouseAddress = (TextView) view.findViewById(R.id.item_im_pick_house_address);
            mHouseType = (TextView) view.findViewById(R.id.item_im_pick_house_type);
            mHouseSpace = (TextView) view.findViewById(R.id.item_im_pick_house_space);
            mHouseFrool = (TextView) view.findViewById(R.id.item_im_pick_house_frool);
            mHousePrice = (TextView) view.findViewById(R.id.item_im_pick_hosue_price);
            mPickView = (TextView) view.findViewById(R.id.collected_house_checkbox);
            mHouseImageView = (RoundedImageView) view.findViewById(R.id.item_im_pick_house_icon);
            mRootView = (RelativeLayout) view.findViewById(R.id.item_secondary_house_rl);
        }
    }

    public IMpickHouseBean getPickHouse() {
        for (IMpickHouseBean bean : houseList) {
            if (bean.is_check()) {
                return bean;
            }
        }
        return null;
    }

    public void clearPickHouses() {

        for (IMpickHouseBean bean : houseList) {
            bean.setIs_check(false);
        }


    }

    public interface IMpickHouseAdapterListener {

        void onCheckChang(IMpickHouseBean bean);

        void onItemClick(IMpickHouseBean bean);

    }


}

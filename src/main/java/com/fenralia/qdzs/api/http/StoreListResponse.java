/*
 * Store list result: data is a DataModel whose aList, iTotal, iPage and iPerPage keys map through
 * @JSONField onto list, mTotal, mPage and mPerPage. Each list entry is a DataBean with private
 * fields behind getters and setters. DataBean can also be built from a Parcel, through its Parcel
 * constructor or the CREATOR field, which reads the fields in a fixed order.
 */
package com.fenralia.qdzs.api.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerResponse;

import java.util.ArrayList;

public class StoreListResponse extends AppServerResponse {

    /**
     * Public and also behind getData and setData, so both paths touch the same reference; null
     * until set.
     */
    public DataModel data;

    /**
     * Narrows the base getData to DataModel, so callers need no cast.
     */
    @Override
    public DataModel getData() {
        return data;
    }

    public void setData(DataModel data) {
        this.data = data;
    }

    public static class DataBean {
        private String sStoreName;

        private String sStoreCode;
        private String sCompanyFullName;
        private String sChannelType;
        /**
         * The C-style declaration String aTag[] is the same type as String[]; getaTag and setaTag
         * pass the array itself, not a copy, so changes made through either show here.
         */
        private String aTag[];
        private String sLevel;
        private String sCooperationState;
        private String sLastFollowDate;
        private String sMobile;
        private int iCooperationState;
        private int iCooperationAgent;
        private int iTotalAgent;
        private int iStoreID;
        private int iTelFollow;
        private int iVisitFollow;


        /**
         * Reads eight Strings, sStoreName through sMobile, then six ints, iCooperationState
         * through iVisitFollow, in this exact order, since a Parcel stores no names; aTag is not
         * read, so it stays null on this path. Whatever wrote the parcel must use the same order,
         * or values land in the wrong fields.
         */
        public DataBean(Parcel in) {
            sStoreName = in.readString();
            sStoreCode = in.readString();
            sCompanyFullName = in.readString();
            sChannelType = in.readString();
            sLevel = in.readString();
            sCooperationState = in.readString();
            sLastFollowDate = in.readString();
            sMobile = in.readString();
            iCooperationState = in.readInt();
            iCooperationAgent = in.readInt();
            iTotalAgent = in.readInt();
            iStoreID = in.readInt();
            iTelFollow = in.readInt();
            iVisitFollow = in.readInt();
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit default constructor, so this
         * empty one keeps new DataBean() available.
         */
        public DataBean() {

        }


        /**
         * Rebuilds a DataBean by calling the Parcel constructor; newArray returns an array of the
         * given size with every slot null.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getsStoreName() {
            return sStoreName;
        }

        public void setsStoreName(String sStoreName) {
            this.sStoreName = sStoreName;
        }

        public String getsStoreCode() {
            return sStoreCode;
        }

        public void setsStoreCode(String sStoreCode) {
            this.sStoreCode = sStoreCode;
        }

        public String getsCompanyFullName() {
            return sCompanyFullName;
        }

        public void setsCompanyFullName(String sCompanyFullName) {
            this.sCompanyFullName = sCompanyFullName;
        }

        public String getsChannelType() {
            return sChannelType;
        }

        public void setsChannelType(String sChannelType) {
            this.sChannelType = sChannelType;
        }

        public String getsLevel() {
            return sLevel;
        }

        public void setsLevel(String sLevel) {
            this.sLevel = sLevel;
        }

        public String getsCooperationState() {
            return sCooperationState;
        }

        public void setsCooperationState(String sCooperationState) {
            this.sCooperationState = sCooperationState;
        }

        public String getsLastFollowDate() {
            return sLastFollowDate;
        }

        public void setsLastFollowDate(String sLastFollowDate) {
            this.sLastFollowDate = sLastFollowDate;
        }

        public String getsMobile() {
            return sMobile;
        }

        public void setsMobile(String sMobile) {
            this.sMobile = sMobile;
        }

        public int getiCooperationState() {
            return iCooperationState;
        }

        public void setiCooperationState(int iCooperationState) {
            this.iCooperationState = iCooperationState;
        }

        public int getiCooperationAgent() {
            return iCooperationAgent;
        }

        public void setiCooperationAgent(int iCooperationAgent) {
            this.iCooperationAgent = iCooperationAgent;
        }

        public int getiTotalAgent() {
            return iTotalAgent;
        }

        public void setiTotalAgent(int iTotalAgent) {
            this.iTotalAgent = iTotalAgent;
        }

        public int getiStoreID() {
            return iStoreID;
        }

        public void setiStoreID(int iStoreID) {
            this.iStoreID = iStoreID;
        }

        public int getiTelFollow() {
            return iTelFollow;
        }

        public void setiTelFollow(int iTelFollow) {
            this.iTelFollow = iTelFollow;
        }

        public int getiVisitFollow() {
            return iVisitFollow;
        }

        public void setiVisitFollow(int iVisitFollow) {
            this.iVisitFollow = iVisitFollow;
        }

        public String[] getaTag() {
            return aTag;
        }

        public void setaTag(String[] aTag) {
            this.aTag = aTag;
        }
    }

    public static class DataModel {
        /**
         * A missing aList leaves list null rather than empty, so check before iterating.
         */
        @JSONField(name = "aList")
        public ArrayList<DataBean> list;
        /**
         * These ints stay 0 when their keys are absent, which a caller cannot tell apart from a
         * real 0.
         */
        @JSONField(name = "iTotal")
        public int mTotal;
        @JSONField(name = "iPage")
        public int mPage;
        @JSONField(name = "iPerPage")
        public int mPerPage;
    }
}

/*
 * Holds the follow linkman reply, where data wraps an ArrayList of DataBean contacts. Each
 * JSONField annotation maps a payload key such as sName onto an m-prefixed field.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.network.api.BaseResponse;

import java.util.ArrayList;

public class FollowLinkManResponse extends BaseResponse {
    private DataModel data;

    @Override
    public DataModel getData() {
        return data;
    }

    public void setData(DataModel data) {
        this.data = data;
    }

    public static class DataModel {
        /**
         * Public and possibly null. Callers must check both data and list before iterating, since
         * no empty-list fallback exists here.
         */
        public ArrayList<DataBean> list;
    }

    /**
     * DataBean sits beside DataModel rather than inside it, so it is referenced as
     * FollowLinkManResponse.DataBean.
     */
    public static class DataBean {
        /**
         * mAutoId is an int, so a reply missing iAutoID leaves it at 0 rather than null.
         */
        @JSONField(name = "iAutoID")
        private int mAutoId;

        @JSONField(name = "sName")
        private String mName;

        @JSONField(name = "sMobile")
        private String mMobile;

        @JSONField(name = "sPosition")
        private String mPosition;

        @JSONField(name = "sRemark")
        private String mRemark;

        /**
         * Kept as the raw string from sCreateTime; any date parsing is up to the caller.
         */
        @JSONField(name = "sCreateTime")
        private String mCreateTime;


        public int getmAutoId() {
            return mAutoId;
        }

        public void setmAutoId(int mAutoId) {
            this.mAutoId = mAutoId;
        }

        public String getmName() {
            return mName;
        }

        public void setmName(String mName) {
            this.mName = mName;
        }

        public String getmMobile() {
            return mMobile;
        }

        public void setmMobile(String mMobile) {
            this.mMobile = mMobile;
        }

        public String getmPosition() {
            return mPosition;
        }

        public void setmPosition(String mPosition) {
            this.mPosition = mPosition;
        }

        public String getmRemark() {
            return mRemark;
        }

        public void setmRemark(String mRemark) {
            this.mRemark = mRemark;
        }

        public String getmCreateTime() {
            return mCreateTime;
        }

        public void setmCreateTime(String mCreateTime) {
            this.mCreateTime = mCreateTime;
        }
    }
}

/*
 * Store result with the same shape as the store list response: data is a DataModel whose
 * @JSONField keys aList, iTotal, iPage and iPerPage fill list, mTotal, mPage and mPerPage. Its
 * DataBean has the same fields and accessors, but it has no Parcel constructor or CREATOR, so it
 * has only the implicit no-arg constructor and cannot be rebuilt from a Parcel.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerResponse;

import java.util.ArrayList;

public class StoreResponse extends AppServerResponse {
    /**
     * Reachable both directly and through getData and setData; all three touch the same reference,
     * which is null until set.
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

    /**
     * Private fields behind getters and setters; with no constructor declared, Java supplies the
     * public no-arg one.
     */
    public static class DataBean {
        private String sStoreName;
        private String sStoreCode;
        private String sCompanyFullName;
        private String sChannelType;
        /**
         * String aTag[] is the same type as String[]; getaTag returns this very array, so a caller
         * that edits it changes the bean.
         */
        private String aTag[];
        private String sLevel;
        private String sCooperationState;
        private String sLastFollowDate;
        private String sMobile;
        /**
         * Int fields read 0 when not set, so a 0 cannot be told apart from a missing value.
         */
        private int iCooperationState;
        private int iCooperationAgent;
        private int iTotalAgent;
        private int iStoreID;
        private int iTelFollow;
        private int iVisitFollow;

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
        @JSONField(name = "aList")
        public ArrayList<DataBean> list;
        @JSONField(name = "iTotal")
        public int mTotal;
        @JSONField(name = "iPage")
        public int mPage;
        @JSONField(name = "iPerPage")
        public int mPerPage;
    }
}

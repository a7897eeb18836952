/*
 * Holds one page of the agent list reply. fastjson puts the JSON data object into dataX through
 * @JSONField. DataBean carries the total as an int, the page number and page size as strings, and
 * the list of AgentBean rows. getAgentList is the way to reach the rows without null checks: it
 * never returns null, while getDataX and getData hand back the raw bean, which may be null.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.network.api.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AgentListResponse extends BaseResponse {

    /**
     * Maps the JSON key data onto this field, whose Java name is dataX; getData below returns the
     * same object typed as Object.
     */
    @JSONField(name = "data")
    private DataBean dataX;

    public DataBean getDataX() {
        return dataX;
    }

    public void setDataX(DataBean dataX) {
        this.dataX = dataX;
    }

    /**
     * Returns the parsed rows when both dataX and its list exist, and otherwise a fresh empty
     * ArrayList, so callers can iterate at once. Adding to that empty list stores nothing here. In
     * the non-empty case the bean's own list is returned, so edits to it show up in later calls.
     */
    public List<DataBean.AgentBean> getAgentList() {
        if (dataX != null && dataX.getaList() != null)
            return dataX.getaList();

        return new ArrayList<DataBean.AgentBean>();
    }

    /**
     * Satisfies the base contract with the same object getDataX returns, but typed as Object, so
     * callers of this method must cast to DataBean.
     */
    @Override
    public Object getData() {
        return dataX;
    }

    public static class DataBean {

        private int iTotal;
        /**
         * Page size and page number arrive as strings, unlike the int total, so they must be
         * parsed before any arithmetic, such as checking whether more pages remain.
         */
        private String iPerPage;
        private String iPage;
        /**
         * Null when the reply lacks the list; getAgentList covers that case for callers.
         */
        private List<AgentBean> aList;

        public int getiTotal() {
            return iTotal;
        }

        public void setiTotal(int iTotal) {
            this.iTotal = iTotal;
        }

        public String getiPerPage() {
            return iPerPage;
        }

        public void setiPerPage(String iPerPage) {
            this.iPerPage = iPerPage;
        }

        public String getiPage() {
            return iPage;
        }

        public void setiPage(String iPage) {
            this.iPage = iPage;
        }

        public List<AgentBean> getaList() {
            return aList;
        }

        public void setaList(List<AgentBean> aList) {
            this.aList = aList;
        }

        /**
         * One agent row. Several facts come in pairs: a numeric code (iCoop, iChannel,
         * iCompanyLevel) and a display string (sCoop, sChannel, sCompanyLevel). The boxed Integer
         * fields are null when the reply omits them, so unboxing them to int can throw a
         * NullPointerException.
         */
        public static class AgentBean {

            private Integer iUserID;
            private String sAgentName;
            private String sCityName;
            private Integer iCoop;
            private String sCoop;
            private String sCompany;
            private String sStore;
            private Integer iChannel;
            private String sChannel;
            private String sMobile;
            private Integer iCompanyLevel;
            private String sCompanyLevel;
            private String sGroup;
            private String sManage;
            private Integer MobileCount;// 手机次数
            private Integer VisitorCount;// 访客次数
            private String FollowTime;// 跟进时间
            /**
             * Tag strings for the row, null when absent. The getter hands out the array itself, so
             * writes into it alter this bean.
             */
            private String[] sTag;

            public Integer getiUserID() {
                return iUserID;
            }

            public void setiUserID(Integer iUserID) {
                this.iUserID = iUserID;
            }

            public String getsAgentName() {
                return sAgentName;
            }

            public void setsAgentName(String sAgentName) {
                this.sAgentName = sAgentName;
            }

            public String getsCityName() {
                return sCityName;
            }

            public void setsCityName(String sCityName) {
                this.sCityName = sCityName;
            }

            public Integer getiCoop() {
                return iCoop;
            }

            public void setiCoop(Integer iCoop) {
                this.iCoop = iCoop;
            }

            public String getsCoop() {
                return sCoop;
            }

            public void setsCoop(String sCoop) {
                this.sCoop = sCoop;
            }

            public String getsCompany() {
                return sCompany;
            }

            public void setsCompany(String sCompany) {
                this.sCompany = sCompany;
            }

            public String getsStore() {
                return sStore;
            }

            public void setsStore(String sStore) {
                this.sStore = sStore;
            }

            public Integer getiChannel() {
                return iChannel;
            }

            public void setiChannel(Integer iChannel) {
                this.iChannel = iChannel;
            }

            public String getsChannel() {
                return sChannel;
            }

            public void setsChannel(String sChannel) {
                this.sChannel = sChannel;
            }

            public Integer getiCompanyLevel() {
                return iCompanyLevel;
            }

            public void setiCompanyLevel(Integer iCompanyLevel) {
                this.iCompanyLevel = iCompanyLevel;
            }

            public String getsCompanyLevel() {
                return sCompanyLevel;
            }

            public void setsCompanyLevel(String sCompanyLevel) {
                this.sCompanyLevel = sCompanyLevel;
            }

            public String getsMobile() {
                return sMobile;
            }

            public void setsMobile(String sMobile) {
                this.sMobile = sMobile;
            }

            public String getsGroup() {
                return sGroup;
            }

            public void setsGroup(String sGroup) {
                this.sGroup = sGroup;
            }

            public String getsManage() {
                return sManage;
            }

            public void setsManage(String sManage) {
                this.sManage = sManage;
            }

            public Integer getMobileCount() {
                return MobileCount;
            }

            public void setMobileCount(Integer mobileCount) {
                MobileCount = mobileCount;
            }

            public Integer getVisitorCount() {
                return VisitorCount;
            }

            public void setVisitorCount(Integer visitorCount) {
                VisitorCount = visitorCount;
            }

            public String getFollowTime() {
                return FollowTime;
            }

            public void setFollowTime(String followTime) {
                FollowTime = followTime;
            }

            public String[] getsTag() {
                return sTag;
            }

            public void setsTag(String[] sTag) {
                this.sTag = sTag;
            }
        }
    }
}

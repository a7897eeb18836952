/*
 * Holds the paged follow list reply and adapts it to AppListServerResponse. getAppListResponseList
 * and getAppListResponseToal read the rows and the total straight out of data. DataBean carries
 * iTotal, iPage and iPageSize alongside the AListBean rows. Each row is one follow record with its
 * target, type, project line, times, note, linkman details and image list.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.qdzs.network.AppListServerResponse;

import java.util.List;

public class FollowListResponse extends AppListServerResponse {

    /**
     * Must be set before either AppListServer override is called, since both read through it
     * without checking for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the raw, unparameterized list, so callers cast items to AListBean. The stored list
     * itself is returned, not a copy, and it may be null when the reply had no aList.
     */
    @Override
    public List getAppListResponseList() {
        return data.getAList();
    }

    @Override
    public int getAppListResponseToal() {
        return data.getITotal();
    }

    /**
     * The paging values are primitive ints, so any key missing from the reply reads as 0.
     */
    public static class DataBean {
        private int iTotal;
        private int iPage;
        private int iPageSize;

        private List<AListBean> aList;

        public int getITotal() {
            return iTotal;
        }

        public void setITotal(int iTotal) {
            this.iTotal = iTotal;
        }

        public int getIPage() {
            return iPage;
        }

        public void setIPage(int iPage) {
            this.iPage = iPage;
        }

        public int getIPageSize() {
            return iPageSize;
        }

        public void setIPageSize(int iPageSize) {
            this.iPageSize = iPageSize;
        }

        public List<AListBean> getAList() {
            return aList;
        }

        public void setAList(List<AListBean> aList) {
            this.aList = aList;
        }

        /**
         * One follow record. The int ids and iFollowType default to 0 when absent, while the
         * string fields stay null.
         */
        public static class AListBean {
            private int iAutoID;
            private int iType;
            /**
             * A missing key leaves this id at 0, which callers cannot tell apart from a real id of
             * 0.
             */
            private int iFollowDataID;
            private String sFollowDataName;
            private String sFollowDataSubName;
            private String sFollowDataMobile;
            private String sFollowDataCity;
            /**
             * Kept alongside sFollowType as a number and its text. Both come from the reply, and
             * nothing here keeps them in step.
             */
            private int iFollowType;
            private String sFollowType;
            private String sProjectLine;
            /**
             * sTime and sFormatTime are separate strings from the reply; nothing here derives one
             * from the other.
             */
            private String sTime;
            private String sFormatTime;
            private String sBeizhu;
            /**
             * sLinkManName, sLinkManMobile and sLinkManPosition arrive as three flat strings on
             * the row, each null when absent.
             */
            private String sLinkManName;
            private String sLinkManMobile;
            private String sLinkManPosition;
            /**
             * May be null. The getter returns the stored list itself, so edits through it change
             * this record.
             */
            private List<String> aImgs;

            public int getIAutoID() {
                return iAutoID;
            }

            public void setIAutoID(int iAutoID) {
                this.iAutoID = iAutoID;
            }

            public int getIType() {
                return iType;
            }

            public void setIType(int iType) {
                this.iType = iType;
            }

            public int getIFollowDataID() {
                return iFollowDataID;
            }

            public void setIFollowDataID(int iFollowDataID) {
                this.iFollowDataID = iFollowDataID;
            }

            public String getSFollowDataName() {
                return sFollowDataName;
            }

            public void setSFollowDataName(String sFollowDataName) {
                this.sFollowDataName = sFollowDataName;
            }

            public String getSFollowDataSubName() {
                return sFollowDataSubName;
            }

            public void setSFollowDataCity(String sFollowDataCity) {
                this.sFollowDataCity = sFollowDataCity;
            }

            public String getSFollowDataCity() {
                return sFollowDataCity;
            }

            public void setSFollowDataSubName(String sFollowDataSubName) {
                this.sFollowDataSubName = sFollowDataSubName;
            }

            public String getSFollowDataMobile() {
                return sFollowDataMobile;
            }

            public void setSFollowDataMobile(String sFollowDataMobile) {
                this.sFollowDataMobile = sFollowDataMobile;
            }

            public int getIFollowType() {
                return iFollowType;
            }

            public void setIFollowType(int iFollowType) {
                this.iFollowType = iFollowType;
            }

            public String getSFollowType() {
                return sFollowType;
            }

            public void setSFollowType(String sFollowType) {
                this.sFollowType = sFollowType;
            }

            public String getSProjectLine() {
                return sProjectLine;
            }

            public void setSProjectLine(String sProjectLine) {
                this.sProjectLine = sProjectLine;
            }

            public String getSTime() {
                return sTime;
            }

            public void setSTime(String sTime) {
                this.sTime = sTime;
            }

            public String getSFormatTime() {
                return sFormatTime;
            }

            public void setSFormatTime(String sFormatTime) {
                this.sFormatTime = sFormatTime;
            }

            public String getSBeizhu() {
                return sBeizhu;
            }

            public void setSBeizhu(String sBeizhu) {
                this.sBeizhu = sBeizhu;
            }

            public String getSLinkManName() {
                return sLinkManName;
            }

            public void setSLinkManName(String sLinkManName) {
                this.sLinkManName = sLinkManName;
            }

            public String getSLinkManMobile() {
                return sLinkManMobile;
            }

            public void setSLinkManMobile(String sLinkManMobile) {
                this.sLinkManMobile = sLinkManMobile;
            }

            public String getSLinkManPosition() {
                return sLinkManPosition;
            }

            public void setSLinkManPosition(String sLinkManPosition) {
                this.sLinkManPosition = sLinkManPosition;
            }

            public List<String> getAImgs() {
                return aImgs;
            }

            public void setAImgs(List<String> aImgs) {
                this.aImgs = aImgs;
            }

        }
    }
}

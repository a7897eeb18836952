/*
 * Holds the paged group list reply, where data wraps iTotal, iPage and iPerPage with a list of
 * AListBean groups. Each group gives an id, a group number, a name, a company name, a store and an
 * invite code. There is no empty-list fallback, so callers check data and aList for null
 * themselves.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.network.api.BaseResponse;

import java.util.List;

public class GetGroupListResponse extends BaseResponse {
    private DataBean data;

    /**
     * Returns null until setData runs; nothing here substitutes an empty DataBean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The paging fields are ints and default to 0 when absent, and aList stays null when the reply
     * has no rows.
     */
    public static class DataBean {
        private int iTotal;
        private int iPage ;
        private int iPerPage;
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

        public int getIPerPage() {
            return iPerPage;
        }

        public void setIPerPage(int iPerPage) {
            this.iPerPage = iPerPage;
        }

        /**
         * Returns the stored list itself, so edits through it change this response.
         */
        public List<AListBean> getAList() {
            return aList;
        }

        public void setAList(List<AListBean> aList) {
            this.aList = aList;
        }

        /**
         * sGroupNum is declared int despite its s prefix, so its getter and setter take numbers,
         * and a missing value reads as 0.
         */
        public static class AListBean {

            private int iAutoID;
            private int sGroupNum;
            private String sName;
            private String sCompanyName;
            private String sStore;
            /**
             * Stored as the string received; no format is checked here.
             */
            private String sInviteCode;

            public int getIAutoID() {
                return iAutoID;
            }

            public void setIAutoID(int iAutoID) {
                this.iAutoID = iAutoID;
            }

            public int getSGroupNum() {
                return sGroupNum;
            }

            public void setSGroupNum(int sGroupNum) {
                this.sGroupNum = sGroupNum;
            }

            public String getSName() {
                return sName;
            }

            public void setSName(String sName) {
                this.sName = sName;
            }

            public String getSCompanyName() {
                return sCompanyName;
            }

            public void setSCompanyName(String sCompanyName) {
                this.sCompanyName = sCompanyName;
            }

            public String getSStore() {
                return sStore;
            }

            public void setSStore(String sStore) {
                this.sStore = sStore;
            }

            public String getSInviteCode() {
                return sInviteCode;
            }

            public void setSInviteCode(String sInviteCode) {
                this.sInviteCode = sInviteCode;
            }
        }
    }
}

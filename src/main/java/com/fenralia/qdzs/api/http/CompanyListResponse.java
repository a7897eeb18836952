/*
 * Holds a paged company list reply as a BaseResponse. Here data wraps a total, a page value, a
 * per-page value and the list of CompanyBean rows. Callers read rows through getCompanyList, which
 * never returns null, while getData hands back the whole DataBean when the paging values are also
 * needed.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.network.api.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CompanyListResponse extends BaseResponse {

    /**
     * Stays null until setData is called. getCompanyList and getData both read it, and only
     * getCompanyList guards against it being null.
     */
    private DataBean data;

    /**
     * Returns the DataBean's own list when data and its list are both present, so changes to the
     * result change the response. Otherwise it returns a fresh empty ArrayList on each call, so
     * anything added to that result is not kept. Example: a reply with no data yields a list of
     * size 0 rather than null.
     */
    public List<DataBean.CompanyBean> getCompanyList () {
        if(data != null && data.getaList() != null)
            return data.getaList();
        return new ArrayList<>();
    }

    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging wrapper for the company rows. iTotal is a number while iPerPage and iPage are held as
     * strings, so callers must parse them before doing arithmetic.
     */
    public static class DataBean {
        private int iTotal;
        private String iPerPage;
        private String iPage;
        /**
         * May be null when the reply carries no rows; read it through getCompanyList to get an
         * empty list instead.
         */
        private List<CompanyBean> aList;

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

        public List<CompanyBean> getaList() {
            return aList;
        }

        public void setaList(List<CompanyBean> aList) {
            this.aList = aList;
        }

        /**
         * One company row. The count fields are boxed Integers, so each may be null when absent
         * and must be null-checked before unboxing into int arithmetic.
         */
        public static class CompanyBean {
            private String sCompanyName;
            private String sCompanyCode;
            private String sMobile;
            /**
             * Boxed, so a missing id stays null rather than reading as 0.
             */
            private Integer iCompanyID;
            private String sChannelType;
            private String sLevel;
            private String sCooperationState;
            private Integer iCooperationStore;
            private Integer iTotalStore;
            private Integer iCooperationAgent;
            private Integer iTotalAgent;
            private String sLastFollowDate;
            /**
             * Held alongside the string sCooperationState. The two are set independently and
             * nothing here keeps them consistent.
             */
            private Integer iCooperationState;
            private Integer iTelFollow;
            private Integer iVisitFollow;
            /**
             * getaTag and setaTag return and store this same array reference, so editing the array
             * through either one changes this bean; it may be null.
             */
            private String[] aTag;

            public String getsCompanyName() {
                return sCompanyName;
            }

            public void setsCompanyName(String sCompanyName) {
                this.sCompanyName = sCompanyName;
            }

            public String getsCompanyCode() {
                return sCompanyCode;
            }

            public void setsCompanyCode(String sCompanyCode) {
                this.sCompanyCode = sCompanyCode;
            }

            public String[] getaTag() {
                return aTag;
            }

            public void setaTag(String[] aTag) {
                this.aTag = aTag;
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

            public Integer getiCooperationStore() {
                return iCooperationStore;
            }

            public void setiCooperationStore(Integer iCooperationStore) {
                this.iCooperationStore = iCooperationStore;
            }

            public Integer getiTotalStore() {
                return iTotalStore;
            }

            public void setiTotalStore(Integer iTotalStore) {
                this.iTotalStore = iTotalStore;
            }

            public Integer getiCooperationAgent() {
                return iCooperationAgent;
            }

            public void setiCooperationAgent(Integer iCooperationAgent) {
                this.iCooperationAgent = iCooperationAgent;
            }

            public Integer getiTotalAgent() {
                return iTotalAgent;
            }

            public void setiTotalAgent(Integer iTotalAgent) {
                this.iTotalAgent = iTotalAgent;
            }

            public Integer getiCompanyID() {
                return iCompanyID;
            }

            public void setiCompanyID(Integer iCompanyID) {
                this.iCompanyID = iCompanyID;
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

            public Integer getiCooperationState() {
                return iCooperationState;
            }

            public void setiCooperationState(Integer iCooperationState) {
                this.iCooperationState = iCooperationState;
            }

            public Integer getiTelFollow() {
                return iTelFollow;
            }

            public void setiTelFollow(Integer iTelFollow) {
                this.iTelFollow = iTelFollow;
            }

            public Integer getiVisitFollow() {
                return iVisitFollow;
            }

            public void setiVisitFollow(Integer iVisitFollow) {
                this.iVisitFollow = iVisitFollow;
            }
        }
    }
}

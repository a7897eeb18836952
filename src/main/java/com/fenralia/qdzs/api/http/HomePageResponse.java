/*
 * Models the home page payload: HomePageResponse wraps a DataBean, which holds counters, two small
 * nested beans and a list of AFollowCountListBean items. Everything is plain getters and setters
 * over private fields, so unset ints read as 0 and unset references as null. Only
 * AFollowCountListBean can be written to and rebuilt from an Android Parcel, which lets a list of
 * them go through an Intent or Bundle while the rest of DataBean cannot.
 */
package com.fenralia.qdzs.api.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.network.api.BaseResponse;

import java.util.List;

public class HomePageResponse extends BaseResponse{
    private DataBean data;

    /**
     * Narrows the return type of the base getData to DataBean, so callers get the typed payload
     * without a cast; returns null if data was never set.
     */
    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    /**
     * Payload of the home page; its own fields are not Parcelable, so only the follow-count items
     * can cross a Parcel.
     */
    public static class DataBean {

        private int iCityID;
        private String sCityName;

        private int iIsDisplayAgent;
        private int iNoContactAgentNum;
        private int iNoContactStoreNum;
        private int iNoContactCompanyNum;
        /**
         * Nested object holding iWeekType and iMonthType; null when not set, so check it before
         * reading through it.
         */
        private ADateTypeBean aDateType;
        private AUrlBean aUrl;
        /**
         * May be null rather than empty when not set; getAFollowCountList returns this same list,
         * not a copy, so edits made by a caller change this bean.
         */
        private List<AFollowCountListBean> aFollowCountList;

        public int getICityID() {
            return iCityID;
        }

        public void setICityID(int iCityID) {
            this.iCityID = iCityID;
        }

        public String getSCityName() {
            return sCityName;
        }

        public void setSCityName(String sCityName) {
            this.sCityName = sCityName;
        }

        public int getIIsDisplayAgent() {
            return iIsDisplayAgent;
        }

        public void setIIsDisplayAgent(int iIsDisplayAgent) {
            this.iIsDisplayAgent = iIsDisplayAgent;
        }

        public int getINoContactAgentNum() {
            return iNoContactAgentNum;
        }

        public void setINoContactAgentNum(int iNoContactAgentNum) {
            this.iNoContactAgentNum = iNoContactAgentNum;
        }

        public int getINoContactStoreNum() {
            return iNoContactStoreNum;
        }

        public void setINoContactStoreNum(int iNoContactStoreNum) {
            this.iNoContactStoreNum = iNoContactStoreNum;
        }

        public int getINoContactCompanyNum() {
            return iNoContactCompanyNum;
        }

        public void setINoContactCompanyNum(int iNoContactCompanyNum) {
            this.iNoContactCompanyNum = iNoContactCompanyNum;
        }

        public ADateTypeBean getADateType() {
            return aDateType;
        }

        public void setADateType(ADateTypeBean aDateType) {
            this.aDateType = aDateType;
        }

        public AUrlBean getAUrl() {
            return aUrl;
        }

        public void setAUrl(AUrlBean aUrl) {
            this.aUrl = aUrl;
        }

        public List<AFollowCountListBean> getAFollowCountList() {
            return aFollowCountList;
        }

        public void setAFollowCountList(List<AFollowCountListBean> aFollowCountList) {
            this.aFollowCountList = aFollowCountList;
        }

        public static class ADateTypeBean {
            private int iWeekType;
            private int iMonthType;

            public int getIWeekType() {
                return iWeekType;
            }

            public void setIWeekType(int iWeekType) {
                this.iWeekType = iWeekType;
            }

            public int getIMonthType() {
                return iMonthType;
            }

            public void setIMonthType(int iMonthType) {
                this.iMonthType = iMonthType;
            }
        }

        public static class AUrlBean {
            private String sAppointLog;
            private String sFollowLog;

            public String getSAppointLog() {
                return sAppointLog;
            }

            public void setSAppointLog(String sAppointLog) {
                this.sAppointLog = sAppointLog;
            }

            public String getSFollowLog() {
                return sFollowLog;
            }

            public void setSFollowLog(String sFollowLog) {
                this.sFollowLog = sFollowLog;
            }
        }

        /**
         * Each item carries sDesc plus five ints; it is the one type in this file that implements
         * Parcelable.
         */
        public static class AFollowCountListBean implements Parcelable {
            private String sDesc;
            private int iVisitType;
            private int iFollowType;
            private int iJumpType;
            private int iWeekNum;
            private int iMonthNum;

            public String getSDesc() {
                return sDesc;
            }

            public void setSDesc(String sDesc) {
                this.sDesc = sDesc;
            }

            public int getIVisitType() {
                return iVisitType;
            }

            public void setIVisitType(int iVisitType) {
                this.iVisitType = iVisitType;
            }

            public int getIFollowType() {
                return iFollowType;
            }

            public void setIFollowType(int iFollowType) {
                this.iFollowType = iFollowType;
            }

            public int getIJumpType() {
                return iJumpType;
            }

            public void setIJumpType(int iJumpType) {
                this.iJumpType = iJumpType;
            }

            public int getIWeekNum() {
                return iWeekNum;
            }

            public void setIWeekNum(int iWeekNum) {
                this.iWeekNum = iWeekNum;
            }

            public int getIMonthNum() {
                return iMonthNum;
            }

            public void setIMonthNum(int iMonthNum) {
                this.iMonthNum = iMonthNum;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field is a file descriptor, which is the only case this
                // flag marks.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order is sDesc, iVisitType, iFollowType, iJumpType, iWeekNum, iMonthNum;
                // the Parcel constructor must read in exactly this order, since a Parcel stores no
                // field names. Swapping two ints here without the same swap there silently puts,
                // say, iWeekNum's value into iJumpType.
                dest.writeString(this.sDesc);
                dest.writeInt(this.iVisitType);
                dest.writeInt(this.iFollowType);
                dest.writeInt(this.iJumpType);
                dest.writeInt(this.iWeekNum);
                dest.writeInt(this.iMonthNum);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor, so
             * this empty one keeps new AFollowCountListBean() available.
             */
            public AFollowCountListBean() {
            }

            /**
             * A null sDesc comes back as null, since writeString and readString both handle null;
             * the ints come back in the order writeToParcel wrote them.
             */
            protected AFollowCountListBean(Parcel in) {
                this.sDesc = in.readString();
                this.iVisitType = in.readInt();
                this.iFollowType = in.readInt();
                this.iJumpType = in.readInt();
                this.iWeekNum = in.readInt();
                this.iMonthNum = in.readInt();
            }

            /**
             * Android looks up this public static final field by the name CREATOR to rebuild
             * items, so renaming it breaks unparceling.
             */
            public static final Parcelable.Creator<AFollowCountListBean> CREATOR = new Parcelable.Creator<AFollowCountListBean>() {
                @Override
                public AFollowCountListBean createFromParcel(Parcel source) {
                    return new AFollowCountListBean(source);
                }

                @Override
                public AFollowCountListBean[] newArray(int size) {
                    // Returns an array of the given size with every slot null.
                    return new AFollowCountListBean[size];
                }
            };
        }
    }
}

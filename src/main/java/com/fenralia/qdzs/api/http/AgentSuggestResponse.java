/*
 * Holds the reply to the agent name search. DataBean carries the paging values and a list of
 * AgentSearchBean items, each just a user id and a name. getAgentSearchList hands callers that
 * list, and substitutes an empty list when no data object was parsed. AgentSearchBean can be
 * written to a Parcel, cloned and compared by value.
 */
package com.fenralia.qdzs.api.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fenralia.common.network.AppServerResponse;

import java.util.ArrayList;
import java.util.List;

public class AgentSuggestResponse extends AppServerResponse implements Parcelable {

    private DataBean data;

    protected AgentSuggestResponse() {}
    protected AgentSuggestResponse(Parcel in) {}

    @Override
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }

    public List<DataBean.AgentSearchBean> getAgentSearchList() {
        // A null data yields a fresh empty list on each call. Otherwise the list inside data is
        // returned as is, so changes to it are kept in this response.
        return data == null ? new ArrayList<DataBean.AgentSearchBean>() : data.getAList();
    }

    public static final Parcelable.Creator<AgentSuggestResponse> CREATOR = new Parcelable.Creator<AgentSuggestResponse>() {
        @Override
        public AgentSuggestResponse createFromParcel(Parcel source) {
            return new AgentSuggestResponse(source);
        }

        @Override
        public AgentSuggestResponse[] newArray(int size) {
            return new AgentSuggestResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    public static class DataBean {

        /**
         * The paging values mirror AgentListResponse.DataBean: the total is an int, and the page
         * and page size are strings.
         */
        private int iTotal;

        private String iPerPage;
        private String iPage;
        private List<AgentSearchBean> aList;

        public int getITotal() {
            return iTotal;
        }
        public void setITotal(int iTotal) {
            this.iTotal = iTotal;
        }
        public String getIPage() {
            return iPage;
        }
        public void setIPage(String iPage) {
            this.iPage = iPage;
        }
        public String getIPerPage() {
            return iPerPage;
        }
        public void setIPerPage(String iPerPage) {
            this.iPerPage = iPerPage;
        }
        public List<AgentSearchBean> getAList() {
            return aList;
        }
        public void setAList(List<AgentSearchBean> aList) {
            this.aList = aList;
        }

        /**
         * A single search hit. Both fields travel through the Parcel and take part in equals and
         * hashCode, so a new field must be added to writeToParcel, the Parcel constructor, equals
         * and hashCode to keep all four consistent.
         */
        public static class AgentSearchBean implements Parcelable, Cloneable, Comparable<AgentSearchBean>{

            private int iUserID;
            private String sAgentName;
            @Override
            public Object clone() {
                // Makes a shallow copy through Object.clone. The int is copied by value, and
                // sAgentName is an immutable String, so the copy shares nothing that can be
                // changed.
                AgentSearchBean stu = null;
                try{
                    stu = (AgentSearchBean)super.clone();
                }catch(CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return stu;
            }
            @Override
            public int compareTo(@NonNull AgentSearchBean another) {
                // Returns 0 for every pair, so all hits rank equal, and a stable sort such as
                // Collections.sort keeps them in their existing order.
                return 0;
            }
            public int getIUserID() {
                return iUserID;
            }
            public void setIUserID(int iUserID) {
                this.iUserID = iUserID;
            }
            public String getSAgentName() {
                return sAgentName;
            }
            public void setSAgentName(String sAgentName) {
                this.sAgentName = sAgentName;
            }


            public AgentSearchBean() {}
            /**
             * Reads the id and then the name, in the same order writeToParcel writes them.
             * Changing one order without the other shifts every value that is read back.
             */
            protected AgentSearchBean(Parcel in) {
                this.iUserID = in.readInt();
                this.sAgentName = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.iUserID);
                dest.writeString(this.sAgentName);
            }

            /**
             * Android finds this static field by the name CREATOR when it rebuilds beans from a
             * Parcel, so it must stay public, static and named exactly so.
             */
            public static final Parcelable.Creator<AgentSearchBean> CREATOR = new Parcelable.Creator<AgentSearchBean>() {
                @Override
                public AgentSearchBean createFromParcel(Parcel source) {
                    return new AgentSearchBean(source);
                }

                @Override
                public AgentSearchBean[] newArray(int size) {
                    return new AgentSearchBean[size];
                }
            };

            /**
             * Equal when the class, iUserID and sAgentName match, with two null names counting as
             * equal. hashCode uses the same fields, so equal beans hash alike in a HashSet or
             * HashMap.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj)
                    return true;
                if (obj == null)
                    return false;
                if (getClass() != obj.getClass())
                    return false;
                AgentSearchBean other = (AgentSearchBean) obj;
                if (iUserID != other.iUserID)
                    return false;
                if (sAgentName == null) {
                    if (other.sAgentName != null)
                        return false;
                } else if (!sAgentName.equals(other.sAgentName))
                    return false;
                return true;
            }

            @Override
            public int hashCode() {
                // Example: iUserID 7 with sAgentName null gives 31 * 7 + 0 = 217. A null name adds
                // 0, in line with equals treating two null names as equal.
                int result = iUserID;
                result = 31 * result + (sAgentName != null ? sAgentName.hashCode() : 0);
                return result;
            }
        }
    }
}

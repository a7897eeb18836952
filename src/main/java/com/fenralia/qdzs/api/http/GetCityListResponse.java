package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerResponse;

/**
 * Cities the user may choose (qdzs/api/user/citys): data.list of {cityId, cityName, cityPinyin}.
 */
public class GetCityListResponse extends AppServerResponse {
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private java.util.List<ListBean> list;

        public java.util.List<ListBean> getList() {
            return list;
        }

        public void setList(java.util.List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int cityId;
            private String cityName;
            private String cityPinyin;

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCityPinyin() {
                return cityPinyin;
            }

            public void setCityPinyin(String cityPinyin) {
                this.cityPinyin = cityPinyin;
            }
        }
    }
}

package com.fenralia.qdzs.api.http;

import com.fenralia.network.api.BaseResponse;

import java.util.List;

/**
 * The overdue-contact options: the overtime tag to filter by, and the business lines that become
 * the tabs.
 */
public class OverTimeResponse extends BaseResponse {
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private OvertimeagBean overtimeag;
        private BusinessBean business;

        public OvertimeagBean getOvertimeag() {
            return overtimeag;
        }

        public void setOvertimeag(OvertimeagBean overtimeag) {
            this.overtimeag = overtimeag;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public void setBusiness(BusinessBean business) {
            this.business = business;
        }

        public static class OvertimeagBean {
            private Integer id;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }
        }

        public static class BusinessBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private int id;
                private String value;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}

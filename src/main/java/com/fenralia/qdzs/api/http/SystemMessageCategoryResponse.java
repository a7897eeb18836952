package com.fenralia.qdzs.api.http;

import com.fenralia.network.api.BaseResponse;

import java.util.List;

/**
 * System message categories, each with its id, name and unread count.
 */
public class SystemMessageCategoryResponse extends BaseResponse {
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AListBean> aList;

        public List<AListBean> getAList() {
            return aList;
        }

        public void setAList(List<AListBean> aList) {
            this.aList = aList;
        }

        public static class AListBean {
            private int id;
            private String name;
            private int unread;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getUnread() {
                return unread;
            }

            public void setUnread(int unread) {
                this.unread = unread;
            }
        }
    }
}

package com.fenralia.qdzs.api.http;

import com.fenralia.qdzs.network.AppListServerResponse;

import java.util.List;

/**
 * One page of a category's system messages, for the generic list paging.
 */
public class SystemListResponse extends AppListServerResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public List getAppListResponseList() {
        return data.getAList();
    }

    @Override
    public int getAppListResponseToal() {
        return data.getITotal();
    }

    public static class DataBean {
        private int iTotal;
        private List<AListBean> aList;

        public int getITotal() {
            return iTotal;
        }

        public void setITotal(int iTotal) {
            this.iTotal = iTotal;
        }

        public List<AListBean> getAList() {
            return aList;
        }

        public void setAList(List<AListBean> aList) {
            this.aList = aList;
        }

        public static class AListBean {
            private int id;
            private String title;
            private String content;
            private String date;
            private int is_read;
            private String img_url;
            private String jump_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getIs_read() {
                return is_read;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }
        }
    }
}

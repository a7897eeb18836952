package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5 setRightItem: type "msgcenter", "hyperlink", "generic" or "empty"; data holds the unread
 * count, the URL or title to show, and the page function (with its parameters) a tap calls</p>
 */
public class TitleBarRightItemBean {

    private String type;
    private Data data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int unread_count;
        private String url;
        private String title;
        private String jsfunc;
        private String jsparams;

        public int getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(int unread_count) {
            this.unread_count = unread_count;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJsfunc() {
            return jsfunc;
        }

        public void setJsfunc(String jsfunc) {
            this.jsfunc = jsfunc;
        }

        public String getJsparams() {
            return jsparams;
        }

        public void setJsparams(String jsparams) {
            this.jsparams = jsparams;
        }
    }
}

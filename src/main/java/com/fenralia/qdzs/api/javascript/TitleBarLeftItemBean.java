package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5 setLeftItem: type "city" (data: city name and the URL a tap opens) or "empty"</p>
 */
public class TitleBarLeftItemBean {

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
        private String city_name;
        private String url;

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerResponse;

import java.util.List;

/**
 * Reply of qdzs/api/follow_conf: the business lines (project_line), follow target types (type),
 * periods (select_type) and follow kinds (follow_type), each a list of {id, value}.
 */
public class FollowConfResponse extends AppServerResponse {
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @JSONField(name = "project_line")
        private ProjectLineBean projectLine;
        @JSONField(name = "type")
        private TypeBean type;
        @JSONField(name = "select_type")
        private SelectTypeBean selectType;
        @JSONField(name = "follow_type")
        private FollowTypeBean followType;

        public ProjectLineBean getProjectLine() {
            return projectLine;
        }

        public void setProjectLine(ProjectLineBean projectLine) {
            this.projectLine = projectLine;
        }

        public TypeBean getType() {
            return type;
        }

        public void setType(TypeBean type) {
            this.type = type;
        }

        public SelectTypeBean getSelectType() {
            return selectType;
        }

        public void setSelectType(SelectTypeBean selectType) {
            this.selectType = selectType;
        }

        public FollowTypeBean getFollowType() {
            return followType;
        }

        public void setFollowType(FollowTypeBean followType) {
            this.followType = followType;
        }

        public static class ProjectLineBean {
            private List<ListBeanX> list;

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            public static class ListBeanX {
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

        public static class TypeBean {
            private List<ListBeanXX> list;

            public List<ListBeanXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXX> list) {
                this.list = list;
            }

            public static class ListBeanXX {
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

        public static class SelectTypeBean {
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

        public static class FollowTypeBean {
            private List<ListBeanXXX> list;

            public List<ListBeanXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXX {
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

/*
 * Serializable holder for an int code, msg and a nested page of label records: DataBean carries
 * pages and total counts beside a list of RecordsBean nodes. Each node holds an id, a label name,
 * a parent id, parent names and a children list of its own type, so one node can carry a whole
 * subtree.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class DeviceIpcLabelInfoResultBean implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int pages;
        /**
         * total and pages are stored as given and are not derived from records.size().
         */
        private int total;
        private List<RecordsBean> records;

        public int getPages() {
            return pages;
        }
        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getTotal() {
            return total;
        }
        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }
        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean implements Serializable {
            private long id;
            private String labelName;
            /**
             * A value separate from the nesting in children; this class never checks that parentId
             * equals the enclosing node's id.
             */
            private long parentId;
            private String parentName;
            /**
             * Kept as one string next to parentName; this class neither splits nor builds it.
             */
            private String parentNames;
            /**
             * Makes the type recursive: a walker descends through getChildren until it meets a
             * null or empty list, and must treat both as a leaf.
             */
            private List<RecordsBean> children;

            public long getId() {
                return id;
            }
            public void setId(long id) {
                this.id = id;
            }

            public String getLabelName() {
                return labelName;
            }
            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public long getParentId() {
                return parentId;
            }
            public void setParentId(long parentId) {
                this.parentId = parentId;
            }

            public String getParentName() {
                return parentName;
            }
            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public String getParentNames() {
                return parentNames;
            }
            public void setParentNames(String parentNames) {
                this.parentNames = parentNames;
            }

            public List<RecordsBean> getChildren() {
                return children;
            }
            public void setChildren(List<RecordsBean> children) {
                this.children = children;
            }
        }
    }
}

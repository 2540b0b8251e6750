/*
 * Holds a list of groups inside the code, msg and data envelope, where data is a List rather than
 * a single object. Each DataBean has an id, a name and a nested list of TypeListBean entries, and
 * each entry carries its own id and name.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class SuggestBean implements Serializable {
    private int code;
    private String msg;
    /**
     * Null when unset, which is different from an empty list, so iterate only after a null check.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * The nested list is held by reference. Its int ids are not checked for uniqueness, either
         * within a group or across groups.
         */
        private List<TypeListBean> typeList;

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

        public List<TypeListBean> getTypeList() {
            return typeList;
        }
        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        public static class TypeListBean implements Serializable {
            private int id;
            private String name;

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
        }
    }
}

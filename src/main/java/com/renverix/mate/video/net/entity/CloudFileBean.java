/*
 * Serializable holder for an int code, msg and a nested DataBean that pairs an int count with a
 * list of FileListBean entries, each holding a creation date string, an id, a name and a size.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class CloudFileBean implements Serializable {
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
        /**
         * Stored apart from fileList, so it can differ from fileList.size(). Callers who want the
         * list length should read the list itself, bearing in mind it is null until set.
         */
        private int count;
        private List<FileListBean> fileList;

        public int getCount() {
            return count;
        }
        public void setCount(int count) {
            this.count = count;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }
        public void setFileList(List<FileListBean> fileList) {
            this.fileList = fileList;
        }

        public static class FileListBean implements Serializable {
            /**
             * A plain string, not a parsed date, so ordering or comparing entries by it needs
             * parsing first.
             */
            private String createDate;
            private String id;
            private String name;
            /**
             * Uses a long so values above the int limit of 2,147,483,647 fit without overflow.
             */
            private long size;

            public String getCreateDate() {
                return createDate;
            }
            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getId() {
                return id;
            }
            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }
            public void setName(String name) {
                this.name = name;
            }

            public long getSize() {
                return size;
            }
            public void setSize(long size) {
                this.size = size;
            }
        }
    }
}

/*
 * Holds a paged, two-level list of questions. DataBean carries page and total counts and
 * RecordsBean groups. Each group has a class string, a description and a nested list of
 * SupportProblemListBean entries that pair a description with an answer. Reaching every answer
 * means looping over records and then over each group's supportProblemList, and either list may be
 * null.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {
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
        private int total;
        /**
         * total and pages are stored as received, not counted from this list, so the list may hold
         * just one page.
         */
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
            private String description;
            private String problemClass;
            /**
             * Second-level list belonging to one group; the getter returns the stored reference,
             * not a copy.
             */
            private List<SupportProblemListBean> supportProblemList;

            public String getDescription() {
                return description;
            }
            public void setDescription(String description) {
                this.description = description;
            }

            public String getProblemClass() {
                return problemClass;
            }
            public void setProblemClass(String problemClass) {
                this.problemClass = problemClass;
            }

            public List<SupportProblemListBean> getSupportProblemList() {
                return supportProblemList;
            }
            public void setSupportProblemList(List<SupportProblemListBean> supportProblemList) {
                this.supportProblemList = supportProblemList;
            }

            /**
             * Leaf entry. Like every class in this tree it is Serializable, which Java
             * serialization needs for each object reached from the root.
             */
            public static class SupportProblemListBean implements Serializable {
                private String answer;
                private String description;

                public String getAnswer() {
                    return answer;
                }
                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public String getDescription() {
                    return description;
                }
                public void setDescription(String description) {
                    this.description = description;
                }
            }
        }
    }
}

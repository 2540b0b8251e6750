/*
 * Serializable outer holder with an int code, a DataBean, message text and loosely typed extra
 * fields, nesting down through DataBean and ResultBean to two lists of OrderRspBean and RfsRspBean
 * entries. Status appears twice, as code and msg on both the outer object and DataBean, and
 * nothing here links the two levels. Every accessor reads or writes one field directly, so unset
 * lists and references come back null and unset ints come back 0.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class DeviceComboBean implements Serializable {

    /**
     * Primitive int, so an absent value reads 0; the inner DataBean code is a separate field.
     */
    private int code;
    private DataBean data;
    private String msg;
    private String path;
    /**
     * ret, info and body are Object: values come back exactly as stored and need a type check
     * before casting.
     */
    private Object ret;
    private Object info;
    private Object body;
    private String uuid;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object getRet() {
        return ret;
    }

    public void setRet(Object ret) {
        this.ret = ret;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static class DataBean {

        /**
         * Independent of the outer code; a caller must choose which level to read for status.
         */
        private int code;
        private String msg;
        private ResultBean result;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }


        /**
         * Holds rate, storeday and spacesize scalars alongside two lists; none of the scalars is
         * computed from the list entries.
         */
        public static class ResultBean {

            /**
             * rate and storeday are ints and read 0 when unset, which cannot be told apart from a
             * real 0.
             */
            private int rate;
            private int storeday;
            /**
             * Kept as text, so no unit or number parsing happens here.
             */
            private String spacesize;
            /**
             * Returned as stored; unlike CaptureBean.getList, an unset list comes back null, so
             * callers should check before iterating.
             */
            private List<OrderRspBean> orderRsp;
            private List<RfsRspBean> rfsRsp;

            public int getStoreday() {
                return storeday;
            }

            public void setStoreday(int storeday) {
                this.storeday = storeday;
            }

            public String getSpacesize() {
                return spacesize;
            }

            public void setSpacesize(String spacesize) {
                this.spacesize = spacesize;
            }

            public int getRate() {
                return rate;
            }

            public void setRate(int rate) {
                this.rate = rate;
            }

            public List<OrderRspBean> getOrderRsp() {
                return orderRsp;
            }

            public void setOrderRsp(List<OrderRspBean> orderRsp) {
                this.orderRsp = orderRsp;
            }

            public List<RfsRspBean> getRfsRsp() {
                return rfsRsp;
            }

            public void setRfsRsp(List<RfsRspBean> rfsRsp) {
                this.rfsRsp = rfsRsp;
            }

            /**
             * Per-entry values: storageDays and accessRate are Object and storageSpace is a
             * String, with no conversion to or from the int storeday and rate above.
             */
            public static class OrderRspBean {

                private Object analysisAlgCode;
                private Object analysisSupportFactory;
                private Object storageDays;
                private String storageSpace;
                private Object accessRate;
                /**
                 * An int that reads 0 when unset; this class gives no meaning to particular
                 * values.
                 */
                private int type;

                public Object getStorageDays() {
                    return storageDays;
                }

                public void setStorageDays(Object storageDays) {
                    this.storageDays = storageDays;
                }

                public String getStorageSpace() {
                    return storageSpace;
                }

                public void setStorageSpace(String storageSpace) {
                    this.storageSpace = storageSpace;
                }

                public Object getAnalysisSupportFactory() {
                    return analysisSupportFactory;
                }

                public void setAnalysisSupportFactory(Object analysisSupportFactory) {
                    this.analysisSupportFactory = analysisSupportFactory;
                }

                public Object getAccessRate() {
                    return accessRate;
                }

                public void setAccessRate(Object accessRate) {
                    this.accessRate = accessRate;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public Object getAnalysisAlgCode() {
                    return analysisAlgCode;
                }

                public void setAnalysisAlgCode(Object analysisAlgCode) {
                    this.analysisAlgCode = analysisAlgCode;
                }
            }

            /**
             * Each entry holds a name, an ID and old and new value strings; nothing here compares
             * the two values or checks that they differ.
             */
            public static class RfsRspBean {

                /**
                 * Underscored names are kept as they stand, and their accessors repeat them, so a
                 * rename must update both.
                 */
                private String attr_NAME;
                private String attr_NEW_VALUE;
                private String attr_OLD_VALUE;
                private String attr_ID;

                public String getAttr_NAME() {
                    return attr_NAME;
                }

                public void setAttr_NAME(String attr_NAME) {
                    this.attr_NAME = attr_NAME;
                }

                public String getAttr_NEW_VALUE() {
                    return attr_NEW_VALUE;
                }

                public void setAttr_NEW_VALUE(String attr_NEW_VALUE) {
                    this.attr_NEW_VALUE = attr_NEW_VALUE;
                }

                public String getAttr_OLD_VALUE() {
                    return attr_OLD_VALUE;
                }

                public void setAttr_OLD_VALUE(String attr_OLD_VALUE) {
                    this.attr_OLD_VALUE = attr_OLD_VALUE;
                }

                public String getAttr_ID() {
                    return attr_ID;
                }

                public void setAttr_ID(String attr_ID) {
                    this.attr_ID = attr_ID;
                }
            }
        }
    }
}

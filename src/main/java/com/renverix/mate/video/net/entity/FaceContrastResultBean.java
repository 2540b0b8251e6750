/*
 * Holds a face comparison response as plain mutable fields: a top-level status code and message,
 * several loosely typed members, and a DataBean with one comparison record plus a list of snapshot
 * records. Nothing here validates or converts values, and each getter returns exactly what its
 * setter last stored, so nulls and default primitive values pass straight through to callers. The
 * two record classes carry nearly the same fields but declare several of them with different
 * types, so code that reads both must handle each class separately rather than as one shape.
 */
package com.renverix.mate.video.net.entity;

import java.util.List;

public class FaceContrastResultBean {

    /**
     * This is a primitive, so it reads 0 when never set, and an absent code cannot be told apart
     * from a code of 0.
     */
    private int code;
    private String msg;
    /**
     * May be null, and getData returns the stored reference itself, so callers must check it
     * before reading faceContrastResult or snapList.
     */
    private DataBean data;
    private String path;
    /**
     * ret, info and body are declared as Object, so they keep whatever value is assigned and need
     * an instanceof check before any cast.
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

        private FaceContrastLibraryResultBean faceContrastResult;
        /**
         * getSnapList returns this list as stored, not a copy, so changes made through it show up
         * in this bean; it may also be null.
         */
        private List<SnapListBean> snapList;

        public FaceContrastLibraryResultBean getFaceContrastResult() {
            return faceContrastResult;
        }

        public void setFaceContrastResult(FaceContrastLibraryResultBean faceContrastResult) {
            this.faceContrastResult = faceContrastResult;
        }

        public List<SnapListBean> getSnapList() {
            return snapList;
        }

        public void setSnapList(List<SnapListBean> snapList) {
            this.snapList = snapList;
        }

        /**
         * One comparison record. Compared with SnapListBean, name and repositoryName are String
         * here and scoreFormat is a double, while deviceName, threShold, imageContent and
         * repositoryids are Object.
         */
        public static class FaceContrastLibraryResultBean {
            private Object top;
            /**
             * 得分，匹配度
             */
            private double score;
            /**
             * 定时抓拍任务Id
             */
            private Object otherPara;
            /**
             * 人脸库ID
             */
            private String repositoryId;
            /**
             * 人脸图片Id
             */
            private String faceImageId;
            /**
             * 姓名
             */
            private String name;
            /**
             * 抓拍任务id
             */
            private Object personId;
            /**
             * 抓拍时间
             */
            private String createTime;
            /**
             * 黑白名单
             */
            private Object timeType;
            /**
             * deviceNum is Object in both record classes, so its concrete type depends entirely on
             * what was assigned.
             */
            private Object deviceNum;
            /**
             * 设备名称
             */
            private Object deviceName;
            /**
             * 比对百分比
             */
            private double scoreFormat;
            /**
             * 人脸库名称
             */
            private String repositoryName;
            /**
             * faceImageUrl is the one field after score that is a String in both record classes.
             */
            private String faceImageUrl;
            /**
             * Declared Object here but String in SnapListBean, so a value read from one class
             * cannot be assigned to the other without conversion.
             */
            private Object threShold;

            public String getFaceImageUrl() {
                return faceImageUrl;
            }

            public void setFaceImageUrl(String faceImageUrl) {
                this.faceImageUrl = faceImageUrl;
            }

            public Object getThreShold() {
                return threShold;
            }

            public void setThreShold(Object threShold) {
                this.threShold = threShold;
            }

            /**
             * These sit below the accessors but are ordinary instance fields; being Object, a
             * caller must inspect the runtime type before use.
             */
            private Object imageContent;
            private Object repositoryids;

            public Object getImageContent() {
                return imageContent;
            }

            public void setImageContent(Object imageContent) {
                this.imageContent = imageContent;
            }

            public Object getRepositoryids() {
                return repositoryids;
            }

            public void setRepositoryids(Object repositoryids) {
                this.repositoryids = repositoryids;
            }

            public Object getTop() {
                return top;
            }

            public void setTop(Object top) {
                this.top = top;
            }

            /**
             * A primitive double, so a record whose score was never set reads 0.0.
             */
            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public Object getOtherPara() {
                return otherPara;
            }

            public void setOtherPara(Object otherPara) {
                this.otherPara = otherPara;
            }

            public String getRepositoryId() {
                return repositoryId;
            }

            public void setRepositoryId(String repositoryId) {
                this.repositoryId = repositoryId;
            }

            public String getFaceImageId() {
                return faceImageId;
            }

            public void setFaceImageId(String faceImageId) {
                this.faceImageId = faceImageId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getPersonId() {
                return personId;
            }

            public void setPersonId(Object personId) {
                this.personId = personId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getTimeType() {
                return timeType;
            }

            public void setTimeType(Object timeType) {
                this.timeType = timeType;
            }

            public Object getDeviceNum() {
                return deviceNum;
            }

            public void setDeviceNum(Object deviceNum) {
                this.deviceNum = deviceNum;
            }

            public Object getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(Object deviceName) {
                this.deviceName = deviceName;
            }

            /**
             * Also a primitive that defaults to 0.0; in SnapListBean the same property is a
             * String, so the two classes cannot share reading code for it.
             */
            public double getScoreFormat() {
                return scoreFormat;
            }

            public void setScoreFormat(double scoreFormat) {
                this.scoreFormat = scoreFormat;
            }

            public String getRepositoryName() {
                return repositoryName;
            }

            public void setRepositoryName(String repositoryName) {
                this.repositoryName = repositoryName;
            }
        }

        /**
         * Snapshot record held in snapList. Its fields mirror FaceContrastLibraryResultBean, but
         * name and repositoryName are Object, while scoreFormat, deviceName, threShold,
         * imageContent and repositoryids are String.
         */
        public static class SnapListBean {

            /**
             * top, otherPara, personId, timeType and deviceNum stay Object in both record classes.
             */
            private Object top;
            /**
             * 得分，匹配度
             */
            private double score;
            /**
             * 定时抓拍任务Id
             */
            private Object otherPara;
            /**
             * 人脸库ID
             */
            private String repositoryId;
            /**
             * 人脸图片Id
             */
            private String faceImageId;
            /**
             * 姓名
             */
            private Object name;
            /**
             * 抓拍任务id
             */
            private Object personId;
            /**
             * 抓拍时间
             */
            private String createTime;
            /**
             * 黑白名单
             */
            private Object timeType;
            private Object deviceNum;
            /**
             * 设备名称
             */
            private String deviceName;
            /**
             * 比对百分比
             */
            private String scoreFormat;
            /**
             * 人脸库名称
             */
            private Object repositoryName;

            /**
             * The accessors for faceImageUrl, threShold, imageContent and repositoryids come
             * before their fields; this placement has no effect on behaviour.
             */
            public String getFaceImageUrl() {
                return faceImageUrl;
            }

            public void setFaceImageUrl(String faceImageUrl) {
                this.faceImageUrl = faceImageUrl;
            }

            public String getThreShold() {
                return threShold;
            }

            public void setThreShold(String threShold) {
                this.threShold = threShold;
            }

            /**
             * These are plain instance fields declared among the accessors; they are String here,
             * unlike the fields of the same names in FaceContrastLibraryResultBean, which are
             * Object.
             */
            private String faceImageUrl;
            private String threShold;

            public String getImageContent() {
                return imageContent;
            }

            public void setImageContent(String imageContent) {
                this.imageContent = imageContent;
            }

            public String getRepositoryids() {
                return repositoryids;
            }

            public void setRepositoryids(String repositoryids) {
                this.repositoryids = repositoryids;
            }

            private String imageContent;
            private String repositoryids;

            public Object getTop() {
                return top;
            }

            public void setTop(Object top) {
                this.top = top;
            }

            /**
             * score is the only numeric field kept as a double in both classes, and it defaults to
             * 0.0 when unset.
             */
            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public Object getOtherPara() {
                return otherPara;
            }

            public void setOtherPara(Object otherPara) {
                this.otherPara = otherPara;
            }

            public String getRepositoryId() {
                return repositoryId;
            }

            public void setRepositoryId(String repositoryId) {
                this.repositoryId = repositoryId;
            }

            public String getFaceImageId() {
                return faceImageId;
            }

            public void setFaceImageId(String faceImageId) {
                this.faceImageId = faceImageId;
            }

            /**
             * Returns Object here, while FaceContrastLibraryResultBean.getName returns String.
             */
            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public Object getPersonId() {
                return personId;
            }

            public void setPersonId(Object personId) {
                this.personId = personId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getTimeType() {
                return timeType;
            }

            public void setTimeType(Object timeType) {
                this.timeType = timeType;
            }

            public Object getDeviceNum() {
                return deviceNum;
            }

            public void setDeviceNum(Object deviceNum) {
                this.deviceNum = deviceNum;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            /**
             * Returns the String stored by setScoreFormat unchanged; no parsing to a number
             * happens here, and the result may be null.
             */
            public String getScoreFormat() {
                return scoreFormat;
            }

            public void setScoreFormat(String scoreFormat) {
                this.scoreFormat = scoreFormat;
            }

            /**
             * repositoryName is Object in this class, so it needs a type check before use as text,
             * whereas the other record class returns a String.
             */
            public Object getRepositoryName() {
                return repositoryName;
            }

            public void setRepositoryName(Object repositoryName) {
                this.repositoryName = repositoryName;
            }
        }
    }
}

/*
 * Holds one response carrying user records: a status envelope (an int code, msg, path, a success
 * flag, uuid and three untyped slots) wrapped around a list of user entries. Values go in only
 * through the setters and come out only through the getters. No method checks, converts or derives
 * anything, so every field keeps its Java default until it is set: 0 for code, false for success
 * and null for the rest. Each user entry is a static nested DataBean, and most of its fields are
 * typed Object, so callers must test or cast what they read. Only the nested entry type is
 * Serializable.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Does not implement Serializable, so writing a whole response with ObjectOutputStream throws
 * NotSerializableException. Its DataBean items can still be written one by one.
 */
public class PhoneUserInfoBean {
    /**
     * Primitive, so it reads 0 until set. Nothing here ties it to success, so the two can hold any
     * combination, and each caller chooses which one to test.
     */
    private int code;
    /**
     * Null until set, like path and uuid below. Guard it before calling String methods on it.
     */
    private String msg;
    private String path;
    /**
     * ret, info and body are typed Object and accept any value, including null. Readers must test
     * with instanceof before casting, because a wrong cast fails with ClassCastException.
     */
    private Object ret;
    private Object info;
    private Object body;
    /**
     * Primitive boolean, so an unset flag reads as false rather than null. A response that never
     * set it looks the same as one that reported false.
     */
    private boolean success;
    private String uuid;
    /**
     * The element type is the nested DataBean. The field is null until setData is called, so check
     * for null as well as emptiness before iterating.
     */
    private List<DataBean> data;

    /**
     * Returns the primitive directly. No null is possible here, unlike the Object getters below.
     */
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


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * Returns the stored Object unchanged. Its runtime type is whatever was last passed to setRet.
     */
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

    /**
     * The is prefix is the JavaBeans form for a boolean getter, so bean tools expose this as the
     * property success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the stored list reference itself, not a copy. Changes a caller makes to the list
     * show up in this bean, and later changes to the bean's list show up for the caller.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given reference as is, with no copy and no check. Passing null puts the field back
     * to its unset state.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an item holds no hidden reference to an enclosing PhoneUserInfoBean and
     * can be serialized or passed around on its own. Apart from userId, username, realName and
     * sysRoleList, every field is typed Object.
     */
    public static class DataBean implements Serializable {
        /**
         * An int, so it reads 0 until set. An unset id cannot be told apart from a real id of 0.
         */
        private int userId;
        private String username;
        /**
         * usernameLike, phoneLike, realNameLike, idCardLike and emailLike sit beside the fields
         * with the same stem, but they are separate values. Nothing here copies one into the other
         * or keeps a pair in step.
         */
        private Object usernameLike;
        /**
         * Typed Object, like most fields below. Any value is stored unchecked and handed back
         * unchanged by its getter.
         */
        private Object password;
        private Object phone;
        private Object phoneLike;
        private Object avatar;
        private Object deptId;
        /**
         * createTime, updateTime, lastLoginTime, forbitStartDate, forbitEndDate, unlockTime,
         * expireTime and passwordLastModifiedDate are all Object. No date parsing or formatting
         * happens here, so each value stays in whatever form it was set.
         */
        private Object createTime;
        private Object updateTime;
        /**
         * lockFlag, delFlag, isInitAccount, isManager, requireModifyPassword and isOpenAlgorithm
         * are Object, not boolean. An unset one reads as null rather than false, so any test of
         * them must handle null first.
         */
        private Object lockFlag;
        private Object delFlag;
        private Object wxOpenid;
        private Object qqOpenid;
        private Object giteeLogin;
        private Object oscId;
        private Object tenantId;
        private Object userType;
        private Object userNum;
        /**
         * One of the few String fields, so callers can read it without a cast. It is still null
         * until set.
         */
        private String realName;
        private Object realNameLike;
        private Object idCard;
        private Object idCardLike;
        private Object email;
        private Object emailLike;
        private Object sex;
        private Object provinceCode;
        private Object cityCode;
        private Object townCode;
        private Object state;
        private Object createUserId;
        private Object updateUserId;
        private Object lastLoginIp;
        private Object lastLoginTime;
        private Object cmsLogin;
        private Object portalLogin;
        private Object iosLogin;
        private Object androidLogin;
        private Object pcLogin;
        private Object isInitAccount;
        private Object isManager;
        private Object forbitStartDate;
        private Object forbitEndDate;
        /**
         * changePassCount and errorCount are Object, so no arithmetic works on them directly.
         * Raising one means reading it, converting it, then calling the setter with the new value.
         */
        private Object changePassCount;
        private Object errorCount;
        private Object memo;
        private Object userKey;
        private Object customAccount;
        private Object accountType;
        private Object acceptStatus;
        private Object passwordLastModifiedDate;
        /**
         * extcol1 through extcol10 are ten independent untyped slots, each with its own getter and
         * setter. No accessor takes an index, so choosing a slot by number needs code outside this
         * class.
         */
        private Object extcol1;
        private Object extcol2;
        private Object extcol3;
        private Object extcol4;
        private Object extcol5;
        private Object extcol6;
        private Object extcol7;
        private Object extcol8;
        private Object extcol9;
        private Object extcol10;
        /**
         * This Object code belongs to each user item and is a separate field from the outer bean's
         * int code. Its getter and setter below also use Object.
         */
        private Object code;
        private Object ownId;
        private Object account;
        private Object platformSource;
        private Object requireModifyPassword;
        private Object unlockTime;
        private Object isOpenAlgorithm;
        private Object clientVersion;
        /**
         * roleList is Object, while sysRoleList at the end is a List. They are separate fields,
         * and nothing here keeps them in step.
         */
        private Object roleList;
        private Object deptName;
        private Object createUsername;
        private Object tenantName;
        private Object expireTime;
        /**
         * A wildcard list. Readers get its elements only as Object, and the compiler lets nothing
         * but null be added through this reference.
         */
        private List<?> sysRoleList;

        /**
         * Returns the primitive, so no null check is needed here.
         */
        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Object getUsernameLike() {
            return usernameLike;
        }

        public void setUsernameLike(Object usernameLike) {
            this.usernameLike = usernameLike;
        }

        /**
         * Returns whatever Object was stored, with no conversion and no masking.
         */
        public Object getPassword() {
            return password;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public Object getPhoneLike() {
            return phoneLike;
        }

        public void setPhoneLike(Object phoneLike) {
            this.phoneLike = phoneLike;
        }

        public Object getAvatar() {
            return avatar;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }

        public Object getDeptId() {
            return deptId;
        }

        public void setDeptId(Object deptId) {
            this.deptId = deptId;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getLockFlag() {
            return lockFlag;
        }

        public void setLockFlag(Object lockFlag) {
            this.lockFlag = lockFlag;
        }

        public Object getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Object delFlag) {
            this.delFlag = delFlag;
        }

        public Object getWxOpenid() {
            return wxOpenid;
        }

        public void setWxOpenid(Object wxOpenid) {
            this.wxOpenid = wxOpenid;
        }

        public Object getQqOpenid() {
            return qqOpenid;
        }

        public void setQqOpenid(Object qqOpenid) {
            this.qqOpenid = qqOpenid;
        }

        public Object getGiteeLogin() {
            return giteeLogin;
        }

        public void setGiteeLogin(Object giteeLogin) {
            this.giteeLogin = giteeLogin;
        }

        public Object getOscId() {
            return oscId;
        }

        public void setOscId(Object oscId) {
            this.oscId = oscId;
        }

        public Object getTenantId() {
            return tenantId;
        }

        public void setTenantId(Object tenantId) {
            this.tenantId = tenantId;
        }

        public Object getUserType() {
            return userType;
        }

        public void setUserType(Object userType) {
            this.userType = userType;
        }

        public Object getUserNum() {
            return userNum;
        }

        public void setUserNum(Object userNum) {
            this.userNum = userNum;
        }

        /**
         * Already typed String, so callers need no cast, unlike the neighbouring Object getters.
         */
        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public Object getRealNameLike() {
            return realNameLike;
        }

        public void setRealNameLike(Object realNameLike) {
            this.realNameLike = realNameLike;
        }

        public Object getIdCard() {
            return idCard;
        }

        public void setIdCard(Object idCard) {
            this.idCard = idCard;
        }

        public Object getIdCardLike() {
            return idCardLike;
        }

        public void setIdCardLike(Object idCardLike) {
            this.idCardLike = idCardLike;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getEmailLike() {
            return emailLike;
        }

        public void setEmailLike(Object emailLike) {
            this.emailLike = emailLike;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public Object getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(Object provinceCode) {
            this.provinceCode = provinceCode;
        }

        public Object getCityCode() {
            return cityCode;
        }

        public void setCityCode(Object cityCode) {
            this.cityCode = cityCode;
        }

        public Object getTownCode() {
            return townCode;
        }

        public void setTownCode(Object townCode) {
            this.townCode = townCode;
        }

        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public Object getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(Object createUserId) {
            this.createUserId = createUserId;
        }

        public Object getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }

        public Object getLastLoginIp() {
            return lastLoginIp;
        }

        public void setLastLoginIp(Object lastLoginIp) {
            this.lastLoginIp = lastLoginIp;
        }

        public Object getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(Object lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public Object getCmsLogin() {
            return cmsLogin;
        }

        public void setCmsLogin(Object cmsLogin) {
            this.cmsLogin = cmsLogin;
        }

        public Object getPortalLogin() {
            return portalLogin;
        }

        public void setPortalLogin(Object portalLogin) {
            this.portalLogin = portalLogin;
        }

        public Object getIosLogin() {
            return iosLogin;
        }

        public void setIosLogin(Object iosLogin) {
            this.iosLogin = iosLogin;
        }

        public Object getAndroidLogin() {
            return androidLogin;
        }

        public void setAndroidLogin(Object androidLogin) {
            this.androidLogin = androidLogin;
        }

        public Object getPcLogin() {
            return pcLogin;
        }

        public void setPcLogin(Object pcLogin) {
            this.pcLogin = pcLogin;
        }

        /**
         * The type is Object, so this uses the get prefix rather than is. Bean tools therefore
         * name the property isInitAccount.
         */
        public Object getIsInitAccount() {
            return isInitAccount;
        }

        public void setIsInitAccount(Object isInitAccount) {
            this.isInitAccount = isInitAccount;
        }

        public Object getIsManager() {
            return isManager;
        }

        public void setIsManager(Object isManager) {
            this.isManager = isManager;
        }

        public Object getForbitStartDate() {
            return forbitStartDate;
        }

        public void setForbitStartDate(Object forbitStartDate) {
            this.forbitStartDate = forbitStartDate;
        }

        public Object getForbitEndDate() {
            return forbitEndDate;
        }

        public void setForbitEndDate(Object forbitEndDate) {
            this.forbitEndDate = forbitEndDate;
        }

        public Object getChangePassCount() {
            return changePassCount;
        }

        public void setChangePassCount(Object changePassCount) {
            this.changePassCount = changePassCount;
        }

        public Object getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(Object errorCount) {
            this.errorCount = errorCount;
        }

        public Object getMemo() {
            return memo;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public Object getUserKey() {
            return userKey;
        }

        public void setUserKey(Object userKey) {
            this.userKey = userKey;
        }

        public Object getCustomAccount() {
            return customAccount;
        }

        public void setCustomAccount(Object customAccount) {
            this.customAccount = customAccount;
        }

        public Object getAccountType() {
            return accountType;
        }

        public void setAccountType(Object accountType) {
            this.accountType = accountType;
        }

        public Object getAcceptStatus() {
            return acceptStatus;
        }

        public void setAcceptStatus(Object acceptStatus) {
            this.acceptStatus = acceptStatus;
        }

        public Object getPasswordLastModifiedDate() {
            return passwordLastModifiedDate;
        }

        public void setPasswordLastModifiedDate(Object passwordLastModifiedDate) {
            this.passwordLastModifiedDate = passwordLastModifiedDate;
        }

        public Object getExtcol1() {
            return extcol1;
        }

        public void setExtcol1(Object extcol1) {
            this.extcol1 = extcol1;
        }

        public Object getExtcol2() {
            return extcol2;
        }

        public void setExtcol2(Object extcol2) {
            this.extcol2 = extcol2;
        }

        public Object getExtcol3() {
            return extcol3;
        }

        public void setExtcol3(Object extcol3) {
            this.extcol3 = extcol3;
        }

        public Object getExtcol4() {
            return extcol4;
        }

        public void setExtcol4(Object extcol4) {
            this.extcol4 = extcol4;
        }

        public Object getExtcol5() {
            return extcol5;
        }

        public void setExtcol5(Object extcol5) {
            this.extcol5 = extcol5;
        }

        public Object getExtcol6() {
            return extcol6;
        }

        public void setExtcol6(Object extcol6) {
            this.extcol6 = extcol6;
        }

        public Object getExtcol7() {
            return extcol7;
        }

        public void setExtcol7(Object extcol7) {
            this.extcol7 = extcol7;
        }

        public Object getExtcol8() {
            return extcol8;
        }

        public void setExtcol8(Object extcol8) {
            this.extcol8 = extcol8;
        }

        public Object getExtcol9() {
            return extcol9;
        }

        public void setExtcol9(Object extcol9) {
            this.extcol9 = extcol9;
        }

        public Object getExtcol10() {
            return extcol10;
        }

        public void setExtcol10(Object extcol10) {
            this.extcol10 = extcol10;
        }

        /**
         * Returns an Object, so compare it with equals, or cast it after an instanceof test; ==
         * only compares references.
         */
        public Object getCode() {
            return code;
        }

        public void setCode(Object code) {
            this.code = code;
        }

        public Object getOwnId() {
            return ownId;
        }

        public void setOwnId(Object ownId) {
            this.ownId = ownId;
        }

        public Object getAccount() {
            return account;
        }

        public void setAccount(Object account) {
            this.account = account;
        }

        public Object getPlatformSource() {
            return platformSource;
        }

        public void setPlatformSource(Object platformSource) {
            this.platformSource = platformSource;
        }

        public Object getRequireModifyPassword() {
            return requireModifyPassword;
        }

        public void setRequireModifyPassword(Object requireModifyPassword) {
            this.requireModifyPassword = requireModifyPassword;
        }

        public Object getUnlockTime() {
            return unlockTime;
        }

        public void setUnlockTime(Object unlockTime) {
            this.unlockTime = unlockTime;
        }

        public Object getIsOpenAlgorithm() {
            return isOpenAlgorithm;
        }

        public void setIsOpenAlgorithm(Object isOpenAlgorithm) {
            this.isOpenAlgorithm = isOpenAlgorithm;
        }

        public Object getClientVersion() {
            return clientVersion;
        }

        public void setClientVersion(Object clientVersion) {
            this.clientVersion = clientVersion;
        }

        /**
         * Typed Object even though the name suggests a list, so a caller must check its runtime
         * type before treating it as a collection.
         */
        public Object getRoleList() {
            return roleList;
        }

        public void setRoleList(Object roleList) {
            this.roleList = roleList;
        }

        public Object getDeptName() {
            return deptName;
        }

        public void setDeptName(Object deptName) {
            this.deptName = deptName;
        }

        public Object getCreateUsername() {
            return createUsername;
        }

        public void setCreateUsername(Object createUsername) {
            this.createUsername = createUsername;
        }

        public Object getTenantName() {
            return tenantName;
        }

        public void setTenantName(Object tenantName) {
            this.tenantName = tenantName;
        }

        public Object getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(Object expireTime) {
            this.expireTime = expireTime;
        }

        /**
         * Returns the stored reference, so callers share it with this item. Elements come out as
         * Object.
         */
        public List<?> getSysRoleList() {
            return sysRoleList;
        }

        /**
         * Stores the reference as given. Null is accepted and reads back as null.
         */
        public void setSysRoleList(List<?> sysRoleList) {
            this.sysRoleList = sysRoleList;
        }
    }
}

/*
 * Static helpers shared across the app. Request headers, ids and the server version are read from
 * SPUtils preferences, and isNewVersion turns the stored version into the switch between legacy
 * and 3.5.1 endpoints. Other helpers cover input checks, activity launching, media file listing
 * and zipping, request signing, and error text taken from Retrofit failures and server beans. The
 * rest handle bitmap decoding and saving and alarm labels. The one-line members at the end forward
 * to these helpers, so changing a helper changes each of its aliases too.
 */
package com.renverix.mate.video.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.BroadcastRecordBean;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

public class UserUtils {
    public static Map<String, String> getHeaders() {
        // The stored header value has its first lowercase b turned into B, so a stored value such
        // as bearer abc is sent as Bearer abc.
        String cookie = SPUtils.getInstance().getString("header").replaceFirst("b", "B");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", cookie);
        // Every request built with these headers asks for Chinese responses.
        headers.put("Accept-Language", "zh-CN,zh;q=0.9");
        return headers;
    }

    public static String getUserName() {
        return SPUtils.getInstance().getString("userName", "");
    }

    public static String getStoreProvince() {
        return SPUtils.getInstance().getString("storeProvince", "");
    }

    public static long getUserId() {
        // Returns 0 when no id has been stored.
        return SPUtils.getInstance().getLong("userId", 0L);
    }

    public static String getTenantId() {
        UserInfoBean.DataBean user = SharedPrefsUtil.getSerialized(App.getInstance(), "userInfo", UserInfoBean.DataBean.class);
        // An absent serialized user gives an empty tenant id; otherwise the tenant id is converted
        // to text.
        return user != null ? user.getTenantId() + "" : "";
    }

    /**
     * Returns 1 when version1 is higher, 2 when it is lower, 0 when they are equal, and -1 when
     * either string is not dot-separated digits. Lower is 2, not -1. For 3.5 against 3.5.1 the
     * shared parts match and the extra part 1 is positive, so the result is 2.
     */
    public static Integer compareVersions(String version1, String version2) {
        // 比较版本
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)*");
        Matcher m1 = pattern.matcher(version1);
        Matcher m2 = pattern.matcher(version2);
        if (!(m1.matches() && m2.matches())) {
            //传入的版本不准确
            return -1;
        }
        String[] arr1 = version1.split("\\.");
        String[] arr2 = version2.split("\\.");
        int len = arr1.length < arr2.length ? arr1.length : arr2.length;

        // 大版本是否存在不同
        for (int i = 0; i < len; i++) {
            // Parts are compared as numbers, so 3.10 against 3.9 gives 10 - 9 > 0 and returns 1.
            int value = Integer.valueOf(arr1[i]) - Integer.valueOf(arr2[i]);
            if (value != 0)
                // 1：大于，2：小于
                return value > 0 ? 1 : 2;
        }

        // 查看后面的大版本是否存在大于0的数
        String[] rest = new String[0];
        int start = 0;
        int result = 0;
        if (arr1.length > arr2.length) {
            start = arr2.length;
            len = arr1.length;
            result = 1;
            rest = arr1;
        }

        if (arr2.length > arr1.length) {
            start = arr1.length;
            len = arr2.length;
            result = 2;
        } else {
            // With equal lengths, rest is still the empty array, so the loop below is skipped and
            // 0 is returned. When version1 is longer, rest holds its parts for the loop.
            arr2 = rest;
        }

        if (arr2.length > 0) {
            for (int i = start; i < len; i++) {
                if (Integer.valueOf(arr2[i]) > 0)
                    return result;
            }
        }

        // 大版本相同
        return 0;
    }

    /**
     * Accepts eleven digits: a leading 1, then one of the listed two-digit prefixes (30 to 39 or
     * one named explicitly), then eight more digits. The ^ and $ anchors make find() require the
     * whole string to match.
     */
    public static boolean isMobileNumber(String mobiles) {
        String ps = "^[1]([3][0-9]{1}|50|51|52|53|54|55|56|57|58|59|45|66|71|75|76|72|95|78|98|47|49|91|93|99|77|73|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$";
        Pattern p = Pattern.compile(ps);
        Matcher m = p.matcher(mobiles);
        boolean isMatch = m.find();
        return isMatch;
    }

    public static boolean isEmail(String strEmail) {
        // The domain is either dotted name labels or a bracketed dotted IPv4 prefix. It must end
        // in two to four letters or one to three digits, optionally followed by a closing bracket.
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    // 启动另外一个activity
    public static void startActivity(Activity context, Class<?> cls) {
        startActivity(context, cls, false, null);
    }

    public static void startActivity(Activity context, Class<?> cls, boolean sign) {
        startActivity(context, cls, sign, null);
    }

    /**
     * When sign is true, the calling activity finishes right after the launch, so back navigation
     * skips it.
     */
    public static void startActivity(Activity context, Class<?> cls, boolean sign, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        if (sign) {
            context.finish();
        }
    }

    public static void startActivityForResult(Activity context, Class<?> cls, boolean sign, Bundle bundle, int code) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent, code);
        if (sign) {
            context.finish();
        }
    }

    //获取图片或视频文件的文件名
    public static String getMediaFileName(String path) {
        File file = new File(path);
        // Directories and any other extension give an empty result. The extension check ignores
        // case and surrounding spaces, so PHOTO.JPG is returned.
        if (!file.isDirectory()) {
            String s = file.getName();
            if (s.trim().toLowerCase().endsWith(".jpg") || s.trim().toLowerCase().endsWith(".png")
                    || s.trim().toLowerCase().endsWith(".mp4") || s.trim().toLowerCase().endsWith(".avi"))
                return s;
        }
        return "";

    }

    //列出文件夹下的视频文件名
    public static ArrayList<String> listVideoFileNames(String path) {
        ArrayList<String> names = new ArrayList<String>();

        File file = new File(path);
        // Only direct children are scanned, with no recursion into sub-folders, and only names
        // ending in .mp4 or .avi are kept.
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                String s = files[i].getName();
                if (s.trim().toLowerCase().endsWith(".mp4") || s.trim().toLowerCase().endsWith(".avi"))
                    names.add(s);
            }
        }
        return names;

    }

    //压缩文件
    public static String zipFile(String srcPath, String zipPath) {
        ZipOutputStream out = null;
        try {
            //创建ZIP
            out = new ZipOutputStream(new FileOutputStream(new File(zipPath)));
            File file = new File(srcPath);
            // Entries are named relative to the source's parent folder, so zipping /data/logs
            // produces entries such as logs/a.txt. A plain file is stored under its own name.
            addFileToZip(file.getParent() + File.separator, file.getName(), out);
            // finish writes the archive's central directory, and the path is returned only after
            // the stream is closed.
            out.finish();
            out.close();
            return zipPath;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed archive is not left behind, so callers that check the zip file send none.
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            new File(zipPath).delete();
            return "";
        }
    }


    /**
     * Adds one file, or a directory recursively. Entry names are each file's path relative to the
     * zip base, including its parent folders.
     */
    private static void addFileToZip(String path, String srcFile, ZipOutputStream zipOut) {
        // A null stream makes this a silent no-op.
        if (zipOut == null)
            return;
        try {
            File file = new File(path + srcFile);
            // srcFile is the path relative to path, so the same string locates the file and names
            // its entry in the archive.
            if (file.isFile()) {
                //创建一个ZIP条目，这个新建的条目将会被放到压缩文件中
                ZipEntry zipEntry = new ZipEntry(srcFile);
                //文件输入流
                FileInputStream fis = new FileInputStream(file);
                try {
                    //开始写入新的压缩文档条目
                    zipOut.putNextEntry(zipEntry);
                    int len = 0;
                    // Copies in 4096-byte chunks until read returns -1. The input file is closed
                    // in finally, even when writing fails, before the entry is closed.
                    byte[] buffer = new byte[4096];
                    //往压缩流中写入数据
                    while ((len = fis.read(buffer)) != -1) {
                        zipOut.write(buffer, 0, len);
                    }
                } finally {
                    fis.close();
                }
                //关闭当前ZipEntry并定位到当前文件的末尾
                zipOut.closeEntry();
            } else {
                //如果文件条目为空文件夹，那么创建的str== FILE_SEPARATOR,表明他要创建一个目录,压缩文件就会包含一个空目录传文件拓展名， 其文件拓展名以“/ ”结尾的文件名表明其为一个目录
                String fileList[] = file.list();
                //空目录则将其添加到zip包
                if (fileList == null || fileList.length <= 0) {
                    //如果文件条目为空文件夹，那么创建的str== FILE_SEPARATOR
                    zipOut.putNextEntry(new ZipEntry(srcFile + File.separator));
                    zipOut.closeEntry();
                }
                //如果有子目录，则递归处理
                for (int i = 0; i < fileList.length; i++) {
                    //递归
                    addFileToZip(path, srcFile + "/" + fileList[i], zipOut);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping in RuntimeException lets the failure climb out of the recursion to
            // zipFile's catch, which abandons the whole archive.
            throw new RuntimeException(e);
        }
    }

    //生成带签名的请求参数
    public static Map<String, Object> buildSignedParams(Object body) {
        Gson gson = new Gson();
        // The timestamp uses the device's local time zone to the second, and the same string goes
        // into both the signature and the request.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String json = gson.toJson(body);

        // The signature covers the JSON as returned by HttpClientUtils.toSortedJson, while the map
        // below carries the body object itself.
        String paramData = HttpClientUtils.toSortedJson(json);
        String timestamp = dateFormat.format(new Date());
        // The nonce is the current time in milliseconds, so two calls in the same millisecond
        // share it.
        String nonce = String.valueOf(System.currentTimeMillis());
        // The signed text joins the app secret, timestamp, nonce and body JSON with && in that
        // order; changing the order or separator changes the MD5 sign.
        String signedStr = "YOUR_APP_SECRET&&" + timestamp + "&&" + nonce + "&&" + paramData;

        String sign = Md5Utils.md5(signedStr);
        Map<String, Object> params = new HashMap<>();
        params.put("sign", sign);
        params.put("paramdata", body);
        params.put("timestamp", timestamp);
        params.put("appkey", "YOUR_APP_KEY");
        params.put("nonce", nonce);
        return params;
    }

    // 获取错误信息
    public static String getErrorMessage(Throwable e) {
        // For an HTTP error, the JSON error body is parsed and its message field is preferred over
        // msg. Any other throwable, or an error body with neither field, falls back to the
        // throwable's own message.
        try {
            if (e instanceof HttpException) {
                // 获取错误信息
                ResponseBody errorBody = ((HttpException) e).response().errorBody();
                BaseBean baseBean = JsonUtils.fromJson(errorBody.string(), BaseBean.class);
                if (!TextUtils.isEmpty(baseBean.getMessage())) {
                    return baseBean.getMessage();
                }
                if (!TextUtils.isEmpty(baseBean.getMsg())) {
                    return baseBean.getMsg();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return e.getMessage();
    }

    // 获取登录错误信息
    public static String getLoginErrorMessage(Throwable e) {
        // A socket timeout gives the fixed network-unreachable text. Every other failure without
        // message text in an HTTP error body gives the fixed wrong-user-name-or-password text.
        // Only an IOException while reading the body falls back to the throwable's message.
        try {
            if (e instanceof HttpException) {
                // 获取错误信息
                ResponseBody errorBody = ((HttpException) e).response().errorBody();
                BaseBean baseBean = JsonUtils.fromJson(errorBody.string(), BaseBean.class);
                if (!TextUtils.isEmpty(baseBean.getMessage())) {
                    return baseBean.getMessage();
                }
                if (!TextUtils.isEmpty(baseBean.getMsg())) {
                    return baseBean.getMsg();
                }
            }
            if (e instanceof SocketTimeoutException) {
                return "网络不可达";
            }
            return "用户名不存在或者密码错误";
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return e.getMessage();
    }

    // 获取响应bean错误信息
    public static String getBeanMessage(BaseBean bean) {
        // A top-level message wins. Otherwise the detail messages are joined with commas, so
        // details x and y give x,y, and with neither an empty string is returned.
        if (!TextUtils.isEmpty(bean.getMessage())) {
            return bean.getMessage();
        }
        if (bean.getDetails() != null && bean.getDetails().size() > 0) {
            StringBuffer message = new StringBuffer();
            for (BaseBean.DetailsBean item : bean.getDetails()) {
                if (message.length() > 0) {
                    message.append(",");
                }
                message.append(item.getMessage());
            }
            return message.toString();
        }
        return "";
    }

    //base64字符串转换成Bitmap图片格式
    public static Bitmap decodeBase64ToBitmap(String base64) {
        // decodeByteArray returns null when the decoded bytes are not a supported image.
        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    // 生成随机id：4位随机数加当前时间戳
    public static String generateRequestId() {
        // Takes the first four characters of the text of a rounded-up random number below 10^14
        // and appends the current milliseconds. Ids made in the same millisecond differ only in
        // that prefix.
        String requestId = BigDecimal.valueOf(Math.ceil(Math.random() * 100000000000000d)).toString().substring(0, 4) + System.currentTimeMillis();
        return requestId;
    }

    // 判断是否是新版本3.5.1及以上
    public static boolean isNewVersion() {
        // A stored version that is not dot-separated digits makes compareVersions return -1, so
        // this check is false and the legacy endpoints are chosen.
        String version = SPUtils.getInstance().getString("version");
        int versionCode = UserUtils.compareVersions(version, "3.5.1");
        // Accepts results 0 and 1 only, so 3.5.1 and anything above it count as new, while 2
        // (lower) and -1 (invalid) do not.
        return versionCode == 0 || versionCode == 1;
    }

    public static File saveBitmap(Bitmap bitmap, String absolutePath, String fileName) {
        if (bitmap == null) {
            return null;
        }
        Log.e("jdoe", "absolutePath " + absolutePath);
        File path = new File(absolutePath);
        // A failed mkdirs is only logged, and the method carries on to the write.
        if (!path.exists()) { // 判断路径是否存在，如果不存在，则创建路径
            if (!path.mkdirs()) { // 创建目录
                Log.e("jdoe", "mkdirs error:" + absolutePath);
            }
        }
        File dest = new File(absolutePath + "/" + fileName);
        // 先压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Compresses to JPEG at quality 85 in memory first, so the file is opened for a single
        // write of the finished bytes. The file name's extension does not change the format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);//进行压缩
        byte[] bytes = baos.toByteArray();

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            out.write(bytes);
        } catch (FileNotFoundException e) {
            Log.e("asmith", "FileNotFoundException error message:" + e.getMessage(),
                    e);
        } catch (IOException e) {
            Log.e("asmith", "IOException error desc:" + e.getMessage(), e);
        } finally {
            IoUtils.closeQuietly(out);
        }
        // Write errors are logged rather than thrown, and the destination File is returned in
        // either case.
        return dest;
    }
    public static BroadcastRecordBean getBroadcastRecord() {
        String json = SPUtils.getInstance().getString("BROADCAST_RECORD");
        Gson gson = new Gson();
        // Parses the JSON stored under BROADCAST_RECORD with Gson, which throws when the stored
        // text is not valid JSON for the bean.
        BroadcastRecordBean broadcastRecordBean = gson.fromJson(json, BroadcastRecordBean.class);
        return broadcastRecordBean;
    }

    // 1: 电话报警,2: 设备报警,3: 短信报警,4: GPS报警,5视频报警,6 设备故障报警,7其他报警
    public static String getAlarmTypeName(int alarmType) {
        // Codes outside 1 to 7 give an empty name.
        String alarmTypeName = "";
        switch (alarmType) {
            case 1:
                alarmTypeName = "电话报警";
                break;
            case 2:
                alarmTypeName = "设备报警";
                break;
            case 3:
                alarmTypeName = "短信报警";
                break;
            case 4:
                alarmTypeName = "GPS报警";
                break;
            case 5:
                alarmTypeName = "视频报警";
                break;
            case 6:
                alarmTypeName = "设备故障报警";
                break;
            case 7:
                alarmTypeName = "其他报警";
                break;
            default:
                break;
        }
        return alarmTypeName;
    }
    // 1;一级，2;二级，3:三级，4：四级
    public static String getAlarmLevelName(int alarmLevel){
        // Only levels 1 to 4 have a name; any other level gives an empty string.
        String alarmLevelName = "";
        switch (alarmLevel){
            case 1:
                alarmLevelName = "一级警情";
                break;
            case 2:
                alarmLevelName = "二级警情";
                break;
            case 3:
                alarmLevelName = "三级警情";
                break;
            case 4:
                alarmLevelName = "四级警情";
                break;
        }
        return alarmLevelName;
    }
    public static boolean isMidAlarmLevel(int alarmLevel){
        // Levels 2, 3 and 4 count as mid levels; level 1 and any other value do not.
        if (2 == alarmLevel) {
            return true;
        }
        if (3 == alarmLevel) {
            return true;
        }
        if (4 == alarmLevel) {
            return true;
        }
        return false;
    }
    public static int getAppVersionCode(){
        // A fixed value, not read from the installed package.
        return 101;
    }

    // Second names that callers use for the members above.
    public static Map<String, String> getToken() { return getHeaders(); }
    public static Map<String, String> getUserToken() { return getHeaders(); }
    public static Map<String, String> getAuthorization() { return getHeaders(); }
    public static Map<String, String> getHeaderMap() { return getHeaders(); }
    public static Map<String, String> getAccessToken() { return getHeaders(); }
    public static Map<String, String> getCommonParams() { return getHeaders(); }
    public static Integer compareVersion(String version1, String version2) { return compareVersions(version1, version2); }
    /**
     * compareVersions always returns one of -1, 0, 1 or 2, so unboxing its Integer result here
     * cannot fail.
     */
    public static int compareKeys(String version1, String version2) { return compareVersions(version1, version2); }
    /**
     * These version checks all forward to isNewVersion, so they all turn true together once the
     * stored version reaches 3.5.1.
     */
    public static boolean isNewPlatform() { return isNewVersion(); }
    public static boolean isNewApi() { return isNewVersion(); }
    public static boolean isNewApiVersion() { return isNewVersion(); }
    public static boolean isVersion3_5_1() { return isNewVersion(); }
    public static boolean is3_5_1Version() { return isNewVersion(); }
    public static boolean isAdvancedVersion() { return isNewVersion(); }
    public static boolean isNewPasswordApi() { return isNewVersion(); }
    public static boolean isPictureCodeEnabled() { return isNewVersion(); }
    public static boolean isShortTimeFormat() { return isNewVersion(); }
    /**
     * Same-named overloads dispatch on argument type: a Throwable goes to
     * getErrorMessage(Throwable), and a BaseBean goes to getBeanMessage.
     */
    public static String toErrorMessage(Throwable e) { return getErrorMessage(e); }
    public static String getErrorMsg(Throwable e) { return getErrorMessage(e); }
    public static String getErrorMsg(BaseBean bean) { return getBeanMessage(bean); }
    public static String getErrorMessage(BaseBean bean) { return getBeanMessage(bean); }
    public static String errorMessageOf(BaseBean bean) { return getBeanMessage(bean); }
    public static String getProvince() { return getStoreProvince(); }
    /**
     * These four all return the stored user name string.
     */
    public static String getUserInfo() { return getUserName(); }
    public static String getAccount() { return getUserName(); }
    public static String getUserCode() { return getUserName(); }
    public static String getPasswordRule() { return getUserName(); }
    public static long getAccountId() { return getUserId(); }
    /**
     * Returns a fresh generateRequestId value on every call, not a stored session.
     */
    public static String getSessionId() { return generateRequestId(); }
    public static long getTimestamp() { return System.currentTimeMillis(); }
    /**
     * Reads the accessToken preference, a different key from the header value that getHeaders
     * sends.
     */
    public static boolean isLoggedIn() { return !TextUtils.isEmpty(SPUtils.getInstance().getString("accessToken")); }
    /**
     * Fixed results: this always returns false, and getRequestCode always returns 1002.
     */
    public static boolean isSuperQualityHidden() { return false; }
    public static int getRequestCode() { return 1002; }
    /** Cascaded devices have stand types 2, 3 and 4. */
    public static boolean getTabType(int standType) { return standType == 2 || standType == 3 || standType == 4; }
    public static String getAlarmMethodName(int alarmType) { return getAlarmTypeName(alarmType); }
    public static String getAlarmMethodText(int alarmType) { return getAlarmTypeName(alarmType); }
    public static String getAlarmPriorityName(int alarmLevel) { return getAlarmLevelName(alarmLevel); }
    public static String getAlarmPriorityText(int alarmLevel) { return getAlarmLevelName(alarmLevel); }
    public static boolean isMobilePhone(String phone) { return isMobileNumber(phone); }
    public static boolean isPhoneNumber(String phone) { return isMobileNumber(phone); }
    public static boolean isPhoneValid(String phone) { return isMobileNumber(phone); }
    public static boolean isEmailValid(String email) { return isEmail(email); }
    public static String zip(String srcPath, String zipPath) { return zipFile(srcPath, zipPath); }
    /**
     * Names the archive after the source with its last extension removed. For example, /a/logs.txt
     * with zipDir /b becomes /b/logs.zip, and a folder /a/logs gives the same name.
     */
    public static String zipFolder(String srcPath, String zipDir) { return zipFile(srcPath, zipDir + File.separator + new File(srcPath).getName().replaceFirst("\\.[^.]*$", "") + ".zip"); }
    public static Map<String, Object> signParams(Object body) { return buildSignedParams(body); }
    public static ArrayList<String> listFileNames(String path) { return listVideoFileNames(path); }
    public static String getFileName(String path) { return getMediaFileName(path); }
    /**
     * Fourteen digits of local time (yyyyMMddHHmmss) plus .jpg, so two calls within one second
     * yield the same name.
     */
    public static String getFileName() { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg"; }
    public static Bitmap decodeImage(String base64) { return decodeBase64ToBitmap(base64); }
    public static void openActivity(Activity context, Class<?> cls, boolean sign, Bundle bundle, int code) { startActivityForResult(context, cls, sign, bundle, code); }
}

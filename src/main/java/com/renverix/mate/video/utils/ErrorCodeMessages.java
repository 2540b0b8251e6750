/*
 * Turns numeric server error codes into user-facing Chinese messages. The passed message is
 * replaced only when UserUtils.compareVersion(appVersion, "3.0.7") returns 1; otherwise it comes
 * back unchanged. The String overload parses the code and delegates to the int version.
 */
package com.renverix.mate.video.utils;

public class ErrorCodeMessages {

    /**
     * 判定各错误码相应的错误
     */
    public static String getErrorMessage(int code, String msg, String appVersion) {
        // For any other compareVersion result no code is translated, so the caller's msg, even
        // null, is returned as given.
        if (UserUtils.compareVersion(appVersion,"3.0.7")==1) {
            // Codes without a case, such as 1500 or 2000, leave msg unchanged. Several codes share
            // one text: 1003 and 1005; 1017 and 1018; and 4002 to 4005 together with 7001 and
            // 7002, which all give the same play-address failure message.
            switch (code) {
                case 1000:
                    msg = "包含敏感字符，请重新输入！";
                    break;
                case 1001:
                    msg = "设备已离线";
                    break;
                case 1002:
                    msg = "当前设备不支持Tcp推流协议！";
                    break;
                case 1003:
                case 1005:
                    msg = "操作失败!";
                    break;
                case 1004:
                    msg = "当前用户无该功能权限！";
                    break;
                case 1006:
                    msg = "服务端执行失败，请联系管理人员！";
                    break;
                case 1007:
                    msg = "修改设备不存在！";
                    break;
                case 1008:
                    msg = "云台控制失败！";
                    break;
                case 1009:
                    msg = "预置点操作失败！";
                    break;
                case 1010:
                    msg = "启动巡航失败！";
                    break;
                case 1011:
                    msg = "光圈和聚焦操作失败！";
                    break;
                case 1012:
                    msg = "云端录像查询失败！";
                    break;
                case 1013:
                    msg = "前端录像查询失败！";
                    break;
                case 1014:
                    msg = "前端录像回放失败！";
                    break;
                case 1015:
                    msg = "该监控点存在子节点！";
                    break;
                case 1016:
                    msg = "不允许删除根节点！";
                    break;
                case 1017:
                case 1018:
                    msg = "摄像头信息不存在！";
                    break;
                case 1019:
                    msg = "监控点不存在！";
                    break;
                case 1020:
                    msg = "未选择设备！";
                    break;
                case 1601:
                    msg = "密码格式错误，修改失败！";
                    break;
                case 1602:
                    msg = "原密码错误，修改失败！";
                    break;
                case 1603:
                    msg = "修改密码失败！";
                    break;
                case 4001:
                    msg = "设备未成功响应信息，请稍后重试!";
                    break;
                case 4002:
                case 4003:
                case 4004:
                case 4005:
                    msg = "获取播放地址失败！";
                    break;
                case 7001:
                case 7002:
                    msg = "获取播放地址失败！";
                    break;
            }
        }
        return msg;
    }

    /**
     * The same for a code as the server sends it. A code that is not a number gets -1, which has no
     * message of its own, so msg is returned.
     */
    public static String getErrorMessage(String code, String msg, String appVersion) {
        int number = -1;
        try {
            // parseInt throws NumberFormatException for null, empty, "10.5" or space-padded text
            // such as " 1001", leaving -1. The text "1001" gives 1001 and that code's message.
            number = Integer.parseInt(code);
        } catch (NumberFormatException ignored) {
        }
        return getErrorMessage(number, msg, appVersion);
    }

}

/*
 * Turns the update-check JSON into an XUpdate UpdateEntity, or into null when there is nothing to
 * install. parseJson maps the text to GetNewVersionBean, then branches on the response code and
 * message. On the paths that return null, the "versionNew" preference is written, a toast is shown
 * only when needToast is set, and Boolean true is posted on the default EventBus. The path that
 * builds an entity posts false instead. needToast is fixed at construction and is false with the
 * no-argument constructor.
 */
package com.renverix.mate.video.widget.XUpdate;

import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.entity.GetNewVersionBean;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.LogManager;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import org.greenrobot.eventbus.EventBus;

//自定义更新实现

public class CustomUpdateParser2 implements IUpdateParser {
    /**
     * When true, an up-to-date answer shows a centered toast and stores versionNew as true; when
     * false, versionNew is stored as false and no toast appears.
     */
    private boolean needToast;
   public CustomUpdateParser2() {
    }

    public CustomUpdateParser2(boolean needToast) {
        this.needToast = needToast;
    }

    @Override
    public UpdateEntity parseJson(String json)
            throws Exception {

        //解析版本更新返回信息
        GetNewVersionBean bean = JsonUtils.fromJson(json, GetNewVersionBean.class);
        // Only a null bean or a code of "0" can reach the entity-building branch; any other code
        // gets the same handling as an up-to-date answer in the final else.
        if (bean == null || TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            if (bean != null) {
                //当前已是最新版本
                String msg = bean.getMsg();
                // A message saying the installed version is already current skips the version
                // comparison and ends in a null return.
                if (!TextUtils.isEmpty(msg) && msg.contains("已是当前版本，无需更新")) {
                    if (needToast) {
                        SPUtils.getInstance().put("versionNew", true);
                        ToastUtils2.showTextAt("已经是最新版本", Gravity.CENTER);
                    } else {
                        SPUtils.getInstance().put("versionNew", false);
                    }
                    EventBus.getDefault().post(true);
                } else {
                    GetNewVersionBean.DataBean.UpdateMsgBean updateMsg = bean.getData().getUpdateMsg();
                    boolean hasUpdate = false;
                    String versionNumber = updateMsg.getVersionNumber();
                    if (versionNumber != null) {
                        String lowerVersion = versionNumber.toLowerCase();
                        // Removes every "v", so "V1.2.3" becomes "1.2.3" before comparison; the
                        // entity below still receives the unstripped value from getVersionNumber.
                        if (lowerVersion.contains("v")) {
                            versionNumber = lowerVersion.replace("v", "");
                        }
                    }
                    int compareVersion = UserUtils.compareKeys(versionNumber, AppUtils.getAppVersionName());
                    // Only a result of exactly 1 marks the server version as newer; any other
                    // result leaves hasUpdate false, but an entity is still built and returned.
                    if (compareVersion == 1) {
                        SPUtils.getInstance().put("versionNew", false);
                        hasUpdate = true;
                    } else {
                        if (needToast) {
                            SPUtils.getInstance().put("versionNew", true);
                            ToastUtils2.showTextAt("已经是最新版本", Gravity.CENTER);
                        } else {
                            SPUtils.getInstance().put("versionNew", false);
                        }
                    }
                    //解析版本更新json返回信息
                    GetNewVersionBean.DataBean.UpdateMsgBean updateMsg2 = bean.getData().getUpdateMsg();
                    String updateMethod = updateMsg2.getUpdateMethod();
                    LogManager.logError("updateMethod = " + updateMethod);
                    // Any updateMethod other than "0", including null, makes the update forced.
                    boolean forceUpdate = (!TextUtils.equals("0", updateMethod));

                    // false tells listeners that an entity is being returned, as opposed to the
                    // true posted on the up-to-date and null-bean paths.
                    EventBus.getDefault().post(false);
                    UpdateEntity updateEntity = new UpdateEntity()
                            .setHasUpdate(hasUpdate)
                            .setIsIgnorable(false)
                            .setForce(forceUpdate)
                            .setVersionName(updateMsg2.getVersionNumber())
                            .setUpdateContent(updateMsg2.getUpdateDescription())
                            .setDownloadUrl(updateMsg2.getUpdateAddress());
                    return updateEntity;
                }
            } else {
                EventBus.getDefault().post(true);
            }
        } else {
            if (needToast) {
                SPUtils.getInstance().put("versionNew", true);
                ToastUtils2.showTextAt("已经是最新版本", Gravity.CENTER);
            } else {
                SPUtils.getInstance().put("versionNew", false);
            }
            EventBus.getDefault().post(true);
        }
        return null;
    }
}

/*
 * Lets the user rename a device: it reads the current name, id and number from the launching
 * intent, checks the edited name, then sends one of two update requests through the presenter,
 * chosen by the stored version string. The presenter reports back through loading, one of the two
 * updateSuccess overloads, or updateFailed. On success it rewrites the name in the local favorite
 * and history records, posts the new name on the update_device_name event, and returns it to the
 * caller as a result extra before finishing.
 */
package com.renverix.mate.video.ui.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.annotation.SingleClick;
import com.renverix.mate.video.db.FavoriteRecord;
import com.renverix.mate.video.db.MediaFileEntity;
import com.renverix.mate.video.db.gen.FavoriteDeviceDao;
import com.renverix.mate.video.db.gen.HistoricalEntityDao;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DeviceListBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.UpdateDevNameBean;
import com.renverix.mate.video.net.presenter.UpdateDeviceInfoPresenter;
import com.renverix.mate.video.net.resultView.UpdateDeviceInfoView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.KeyboardUtils2;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.widget.TitleBar;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@CreatePresenter(UpdateDeviceInfoPresenter.class)
public class ChangeDeviceNameActivity extends AbstractMvpAppCompatActivity<UpdateDeviceInfoView, UpdateDeviceInfoPresenter> implements UpdateDeviceInfoView{
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.bt_commit)
    Button btCommit;
    /**
     * Name passed in by the caller; it is compared with the edited text so an unchanged name is
     * not submitted.
     */
    private String oldDeviceName;
    /**
     * Read with a default of -1 when the intent has no deviceId extra; that value is still sent
     * and used in the local cache queries.
     */
    private int deviceId;
    private LoadingPopupView loadingPopup;
    /**
     * Captured on each commit click and read later by the success callbacks and updateLocalCache,
     * so it holds the name from the most recent click.
     */
    private String newName;
    /**
     * Sent only by the request path that builds a DeviceListBean entry.
     */
    private String deviceNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_device_name);
        ImmersionBar.with(this)
                .statusBarAlpha(0.0f)
                .statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The back arrow on the title bar finishes without setting a result.
        titleBar.setCenterText("修改设备名称").setOnLeftClickListener(this::finish);
        Intent intent = getIntent();
        oldDeviceName = intent.getStringExtra("deviceName");
        deviceId = intent.getIntExtra("deviceId", -1);
        deviceNum = intent.getStringExtra("deviceNum");

        etName.setText(oldDeviceName);
    }

    @SingleClick
    @OnClick({R.id.bt_commit})
    public void onClick(View view) {
        if (view.getId() == R.id.bt_commit) {
            KeyboardUtils2.hideKeyboard(this);
            // Trimmed before checking, so surrounding spaces neither count toward the length limit
            // nor get sent.
            newName = etName.getText().toString().trim();
            //检验
            if (TextUtils.isEmpty(newName)) {
                ToastUtils2.showText("设备名称不能为空");
                return;
            }
            // Compares the trimmed new text with the untrimmed original, so an original name with
            // surrounding spaces is never treated as unchanged.
            if (TextUtils.equals(oldDeviceName,newName)){
                ToastUtils2.showText("设备名称未改变 无需提交");
                return;
            }
            // Length is counted in UTF-16 chars after trimming: "ab" (2) is rejected, a 3-char
            // name passes, and 41 chars is rejected.
            if (newName.length() < 3 || newName.length() > 40) {
                ToastUtils2.showText("设备名称长度范围应在3~40之间");
                return;
            }
            // Picks the request format: when compareVersion returns 1 for the stored version
            // against 3.0.13, a JSON body with name, type code and id goes to
            // updateDeviceNameRequest; otherwise a DeviceListBean entry with name, id and number
            // goes to updateDeviceInfoRequest.
            String v = SPUtils.getInstance().getString("version");
            if (UserUtils.compareVersion(v,"3.0.13")==1){
                HashMap<String, Object> map = new HashMap<>();
                map.put("deviceName", newName);
                map.put("deviceType", 132);
                map.put("deviceId", deviceId);
                Gson gson = new Gson();
                String json = gson.toJson(map);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                getMvpPresenter().updateDeviceNameRequest(UserUtils.getToken(), requestBody);
            }else{
                DeviceListBean.DataBean dataBean = new DeviceListBean.DataBean();
                dataBean.setDeviceName(newName);
                dataBean.setDeviceId(deviceId);
                dataBean.setDeviceNum(deviceNum);
                getMvpPresenter().updateDeviceInfoRequest(UserUtils.getToken(), dataBean);
            }
        }
    }

    @Override
    public void loading() {
        // Shows a progress popup while the request runs; the returned view is kept so each result
        // callback can dismiss it.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        // Dismissing the popup, whether from a result callback or by the user,
                        // calls interruptHttp on the presenter.
                        getMvpPresenter().interruptHttp();
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }
                }).asLoading("提交中...")
                .show();
    }

    /**
     * Result of the JSON request path, where a numeric code of 0 means success; a null result only
     * closes the popup.
     */
    @Override
    public void updateSuccess(UpdateDevNameBean result) {
        if (loadingPopup != null) loadingPopup.dismiss();
        if (result == null)
            return;
        int code = result.getCode();
        String msg = result.getMsg();
        if (code==0){
            updateLocalCache();//更新收藏和历史本地缓存
            LiveEventBus.get("update_device_name").post(newName);//通知修改成功
            ToastUtils2.showText("更新成功");
            // Reuses the launching intent as the result, so the caller gets back its original
            // extras with deviceName replaced.
            Intent intent = getIntent();
            intent.putExtra("deviceName", newName);
            setResult(RESULT_OK,intent);
            finish();
        }else{
            // On a non-zero code, the server message goes through ErrorCodeMessages together with
            // the code and stored version; with no message a generic no-response toast is shown.
            if (!TextUtils.isEmpty(msg))
                ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, msg,SPUtils.getInstance().getString("version")));
            else
                ToastUtils2.showText("服务器无响应");
        }
    }

    /**
     * Result of the DeviceListBean request path; same flow as the other overload, except that the
     * code is a string and success is exactly "0".
     */
    @Override
    public void updateSuccess(BaseBean baseBean) {
        if (loadingPopup != null) loadingPopup.dismiss();
        if (baseBean == null) {
            return;
        }
        String code = baseBean.getCode();
        String msg = baseBean.getMsg();
        if (TextUtils.equals("0",code)){
            updateLocalCache();//更新收藏和历史本地缓存
            LiveEventBus.get("update_device_name").post(newName);//通知修改成功
            ToastUtils2.showText("更新成功");
            Intent intent = getIntent();
            intent.putExtra("deviceName", newName);
            setResult(RESULT_OK,intent);
            finish();
        }else{
           if (!TextUtils.isEmpty(msg))
               ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, msg,SPUtils.getInstance().getString("version")));
           else
               ToastUtils2.showText("服务器无响应");
        }
    }

    /**
     * Only the message is shown, and the activity stays open so the user can submit again.
     */
    @Override
    public void updateFailed(String message) {
        if (loadingPopup != null) loadingPopup.dismiss();
        ToastUtils2.showText(message);
    }

    /**
     * Keeps the offline copies in step: each matching cached record stores the device as an
     * IpcNodesBean JSON string in its name field, which is parsed, given the new name and written
     * back. Both lookups use greenDAO unique(), which yields null when no row matches and throws
     * if more than one row does.
     */
    private void updateLocalCache() {
        FavoriteRecord favoriteRecord = App.getInstance().getDaoSession().getFavoriteDeviceDao().queryBuilder().where(FavoriteDeviceDao.Properties.UserId.eq(UserUtils.getUserId()))
                .where(FavoriteDeviceDao.Properties.DeviceId.eq(deviceId)).unique();
        if (favoriteRecord != null) {
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean = JsonUtils.fromJson(favoriteRecord.getName(), GetDistricDeviceTreeBean.DataBean.IpcNodesBean.class);
            ipcNodesBean.setDeviceName(newName);
            favoriteRecord.setName(JsonUtils.toJson2(ipcNodesBean));
            App.getInstance().getDaoSession().getFavoriteDeviceDao().insertOrReplace(favoriteRecord);
        }
        // History rows are matched by user info, province and device id, while favorites are
        // matched by user id and device id.
        HistoricalEntityDao historicalEntityDao = App.getInstance().getDaoSession().getHistoricalEntityDao();
        MediaFileEntity unique = historicalEntityDao.queryBuilder().where(HistoricalEntityDao.Properties.userInfo.eq(UserUtils.getUserInfo()))
                .where(HistoricalEntityDao.Properties.province.eq(UserUtils.getProvince()))
                .where(HistoricalEntityDao.Properties.deviceId.eq(deviceId))
                .unique();
        if (unique != null) {
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean = JsonUtils.fromJson(unique.getName(), GetDistricDeviceTreeBean.DataBean.IpcNodesBean.class);
            ipcNodesBean.setDeviceName(newName);
            unique.setName(JsonUtils.toJson2(ipcNodesBean));
            // When the history row is updated, its size field is overwritten with the current time
            // in milliseconds.
            unique.setSize(System.currentTimeMillis());
            historicalEntityDao.insertOrReplace(unique);
            Log.e(TAG, "run: insertOrReplace");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls interruptHttp on the presenter so a request still running is stopped when the
        // screen is destroyed.
        getMvpPresenter().interruptHttp();
    }
}

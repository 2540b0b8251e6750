/*
 * Edits one device's per-user settings in a centered popup. On creation it looks up two greenDAO
 * rows keyed by the current user id and device id to seed two toggles, one for showing the device
 * number and one for marking the device as a favorite. Toggling only flips in-memory flags and
 * icons. The Sure button writes or deletes both rows, calls confirm() and closes, and it does the
 * writes only when a confirm listener is set. The rename row opens ChangeDeviceNameActivity. The
 * share row, shown only when shareSwitch is 1, may first ask for protocol consent, then opens a
 * validity picker whose choice feeds a QR-code dialog.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.CollectionRecord;
import com.renverix.mate.video.db.FavoriteRecord;
import com.renverix.mate.video.db.gen.DeviceNumEntityDao;
import com.renverix.mate.video.db.gen.FavoriteDeviceDao;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.ui.activity.device.ChangeDeviceNameActivity;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.dialog.ShareProtocolDialog;
import com.renverix.mate.video.widget.dialog.ShareQRCodeDialog;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Arrays;
import java.util.List;

public class DeviceSetPopup extends CenterPopupView {
    private TextView tvSure;
    private ImageView ivShowNum;
    private ImageView ivCollect;
    /**
     * These two flags mirror the toggle icons and are the only input to the database writes on
     * confirm.
     */
    private boolean isShowDevNum;
    private boolean isCollect;
    private onConfirmListener onConfirmListener;

    private RelativeLayout rlRename;
    private RelativeLayout rlShareDevice;

    private final Context mContext;
    private final GetDistricDeviceTreeBean.DataBean.IpcNodesBean mDevice;
    /**
     * Rebuilt on every chooseValidTime call; the layout button listeners read this field to return
     * data and dismiss.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView mOptionsPickerView;

    // 分享的有效期
    private final List<String> mValidTimes = Arrays.asList("20分钟", "1小时", "3小时", "1天", "2天");
    /**
     * Minute counts matched to mValidTimes by index; for example, index 3, "1天" (one day), maps to
     * "1440", which is 24 × 60.
     */
    private final List<String> mValidTimeSeconds = Arrays.asList("20", "60", "180", "1440", "2880");

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_device_set;
    }

    /**
     * The loaded favorite row, or null when none exists; updateFavoriteDevice creates it on
     * demand.
     */
    private FavoriteRecord myFavoriteDevice;
    /**
     * The loaded DeviceNumEntityDao row, or null when none exists; it only needs to exist for the
     * number to be shown.
     */
    private CollectionRecord deviceNumEntity;

    public void setOnConfirmListener(DeviceSetPopup.onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public DeviceSetPopup(@NonNull Context context, GetDistricDeviceTreeBean.DataBean.IpcNodesBean entity) {
        super(context);
        mContext = context;
        mDevice = entity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_back).setOnClickListener(view -> dismiss());
        rlShareDevice = findViewById(R.id.rl_share_device);
        tvSure = findViewById(R.id.tv_sure);
        rlRename = findViewById(R.id.rl_rename);
        ivShowNum = findViewById(R.id.iv_show_num);
        ivCollect = findViewById(R.id.iv_cellect);

        if (mDevice.getShareSwitch() == 1) {
            rlShareDevice.setVisibility(VISIBLE);
        } else {
            rlShareDevice.setVisibility(GONE);
        }
        // The toggle starts "on" exactly when a matching row exists for this user and device.
        deviceNumEntity = App.getInstance().getDaoSession().getDeviceNumEntityDao().queryBuilder()
                .where(DeviceNumEntityDao.Properties.UserId.eq(UserUtils.getUserId())).where(DeviceNumEntityDao.Properties.DeviceId.eq(mDevice.getDeviceId())).unique();
        isShowDevNum = deviceNumEntity != null;
        if (isShowDevNum) {
            ivShowNum.setImageResource(R.mipmap.turn_on);
        } else {
            ivShowNum.setImageResource(R.mipmap.turn_off);
        }
        myFavoriteDevice = App.getInstance().getDaoSession().getFavoriteDeviceDao().queryBuilder().where(FavoriteDeviceDao.Properties.UserId.eq(UserUtils.getUserId()))
                .where(FavoriteDeviceDao.Properties.DeviceId.eq(mDevice.getDeviceId())).unique();
        isCollect = myFavoriteDevice != null;
        if (isCollect) {
            ivCollect.setImageResource(R.mipmap.turn_on);
        } else {
            ivCollect.setImageResource(R.mipmap.turn_off);
        }
        // Changes only the flag and icon; nothing is stored until Sure is pressed.
        ivShowNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowDevNum) {
                    isShowDevNum = false;
                    ivShowNum.setImageResource(R.mipmap.turn_off);
                } else {
                    isShowDevNum = true;
                    ivShowNum.setImageResource(R.mipmap.turn_on);
                }
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCollect) {
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.turn_off);
                } else {
                    isCollect = true;
                    ivCollect.setImageResource(R.mipmap.turn_on);
                }
            }
        });
        // The device object and three of its fields go to the rename screen, and this popup stays
        // open behind it.
        rlRename.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ChangeDeviceNameActivity.class);
                intent.putExtra("device", mDevice);
                intent.putExtra("deviceName", mDevice.getDeviceName());
                intent.putExtra("deviceId", mDevice.getDeviceId());
                intent.putExtra("deviceNum", mDevice.getDeviceNum());
                mContext.startActivity(intent);
            }
        });
        // The writes come before confirm() so the listener sees the updated rows; without a
        // listener, the toggle changes are discarded but the popup still closes.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onConfirmListener) {
                    updateDeviceNum();//设置是否显示设备编号
                    updateFavoriteDevice();
                    onConfirmListener.confirm();
                }
                dismiss();
            }
        });

        // 共享弹窗
        rlShareDevice.setOnClickListener(view -> {
            // getBoolean defaults to false, so a missing key routes the user through the protocol
            // dialog first; accepting dismisses that dialog and then opens the picker.
            if (!SPUtils.getInstance().getBoolean("IS_AGREE_SHARE_PROTOCOL")) {
                // 不同意协议
                ShareProtocolDialog dialog = new ShareProtocolDialog(mContext);
                dialog.setOnPositiveClickListener(() -> {
                    dialog.dismiss();
                    // 选择分享的有效期
                    chooseValidTime();
                });
                dialog.show();
            } else {
                // 选择分享的有效期
                chooseValidTime();
            }
        });
    }

    // 选择分享的有效期
    private void chooseValidTime() {
        // options1 indexes both lists; choosing "3小时" (three hours) at index 2 passes "180" and
        // its label to the QR dialog.
        mOptionsPickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(),
                (options1, option2, options3, v) -> {
                    ShareQRCodeDialog shareQRCodeDialog = new ShareQRCodeDialog(mContext, mDevice.getDeviceNum(), mValidTimeSeconds.get(options1),
                            mValidTimes.get(options1));
                    shareQRCodeDialog.show();
                })
                .setLayoutRes(R.layout.layout_choose_share_valid_time, view -> {
                    ImageView ivBack = view.findViewById(R.id.iv_back);
                    TextView tvCreateQrcode = view.findViewById(R.id.tv_create_qrcode);

                    WheelView wheelView = view.findViewById(R.id.options1);
                    initWheelView(wheelView);
                    tvCreateQrcode.setOnClickListener(v -> {
                        // returnData passes the current wheel selection to the select callback
                        // above, so the QR dialog opens before the picker closes; the back icon
                        // closes without choosing.
                        mOptionsPickerView.returnData();
                        mOptionsPickerView.dismiss();
                    });
                    ivBack.setOnClickListener(v -> mOptionsPickerView.dismiss());
                })
                .setItemVisibleCount(5)
                .setSelectOptions(0)
                .build();
        mOptionsPickerView.setPicker(mValidTimes);
        mOptionsPickerView.show();
    }

    // 初始化滚轮选择器
    private void initWheelView(WheelView wheelView) {
        wheelView.setOpen3D(false);  //3D效果
        wheelView.setTextSize(18);
        wheelView.setTextSizeOut(15);
    }

    // 更新我的收藏
    private void updateFavoriteDevice() {
        // A new record carries the device serialized as JSON, so insertOrReplace stores a fresh
        // snapshot of the device.
        if (null == myFavoriteDevice) {
            myFavoriteDevice = new FavoriteRecord(UserUtils.getUserId(), mDevice.getDeviceId(), JsonUtils.toJson2(mDevice));
        }
        if (isCollect) {
            App.getInstance().getDaoSession().getFavoriteDeviceDao().insertOrReplace(myFavoriteDevice);
        } else {
            // The SQL delete matches the user and device id and leaves cached entities attached,
            // so myFavoriteDevice keeps its object and a later confirm can insert it again.
            QueryBuilder<FavoriteRecord> builder = App.getInstance().getDaoSession().getFavoriteDeviceDao().queryBuilder().where(FavoriteDeviceDao.Properties.UserId.eq(UserUtils.getUserId())).where(FavoriteDeviceDao.Properties.DeviceId.eq(mDevice.getDeviceId()));
            DeleteQuery<FavoriteRecord> deleteQuery = builder.buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    // 更新设备编号显示
    private void updateDeviceNum() {
        // Same write-or-delete pattern as updateFavoriteDevice, but the new record holds only the
        // user and device ids.
        if (null == deviceNumEntity) {
            deviceNumEntity = new CollectionRecord(UserUtils.getUserId(), mDevice.getDeviceId());
        }
        if (isShowDevNum) {
            App.getInstance().getDaoSession().getDeviceNumEntityDao().insertOrReplace(deviceNumEntity);
        } else {
            QueryBuilder<CollectionRecord> builder = App.getInstance().getDaoSession().getDeviceNumEntityDao().queryBuilder().where(DeviceNumEntityDao.Properties.UserId.eq(UserUtils.getUserId())).where(DeviceNumEntityDao.Properties.DeviceId.eq(mDevice.getDeviceId()));
            DeleteQuery<CollectionRecord> deleteQuery = builder.buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    public static interface onConfirmListener {
        void confirm();
    }


}

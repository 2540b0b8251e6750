/*
 * Bottom sheet of actions for a long-pressed device: rename, cloud video, favourite toggle and
 * cancel. The constructor looks up any existing favourite row for the device and loads the
 * collection groups, and onCreate picks the favourite icon from that row. Rename and cloud video
 * close the sheet before calling the host, cancel only dismisses, and the favourite item edits the
 * database while the sheet stays open, then notifies the host. groupingEntity is the shared state:
 * non-null means the device is stored as a favourite, and the add and remove paths set or clear
 * it.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.DeviceEntity;
import com.renverix.mate.video.db.NodeEntity;
import com.renverix.mate.video.db.gen.CollectionEntityDao;
import com.renverix.mate.video.db.gen.GroupingEntityDao;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.widget.TabItem;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.List;

public class LongPressPopup extends BottomPopupView implements View.OnClickListener {
    private final Context mContext;
    TabItem tiChangeName;
    TabItem tiCloudVideo;
    TabItem tiCollection;
    Button btnCancel;
    /**
     * Favourite row for this device, or null when it is not stored; the collection item reads it
     * to choose between removing and adding.
     */
    private NodeEntity groupingEntity = null;
    private List<DeviceEntity> collectionEntities = null;
    private onClickListener onClickListener;
    /**
     * Kept so the favourite paths can repeat the type check that the constructor made.
     */
    private final Object data;
    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean mRDevice;
    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean mDevice;

    public LongPressPopup(Context context, Object data) {
        super(context);
        this.mContext = context;
        this.data = data;

        if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            mRDevice = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data;
            // unique() expects at most one favourite row per device id.
            groupingEntity = App.getInstance().getGroupingEntityDao().queryBuilder().where(GroupingEntityDao.Properties.deviceId.eq(mRDevice.getDeviceId())).unique();
        } else if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            mDevice = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data;
            groupingEntity = App.getInstance().getGroupingEntityDao().queryBuilder().where(GroupingEntityDao.Properties.deviceId.eq(mDevice.getDeviceId())).unique();
        }

        // Collection groups for the current user and province are read once, when the popup is
        // built. They are reloaded only after a default group is created.
        collectionEntities = App.getInstance().getCollectionEntityDao().queryBuilder().where(CollectionEntityDao.Properties.userInfo.eq(UserUtils.getUserInfo())).where(CollectionEntityDao.Properties.province.eq(UserUtils.getProvince())).list();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tiChangeName = (TabItem) findViewById(R.id.ti_change_name);
        tiCloudVideo = (TabItem) findViewById(R.id.ti_cloud_video);
        tiCollection = (TabItem) findViewById(R.id.ti_collection);
        btnCancel = (Button) findViewById(R.id.btn_cancel);


        tiChangeName.setIv_tab_img(R.drawable.icon_rename);
        tiChangeName.setTv_tab_name("重命名");

        tiCloudVideo.setIv_tab_img(R.drawable.icon_video);
        tiCloudVideo.setTv_tab_name("云录像查看");

        // The icon shows whether the constructor found a favourite row; the label text below stays
        // the same in both states.
        if (groupingEntity != null) {
            tiCollection.setIv_tab_img(R.drawable.icon_collect_select);
        } else {
            tiCollection.setIv_tab_img(R.drawable.icon_sc);
        }

        tiCollection.setTv_tab_name("点击收藏");

        tiChangeName.setOnClickListener(this);
        tiCloudVideo.setOnClickListener(this);
        tiCollection.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    public void setOnClickListener(LongPressPopup.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_long_press;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ti_change_name:
                // dismissWith runs the callback after the dismiss, so the host acts once the sheet
                // has closed. With no listener the sheet still closes.
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (onClickListener != null) {
                            Log.e("TAG", "onClick: =ti_change_name");
                            onClickListener.updateDeviceName();
                        }
                    }
                });
                break;
            case R.id.ti_cloud_video:
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (onClickListener != null) {
                            Log.e("TAG", "onClick: =ti_cloud_video");
                            onClickListener.goToCloudVideo();
                        }
                    }
                });
                break;
            case R.id.ti_collection:
                // Removing: the row is deleted and the field cleared, so a second tap on the same
                // sheet takes the add branch.
                if (groupingEntity != null) {
                    Log.e("取消收藏", "onClick: 1111");
                    ToastUtils2.showText("取消收藏");
                    tiCollection.setIv_tab_img(R.drawable.icon_sc);
                    App.getInstance().getGroupingEntityDao().delete(groupingEntity);
                    groupingEntity = null;

                } else {


                    // The icon switches to selected before any row is written, so on the
                    // group-picker path it shows selected until the picker reports a choice or a
                    // close.
                    tiCollection.setIv_tab_img(R.drawable.icon_collect_select);

                    // With no collection group yet, a default group is created and the device is
                    // added to it at once; otherwise the user picks a group in CollectionPopup.
                    if (collectionEntities.size() == 0) {

                        //新增默认的收藏分组
                        ToastUtils2.showText("已添加至默认收藏");
                        // The id is null, so the database assigns the key; the group is then read
                        // back by name, user and province to learn that key.
                        App.getInstance().getCollectionEntityDao().insertOrReplace(new DeviceEntity(
                                null,
                                "默认收藏",
                                UserUtils.getUserInfo(),
                                UserUtils.getProvince(),
                                System.currentTimeMillis()));

                        DeviceEntity deviceEntity = App.getInstance().getCollectionEntityDao().queryBuilder().where(CollectionEntityDao.Properties.groupingName.eq("默认收藏"))
                                .where(CollectionEntityDao.Properties.userInfo.eq(UserUtils.getUserInfo()))
                                .where(CollectionEntityDao.Properties.province.eq(UserUtils.getProvince())).unique();
                        // Reloading the groups means a second add on this same sheet finds the new
                        // default group and opens the picker instead.
                        collectionEntities = App.getInstance().getCollectionEntityDao().queryBuilder().where(CollectionEntityDao.Properties.userInfo.eq(UserUtils.getUserInfo())).where(CollectionEntityDao.Properties.province.eq(UserUtils.getProvince())).list();

                        // When the read-back returns null, no device row is written on this path.
                        if (deviceEntity != null) {
                            if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                                // The favourite row stores the device serialized as JSON, its
                                // device id and the group key narrowed to int.
                                groupingEntity = new NodeEntity(
                                        null,
                                        JsonUtils.toJson2(mRDevice),
                                        mRDevice.getDeviceId(),
                                        deviceEntity.getId().intValue(),
                                        System.currentTimeMillis(),
                                        null);
                                App.getInstance().getGroupingEntityDao().insert(groupingEntity);
                            } else if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                                groupingEntity = new NodeEntity(
                                        null,
                                        JsonUtils.toJson2(mDevice),
                                        mDevice.getDeviceId(),
                                        deviceEntity.getId().intValue(),
                                        System.currentTimeMillis(),
                                        null);


                                App.getInstance().getGroupingEntityDao().insert(new NodeEntity(
                                        null,
                                        JsonUtils.toJson2(mDevice),
                                        mDevice.getDeviceId(),
                                        deviceEntity.getId().intValue(),
                                        System.currentTimeMillis(),
                                        null));
                            }
                        }

                    } else {
                        // The picker gets the current group list, and its two callbacks decide the
                        // outcome of the add.
                        CollectionPopup collectionPopup = new CollectionPopup(mContext, collectionEntities);

                        collectionPopup.setOnPopuClickListener(new CollectionPopup.OnPopuClickListener() {
                            @Override
                            public void OnCollectionClick(long groupId) {
                                if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                                    // The chosen group id is narrowed to int and stored with the
                                    // device; the sheet is then dismissed after the toast.
                                    groupingEntity = new NodeEntity(
                                            null,
                                            JsonUtils.toJson2(mRDevice),
                                            mRDevice.getDeviceId(),
                                            (int) groupId,
                                            System.currentTimeMillis(),
                                            null);
                                    App.getInstance().getGroupingEntityDao().insert(groupingEntity);
                                } else if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                                    groupingEntity = new NodeEntity(
                                            null,
                                            JsonUtils.toJson2(mDevice),
                                            mDevice.getDeviceId(),
                                            (int) groupId,
                                            System.currentTimeMillis(),
                                            null);
                                    App.getInstance().getGroupingEntityDao().insert(groupingEntity);
                                }
                                ToastUtils2.showText("已添加至收藏");
                                dismiss();
                            }

                            @Override
                            public void OnCollectionCloseClick() {
                                // Closing the picker resets the icon and clears groupingEntity
                                // with no database write, since nothing was stored on this path.
                                ToastUtils2.showText("取消收藏");
                                tiCollection.setIv_tab_img(R.drawable.icon_sc);
                                groupingEntity = null;
                            }
                        });
                        // The picker cannot be closed by an outside touch or the back key, so only
                        // its own callbacks end it; it is placed above the collection item.
                        new XPopup.Builder(getContext())
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .atView(tiCollection)
                                .popupPosition(PopupPosition.Top)
                                .asCustom(collectionPopup)
                                .show();
                    }
                }

                // The host is notified straight after the database step or after the picker opens,
                // not after a group is chosen, so on the picker path this runs before any row
                // exists.
                if (onClickListener != null) {
                    Log.e("TAG", "onClick: =ti_collection");
                    onClickListener.deviceCollection();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Host callbacks: updateDeviceName and goToCloudVideo run after the sheet has closed, while
     * deviceCollection runs with the sheet still open.
     */
    public interface onClickListener {
        void updateDeviceName();

        void goToCloudVideo();

        void deviceCollection();

    }
}

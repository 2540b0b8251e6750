/*
 * Lets the user create a named device group, or edit or delete an existing one, stored in the
 * local greenDAO session for the current user. onCreate reads a mode from the intent; in mode 1 it
 * parses the passed group JSON, fills in the name, rebuilds selectedDevices from the stored
 * group-device rows and adds a delete action to the title bar. The device row opens a chooser
 * whose result replaces selectedDevices, and the commit button runs saveGroup, which checks the
 * name, writes the group and rewrites its device rows. A successful save or delete posts on the
 * refresh_group LiveEventBus channel and closes the screen.
 */
package com.renverix.mate.video.ui.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.GroupingRecord;
import com.renverix.mate.video.db.TimedRecord;
import com.renverix.mate.video.db.gen.CustomGroupEntityDao;
import com.renverix.mate.video.db.gen.GroupDeviceEntityDao;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.ui.activity.broadcast.BroadcastChooseDeviceActivity;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.TitleBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(BaseMvpPresenter.class)
public class AddCustomGroupActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.bt_commit)
    Button btCommit;

    /**
     * 0 is the default when the data_type extra is absent, and 1 edits the group passed as JSON
     * under data_entity; saveGroup branches on it for duplicate checks, row deletion and the group
     * id lookup.
     */
    private int mode;
    /**
     * Devices chosen for the group; filled from stored rows in edit mode and replaced wholesale by
     * each chooser result, then saved as one JSON row per device on commit.
     */
    private final ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> selectedDevices = new ArrayList<>();
    /**
     * Null until edit mode loads it or saveGroup builds a new one; saveGroup writes this same
     * instance, so an edit replaces the existing row.
     */
    private GroupingRecord group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coustom_group);
        ButterKnife.bind(this);

        titleBar.setCenterText("创建分组").setOnLeftClickListener(this::finish);

        mode = getIntent().getIntExtra("data_type", 0);
        if (1 == mode) {
            // Kept as a string so the delete callback parses its own copy later, apart from the
            // group field.
            String entityJson = getIntent().getStringExtra("data_entity");
            titleBar.setRightImage(R.drawable.ic_delete_favorite)
                    .setOnRightClickListener(new TitleBar.OnRightClickListener() {
                        @Override
                        public void onClickRight() {
                            new XPopup.Builder(AddCustomGroupActivity.this).
                                    asConfirm("温馨提示", "确定删除该分组?", "取消",
                                            "确定", () -> {
                                        deleteGroup(entityJson);
                                    }, this::doNothing, false).show();
                        }

                        private void doNothing() {
                        }

                        // Deletes this user's device rows for the group before the group row
                        // itself, so no rows stay keyed to a removed group id, then signals a
                        // refresh and closes.
                        private void deleteGroup(String entityJson) {
                            GroupingRecord toDelete = JsonUtils.fromJson(entityJson, GroupingRecord.class);
                            App.getInstance().getDaoSession().getGroupDeviceEntityDao().queryBuilder()
                                    .where(GroupDeviceEntityDao.Properties.UserId.eq(UserUtils.getUserId()))
                                    .where(GroupDeviceEntityDao.Properties.GroupId.eq(toDelete.getId()))
                                    .buildDelete().executeDeleteWithoutDetachingEntities();
                            App.getInstance().getDaoSession().getCustomGroupEntityDao().delete(toDelete);
                            LiveEventBus.get("refresh_group").post("11");
                            finish();
                        }
                    });
            group = JsonUtils.fromJson(entityJson, GroupingRecord.class);
            etName.setText(group.getName());
            // Each stored row keeps one device serialized as JSON in its name column; decoding
            // them back lets the chooser open with them checked and lets a resave keep them.
            List<TimedRecord> deviceGroupList = App.getInstance().getDaoSession().getGroupDeviceEntityDao().queryBuilder()
                    .where(GroupDeviceEntityDao.Properties.UserId.eq(UserUtils.getUserId()))
                    .where(GroupDeviceEntityDao.Properties.GroupId.eq(group.getId()))
                    .list();
            if (deviceGroupList != null) {
                for (TimedRecord b : deviceGroupList) {
                    selectedDevices.add(JsonUtils.fromJson(b.getName(),
                            GetDistricDeviceTreeBean.DataBean.IpcNodesBean.class));
                }
                tvDevice.setText("已选择" + selectedDevices.size() + "个设备");
            }
        }
    }

    @OnClick({R.id.rl_device, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_device:
                Intent intent = new Intent(this, BroadcastChooseDeviceActivity.class);
                // The current selection goes out as checkList and comes back under the same key;
                // request code 1832 is what onActivityResult matches.
                intent.putParcelableArrayListExtra("checkList", selectedDevices);
                intent.putExtra("EXTRA_TYPE", 3);
                startActivityForResult(intent, 1832);
                break;
            case R.id.bt_commit:
                saveGroup();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                switch (requestCode) {
                    case 1832:
                        // Clearing first makes the result replace the selection instead of
                        // extending it, so a returned empty list empties the group.
                        selectedDevices.clear();
                        ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> deviceList = data.getParcelableArrayListExtra("checkList");
                        Log.e(TAG, "onActivityResult: " + deviceList.size());
                        selectedDevices.addAll(deviceList);
                        tvDevice.setText("已选择" + selectedDevices.size() + "个设备");
                        break;
                }
            }
        }
    }

    /**
     * Steps run in order: the trimmed name must be non-empty and unique for this user, the group
     * row is written, in edit mode the old device rows are deleted, and only then are the selected
     * devices inserted, so an edit with no devices leaves the group empty.
     */
    private void saveGroup() {
        String name = etName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils2.showText("请输入分组名称");
            return;
        }
        // A new group's constructor receives the user's group count plus one; for example with 3
        // existing groups it gets 4.
        long counts = App.getInstance().getDaoSession().getCustomGroupEntityDao().queryBuilder()
                .where(CustomGroupEntityDao.Properties.userId.eq(UserUtils.getUserId())).count();
        if (null == group) {
            group = new GroupingRecord(Long.valueOf(UserUtils.getUserId()), name, counts + 1L);
        } else {
            group.setName(name);
        }

        List<GroupingRecord> duplicate = App.getInstance().getDaoSession().getCustomGroupEntityDao().queryBuilder()
                .where(CustomGroupEntityDao.Properties.userId.eq(UserUtils.getUserId()))
                .where(CustomGroupEntityDao.Properties.groupName.eq(name))
                .list();

        // In edit mode an unchanged name matches the group itself, so only a match with a
        // different id, or more than one match, blocks the save.
        if (null != duplicate) {
            // When editing an unchanged name, the group itself already matches once. So only more
            // than one match, or a single match that is another group, is rejected here.
            if (1 == mode && (duplicate.size() > 1
                    || (duplicate.size() == 1 && !duplicate.get(0).getId().equals(group.getId())))) {
                //编辑模式有重复数据
                ToastUtils2.showText("分组名称已存在");
                return;
            }
            // In create mode any existing group with that name blocks the save.
            if (1 != mode && duplicate.size() > 0) {
                ToastUtils2.showText("分组名称已存在");
                return;
            }
        }

        // insertOrReplace inserts a new group or overwrites the edited one that has the same key.
        App.getInstance().getDaoSession().getCustomGroupEntityDao().insertOrReplace(group);

        //设备分组关系表,编辑分组逻辑
        if (1 == mode) {
            App.getInstance().getDaoSession().getGroupDeviceEntityDao().queryBuilder()
                    .where(GroupDeviceEntityDao.Properties.UserId.eq(UserUtils.getUserId()))
                    .where(GroupDeviceEntityDao.Properties.GroupId.eq(group.getId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }

        if (selectedDevices.size() > 0) {
            if (0 == mode) {
                // A newly created group is read back as this user's row with the highest id, taken
                // as the one just inserted, so its id can key the device rows.
                group = App.getInstance().getDaoSession().getCustomGroupEntityDao().queryBuilder()
                        .where(CustomGroupEntityDao.Properties.userId.eq(UserUtils.getUserId()))
                        .orderDesc(CustomGroupEntityDao.Properties.id)
                        .limit(1).unique();
            }
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean b : selectedDevices) {
                // Each row holds the user id, the group id and the device serialized as JSON.
                TimedRecord d = new TimedRecord(Long.valueOf(UserUtils.getUserId()), group.getId().longValue(), JsonUtils.toJson2(b));
                App.getInstance().getDaoSession().getGroupDeviceEntityDao().insertOrReplace(d);
            }
        }

        LiveEventBus.get("refresh_group").post("11");

        ToastUtils2.showText("创建成功");
        this.finish();
    }
}

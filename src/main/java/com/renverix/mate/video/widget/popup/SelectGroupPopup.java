/*
 * Bottom sheet that lists the current user's groups from the local database and reports the one
 * the user confirms. Unless type is 1, a synthetic "所有设备" entry is placed first, which shifts the
 * list indices of the stored groups by one. Tapping a row highlights it and records its index. The
 * confirm button passes both the group and that index to the listener, then dismisses.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.GroupingRecord;
import com.renverix.mate.video.db.gen.CustomGroupEntityDao;
import com.renverix.mate.video.ui.adapter.PlatformAdapter;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupPopup extends BottomPopupView {

    private RecyclerView mListView;
    private PlatformAdapter mCityAdapter;
    /**
     * Backs the adapter directly; the index kept in position refers to this list.
     */
    private final List<GroupingRecord> resultBeans = new ArrayList<>();
    /**
     * Starts at 0, so confirming without tapping a row picks the first entry.
     */
    private int position;
    private TextView tvSure;
    private final Context mContext;
    /**
     * Any value other than 1 adds the default all-devices entry in front of the stored groups.
     */
    private int type = 0;

    public SelectGroupPopup(Context context,int type) {
        super(context);
        this.mContext=context;
        this.type = type;
    }

    public void setOnConfirmListener(onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }



    private onConfirmListener onConfirmListener;

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure = (TextView) findViewById(R.id.tv_sure);
        mListView = (RecyclerView) findViewById(R.id.plat_listview);
        //添加默认分组
        if(type!=1){
            // The default entry carries the user id parsed as a Long and is built here rather than
            // read from the database.
            GroupingRecord data = new GroupingRecord(Long.valueOf(UserUtils.getUserId()),"所有设备");
            resultBeans.add(data);
        }
        // Loads only the groups whose userId matches the logged-in user and appends them after any
        // default entry.
        List<GroupingRecord> list = App.getInstance().getDaoSession().getCustomGroupEntityDao().queryBuilder().where(CustomGroupEntityDao.Properties.userId.eq(UserUtils.getUserId())).list();
        resultBeans.addAll(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mListView.setLayoutManager(layoutManager);
        mCityAdapter = new PlatformAdapter(R.layout.plat_item,
                resultBeans);
        mListView.setAdapter(mCityAdapter);
        mCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (resultBeans.size() == 0) return;
                try {
                    Log.e("TAG", "onItemClick: " + position);
                    // Highlights the tapped row in the adapter before the index is stored for
                    // confirm.
                    mCityAdapter.setSelectedPosition(position);
                    SelectGroupPopup.this.position = position;
                } catch (Exception e) {
                    Log.e("TAG", "onItemClick: "+e.getMessage());
                    e.printStackTrace();
                }

            }
        });
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list can only be empty when type is 1 and the user has no stored groups,
                // because otherwise the default entry is present.
                if (resultBeans.size() == 0){
                    ToastUtils2.showText("请先创建分组");
                }else {
                    // Without a listener the popup still dismisses, but nothing is reported.
                    if (onConfirmListener != null) {
                        onConfirmListener.confirmGroup(resultBeans.get(position));
                        onConfirmListener.confirm(position);
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_group;
    }

    public interface onConfirmListener {
        void confirmGroup(GroupingRecord group);
        void confirm(int position);
    }

}

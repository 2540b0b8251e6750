/*
 * Shows a full-screen grid of grouping records and lets the user pick one by its position. The
 * constructor copies the caller's list into horizontalNodesList, and the adapter built in onCreate
 * reads that same list, so later updates only replace its contents and notify the adapter. A tap
 * on a cell passes the position to the registered listener and closes the popup, while the close
 * icon only dismisses. Each "refresh_group" event seen by the lifecycle owner rebuilds the list
 * from one synthetic first record plus the current user's custom groups.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.GroupingRecord;
import com.renverix.mate.video.db.gen.CustomGroupEntityDao;
import com.renverix.mate.video.ui.adapter.GroupMoreAdapter;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.GridNoScrollView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.ArrayList;
import java.util.List;

public class GroupMorePopup extends FullScreenPopupView {

    private final Context mContext;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * reassigned; assigning a new list would leave the adapter showing the old one.
     */
    private final List<GroupingRecord> horizontalNodesList = new ArrayList<>();
    private GroupMoreAdapter mAdapter;
    private ImageView imageView;
    private onItemClickListenner onItemClickListenner;
    private GridNoScrollView gridNoScrollView;
    private final LifecycleOwner owner;


    public GroupMorePopup(Context context, LifecycleOwner owner, List<GroupingRecord> list) {
        super(context);
        this.owner = owner;
        this.mContext = context;
        horizontalNodesList.clear();
        horizontalNodesList.addAll(list);
    }

    public void setOnItemClickListenner(GroupMorePopup.onItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        imageView = (ImageView) findViewById(R.id.iv_cancel);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        gridNoScrollView = (GridNoScrollView) findViewById(R.id.rv_h_list);

        // Built only the first time; a later onCreate reuses the same adapter over the same list.
        if (mAdapter == null) {
            mAdapter = new GroupMoreAdapter(mContext, horizontalNodesList);
        }
        gridNoScrollView.setAdapter(mAdapter);

        gridNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the list size are ignored, so a grid cell that no record
                // backs does nothing.
                int size = horizontalNodesList == null ? 0 : horizontalNodesList.size();

                if (position < size) {
                    // With no listener registered the tap is ignored and the popup stays open;
                    // dismissal happens only after the listener has run.
                    if (onItemClickListenner != null) {
                        onItemClickListenner.onItemClick(position);
                        dismiss();
                    }
                }
            }
        });

        // The observer is bound to the owner passed in, not to the popup, so its lifecycle decides
        // when refresh events are delivered.
        LiveEventBus.get("refresh_group", String.class).observe(owner, (s) -> {
            List<GroupingRecord> list = new ArrayList<GroupingRecord>();
            // Index 0 is always this synthetic record, so listener positions are one ahead of the
            // database rows: position 0 is this entry and position 1 is the first custom group.
            list.add(new GroupingRecord(UserUtils.getUserId(), "所有设备"));
            List<GroupingRecord> groupingEntities = App.getInstance().getDaoSession().getCustomGroupEntityDao().queryBuilder().where(CustomGroupEntityDao.Properties.userId.eq(UserUtils.getUserId())).list();
            list.addAll(groupingEntities);
            horizontalNodesList.clear();
            horizontalNodesList.addAll(list);
            // Because the adapter holds horizontalNodesList itself, notifying it is enough to
            // redraw the grid.
            mAdapter.notifyDataSetChanged();
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_group_more;
    }

    public interface onItemClickListenner {
        void onItemClick(int position);
    }
}

/*
 * A screen listing the current user's favorite devices, read from the greenDAO FavoriteDeviceDao.
 * Each record's name holds JSON that is parsed into a device node. Tapping a row opens
 * VideoPlayActivity for that device. A long press enters selection mode, whose bottom bar offers
 * select all, cancel and delete. Three lists share one index: favorites (records), devices (parsed
 * nodes) and selections (check flags). loadFavorites rebuilds all three on every resume and after
 * a deletion. Deletion runs on an IO thread using snapshots of favorites and selections, then
 * reloads on the main thread.
 */
package com.renverix.mate.video.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.FavoriteRecord;
import com.renverix.mate.video.db.gen.FavoriteDeviceDao;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;
import com.renverix.mate.video.utils.DisposableUtils;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.TipView;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//收藏夹界面
public class FavoriteDeviceActivity extends AppCompatActivity {

	@BindView(R.id.tip_view)
	TipView emptyView;

	@BindView(R.id.favorite_recycler_view)
	RecyclerView deviceListView;
    /**
     * Index-aligned with favorites and selections: position i in the adapter is devices[i],
     * checked flag selections[i], record favorites[i].
     */
    private final List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> devices = new ArrayList<>();
	/**
	 * One flag per row, reset to all false whenever loadFavorites runs.
	 */
	private final List<Boolean> selections = new ArrayList<>();

	@BindView(R.id.bottom_bar)
	View bottomBar;

    private DeviceAdapter adapter;

	/**
	 * Read by bind to show or hide the checkboxes and by onClick to choose between toggling and
	 * opening the player.
	 */
	private boolean selectionMode;
	private Unbinder unbinder;
	/**
	 * Holds the latest delete subscription so onDestroy can dispose it.
	 */
	private Disposable disposable;
	private List<FavoriteRecord> favorites;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_device);
		ImmersionBar.with(this).statusBarDarkFont(true).init();
		unbinder = ButterKnife.bind(this);
		setupRecyclerView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up favorites added or removed on other screens.
		loadFavorites();
	}

	private void setupRecyclerView() {
        deviceListView.setLayoutManager(new LinearLayoutManager(this));
        deviceListView.setItemAnimator(new DefaultItemAnimator());
		adapter = new DeviceAdapter();
        deviceListView.setAdapter(adapter);
	}

	private void loadFavorites() {
		// Queries on the main thread, keeping only rows whose UserId equals the current user's id.
		favorites = App.getInstance().getDaoSession().getFavoriteDeviceDao().queryBuilder().where(FavoriteDeviceDao.Properties.UserId.eq(UserUtils.getUserId())).list();

        // Both lists are cleared together before refilling, which keeps them the same length and
        // drops any previous selection.
        devices.clear();
		selections.clear();
		// With no favorites for this user, the tip view is shown over the emptied list.
		if (favorites.size() == 0) {
			emptyView.showNoDevice("暂无收藏设备");
        } else {
			emptyView.setVisibility(View.GONE);
		}

		for (FavoriteRecord favorite : favorites) {
			GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = JsonUtils.fromJson(favorite.getName(), GetDistricDeviceTreeBean.DataBean.IpcNodesBean.class);
            devices.add(device);
			selections.add(false);
		}
		// One full refresh after both lists are rebuilt, since rows may have been added, removed
		// or reordered.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The delete subscription is handed to DisposableUtils.dispose before the views that
		// onDeleteFinished touches are unbound.
		DisposableUtils.dispose(disposable);
		unbinder.unbind();
	}


	@OnClick({R.id.back_layout, R.id.delete_favorite_device, R.id.cancel_select, R.id.select_all})
	void clickListener(View view) {
		switch (view.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.delete_favorite_device:

				// No TRUE flag means nothing is selected, which includes an empty list; the user
				// gets a toast and no dialog.
				if (!selections.contains(Boolean.TRUE)) {
					ToastUtils2.showText("请先选择内容");
					return;
				}

				new AlertDialog.Builder(this)
						.setMessage("是否从我的收藏删除？")
						.setNegativeButton("我再想想", null)
						.setPositiveButton("删除", this::onDeleteConfirmed)
						.show();
				break;
			case R.id.select_all:
				if (selections.contains(Boolean.FALSE)) { // 有未选中的则全选，否则全部取消
					// replaceAll returns true only if some element changed, so the list redraws
					// only when a flag flipped; e.g. [F,T,F] becomes [T,T,T], while an all-true
					// list takes the else branch and becomes all false.
					if (Collections.replaceAll(selections, Boolean.FALSE, Boolean.TRUE)) {
						adapter.notifyDataSetChanged();
					}
				} else {
					if (Collections.replaceAll(selections, Boolean.TRUE, Boolean.FALSE)) {
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case R.id.cancel_select:
				// Leaving selection mode also unchecks everything, and one refresh hides every
				// checkbox again.
				bottomBar.setVisibility(View.GONE);
				selectionMode = false;
				Collections.replaceAll(selections, Boolean.TRUE, Boolean.FALSE);
				adapter.notifyDataSetChanged();
				break;

		}
	}

	private void onDeleteConfirmed(DialogInterface dialog, int which) {
		deleteSelectedFavorites();
	}

	private void deleteSelectedFavorites() {
		// Copies are taken on the main thread so the IO loop walks fixed lists even if
		// loadFavorites clears the live ones meanwhile.
		final List<FavoriteRecord> records = new ArrayList<>(favorites);
		final List<Boolean> checked = new ArrayList<>(selections);
		disposable = Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(ObservableEmitter<Object> emitter) {
				// Pairs records[i] with checked[i], relying on both copies having the same length
				// and order as built by loadFavorites.
				for (int i = 0; i < records.size(); i++) {
					if (checked.get(i)) {
						App.getInstance().getDaoSession().getFavoriteDeviceDao().delete(records.get(i));
					}
				}
				// A single item signals completion of the loop; its value is not used.
				emitter.onNext(1);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onDeleteFinished);
	}

	private void onDeleteFinished(Object result) throws Exception {
		// Runs on the main thread because of observeOn; it leaves selection mode and reloads,
		// which also clears all flags.
		bottomBar.setVisibility(View.GONE);
		selectionMode = false;
		loadFavorites();
	}

    /**
     * Row holder that reads the activity's devices, selections and selectionMode by adapter
     * position instead of keeping its own copy.
     */
    private class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		private final TextView deviceName;
		private final View bottomLine;
		private final CheckBox selectIndicator;

        public DeviceViewHolder(View itemView) {
            super(itemView);
			deviceName = (TextView) itemView.findViewById(R.id.device_name);
			bottomLine = itemView.findViewById(R.id.bottom_line);
			selectIndicator = (CheckBox) itemView.findViewById(R.id.select_indicator);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		public void bind(int position) {
			deviceName.setText(devices.get(position).getDeviceName());
			// INVISIBLE rather than GONE keeps the checkbox's space, so row layout does not shift
			// when selection mode toggles.
			selectIndicator.setVisibility(selectionMode ? View.VISIBLE : View.INVISIBLE);
			selectIndicator.setChecked(selections.get(position));
			selectIndicator.setOnCheckedChangeListener(this::onSelectionChanged);
		}

		private void onSelectionChanged(CompoundButton buttonView, boolean isChecked) {
			// Writes the checkbox state back to this row's flag, which is what select all, delete
			// and rebinding read.
			selections.set(getAdapterPosition(), isChecked);
		}

		@Override
		public void onClick(View v) {
			if (selectionMode) {
				// In selection mode a tap on the row toggles its checkbox, which in turn updates
				// selections through onSelectionChanged.
				selectIndicator.performClick();
			} else {
                GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = devices.get(getAdapterPosition());
				Intent intent = new Intent(FavoriteDeviceActivity.this, VideoPlayActivity.class);
				// The whole device node is passed as an Intent extra for the player screen.
				intent.putExtra("device", device);
				startActivity(intent);
			}
		}

		@Override
		public boolean onLongClick(View view) {
			// Returning true consumes the long press so onClick does not also fire; the bottom bar
			// appears only when there are devices.
			selectionMode = true;
			if (devices.size() > 0) {
				bottomBar.setVisibility(View.VISIBLE);
			}
			// All rows are redrawn so every checkbox becomes visible.
			adapter.notifyDataSetChanged();
			return true;
		}
	}

    /**
     * Raw adapter type, so onBindViewHolder casts back to DeviceViewHolder; only that holder type
     * is ever created.
     */
    private class DeviceAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder(((DeviceViewHolder) holder), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public DeviceViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_device, parent, false);
            return new DeviceViewHolder(view);
        }

        public void bindViewHolder(DeviceViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Row count follows devices, which is always the same length as selections after
            // loadFavorites.
            return devices.size();
        }
    }
}

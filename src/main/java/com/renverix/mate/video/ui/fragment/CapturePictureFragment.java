/*
 * Shows the stored capture records of one type, given as the "capture_type" argument, in a
 * RecyclerView and lets the user preview, select and delete them. loadCaptures reads the records
 * on an io thread through the app's DAO session; for "DOWNLOAD" it reads download rows with status
 * 7 for the current user and converts each into a CaptureEntity. It then drops rows whose file at
 * the title path is gone, and showCaptures hands the result to the adapter on the main thread.
 * captures, selectedStates and, for downloads, downloads are kept index-aligned: the adapter reads
 * and writes selectedStates by row position, and deleteSelected walks all three by the same index.
 * A confirmed delete runs on an io thread and then reloads, which resets the selection.
 */
package com.renverix.mate.video.ui.fragment;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.CaptureEntity;
import com.renverix.mate.video.db.DownloadEntity;
import com.renverix.mate.video.db.gen.CaptureEntityDao;
import com.renverix.mate.video.db.gen.DownloadEntityDao;
import com.renverix.mate.video.utils.DisposableUtils;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.renverix.mate.video.widget.popup.VideoPlayPopup;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CapturePictureFragment extends Fragment {
    @BindView(R.id.picture_recycler_view)
    RecyclerView pictureRecyclerView;
    private Unbinder unbinder;
    private String captureType;
    private CaptureAdapter adapter;
    private Disposable loadDisposable;
    private Disposable deleteDisposable;
    /**
     * Rows currently shown; showCaptures replaces the list rather than clearing it, and index i
     * here matches index i in selectedStates.
     */
    private List<CaptureEntity> captures = new ArrayList<>();
    /**
     * One flag per row of captures, all false after each load; select-all and cancel rewrite it in
     * place with Collections.replaceAll, so its size never changes between loads.
     */
    private final List<Boolean> selectedStates = new ArrayList<>();
    @BindView(R.id.bottom_bar)
    View bottomLayout;
    @BindView(R.id.delete_text)
    TextView deleteTextView;
    @BindView(R.id.select_all)
    ImageView selectAll;
    @BindView(R.id.cancel_select)
    View cancelSelect;

    /**
     * True while the checkboxes are shown; a row tap then toggles its checkbox instead of opening
     * a preview.
     */
    private boolean selectMode;
    /**
     * Only filled for the DOWNLOAD type; loadCaptures removes an entry here at the same index it
     * removes from the row list, so downloads.get(i) belongs to captures.get(i).
     */
    private List<DownloadEntity> downloads;

    /**
     * The type string travels in the arguments Bundle so onCreate can read it back; a fragment
     * created any other way has no arguments and onCreate throws.
     */
    public static CapturePictureFragment newInstance(String captureType) {
        CapturePictureFragment fragment = new CapturePictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("capture_type", captureType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captureType = getArguments().getString("capture_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_capture_picture, container, false);
        // Views must be bound first, since initRecyclerView uses pictureRecyclerView and
        // bindListeners needs the adapter that initRecyclerView creates; loadCaptures comes last
        // so its result finds both in place.
        unbinder = ButterKnife.bind(this, layout);
        initRecyclerView();
        bindListeners();
        loadCaptures();
        return layout;
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!selectMode) {
                    CaptureEntity entity = (CaptureEntity) adapter.getData().get(position);
                    // The title holds the file path, as loadCaptures opens it as a File, so it is
                    // what both viewers receive; a path ending in mp4 or avi, or a device name
                    // equal to "video/mp4", counts as a video.
                    if (entity.getFilePath().endsWith("mp4") || entity.getFilePath().endsWith("avi") || "video/mp4".equals(entity.getDeviceName())) {
                        new XPopup.Builder(getContext())
                                .asCustom(new VideoPlayPopup(view.getContext(), entity.getTitle()))
                                .show();
                    } else {
                        // The tapped thumbnail is the viewer's source view, and PopupImageLoader
                        // loads the full image from the title path.
                        ImageView picture = view.findViewById(R.id.picture_image);
                        new XPopup.Builder(getContext())
                                .asImageViewer(picture, entity.getTitle(), new PopupImageLoader())
                                .isShowSaveButton(false)
                                .isShowIndicator(false)
                                .show();
                    }
                } else {
                    // performClick toggles the box and fires its change listener, which stores the
                    // new state in selectedStates.
                    CheckBox checkBox = view.findViewById(R.id.select_indicator);
                    checkBox.performClick();
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Rebinding every row makes convert show the checkboxes; returning true consumes
                // the long press.
                bottomLayout.setVisibility(View.VISIBLE);
                selectMode = true;
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        selectAll.setOnClickListener(this::onSelectAllClick);
        deleteTextView.setOnClickListener(this::onDeleteClick);
        cancelSelect.setOnClickListener(this::cancelSelection);
    }

    /**
     * An empty list has nothing to toggle. Otherwise any unchecked row makes every row checked,
     * and only a fully checked list is cleared: [true, false] becomes [true, true], while [true,
     * true] becomes [false, false].
     */
    private void onSelectAllClick(View view) {
        if (selectedStates.size() == 0)
            return;
        boolean contains = selectedStates.contains(false);
        if (contains) {
            Collections.replaceAll(selectedStates, false, true);
        } else {
            Collections.replaceAll(selectedStates, true, false);
        }
        adapter.notifyDataSetChanged();
    }

    private void onDeleteClick(View v) {
        // At least one row must be checked before the confirmation dialog opens; the null negative
        // listener just dismisses it.
        boolean checked = selectedStates.contains(true);
        if (!checked) {
            ToastUtils2.showText("请先选择内容");
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setMessage("是否删除？")
                .setNegativeButton("我再想想", null)
                .setPositiveButton("删除", this::onDeleteConfirmed)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteSelected();
    }

    /**
     * Keeps the loaded rows and only clears the flags, hides the bar and rebinds so the checkboxes
     * disappear.
     */
    private void cancelSelection(View v) {
        selectMode = false;
        bottomLayout.setVisibility(View.GONE);
        Collections.replaceAll(selectedStates, true, false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除选中的内容，没有存储权限时先申请
     */
    private void deleteSelected() {
        // Deletion runs only with both storage permissions; otherwise PermissionPopup asks for
        // them and, on grant, runs the same deletion, while a denial only shows a toast.
        if (XXPermissions.isGranted(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE")) {
            deleteDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) {
                    try {
                    // Walks captures by index and reads selectedStates and downloads at the same
                    // index, so the three lists must stay unchanged while this runs on the io
                    // thread.
                    for (int i = 0; i < captures.size(); i++) {
                        if (selectedStates.get(i)) {
                            // A download has the file at its title, which is its save path,
                            // deleted and its own DownloadEntity row removed; no capture row
                            // exists for it.
                            if (captureType.equals("DOWNLOAD")) {
                                FileUtils.deleteFile(captures.get(i).getTitle());
                                App.getInstance().getDaoSession().getDownloadEntityDao().delete(downloads.get(i));
                            } else {
                                // JPEG captures are removed through their MediaStore record, other
                                // types by deleting the file directly; either way the capture row
                                // is deleted afterwards.
                                if (captureType.equals("JPEG")) {
                                    deleteMediaStoreEntry(captures.get(i).getTitle());
                                } else {
                                    FileUtils.deleteFile(captures.get(i).getTitle());
                                }
                                App.getInstance().getDaoSession().getCaptureEntityDao().delete(captures.get(i));
                            }
                        }
                    }
                    // A single item signals success; onDeleted then reloads, which rebuilds
                    // selectedStates and leaves selection mode.
                    emitter.onNext(1);
                    } catch (RuntimeException e) {
                        // A runtime failure stops the loop at that row, so rows before it are
                        // already deleted; tryOnError routes the error to showError as a toast.
                        emitter.tryOnError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDeleted, CapturePictureFragment::showError);
        } else {
            new XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(false)
                    .asCustom(new PermissionPopup(getActivity(), ResourceUtils.getString(R.string.common_permission_storage),
                            new PermissionPopup.PermissionsCallBack() {
                                @Override
                                public void deniedPermissions() {
                                    ToastUtils2.showText("应用需要访问存储权限才能删除");
                                }

                                @Override
                                public void grantedPermissions() {
                                    // Same per-row deletion as the branch that already had
                                    // permission; success reloads through reloadAfterDelete.
                                    deleteDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Object> emitter) {
                                            try {
                                            for (int i = 0; i < captures.size(); i++) {
                                                if (selectedStates.get(i)) {
                                                    if (captureType.equals("DOWNLOAD")) {
                                                        FileUtils.deleteFile(captures.get(i).getTitle());
                                                        App.getInstance().getDaoSession().getDownloadEntityDao().delete(downloads.get(i));
                                                    } else {
                                                        if (captureType.equals("JPEG")) {
                                                            deleteMediaStoreEntry(captures.get(i).getTitle());
                                                        } else {
                                                            FileUtils.deleteFile(captures.get(i).getTitle());
                                                        }
                                                        App.getInstance().getDaoSession().getCaptureEntityDao().delete(captures.get(i));
                                                    }
                                                }
                                            }
                                            emitter.onNext(1);
                                            } catch (RuntimeException e) {
                                                emitter.tryOnError(e);
                                            }
                                        }
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(this::reloadAfterDelete, CapturePictureFragment::showError);
                                }

                                // Reloads after a delete in this branch, as onDeleted does when
                                // permission was already granted.
                                private void reloadAfterDelete(Object result) throws Exception {
                                    loadCaptures();
                                }
                            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"))
                    .show();
        }
    }

    private void onDeleted(Object result) throws Exception {
        loadCaptures();
    }

    /**
     * 删除MediaStore中与该文件路径对应的记录
     *
     * @param filePath 图片文件路径
     */
    private void deleteMediaStoreEntry(String filePath) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Looks up the image row whose DATA column equals the path, then deletes it through the
        // content URI built from its _ID; only the first match is deleted, and a path with no row
        // deletes nothing.
        Cursor cursor = requireActivity().getContentResolver().query(
                uri,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?",
                new String[]{filePath},
                null);
        // The resolver may return a null cursor, in which case nothing is deleted.
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                Uri deleteUri = ContentUris.withAppendedId(uri, id);
                requireActivity().getContentResolver().delete(deleteUri, null, null);
            }
        } finally {
            // Closed in finally so the cursor is released even when the delete throws.
            cursor.close();
        }
    }

    private void initRecyclerView() {
        pictureRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 14dp left and right and 7dp top and bottom, so neighbouring items
                // sit 28dp apart across and 14dp apart down.
                int padding = SizeUtils.dp2px(7);
                outRect.right = outRect.left = padding * 2;
                outRect.bottom = outRect.top = padding;
            }
        });
        adapter = new CaptureAdapter();
        pictureRecyclerView.setAdapter(adapter);
        // layout_empty is shown while the data list is empty, for example after the last row is
        // deleted.
        adapter.setEmptyView(R.layout.layout_empty, pictureRecyclerView);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here means a pending load or post-delete reload is not delivered to the list
        // after the view is destroyed.
        DisposableUtils.disposeAll(loadDisposable, deleteDisposable);
        // unbind nulls the bound view fields; unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void loadCaptures() {
        // A new Observable is built on each call and its Disposable replaces loadDisposable; the
        // list field is reassigned inside subscribe.
        loadDisposable = Observable.create(new ObservableOnSubscribe<List<CaptureEntity>>() {
            List<CaptureEntity> list;

            @Override
            public void subscribe(ObservableEmitter<List<CaptureEntity>> emitter) throws Exception {
                if ("DOWNLOAD".equals(captureType)) {
                    list = new ArrayList<>();
                    // The user id and status 7 filter the download rows, and their order here
                    // fixes the order of both the row list and downloads.
                    downloads = App.getInstance().getDaoSession().getDownloadEntityDao()
                            .queryBuilder()
                            .where(DownloadEntityDao.Properties.UserId.eq(UserUtils.getUserId()))
                            .where(DownloadEntityDao.Properties.MDownloadStatus.eq(7))
                            .list();
                    for (DownloadEntity download : downloads) {
                        // 此类型数据需要转换为 CaptureEntity
                        CaptureEntity entity = new CaptureEntity();
                        // Fields are reused: title carries the save path, filePath the download
                        // name shown as the caption, url the playback range, userName the device
                        // name and thumbnail the download's user name.
                        entity.setId(download.getId());
                        entity.setTitle(download.getSavePath());
                        // Play times are epoch milliseconds, since they are also passed to Date,
                        // so the difference divided by 1000 gives whole seconds; a 65500 ms range
                        // gives 65.
                        entity.setDuration((download.getPlayEndTime() - download.getPlayStartTime()) / 1000);
                        entity.setFilePath(String.format("%s", download.getDownloadName()));
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The date line reads start~end, each side formatted as yyyy-MM-dd
                        // HH:mm:ss.
                        String format = String.format("%s~%s", formatter.format(new Date(download.getPlayStartTime())), formatter.format(new Date(download.getPlayEndTime())));
                        entity.setUrl(format);
                        entity.setUserName(download.getDeviceName());
                        entity.setThumbnail(download.getUserName());
                        list.add(entity);
                    }
                } else {
                    // 读取当前类型的所有数据
                    list = App.getInstance().getDaoSession().getCaptureEntityDao().queryBuilder()
                            .where(CaptureEntityDao.Properties.mimeType.eq(captureType))
                            .list();
                }
                // 同步数据库
                for (int i = 0; i < list.size(); i++) {
                    CaptureEntity entity = list.get(i);
                    File file = new File(entity.getTitle());
                    // A row whose file at the title path is gone is dropped: capture rows are
                    // deleted from the database, while for downloads only the in-memory entry at
                    // the same index is removed, keeping both lists aligned.
                    if (!file.exists()) {
                        if ("DOWNLOAD".equals(captureType)) {
                            // 下载记录与列表保持同一下标
                            downloads.remove(i);
                        } else {
                            App.getInstance().getDaoSession().getCaptureEntityDao().delete(entity);
                        }
                        list.remove(entity);
                        // Stepping i back re-examines the index the next row just shifted into;
                        // with [missing, present], i returns to 0 and checks the present row.
                        i--;
                    }
                }
                // Delivered on the main thread through observeOn, where showCaptures replaces the
                // adapter data.
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    showCaptures(list);
                }, (error) -> {
                    showError(error);
                });
    }

    /**
     * Static so both delete branches can pass it as a method reference; the toast shows the
     * throwable's message, which may be null.
     */
    private static void showError(Throwable error) throws Exception {
        ToastUtils2.showText(error.getMessage());
    }

    /**
     * Runs on the main thread as it touches the adapter and views. selectedStates is rebuilt to
     * one false per row so every adapter position is a valid index into it, and the row count is
     * posted on the LiveEventBus channel named by captureType.
     */
    private void showCaptures(List<CaptureEntity> list) {
        captures = list;
        adapter.setNewData(captures);
        selectedStates.clear();
        for (int i = 0; i < captures.size(); i++) {
            selectedStates.add(false);
        }
        bottomLayout.setVisibility(View.GONE);
        selectMode = false;
        LiveEventBus.get(captureType).post(list.size());
    }

    /**
     * 适配器
     */
    private class CaptureAdapter extends BaseQuickAdapter<CaptureEntity, BaseViewHolder> {
        /**
         * Shared by every row: the loading image serves as placeholder and error image, and
         * center-crop runs before 10-pixel rounded corners, so the corners are cut from the
         * cropped bitmap.
         */
        private final RequestOptions requestOptions;

        public CaptureAdapter() {
            super(R.layout.item_capture_picture);
            requestOptions = new RequestOptions();
            RoundedCorners transformation = new RoundedCorners(10);
            requestOptions.error(R.drawable.image_loading);
            requestOptions.placeholder(R.drawable.image_loading);
            requestOptions.transforms(new CenterCrop(), transformation);
        }

        @Override
        protected void convert(BaseViewHolder helper, CaptureEntity item) {
            ImageView view = helper.getView(R.id.picture_image);
            // .avi rows get a fixed cover image instead of loading the file; mp4 rows load the
            // local File at the title path, and all others pass the title string to Glide.
            if (item.getFilePath().endsWith(".avi")) {
                Glide.with(mContext)
                        .load(R.mipmap.device_conver)
                        .apply(requestOptions)
                        .into(view);
            } else if (item.getFilePath().endsWith("mp4")) {
                Glide.with(mContext)
                        .load(new File(item.getTitle()))
                        .apply(requestOptions)
                        .into(view);
            } else {
                Glide.with(mContext)
                        .load(item.getTitle())
                        .apply(requestOptions)
                        .into(view);
            }
            // Only for the "video/mp4" type is the duration label made visible; each doubled quote
            // in the pattern is a literal apostrophe, so minutes are followed by one apostrophe
            // and seconds by two, and seconds are multiplied by 1000 because format takes
            // milliseconds.
            if (CapturePictureFragment.this.captureType.equals("video/mp4")) {
                CharSequence time = DateFormat.format("mm''ss''''", item.getDuration() * 1000L);
                helper.setGone(R.id.video_length_text, true)
                        .setText(R.id.video_length_text, time);
            }
            // The caption shows filePath and the date line shows url; the checkbox is visible only
            // in selection mode.
            helper.setText(R.id.picture_name_text, item.getFilePath())
                    .setText(R.id.date_text, item.getUrl())
                    .setGone(R.id.select_indicator, selectMode);
            CheckBox checkBox = helper.getView(R.id.select_indicator);
            // The flag is read by adapter position, so selectedStates needs one entry per row;
            // each bind replaces the listener, and onCheckChanged reads the position when the box
            // changes, not when it was bound.
            checkBox.setChecked(selectedStates.get(helper.getAdapterPosition()));
            checkBox.setOnCheckedChangeListener((view1, checked) -> onCheckChanged(helper, view1, checked));
        }

        private void onCheckChanged(BaseViewHolder helper, CompoundButton view, boolean checked) {
            selectedStates.set(helper.getAdapterPosition(), checked);
        }
    }

    /**
     * Feeds the image viewer: loadImage fills the zoomable view and getImageFile supplies the file
     * behind the same model.
     */
    public static class PopupImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, Object uri, ImageView imageView) {
            // 按原图尺寸加载
            Glide.with(imageView.getContext()).load(uri).apply(new RequestOptions().placeholder(R.drawable.image_loading).override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        @Override
        public File getImageFile(Context context, Object uri) {
            try {
                // Blocks the calling thread until Glide has the file in its cache, and returns
                // null when the download fails.
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}

/*
 * Binds recording list rows with two layouts, a highlight for the row being played, and a
 * multi-select edit mode. Adapter state (layoutType, timeMode, recordType, playingPosition,
 * editMode, selectAll, selectedRecords) is changed through the public methods, and most of them
 * call notifyDataSetChanged so convert redraws every row from it. The inner ThumbnailTask takes a
 * video frame off the main thread and stores it on the record. It sets the frame on an image view
 * only if that view is still the one registered for the same path, then removes itself from
 * thumbnailTasks.
 */
package com.renverix.mate.video.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.RecordList3;
import com.renverix.mate.video.utils.DateUtils3;
import com.renverix.mate.video.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordListAdapter extends BaseQuickAdapter<RecordList3.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * -1 means no row is playing; convert compares this with each row's layout position.
     */
    private int playingPosition=-1;
    /**
     * 0 shows xmlOneView, and any other value shows xmlTwoView.
     */
    private int layoutType = 1;
    /**
     * 0 picks the full date-time or short-clock display by user setting. Any other value uses
     * clock times or, for record types 2 to 4, the creation time.
     */
    private int timeMode=0;
    private boolean editMode=false; //是否编辑模式
    private boolean selectAll=false;//是否全选
    private int recordType; //设备类型

    /**
     * Path to the view expected to show that path's thumbnail; ThumbnailTask checks identity
     * against this entry before drawing.
     */
    private final Map<String,ImageView> thumbnailViews = new HashMap<>();
    private final Map<String,ThumbnailTask> thumbnailTasks = new HashMap<>();
    /**
     * Membership is tested with List.contains, so selection follows the record class's equals.
     */
    private final List<RecordList3.DataBean.RecordsBean> selectedRecords = new ArrayList<>();

    public RecordListAdapter(int layoutResId, List<RecordList3.DataBean.RecordsBean> data) {
        super(layoutResId, data);
        thumbnailViews.clear();
        thumbnailTasks.clear();
    }

    /**
     * Turning select-all on replaces any single picks with every current row. Turning it off
     * clears the selection entirely.
     */
    public void toggleSelectAll() {
        selectAll=!selectAll;
        selectedRecords.clear();
        if(selectAll){
            // The references in mData are copied at call time, so rows loaded later are not
            // selected.
            selectedRecords.addAll(mData);
        }
        notifyDataSetChanged();
    }
    public boolean isSelectAll(){
        return selectAll;
    }
    /**
     * The old and new playing rows both need redrawing, so every row is refreshed.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
        notifyDataSetChanged();
    }
    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * This does not refresh the rows; setLayoutMode changes both values and redraws.
     */
    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
    }

    public void setLayoutMode(int layoutMode,int timeMode) {
        this.layoutType = layoutMode;
        this.timeMode = timeMode;
        notifyDataSetChanged();
    }
    /**
     * cancel(true) asks each pending task to stop, which may interrupt its worker thread. Views
     * and tasks are then forgotten, so any task that still finishes fails its view check.
     */
    public void clearThumbnails() {
        thumbnailViews.clear();
        if(thumbnailTasks.size()>0){
            for (String key : thumbnailTasks.keySet()) {
                thumbnailTasks.get(key).cancel(true);
            }
            thumbnailTasks.clear();
        }
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    //编辑模式改变
    public  void setEditMode(boolean editMode) {
        // Leaving edit mode drops the whole selection and the select-all flag. Entering it keeps
        // any existing selection.
        this.editMode=editMode;
        if(!editMode){
            selectAll=false;
            selectedRecords.clear();
        }
        notifyDataSetChanged();
    }
    public  boolean isEditMode() {
        return editMode;
    }

   /**
    * Returns the internal list itself, so a caller that changes it changes the adapter's
    * selection.
    */
   public List<RecordList3.DataBean.RecordsBean>  getSelectedRecords(){
        return selectedRecords;
    }

    /**
     * Copies the elements, but does not update selectAll or refresh the rows.
     */
    public void setSelectedRecords(List<RecordList3.DataBean.RecordsBean> records) {
        selectedRecords.clear();
        selectedRecords.addAll(records);
    }

    /**
     * doInBackground ignores its arguments for the source and reads the fields path, record,
     * holder, imageView and adapter, so all of them must be set before execute.
     */
    class ThumbnailTask extends AsyncTask {
        private String path;
        private BaseViewHolder holder;
        RecordList3.DataBean.RecordsBean record;
        private ImageView imageView;
        RecordListAdapter adapter;
        private boolean frameFound;

        @Override
        protected Object doInBackground(Object[] objects) {
            return extractFrame((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showThumbnail((Bitmap)o);
        }

        /* 截取视频第10秒附近的画面作为缩略图 */
        protected Bitmap extractFrame(String... urls) {
            Bitmap bitmap = null;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(path, new HashMap());
                // The time is in microseconds, so 10000000 is 10 s. OPTION_CLOSEST_SYNC returns
                // the sync frame nearest to that time.
                bitmap = mediaMetadataRetriever.getFrameAtTime(10000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if(null==bitmap){
                    // With no frame, the default icon is returned for display and frameFound stays
                    // false, so the record is not replaced.
                    bitmap = BitmapFactory.decodeResource(adapter.mContext.getResources(),R.mipmap.default_icon);
                    System.out.println("5555555path: "+path+"  bitmap: "+bitmap);
                }else{
                    // On success the bitmap is stored on the record, and the record is put back at
                    // the holder's current adapter position on the main thread.
                    record.setConverBitmap(bitmap);
                    frameFound = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = BitmapFactory.decodeResource(adapter.mContext.getResources(),R.mipmap.default_icon);
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
    }
        protected void showThumbnail(Bitmap bitmap) {
            // AsyncTask runs onPostExecute on the main thread, so the data list and views can be
            // touched here.
            if (frameFound) {
                List<RecordList3.DataBean.RecordsBean> records = adapter.getData();
                int position = holder.getAdapterPosition();
                // -1 is RecyclerView's NO_POSITION, returned when the holder is no longer bound to
                // a row; then the list is left alone.
                if (position != -1) {
                    // Removing and re-adding at the same index swaps in the record without
                    // changing list order or size, and without notifying the adapter.
                    records.remove(position);
                    records.add(position, record);
                }
            }
            // The bitmap is drawn only if the view registered for this path is still this task's
            // view and the record still plays from this path. A recycled view now showing another
            // record keeps its image.
            if (adapter.thumbnailViews.containsKey(path) && path.equals(record.getPublicPlayUri()) && this.imageView==adapter.thumbnailViews.get(path)) {
                if (this.imageView!=null){
                        this.imageView.setImageBitmap(bitmap);
                }
            }
            // The task removes its own entry whether or not it drew anything.
            adapter.thumbnailTasks.remove(path);

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordList3.DataBean.RecordsBean item) {
        Log.e(j_2, "convert: " + helper.getAdapterPosition());
        RelativeLayout xmlOneView = helper.getView(R.id.xmlOneView);
        RelativeLayout xmlTwoView = helper.getView(R.id.xmlTwoView);
        // Both layouts live in one item view, and only visibility chooses between them.
        if(layoutType==0){
            xmlOneView.setVisibility(View.VISIBLE);
            xmlTwoView.setVisibility(View.GONE);
        }else{
            xmlOneView.setVisibility(View.GONE);
            xmlTwoView.setVisibility(View.VISIBLE);

        }
        if(timeMode==0){
            // In this branch the duration is derived from endTime minus startTime, both in
            // milliseconds. For example, 125000 ms gives (2'5).
            if(!UserUtils.isShortTimeFormat()){
                // The full format joins start and end with "~", while the short and clock formats
                // below join them with "-".
                helper.setText(R.id.recordTimeBTv,DateUtils3.formatDateTimeMillis(item.getStartTime())+"~"+DateUtils3.formatDateTimeMillis(item.getEndTime()));
                helper.setText(R.id.timeStartTv,DateUtils3.formatDateTimeMillis(item.getStartTime()));
                long timeLong=(item.getEndTime()-item.getStartTime())/1000;
                int minute=(int)(timeLong/60);
                int second=(int)(timeLong%60);
                String playTime = "("+minute+"'"+second+")";
                helper.setText(R.id.timeLongTv,playTime);
                helper.setText(R.id.total_time_text,"("+minute+"'"+second+")");
            }else{
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm:ss");
                String time1 = TimeUtils.date2String(new Date(item.getStartTime()),simpleDateFormat);
                String time2 = TimeUtils.date2String(new Date(item.getEndTime()),simpleDateFormat);
                helper.setText(R.id.recordTimeBTv,time1+"-"+time2);
                helper.setText(R.id.timeStartTv,time1);
                long timeLong=(item.getEndTime()-item.getStartTime())/1000;
                int minute=(int)(timeLong/60);
                int second=(int)(timeLong%60);
                String playTime = "("+minute+"'"+second+")";
                helper.setText(R.id.timeLongTv,playTime);
                helper.setText(R.id.total_time_text,"("+minute+"'"+second+")");

            }
        }
        else{

           // Record types 2, 3 and 4 get only the creation time in the main text, and the other
           // time fields are set to empty strings so recycled rows do not keep old values.
           if(2!= recordType && 3!= recordType && 4!= recordType){
               String time1 = TimeUtils.date2String(new Date(item.getStartTime()),new SimpleDateFormat("HH:mm:ss"));
               String time2 = TimeUtils.date2String(new Date(item.getEndTime()),new SimpleDateFormat("HH:mm:ss"));
               helper.setText(R.id.recordTimeBTv,time1+"-"+time2);
               helper.setText(R.id.timeStartTv,time1);
               long timeLong=(item.getEndTime()-item.getStartTime())/1000;
               int minute=(int)(timeLong/60);
               int second=(int)(timeLong%60);
               String playTime = "("+minute+"'"+second+")";
               helper.setText(R.id.timeLongTv,playTime);
               helper.setText(R.id.total_time_text,"("+minute+"'"+second+")");
           }else{
               helper.setText(R.id.recordTimeBTv, item.getCreateTime());
               helper.setText(R.id.timeStartTv,"");
               helper.setText(R.id.timeLongTv,"");
               helper.setText(R.id.total_time_text,"");
           }
        }

        // The layout position is compared with playingPosition, so a shift in the list changes
        // which row is highlighted.
        int position = helper.getLayoutPosition();

        // Outside edit mode the playing row shows the label, the highlight colour, the playing
        // text and the light view, with the play icon hidden. Other rows get the reverse, and the
        // check icon is hidden on all rows.
        if(!editMode){//非编辑模式
            if (position == playingPosition) {
                helper.setGone(R.id.is_playing_label,true);
                helper.setTextColor(R.id.recordTimeBTv,mContext.getResources().getColor(R.color.change_platform));
                helper.setGone(R.id.playingTv,true);
                helper.setGone(R.id.playIv,false);
                helper.setGone(R.id.lightView,true);
            }else{
                helper.setGone(R.id.is_playing_label,false);
                helper.setTextColor(R.id.recordTimeBTv,mContext.getResources().getColor(R.color.text_color));
                helper.setGone(R.id.playingTv,false);
                helper.setGone(R.id.playIv,true);
                helper.setGone(R.id.lightView,false);
            }
            helper.setGone(R.id.checkIv,false);
        }else{//编辑模式
            // In edit mode no row shows as playing, whatever playingPosition is, and every row
            // shows the check icon.
            helper.setGone(R.id.is_playing_label,false);
            helper.setTextColor(R.id.recordTimeBTv,mContext.getResources().getColor(R.color.text_color));
            helper.setGone(R.id.playingTv,false);
            helper.setGone(R.id.playIv,true);
            helper.setGone(R.id.lightView,false);
            helper.setGone(R.id.checkIv,true);
            //判断该item是否为选中状态
            ((ImageView)helper.getView(R.id.checkIv)).setSelected(selectedRecords.contains(item));
        }
    }


}

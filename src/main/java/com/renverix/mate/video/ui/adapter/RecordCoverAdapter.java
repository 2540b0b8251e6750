/*
 * Binds recording cover tiles. recordType chooses the display: types 2, 3 and 4 show only the
 * creation time with the cover image. Other types show start and end clock times and a
 * minutes'seconds" duration, and only when layoutType is 0. setStandType, setTabType, reset,
 * setLoadEnd and loadMoreFailed forward to the setters, clearThumbnails and the base adapter's
 * load-more calls, so callers can use either set of names.
 */
package com.renverix.mate.video.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.RecordList3;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.MyImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordCoverAdapter extends BaseQuickAdapter<RecordList3.DataBean.RecordsBean, BaseViewHolder> {
    private final Map<String, ImageView> thumbnailViews = new HashMap<>();
    private final Map<String, RecordListAdapter.ThumbnailTask> thumbnailTasks = new HashMap<>();
    /**
     * The default 0 is the only layoutType for which convert fills in the times and cover.
     */
    private int layoutType = 0;
    private int displayMode=1;
    /**
     * Values 2, 3 and 4 switch convert to the creation-time display.
     */
    private int recordType=0; //设备类型
    public RecordCoverAdapter(int layoutResId, List<RecordList3.DataBean.RecordsBean> data) {
        super(layoutResId, data);
        thumbnailViews.clear();
        thumbnailTasks.clear();
    }
    public void setLayoutType(int layoutType){
        this.layoutType =layoutType;
    }
    /**
     * cancel(true) asks each pending task to stop, which may interrupt its worker thread, before
     * the map is emptied.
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

    public void setStandType(int standType) {
        setRecordType(standType);
    }

    public void setTabType(int tabType) {
        setLayoutType(tabType);
    }

    public void reset() {
        clearThumbnails();
    }

    public void setLoadEnd() {
        loadMoreEnd();
    }

    public void loadMoreFailed() {
        loadMoreFail();
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordList3.DataBean.RecordsBean item) {
        LinearLayout linearLayout =helper.getView(R.id.endTimeView);
        MyImageView covertIv =helper.getView(R.id.covertIv);
        TextView textView =(TextView)helper.getView(R.id.startSTv);
       if(2== recordType || 3== recordType || 4== recordType){
           int resId =R.mipmap.device_conver;
           covertIv.setImageResource(resId);
           // setGone takes a visibility flag: false hides the view and true shows it.
           helper.setGone(R.id.timeLongTv,false);
           linearLayout.setVisibility(View.GONE);
           // In this branch the creation time string is shown as given, with no date formatting.
           helper.setText(R.id.timeStartTv,item.getCreateTime());
           helper.setGone(R.id.iv1,false);
           textView.setVisibility(View.GONE);
       }else{
           linearLayout.setVisibility(View.VISIBLE);
           helper.setGone(R.id.timeLongTv,true);
           textView.setVisibility(View.VISIBLE);
           int resId=R.mipmap.device_conver;
           if(layoutType ==0){
               helper.setGone(R.id.iv1,true);
               // Both branches format the same way; in the short-format branch any exception
               // during formatting is caught and the remaining texts are left unset.
               if(UserUtils.isShortTimeFormat()){
                   try{
                       SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm:ss");
                       String timeStart = TimeUtils.date2String(new Date(item.getStartTime()),simpleDateFormat);
                       String timeEnd = TimeUtils.date2String(new Date(item.getEndTime()),simpleDateFormat);
                       helper.setText(R.id.timeStartTv,timeStart);
                       helper.setText(R.id.timeEndTv,timeEnd);
                       // The duration is whole seconds split into minutes and seconds. For
                       // example, 09:00:00 to 09:01:35 gives 95 s, so minute 1 and second 35,
                       // shown as 1'35".
                       long timeLong=(item.getEndTime()-item.getStartTime())/1000;
                       int minute=(int)(timeLong/60);
                       int second=(int)(timeLong%60);
                       String playTime = minute+"'"+second+"\"";
                       helper.setText(R.id.timeLongTv,playTime);
                   }catch (Exception e){
                   }
               }else{
                   helper.setGone(R.id.iv1,true);
                   SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm:ss");
                   String timeStart = TimeUtils.date2String(new Date(item.getStartTime()),simpleDateFormat);
                   String timeEnd = TimeUtils.date2String(new Date(item.getEndTime()),simpleDateFormat);
                   helper.setText(R.id.timeStartTv,timeStart);
                   helper.setText(R.id.timeEndTv,timeEnd);
                   long timeLong=(item.getEndTime()-item.getStartTime())/1000;
                   int minute=(int)(timeLong/60);
                   int second=(int)(timeLong%60);
                   String playTime = minute+"'"+second+"\"";
                   helper.setText(R.id.timeLongTv,playTime);

               }
               // The same default cover resource is used in both branches.
               covertIv.setImageResource(resId);//默认封面图片
           }
       }
    }


}

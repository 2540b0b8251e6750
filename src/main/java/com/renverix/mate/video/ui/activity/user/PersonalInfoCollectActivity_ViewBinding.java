/*
 * Connects PersonalInfoCollectActivity's annotated fields and click handler to its inflated
 * layout, in the form ButterKnife's generated binders take. The constructor looks up each view by
 * id under source, checks its type and stores it in the activity. For the three clickable rows it
 * also installs a listener that forwards to target.onClick. unbind reverses this once: it nulls
 * every field, detaches the listeners and drops its own references.
 */
package com.renverix.mate.video.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class PersonalInfoCollectActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; set to null once unbinding has happened.
   */
  private PersonalInfoCollectActivity target;

  /**
   * Kept apart from the activity field, like the two views below, so unbind can still remove the
   * listener after that field is cleared.
   */
  private View audioRecordView;

  private View photoRecordView;

  private View localScreenshotView;

  public PersonalInfoCollectActivity_ViewBinding(final PersonalInfoCollectActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or belongs to a view of another type.
    target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvToPersonalInfoCollect = Utils.findRequiredViewAsType(source, R.id.tv_to_personal_info_collect, "field 'tvToPersonalInfoCollect'", TextView.class);
    target.tvLoginAccount = Utils.findRequiredViewAsType(source, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
    target.tvPersonalInfoAccount = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_account, "field 'tvPersonalInfoAccount'", TextView.class);
    target.tvLogAccount = Utils.findRequiredViewAsType(source, R.id.tv_log_account, "field 'tvLogAccount'", TextView.class);
    target.tvAudioRecordAccount = Utils.findRequiredViewAsType(source, R.id.tv_audio_record_account, "field 'tvAudioRecordAccount'", TextView.class);
    // The view is fetched once and then cast, because it serves both as the field value and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_audio_record, "field 'tvAudioRecord' and method 'onClick'");
    target.tvAudioRecord = Utils.castView(view, R.id.tv_audio_record, "field 'tvAudioRecord'", TextView.class);
    audioRecordView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to the activity's
    // single onClick, which tells the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPhotoRecordAccount = Utils.findRequiredViewAsType(source, R.id.tv_photo_record_account, "field 'tvPhotoRecordAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_photo_record, "field 'tvPhotoRecord' and method 'onClick'");
    target.tvPhotoRecord = Utils.castView(view, R.id.tv_photo_record, "field 'tvPhotoRecord'", TextView.class);
    photoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLocalScreenshotAccount = Utils.findRequiredViewAsType(source, R.id.tv_local_screenshot_account, "field 'tvLocalScreenshotAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_local_screenshot, "field 'tvLocalScreenshot' and method 'onClick'");
    target.tvLocalScreenshot = Utils.castView(view, R.id.tv_local_screenshot, "field 'tvLocalScreenshot'", TextView.class);
    localScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvLogPath = Utils.findRequiredViewAsType(source, R.id.tv_log_path, "field 'tvLogPath'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoCollectActivity target = this.target;
    // A second unbind throws at once rather than failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the check above trips on any later call.
    this.target = null;

    target.stStatus = null;
    target.titleBar = null;
    target.tvToPersonalInfoCollect = null;
    target.tvLoginAccount = null;
    target.tvPersonalInfoAccount = null;
    target.tvLogAccount = null;
    target.tvAudioRecordAccount = null;
    target.tvAudioRecord = null;
    target.tvPhotoRecordAccount = null;
    target.tvPhotoRecord = null;
    target.tvLocalScreenshotAccount = null;
    target.tvLocalScreenshot = null;
    target.tvUserName = null;
    target.tvLogPath = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the anonymous classes.
    audioRecordView.setOnClickListener(null);
    audioRecordView = null;
    photoRecordView.setOnClickListener(null);
    photoRecordView = null;
    localScreenshotView.setOnClickListener(null);
    localScreenshotView = null;
  }
}

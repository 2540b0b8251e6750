/*
 * Connects the feedback form's views to its activity and sends taps on five of them to the
 * activity's single onClick method. The constructor looks up each view by id inside source, casts
 * it to the field's type and stores it on the target. It also keeps the five clickable views in
 * its own fields. unbind may run only once, after construction. It clears every view field on the
 * target and detaches the five listeners, so these views stop referring back to the activity.
 */
package com.renverix.mate.video.ui.activity.suggest;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class PublishFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind; a null value is how a second unbind
   * call is detected.
   */
  private PublishFeedbackActivity target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still reach
   * them to remove their listeners after it has nulled the target's fields.
   */
  private View viewWrongType;

  private View viewWrongTime;

  private View viewChooseFrequency;

  private View viewUploadLog;

  private View viewCommit;

  public PublishFeedbackActivity_ViewBinding(final PublishFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // findRequiredView fails with an error built from this description when source has no view
    // with the id. castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_wrong_type, "field 'tvWrongType' and method 'onClick'");
    target.tvWrongType = Utils.castView(view, R.id.tv_wrong_type, "field 'tvWrongType'", TextView.class);
    viewWrongType = view;
    // A debouncing listener drops a tap that arrives while an earlier debounced click is still
    // pending, so a quick double tap produces one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share this one handler, so the activity has to tell them apart
        // by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wrong_time, "field 'tvWrongTime' and method 'onClick'");
    target.tvWrongTime = Utils.castView(view, R.id.tv_wrong_time, "field 'tvWrongTime'", TextView.class);
    viewWrongTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_frequency, "field 'tvChooseFrequency' and method 'onClick'");
    target.tvChooseFrequency = Utils.castView(view, R.id.tv_choose_frequency, "field 'tvChooseFrequency'", TextView.class);
    viewChooseFrequency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are only stored on the target; no listener is attached, so unbind just nulls
    // their fields.
    target.tvDescriptionLength = Utils.findRequiredViewAsType(source, R.id.tv_description_length, "field 'tvDescriptionLength'", TextView.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'editDescription'", EditText.class);
    target.tvPictureCount = Utils.findRequiredViewAsType(source, R.id.tv_picture_count, "field 'tvPictureCount'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_upload_log, "field 'ivUploadLog' and method 'onClick'");
    target.ivUploadLog = Utils.castView(view, R.id.iv_upload_log, "field 'ivUploadLog'", ImageView.class);
    viewUploadLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PublishFeedbackActivity target = this.target;
    // A second unbind call ends here with an exception instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stStatus = null;
    target.titleBar = null;
    target.tvWrongType = null;
    target.tvWrongTime = null;
    target.tvChooseFrequency = null;
    target.tvDescriptionLength = null;
    target.editDescription = null;
    target.tvPictureCount = null;
    target.rvImages = null;
    target.editEmail = null;
    target.editPhone = null;
    target.ivUploadLog = null;
    target.tvCommit = null;

    // Setting the listener to null drops the anonymous listener, which holds a reference to the
    // activity through the captured target.
    viewWrongType.setOnClickListener(null);
    viewWrongType = null;
    viewWrongTime.setOnClickListener(null);
    viewWrongTime = null;
    viewChooseFrequency.setOnClickListener(null);
    viewChooseFrequency = null;
    viewUploadLog.setOnClickListener(null);
    viewUploadLog = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}

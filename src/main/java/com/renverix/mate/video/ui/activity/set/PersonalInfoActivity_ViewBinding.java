/*
 * Binds the personal info layout to PersonalInfoActivity. The constructor assigns five required
 * views to the activity's fields and gives six views a debounced click listener that calls
 * viewClicked. Those six views are also held here so unbind can remove their listeners. unbind may
 * run only once and leaves the activity's view fields null.
 */
package com.renverix.mate.video.ui.activity.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View backTextView;

  private View leftArrowView;

  private View emailContainerView;

  private View nameContainerView;

  private View profileContainerView;

  private View phoneContainerView;

  /**
   * Lookups throw if an id is absent or, for the typed ones, if the widget class differs. The
   * quoted text names the field or method in that error.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // The title and the four profile widgets are the only views stored on the activity. The
    // containers below are bound for clicks alone.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.personal_profile, "field 'profileImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'nameTextView'", TextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'phoneTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.personal_email, "field 'emailTextView'", TextView.class);
    // Every container forwards to the same viewClicked, which tells them apart by view id. Adding
    // a container therefore means handling its id there too.
    view = Utils.findRequiredView(source, R.id.left_arrow, "method 'viewClicked'");
    leftArrowView = view;
    // The debouncing listener drops repeat taps that arrive before the current click has been
    // handled, so finish is not triggered twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_text_view, "method 'viewClicked'");
    backTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_container, "method 'viewClicked'");
    profileContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_container, "method 'viewClicked'");
    nameContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_container, "method 'viewClicked'");
    phoneContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_container, "method 'viewClicked'");
    emailContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClicked(clicked);
      }
    });
  }

  /**
   * unbind releases the activity's view fields and the listeners so the views stop referencing the
   * activity.
   */
  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.profileImageView = null;
    target.nameTextView = null;
    target.phoneTextView = null;
    target.emailTextView = null;

    // Listeners are removed before their references are dropped, since each anonymous listener
    // captures target.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    backTextView.setOnClickListener(null);
    backTextView = null;
    profileContainerView.setOnClickListener(null);
    profileContainerView = null;
    nameContainerView.setOnClickListener(null);
    nameContainerView = null;
    phoneContainerView.setOnClickListener(null);
    phoneContainerView = null;
    emailContainerView.setOnClickListener(null);
    emailContainerView = null;
  }
}

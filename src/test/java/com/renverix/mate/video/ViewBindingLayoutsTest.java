/*
 * Checks each activity and fragment in TABLE against its layout: the target is instantiated, its
 * layout is inflated, and the generated name + "_ViewBinding" class is constructed with both,
 * which looks up the target's views in that inflated root. Every row runs even after a failure.
 * Each failure is recorded with its cause, and one assertion at the end reports all of them
 * together, so a single run lists every broken binding. Several targets share a layout, such as
 * activity_change_pwd, so a change to a shared layout can break more than one row.
 */
package com.renverix.mate.video;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every checked-in *_ViewBinding finds all its required views in the layout its target inflates. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingLayoutsTest {

    /** target class (relative to com.renverix.mate.video) and the layout from its setContentView / inflate / getLayoutId. */
    private static final Object[][] TABLE = {
        {"ui.activity.AppRulesActivity", R.layout.activity_app_rulers},
        {"ui.activity.FavoriteDeviceActivity", R.layout.activity_favorite_device},
        {"ui.activity.MainActivity", R.layout.activity_main},
        {"ui.activity.alarm.MessageCenterChooseDeviceActivity", R.layout.activity_notice_choose_device},
        {"ui.activity.alarm.WarnInfoActivity", R.layout.activity_warn_info},
        {"ui.activity.broadcast.BroadUnChooseDeviceActivity", R.layout.activity_broadcast_un_choose_device},
        {"ui.activity.broadcast.BroadcastActivity", R.layout.activity_broadcast},
        {"ui.activity.broadcast.BroadcastChooseDeviceActivity", R.layout.activity_broadcast_choose_device},
        {"ui.activity.device.ChangeDeviceNameActivity", R.layout.activity_change_device_name},
        {"ui.activity.device.SearchActivity", R.layout.activity_search},
        {"ui.activity.device.smart.SmartDeviceActivity", R.layout.activity_smart_device},
        {"ui.activity.device_setup.DeviceBaseInfoActivity", R.layout.activity_device_base_info},
        {"ui.activity.device_setup.DeviceCheckSelfActivity", R.layout.activity_device_check_self},
        {"ui.activity.device_setup.DeviceSetupActivity", R.layout.activity_device_setup},
        {"ui.activity.group.AddCustomGroupActivity", R.layout.activity_add_coustom_group},
        {"ui.activity.login.BindPhoneActivity", R.layout.activity_bind_phone},
        {"ui.activity.login.GuideActivity", R.layout.activity_guide_page},
        {"ui.activity.login.LoginActivity", R.layout.activity_login},
        {"ui.activity.login.SplashActivity", R.layout.activity_splash},
        {"ui.activity.login.UpdatePwdByFirstActivity", R.layout.activity_change_pwd},
        {"ui.activity.login.UpdatePwdByForgetActivity", R.layout.activity_forget_pwd},
        {"ui.activity.login.UpdatePwdByLowActivity", R.layout.activity_change_pwd},
        {"ui.activity.play.VideoPlayActivity", R.layout.activity_video_play},
        {"ui.activity.play.mul.MultiCheckVideoListActivity", R.layout.activity_multicheck_video_list},
        {"ui.activity.play.mul.MultiPlayerActivity2", R.layout.activity_new_multi_player2},
        {"ui.activity.play.recod.CasCadeRecordVideoActivity", R.layout.activity_cascade_record_video},
        {"ui.activity.play.recod.CloudRecordVideoActivity", R.layout.activity_cloud_record_video},
        {"ui.activity.play.recod.CloudVideoListActivity", R.layout.activity_cloud_video_list},
        {"ui.activity.set.MessagePushSettingActivity", R.layout.activity_message_push_setting},
        {"ui.activity.set.PersonalInfoActivity", R.layout.activity_personal_info},
        {"ui.activity.set.SettingActivity", R.layout.activity_setting},
        {"ui.activity.set.UpdatePwdByModifyActivity", R.layout.activity_change_pwd},
        {"ui.activity.set.VideoPlayerSetActivity", R.layout.activity_video_player_set},
        {"ui.activity.suggest.PublishFeedbackActivity", R.layout.activity_publish_feedback},
        {"ui.activity.suggest.QuestionDetailActivity", R.layout.activity_quest_detail},
        {"ui.activity.suggest.SuggestUpDateActivity", R.layout.activity_suggest_info},
        {"ui.activity.user.PersonalInfoCollectActivity", R.layout.activity_personal_info_collect},
        {"ui.activity.user.PrivacyDigestActivity", R.layout.activity_privacy_digest_2},
        {"ui.activity.user.RequestPermissionRecordActivity", R.layout.activity_request_permission_record},
        {"ui.activity.user.UploadImageRecordActivity", R.layout.activity_upload_image_record},
        {"ui.fragment.CapturePictureFragment", R.layout.fragment_capture_picture},
        {"ui.fragment.DeviceListFragment2", R.layout.fragment_device_list_2},
        {"ui.fragment.HomeFragment", R.layout.fragment_home_2},
        {"ui.fragment.RecordDownloadFragment", R.layout.fragment_record_download},
        {"ui.fragment.RecordVideoFragment", R.layout.fragment_record_video},
        {"ui.fragment.suggest.FeedBackFragment", R.layout.fragment_help_feedback},
        {"ui.fragment.suggest.QuestionFragment", R.layout.fragment_help_feedback},
        {"ui.fragment.user.PersonalFragment", R.layout.fragment_personal},
    };

    /**
     * Runs all 48 rows in one test; a row fails on a missing class, a missing constructor, or a
     * view the binding cannot find.
     */
    @Test
    public void everyBindingFindsItsViews() {
        // Holds one line per broken row instead of stopping at the first, so the final message
        // names them all.
        List<String> failures = new ArrayList<>();
        // A plain activity that is only instantiated, with no lifecycle run; it supplies a Context
        // for the fragment rows, which have none of their own before they are attached.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        for (Object[] row : TABLE) {
            // TABLE names are relative to the app package, so the package prefix is added here
            // before the class is loaded.
            String name = "com.renverix.mate.video." + row[0];
            try {
                Class<?> targetClass = Class.forName(name);
                // Activities go through Robolectric's controller but only get() is called, so
                // onCreate never runs and the binding works on a fresh instance. Fragments are
                // made with their no-argument constructor, so a fragment without an accessible one
                // lands in the failure list.
                Object target = Activity.class.isAssignableFrom(targetClass)
                        ? Robolectric.buildActivity(targetClass.asSubclass(Activity.class)).get()
                        : targetClass.getDeclaredConstructor().newInstance();
                // A target activity inflates with itself as context, so its theme applies;
                // fragments borrow the host activity.
                Context context = target instanceof Activity ? (Activity) target : host;
                // Passing a FrameLayout parent with attachToRoot false gives the root view layout
                // params from a parent without attaching it, so the layout's own root is what the
                // binding sees.
                View root = LayoutInflater.from(context).inflate((Integer) row[1], new FrameLayout(context), false);
                Class<?> bindingClass = Class.forName(name + "_ViewBinding");
                Constructor<?> constructor = bindingClass.getConstructor(targetClass, View.class);
                // Exceptions thrown inside a reflectively called constructor arrive wrapped in
                // InvocationTargetException; the catch below unwraps them.
                constructor.newInstance(target, root);
            } catch (Throwable t) {
                // Unwraps once, so a wrapped IllegalStateException from a missing view is reported
                // as that exception. A ClassNotFoundException has no cause and is reported as
                // itself.
                Throwable cause = t.getCause() != null ? t.getCause() : t;
                failures.add(row[0] + ": " + cause);
            }
        }
        // With two broken rows the message starts "2 of 48 bindings failed:" and then lists one
        // row per line.
        assertTrue(failures.size() + " of " + TABLE.length + " bindings failed:\n" + String.join("\n", failures),
                failures.isEmpty());
    }
}

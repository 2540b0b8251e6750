package com.renverix.mate.video.ui.activity.user;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.renverix.mate.video.ui.fragment.suggest.FeedBackFragment;
import com.renverix.mate.video.ui.fragment.suggest.QuestionFragment;

/**
 * 帮助与反馈: common questions (QuestionFragment) and problem feedback (FeedBackFragment) as two tabs.
 */
public class HelpAndFeedbackActivity extends TabPagesActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HelpAndFeedbackActivity.class));
    }

    @Override
    protected String pageTitle() {
        return "帮助与反馈";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"常见问题", "问题反馈"};
    }

    @Override
    protected Fragment createPage(int index) {
        return index == 0 ? new QuestionFragment() : new FeedBackFragment();
    }
}

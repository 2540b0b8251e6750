package com.renverix.mate.video.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.renverix.mate.video.ui.fragment.CapturePictureFragment;

/**
 * 我的相册: screenshots, local recordings and downloaded recordings, one CapturePictureFragment per tab;
 * each fragment posts its item count under its type, shown in the tab title.
 */
public class PersonalAlbumActivity extends TabPagesActivity {
    private static final String[] TYPES = {"JPEG", "video/mp4", "DOWNLOAD"};
    private static final String[] TITLES = {"截图", "录像", "下载"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < TYPES.length; i++) {
            final int index = i;
            LiveEventBus.get(TYPES[i]).observe(this, count -> tabs[index].setText(TITLES[index] + "(" + count + ")"));
        }
    }

    @Override
    protected String pageTitle() {
        return "我的相册";
    }

    @Override
    protected String[] tabTitles() {
        return TITLES;
    }

    @Override
    protected Fragment createPage(int index) {
        return CapturePictureFragment.newInstance(TYPES[index]);
    }
}

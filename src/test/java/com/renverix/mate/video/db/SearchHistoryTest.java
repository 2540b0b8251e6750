/*
 * Drives the search screen's presenter to store keywords, then opens a second screen that reads
 * the history back. A keyword added again comes first instead of appearing twice, a blank keyword
 * is dropped, and clearing hides the history section.
 */
package com.renverix.mate.video.db;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.net.presenter.SearchDevicePresenter;
import com.renverix.mate.video.ui.activity.device.SearchActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searched keywords are kept (SearchDao) without repeats and shown newest first by the search screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    @Rule
    public final TestRule closing = Screens.closing();

    @Before
    public void setUp() {
        // Set before any screen opens, so stored keywords belong to this user.
        SPUtils.getInstance().put("userId", 42L); // what login leaves behind that the history reads (UserUtils.getUserId)
    }

    @Test
    public void keywordsAreKeptOnceAndShownNewestFirst() {
        SearchActivity screen = Screens.screen(SearchActivity.class, null).get();
        // With no stored keywords the history section starts hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.history_layout).getVisibility());
        SearchDevicePresenter presenter = screen.getMvpPresenter();
        presenter.addHistories("Gate");
        presenter.addHistories("Lobby");
        // Adding "Gate" again moves it ahead of "Lobby", which is why the expected order below is
        // Gate, Lobby.
        presenter.addHistories("Gate");
        // Whitespace only; the expected list has two entries, so it is not stored.
        presenter.addHistories("   ");

        // A new visit to the screen reads the history back.
        SearchActivity again = Screens.screen(SearchActivity.class, null).get();
        // The second screen reads the stored history when it is created, so the section is now
        // visible.
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_layout).getVisibility());
        assertEquals(Arrays.asList("Gate", "Lobby"), Screens.texts(again.findViewById(R.id.search_history_container), 0));

        // Clearing updates the screen that is already open, hiding the section without a new
        // visit.
        again.getMvpPresenter().cleanHistories();
        assertEquals(View.GONE, again.findViewById(R.id.history_layout).getVisibility());
    }
}

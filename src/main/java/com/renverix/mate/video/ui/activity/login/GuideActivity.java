/*
 * Shows a three-page swipeable intro. Each page is a fixed guide fragment held in an array built
 * with the activity, and a FragmentPagerAdapter serves them by position. A CircleIndicator follows
 * the selected page and is hidden on the last one.
 */
package com.renverix.mate.video.ui.activity.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renverix.mate.video.R;
import com.renverix.mate.video.ui.fragment.guide.GuidePage1Fragment;
import com.renverix.mate.video.ui.fragment.guide.GuidePage2Fragment;
import com.renverix.mate.video.ui.fragment.guide.GuidePage3Fragment;
import com.gyf.barlibrary.ImmersionBar;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends AppCompatActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.circle_indicator)
    CircleIndicator circleIndicator;
    /**
     * Built once per activity instance; getItem returns these same objects, and the array length
     * is the page count.
     */
    private final Fragment[] fragments = new Fragment[]{
            new GuidePage1Fragment(), new GuidePage2Fragment(), new GuidePage3Fragment()
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        ButterKnife.bind(this);

        // Makes the status bar fully transparent with dark icons.
        ImmersionBar.with(this).statusBarAlpha(0.0F).statusBarDarkFont(true).init();

        // Draws one dot per fragment with the first selected, before the pager is attached.
        circleIndicator.createIndicators(fragments.length, 0);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragments[position];
                Log.e("TAG", "getItem: " + position, null);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.length;

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                circleIndicator.animatePageSelected(position);
                // Index 2 is the last of the three pages, where the dots are hidden; swiping back
                // to page 0 or 1 shows them again.
                circleIndicator.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        circleIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
}

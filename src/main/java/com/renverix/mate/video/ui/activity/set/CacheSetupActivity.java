/*
 * Lets the user pick a player cache value from a fixed list and keeps it in SharedPreferences
 * under "CACHE_VALUE". The spinner is filled from cacheValues and writes the chosen string back on
 * each selection. It starts at the stored value, or at "1000" when nothing has been stored.
 */
package com.renverix.mate.video.ui.activity.set;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.Arrays;

public class CacheSetupActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {
    private StatusBar statusBar;
    private TitleBar titleBar;
    private Spinner cacheSpinner;
    private TextView unitText;

    /**
     * Both the adapter and the selection listener index into this array, so a spinner position
     * maps straight to a stored string; for example, position 2 stores "500".
     */
    private final String[] cacheValues = new String[]{"100", "300", "500", "1000", "1500", "2000"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_setup);
        // Makes the status bar transparent, with dark icons.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0f).init();
        statusBar = findViewById(R.id.st_status);
        titleBar = findViewById(R.id.title_bar);
        cacheSpinner = findViewById(R.id.sp_cache);
        unitText = findViewById(R.id.tv_unit);

        titleBar.setCenterText("播放器缓存配置");
        titleBar.setOnLeftClickListener(this::onBackClick);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cacheValues);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cacheSpinner.setAdapter(adapter);
        cacheSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Values are stored as strings, which matches the getString read below.
                SPUtils.getInstance().put("CACHE_VALUE", cacheValues[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cacheSpinner.setDropDownVerticalOffset(50);
        // The stored string is looked up in cacheValues to get the spinner position; the default
        // "1000" is at index 3.
        String defaultCache = SPUtils.getInstance().getString("CACHE_VALUE", "1000");
        int index = Arrays.asList(cacheValues).indexOf(defaultCache);
        cacheSpinner.setSelection(index);
    }

    private void onBackClick() {
        finish();
    }
}

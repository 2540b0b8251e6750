/*
 * Crash screen: it reads the crash configuration and the error details from the launching intent
 * through the CustomActivityOnCrash helpers, logs the details through Logger2, and sets up its
 * buttons from that configuration. The main button restarts the app when restarting is allowed and
 * a restart activity is set; otherwise it closes the app. When details are enabled, a second
 * button opens a dialog that shows them and offers a copy-to-clipboard action; otherwise that
 * button is hidden.
 */
package com.renverix.mate.video.utils.crash;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.log.Logger2;
import com.gyf.barlibrary.ImmersionBar;

/**
 * <p>
 * Displays the error message and stack trace when an error occurs.
 * </p>
 */
public final class DefaultErrorActivity extends AppCompatActivity {


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error);

        // Dark status-bar icons keep them readable on the white status-bar color.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        final Button restartButton = (Button) findViewById(R.id.customactivityoncrash_error_activity_restart_button);

        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        // Both conditions are needed because without a restart activity there is nothing to
        // relaunch. In the close branch the button keeps the label set in the layout.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.error_activity_restart_app);
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.restartApplication(DefaultErrorActivity.this, config);
                }
            });
        } else {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.closeApplication(DefaultErrorActivity.this, config);
                }
            });
        }

        final Button moreInfoButton = (Button) findViewById(R.id.customactivityoncrash_error_activity_more_info_button);

        // Logs the details at error level under the configured default tag on every onCreate,
        // whether or not the details button is shown. This needs LogManager.init to have run,
        // since Logger2 reads its config from there.
        Logger2.error(new Object[]{new StringBuffer()
                .append("接口方法：应用崩溃")
                .append(" ")
                .append("请求结果：" + CustomActivityOnCrash.getErrorDetailsFromIntent(this, getIntent()))});


        if (config.isShowErrorDetails()) {
            moreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details are read from the intent again when the dialog opens; they are
                    // not cached from the logging step.
                    AlertDialog dialog = new AlertDialog.Builder(DefaultErrorActivity.this)
                            .setTitle(R.string.error_activity_error_details_title)
                            .setMessage(CustomActivityOnCrash.getErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent()))
                            .setPositiveButton(R.string.error_activity_error_details_close, null)
                            .setNeutralButton(R.string.error_activity_error_details_copy, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    copyErrorToClipboard();
                                    Toast.makeText(DefaultErrorActivity.this, R.string.error_activity_error_details_copied,
                                            Toast.LENGTH_SHORT).show();
                                }
                            })
                            .show();
                    // These lookups come after show(), because the dialog only creates its message
                    // view and buttons once it is shown. getDimension already returns pixels, so
                    // COMPLEX_UNIT_PX keeps the size from being scaled a second time.
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            });
        } else {
            // GONE also removes the button's space from the layout.
            moreInfoButton.setVisibility(View.GONE);
        }

        ImageView errorImageView = (ImageView) findViewById(R.id.customactivityoncrash_error_activity_image);
        errorImageView.setImageResource(R.drawable.error_image);
    }

    /**
     * Copies error details to the clipboard.
     */
    private void copyErrorToClipboard() {
        // Each copy reads the details from the intent afresh and labels the clip with a string
        // resource.
        final String errorInformation = CustomActivityOnCrash.getErrorDetailsFromIntent(this, getIntent());

        final ClipboardManager clipboard = (ClipboardManager) DefaultErrorActivity.this
                .getSystemService(CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText(getString(R.string.error_activity_error_details_clipboard_label), errorInformation);

        clipboard.setPrimaryClip(clip);
    }
}

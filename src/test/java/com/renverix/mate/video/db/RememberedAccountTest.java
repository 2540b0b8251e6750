/*
 * Logs in with the remember-password box ticked and checks the row that login stores for the
 * current platform flag: its JSON holds the account and the encrypted password. A fresh login
 * screen is then opened, and its fields and remember box must come back filled from that row.
 */
package com.renverix.mate.video.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.Screens;
import com.renverix.mate.video.db.gen.UserPwdEntityDao;
import com.renverix.mate.video.net.entity.UserListBean;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account that a login with 记住密码 remembers per server (UserPwdEntityDao) is offered by the next login
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RememberedAccountTest {
    /**
     * Closes the login screens this test opens once it ends.
     */
    @Rule
    public final TestRule closing = Screens.closing();

    @Test
    public void loginRemembersTheAccountForTheNextStart() throws Exception {
        // Waits only until the main screen is started; the stored row must already exist by then.
        logInRemembering("admin", "Vsp#2026Qk");

        ConfigEntity stored = rememberedRow();
        // The stored value is a JSON-serialised UserListBean.
        UserListBean remembered = new Gson().fromJson(stored.getValue(), UserListBean.class);
        assertEquals("admin", remembered.getmAccount());
        // The password is stored encrypted and only matches after decryption with the app's key.
        assertEquals("Vsp#2026Qk", CryptoUtils.decryptAesWithFallback(remembered.getmPassWordEncrypt(), AppConfig.key));

        // A new login screen with no intent reads the remembered row when it is created.
        LoginActivity next = Screens.screen(LoginActivity.class, null).get();
        assertEquals("admin", ((EditText) next.findViewById(R.id.et_account)).getText().toString());
        assertEquals("Vsp#2026Qk", ((EditText) next.findViewById(R.id.et_password)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.checkbox_password)).isChecked());
    }

    /** Types the account, password and the picture code shown, ticks 记住密码 and the agreement, and logs in. */
    private static void logInRemembering(String account, String password) throws Exception {
        LoginActivity login = Screens.loginScreen(account, password);
        ((CheckBox) login.findViewById(R.id.checkbox_password)).setChecked(true);
        Screens.click(login.findViewById(R.id.tv_login));
        // Only waits for the start of the main screen and checks which one it is; the main screen
        // itself is never created.
        Screens.next(login, MainActivity.class);
    }

    private static ConfigEntity rememberedRow() {
        // The row is keyed by the platformFlag setting, so each server keeps its own remembered
        // account; unique() expects at most one row for that flag.
        ConfigEntity stored = App.getInstance().getUserPwdEntityDao().queryBuilder()
                .where(UserPwdEntityDao.Properties.storePvFlag.eq(SPUtils.getInstance().getString("platformFlag"))).unique();
        // A null here means login did not store the account for this platform flag.
        assertNotNull(stored);
        return stored;
    }
}

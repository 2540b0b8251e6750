package com.renverix.mate.video.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.TestHosts;
import com.renverix.mate.video.db.gen.UserPwdEntityDao;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.UserListBean;
import com.renverix.mate.video.ui.activity.set.UpdatePwdByModifyActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account remembered for a platform (UserPwdEntityDao) follows a password change: the change-password
 * screen reads the stored account and writes the new encrypted password back.
 */
@RunWith(RobolectricTestRunner.class)
public class RememberedAccountTest {

    @Before
    public void setUp() throws Exception {
        TestHosts.start(); // sets the AES key the jnidemo stand-in answers with
        DbTestSupport.logIn();
        SPUtils.getInstance().put("platformFlag", "platform-1");
    }

    @Test
    public void changedPasswordIsWrittenIntoRememberedAccount() {
        UserListBean account = new UserListBean();
        account.setmAccount("alice");
        account.setmPassWordEncrypt(CryptoUtils.encryptAes("Old#Pass1", AppConfig.key, AppConfig.key));
        account.setPsdIsCheck("true");
        // As the login screen remembers it: one row per platform flag, the account as JSON.
        App.getInstance().getUserPwdEntityDao().insertOrReplace(new ConfigEntity(null, "platform-1", new Gson().toJson(account)));

        UpdatePwdByModifyActivity screen = Robolectric.buildActivity(UpdatePwdByModifyActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_password_new)).setText("New#Pass2");
        ((EditText) screen.findViewById(R.id.et_password_sure)).setText("New#Pass2");
        DbTestSupport.click(screen.findViewById(R.id.bt_commit));
        BaseBean ok = new BaseBean();
        ok.setCode("0");
        screen.updateSuccess(ok); // the server's answer to the change request

        ConfigEntity stored = App.getInstance().getUserPwdEntityDao().queryBuilder()
                .where(UserPwdEntityDao.Properties.storePvFlag.eq("platform-1")).unique();
        UserListBean remembered = new Gson().fromJson(stored.getValue(), UserListBean.class);
        assertEquals("alice", remembered.getmAccount());
        assertEquals("true", remembered.getPsdIsCheck());
        String expected = CryptoUtils.encryptAes("New#Pass2", AppConfig.key, AppConfig.key);
        assertNotEquals("null", expected);
        assertEquals(expected, remembered.getmPassWordEncrypt());
        assertTrue(screen.isFinishing());
    }
}

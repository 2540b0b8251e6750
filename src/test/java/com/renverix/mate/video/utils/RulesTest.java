/*
 * Calls the version, password and encryption utilities directly with fixed inputs, with no screens
 * or backend. Each assertion pairs an input with the exact value or message the utility returns.
 */
package com.renverix.mate.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that login, the password screens and the choice of API variant rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void serverVersionPicksTheApiVariant() {
        // 1: newer, 2: older, 0: the same, -1: not a version; segments compare as numbers.
        assertEquals(1, (int) UserUtils.compareVersions("3.5.1", "3.0.14"));
        // Segments compare as numbers, so 9 is less than 14 even though "9" sorts after "14" as
        // text.
        assertEquals(2, (int) UserUtils.compareVersions("3.0.9", "3.0.14"));
        // A missing segment counts as 0.
        assertEquals(0, (int) UserUtils.compareVersions("3.5", "3.5.0"));
        assertEquals(1, (int) UserUtils.compareVersions("3.5.1", "3.5"));
        assertEquals(-1, (int) UserUtils.compareVersions("", "3.5.1"));

        // isNewVersion reads the server version stored under "version". 3.5.1 counts as new,
        // 3.0.18 does not, and an absent value gives false.
        SPUtils.getInstance().put("version", "3.5.1");
        assertTrue(UserUtils.isNewVersion());
        SPUtils.getInstance().put("version", "3.0.18");
        assertFalse(UserUtils.isNewVersion());
        SPUtils.getInstance().remove("version");
        assertFalse(UserUtils.isNewVersion());
    }

    @Test
    public void passwordRulesRejectWeakPasswordsInOrder() {
        // Each input breaks one more rule than the checks before it allow. The message shows which
        // check is reached first, and a password that passes every check gives null.
        assertEquals("不要输入空格", PasswordRules.validatePassword("Vsp# 2026Qk", "admin"));
        assertEquals("请输入含数字、字母、特殊字符三种且长度至少10位", PasswordRules.validatePassword("abcd2026xyz", "admin"));
        // The user name appears with a capital A, so the name check ignores case.
        assertEquals("不能包含有用户名或者姓名的相关字符串", PasswordRules.validatePassword("Admin#2026Q", "admin"));
        assertEquals("不能有相同字符串连续4个以上", PasswordRules.validatePassword("Vsp#aaaaa6Qk", "admin"));
        assertEquals("不能有连续数字字符串4个以上", PasswordRules.validatePassword("Vsp#12345Qk", "admin"));
        assertNull(PasswordRules.validatePassword("Vsp#2026Qk", "admin"));
    }

    @Test
    public void storedPasswordsDecryptWithTheSameKey() throws Exception {
        String key = "t3st0wnk3yv4lu3s";
        // The same string is passed as key and as the third argument. The sealed text must not
        // contain the plain password.
        String sealed = CryptoUtils.encryptAes("Vsp#2026Qk", key, key);
        assertFalse(sealed.contains("Vsp#2026Qk"));
        assertEquals("Vsp#2026Qk", CryptoUtils.decryptAes(sealed, key));
        // The fallback decrypt must also read a value sealed this way. AccountJobsTest reads the
        // remembered password with it.
        assertEquals("Vsp#2026Qk", CryptoUtils.decryptAesWithFallback(sealed, key));
    }
}

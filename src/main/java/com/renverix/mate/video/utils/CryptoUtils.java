/*
 * Provides AES in GCM mode over Base64 text, where one key string supplies both the key bytes and
 * the nonce, plus a URL-encoding helper. Output from encryptAes can be read back by decryptAes
 * with the same key. The decryption methods differ in how they fail: decryptAes throws, while
 * decryptAesWithFallback returns its input. The key string's bytes must number 16, 24 or 32 for
 * AES to accept it.
 */
package com.renverix.mate.video.utils;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    //AES加密
    public static String encryptAes(String text, String appKey, String UserId) {
        try {
            SecretKeySpec key = new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/Nopadding");
            // 128 is the authentication tag length in bits, so the ciphertext is 16 bytes longer
            // than the UTF-8 text. For example, a 5-byte text yields 21 bytes, which is 28 Base64
            // characters.
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, appKey.getBytes()));
            byte[] result = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            String encoderResult = new String(Base64.encode(result, Base64.DEFAULT));
            // Base64.DEFAULT inserts line breaks, so whitespace is stripped to return a single
            // token.
            return encoderResult.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            // Any failure, including a key of the wrong length, returns the literal text "null"
            // rather than a null reference, so callers have to compare against that string.
            return "null";
        }
    }

    //AES解密
    public static String decryptAes(String text, String appKey) throws Exception {
        // Accepts the single-line output of encryptAes.
        byte[] bytes = Base64.decode(text, Base64.DEFAULT);
        SecretKeySpec key = new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/Nopadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, appKey.getBytes()));
        // doFinal verifies the tag and throws if the text was altered or the key differs; the
        // exception propagates to the caller.
        byte[] textBytes = cipher.doFinal(bytes);
        String result = new String(textBytes, StandardCharsets.UTF_8);
        return result;
    }

    public static String decryptAesWithFallback(String text, String appKey) {
        String result;
        try {
            // A null key gives null, whereas every other failure below gives back the input.
            if (appKey == null) {
                Logger.getLogger("需要加密的秘钥为空");
                return null;
            }

            //1. 构建密钥规则
            SecretKeySpec key = new SecretKeySpec(appKey.getBytes(), "AES");
            // Reads the first 16 key bytes as the nonce. A shorter key throws here, falls into the
            // catch and returns the input.
            IvParameterSpec iv = new IvParameterSpec(appKey.getBytes(), 0, 16);
            //2.选择算法
            Cipher cipher = Cipher.getInstance("AES/GCM/Nopadding");
            //3. 初始化解密算法
            cipher.init(Cipher.DECRYPT_MODE, key, iv);


            //4. 进行字符串解密
            byte[] decoded = Base64.decode(text, Base64.DEFAULT);
            byte[] messagebe = cipher.doFinal(decoded);

            // 得到解密后的字符串
            result = new String(messagebe, StandardCharsets.UTF_8);

        } catch (Exception e) {
            // Any failure returns the input unchanged, so the return value alone does not show
            // whether decryption happened.
            result = text;
            Logger.getLogger(CryptoUtils.class.getName()).warning("AES解密失败" + e);
        }

        return result;
    }

    public static String urlEncode(String uuid) {
        String enc = "UTF-8";
        String signOld;
        try {
            // Encodes as UTF-8 for use in a URL: a space becomes + and each non-ASCII byte becomes
            // %XX. On failure the string "default" is returned instead.
            signOld = URLEncoder.encode(uuid, enc);
        } catch (Exception e) {
            e.printStackTrace();
            signOld = "default";
        }
        return signOld;
    }

}

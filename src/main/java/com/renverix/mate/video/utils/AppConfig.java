/*
 * Holds the app's server addresses, keys and storage paths as static values, computed once in the
 * order written when the class is first used, so each derived URL or path sees its base already
 * set. The two token URLs are rebuilt on every call from the accessToken saved in SPUtils at that
 * moment. getIpAddress reads the saved ipAddress the same way. decryptConfig decrypts a fixed
 * string with key through CryptoUtils.
 */
package com.renverix.mate.video.utils;

import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;

import java.io.File;

public class AppConfig {

    public static final String baseUrl = ConstantsUtils.getUrl();

    public static final String versionCheckUrl = baseUrl + "/admin/appversion/check";
    /** Built when opened, with the token saved at that moment. */
    public static String associatedUserUrl() { return baseUrl+"/videoCloudH5/associatedUser?token=" + SPUtils.getInstance().getString("accessToken"); }
    public static String cancellationUrl() { return baseUrl+"/videoCloudH5/applyCancellation?token=" + SPUtils.getInstance().getString("accessToken"); }

    public static final String h5BaseUrl = ConstantsUtils.getPassengerUrl();
    public static final String PASSENGER_URL = h5BaseUrl;
    public static final String key = ConstantsUtils.getAesKey();
    public static final String extraKey = ConstantsUtils.getAesKey1();

    public static String getIpAddress() {
        // Returns an empty string when no ipAddress has been saved.
        return SPUtils.getInstance().getString("ipAddress", "");
    }

    /** The platform address that the native library hands out, next to the user's own setting. */
    public static String getAlternateIpAddress() { return baseUrl; }

    public static String decryptConfig() {
        String encryptStr = "jKx8fOvKpmijaJyYkT2A4yYeaZHP3k+sfaIkX+3Oco0=";
        try {
            String decryptAes = CryptoUtils.decryptAes(encryptStr, key);
            return decryptAes;
        } catch (Exception e) {
            e.printStackTrace();
            // Any decryption failure gives an empty string rather than an exception, so callers
            // must treat "" as no value.
            return "";
        }
    }

    /**
     * Unlike the paths below, this one sits at the root of shared external storage, not in the
     * app's own files directory.
     */
    public static final String visualDir = Environment.getExternalStorageDirectory() + File.separator + "visual";
    /**
     * Uses the first entry of the app-specific Documents directories, so first touching this class
     * needs App.getInstance() to be usable. The derived paths below copy audioDir's value at
     * initialization, and assigning audioDir later does not change them.
     */
    public static String audioDir = ContextCompat.getExternalFilesDirs(App.getInstance(), Environment.DIRECTORY_DOCUMENTS)[0].getAbsolutePath() + File.separator + "VideoMateAudios";
    public static String pcmMp3Dir = audioDir + File.separator + "pcmMP3";
    public static String tempPcmPath = audioDir + File.separator + "temp.pcm";
    public static String pcmTtsDir = audioDir + File.separator + "pcmTTS";
    public static String mp3Dir = audioDir + File.separator + "mp3";
    public static String shareCodeDir = ContextCompat.getExternalFilesDirs(App.getInstance(), Environment.DIRECTORY_DOCUMENTS)[0].getAbsolutePath() + File.separator + "shareCode";
}

/*
 * Keeps one lazily created TextToSpeech engine for the process. When the engine reports successful
 * initialization, it is set to Chinese with pitch and speech rate of 1.
 */
package com.renverix.mate.video.utils.audio.transcode;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class SpeechHelper {
    private static SpeechHelper instance;

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static SpeechHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechHelper(context);
        }
        return instance;
    }


    private final Context context;
    private final TextToSpeech tts;

    private SpeechHelper(Context context) {
        this.context = context;
        Log.e("cdj", "SpeechUtils初始化-start");
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                Log.e("cdj", "SpeechUtils初始化-onInit:" + status);
                Log.e("SpeechUtils", "onInit: " + status);
                // The settings are applied only on SUCCESS; any other status leaves the engine as
                // created.
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINESE);

                    tts.setPitch(1);//音调，默认1
                    tts.setSpeechRate(1);//语速，默认1
                }
            }
        });
    }
}

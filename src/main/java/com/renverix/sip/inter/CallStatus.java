package com.renverix.sip.inter;

/**
 * Code that uses valueOf or name() depends on these exact spellings, PushFinsh included.
 */
public enum CallStatus {
    Line, //在线
    Offline, //离线
    Video, //视频
    Audio, //音频
    PushFinsh //推流结束
}

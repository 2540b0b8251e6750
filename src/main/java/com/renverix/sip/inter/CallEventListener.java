/*
 * Callbacks reporting messages, errors, online state, drawn rectangles and the start and end of
 * video and audio streaming; the video SSRC is an int, the audio one a string.
 */
package com.renverix.sip.inter;

public interface CallEventListener {
    void message(SingleType type, String message);  //信息回调

    void video(String serviceIp, int playPort, String playTransfer, int ssrc); //主动视频推流

    void videoFinish();//视频推流关闭

    void audio(String serviceIp, int playPort, String playTransfer, String ssrc); //主动音频推流

    void audioServer();//主动音频播放

    void audioFinish();//主动音频播放结束

    void error(SingleType type, String message); //异常信息

    void onlineState(boolean state); //在线状态 在线 离线

    void onFrameDraws(int left, int top, int right, int bottom);
}

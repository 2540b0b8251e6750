/*
 * Callback that receives text messages; RtpSender uses it to report connect and send exceptions.
 */
package com.renverix.push.b;

public interface ReportListener {
    void onReport(String msg);
}

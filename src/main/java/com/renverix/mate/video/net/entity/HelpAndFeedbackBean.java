/*
 * Declares no members, so it carries only what BaseBean defines.
 */
package com.renverix.mate.video.net.entity;

public class HelpAndFeedbackBean extends BaseBean {

}

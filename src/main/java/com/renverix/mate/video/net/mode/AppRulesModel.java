/*
 * Empty class with no fields or methods, so an instance holds no state.
 */
package com.renverix.mate.video.net.mode;

public class AppRulesModel {
}

/*
 * Stand-in for EaseUI, the Hyphenate chat UI kit (not served): the base of the app's constants.
 */
package com.hyphenate.easeui;

public class EaseConstant {
}

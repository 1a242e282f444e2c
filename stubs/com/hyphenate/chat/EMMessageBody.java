/*
 * Stand-in for the Hyphenate chat SDK (not served; its chat server cannot be had here), kept in
 * memory: the body of a message.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}

/*
 * One chat message; isSelf starts true unless it is set otherwise.
 */
package com.meltavan.rest.model;

public class ChatItem {
    public ChatItem() {
    }

    public String txt;
    public boolean isSelf = true;
    public String portrait;
    public String time;
}

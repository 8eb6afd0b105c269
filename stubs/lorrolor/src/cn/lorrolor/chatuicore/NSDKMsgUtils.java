/*
 * Stand-in for the cn.lorrolor chat SDK: sends messages into the chat. The stand-in keeps them in
 * a list that the chat screen shows.
 */
package cn.lorrolor.chatuicore;

import java.util.ArrayList;
import java.util.List;

public class NSDKMsgUtils {
    private static NSDKMsgUtils instance;

    final List<String> messages = new ArrayList<>();
    /** The chat screen on show, told of each new message. */
    ChatActivity shown;

    public static synchronized NSDKMsgUtils getInstance() {
        if (instance == null) {
            instance = new NSDKMsgUtils();
        }
        return instance;
    }

    public void sendTextMsg(String text) {
        messages.add(text);
        if (shown != null) {
            shown.addMessage(text);
        }
    }
}

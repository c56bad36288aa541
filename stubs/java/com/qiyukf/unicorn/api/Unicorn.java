// Stand-in for the Qiyu customer-service SDK: keeps the unread message count and its listeners, and records each chat opening instead of showing a chat screen; there is no chat server.
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {

    private static final List<UnreadCountChangeListener> sListeners = new ArrayList<>();
    private static int sUnreadCount;
    private static ConsultSource sOpenedSource;

    /** Opens the chat: records its source, and the messages count as read. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        sOpenedSource = source;
        setUnreadCount(0);
    }

    /** The source of the chat opened last, or null if none was opened since the last logout. */
    public static ConsultSource getOpenedSource() {
        return sOpenedSource;
    }

    /** Ends the user's chat session: its record and unread messages go. */
    public static void logout() {
        sOpenedSource = null;
        setUnreadCount(0);
    }

    /** Adds (add true) or removes (add false) a listener of the unread count. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        sListeners.remove(listener);
        if (add) {
            sListeners.add(listener);
        }
    }

    private static void setUnreadCount(int count) {
        if (count != sUnreadCount) {
            sUnreadCount = count;
            for (UnreadCountChangeListener listener : new ArrayList<>(sListeners)) {
                listener.onUnreadCountChange(count);
            }
        }
    }
}

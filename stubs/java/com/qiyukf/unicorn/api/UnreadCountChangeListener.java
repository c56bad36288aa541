// Stand-in for the Qiyu customer-service SDK: told the new number of unread customer-service messages whenever it changes.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}

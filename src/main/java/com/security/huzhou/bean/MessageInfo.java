/*
 * Holds a message list response: MessageData pairs a total count with the entries, and each entry
 * exposes its id, title, content and read flag.
 */
package com.security.huzhou.bean;

import java.util.List;

/**
 * A page of the account's messages, with the count of all of them.
 */
public class MessageInfo extends Base {
    private MessageData data;

    public MessageData getData() {
        return data;
    }

    public static class MessageData {
        private int count;
        private List<ListMessagData> list;

        public int getCount() {
            return count;
        }

        public List<ListMessagData> getList() {
            return list;
        }

        public static class ListMessagData {
            private int ID;
            private String title;
            private String content;
            /**
             * 0 unread, 1 read.
             */
            private int isRead;

            public int getID() {
                return ID;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getIsRead() {
                return isRead;
            }

            /**
             * The only setter in this file; it marks a shown message read in place, e.g.
             * setIsRead(1), without a new response.
             */
            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }
        }
    }
}

// Stand-in for the Tencent IM SDK 4.x (not served): a message of elements. See TIMManager for how
// messages are sent, kept and delivered.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMMessage {
    final List<TIMElem> elements = new ArrayList<>();
    private final String msgId;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    boolean self = true;
    boolean read = true;
    String sender;
    private String customStr = "";

    public TIMMessage() {
        this(UUID.randomUUID().toString());
    }

    private TIMMessage(String msgId) {
        this.msgId = msgId;
    }

    /** The copy the receiver keeps: same id, elements, sender and time; unread until marked. */
    TIMMessage copyForReceiver() {
        TIMMessage copy = new TIMMessage(msgId);
        copy.elements.addAll(elements);
        copy.timestamp = timestamp;
        copy.status = TIMMessageStatus.SendSucc;
        copy.self = false;
        copy.read = false;
        copy.sender = sender;
        return copy;
    }

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    /** The element at index, or null when there is none. */
    public TIMElem getElement(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    public String getMsgId() {
        return msgId;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr;
    }
}

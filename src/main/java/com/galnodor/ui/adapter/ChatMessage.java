/*
 * A chat entry holding an id, text, sent flag, timestamp, status and optional file data. Each
 * constructor call registers the message in a static map by id, so updateStatus can change the
 * status of an existing message knowing only its id.
 */
package com.galnodor.ui.adapter;

import java.util.Calendar;
import java.util.HashMap;

public class ChatMessage{

    // Every created message, so its status can be updated by id
    private static HashMap<String, ChatMessage> messagesById = new HashMap<>();
    private String id;
    private String message;
    private boolean sent = false;
    private Calendar timestamp;
    private int status;
    private String fileData;

    public ChatMessage(String id, String mMessage, boolean mSentMessage, Calendar mTimestamp) {
        this.id = id;
        this.message = mMessage;
        this.sent = mSentMessage;
        this.timestamp = mTimestamp;
        // A later message with the same id replaces the earlier one in the map, and the map keeps
        // each registered message reachable.
        messagesById.put(id, this);
    }

    /**
     * An id with no registered message is ignored.
     */
    public static void updateStatus(String id, int  mStatus){
        ChatMessage message = messagesById.get(id);
        if (message == null) return;
        message.status = mStatus;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public Calendar getTimestamp() {
        return timestamp;
    }

    public boolean isSent() {
        return sent;
    }

    /**
     * The map is not re-keyed here, so updateStatus still finds this message only under the id it
     * was built with.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String mMessage) {
        this.message = mMessage;
    }

    public void setSent(boolean mSentMessage) {
        this.sent = mSentMessage;
    }

    public void setTimestamp(Calendar mTimestamp) {
        this.timestamp = mTimestamp;
    }

    /** The voice message's data as the chat entry holds it (JSON text), or null for a text message. */
    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }
}

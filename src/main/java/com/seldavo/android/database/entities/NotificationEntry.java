/*
 * Holds one user notification and converts it between three forms. The first is a JSON object with
 * snake_case keys, written by toJSONObject and read by the JSONObject constructor. The second is a
 * greenDAO row, handled through NotificationEntryDao and the nested type converter. The third is
 * direct field access. In JSON the type is written as its tag string, but the database stores the
 * enum constant name, so the two encodings of type cannot be swapped. The fields are public and
 * also wrapped by getters and setters, which the DAO uses when it binds and reads columns.
 */
package com.seldavo.android.database.entities;

import com.seldavo.android.api.entities.NotificationType;
import com.seldavo.android.libs.schedule.Schedule;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationEntry {
    public final static String KIND = "NotificationEntry";
    public final static int LIMIT = 10;

    public long id;
    public long userId;
    public String title;
    public String body;
    public boolean isRead;
    public long queueTimestamp;
    public long timestamp;
    public long transactionId;

    public NotificationType type;

    /**
     * Builds a new, unread entry. The id is left unset here, and after an insert the DAO writes
     * the new row id back. Schedule.now() is called twice, so queueTimestamp and timestamp start
     * out equal or a tick apart.
     */
    public NotificationEntry(long userId, NotificationType type, String title, String body, long transactionId) {
        this.userId = userId;
        this.type = type;
        this.title = title;
        this.body = body;
        this.transactionId = transactionId;
        this.isRead = false;
        this.queueTimestamp = Schedule.now();
        this.timestamp = Schedule.now();
    }

    /**
     * Serialises the items in list order, one JSON object per entry.
     */
    public static JSONArray toJSONArray(List<NotificationEntry> items) {
        final JSONArray jsonArray = new JSONArray();

        for (final NotificationEntry notificationEntry : items)
            jsonArray.put(notificationEntry.toJSONObject());

        return jsonArray;
    }

    public String getBody() {
        return body;
    }

    public Date getDateTime() {
        // Reads timestamp as epoch milliseconds.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getTimestamp());
        return cal.getTime();
    }

    public long getId() {
        return id;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public long getQueueTimestamp() {
        return queueTimestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public NotificationType getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setBody(String content) {
        this.body = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setQueueTimestamp(long queueTimestamp) {
        this.queueTimestamp = queueTimestamp;
    }

    /**
     * Has the same effect as setIsRead; both names write the one isRead flag.
     */
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * org.json's put drops a key whose value is null, so a null title or body leaves its key out,
     * just as a null type does. A JSONException makes this method return null instead of throwing.
     */
    public JSONObject toJSONObject() {
        try {
            final JSONObject jsonObject = new JSONObject();

            jsonObject.put("id", id);
            jsonObject.put("user_id", userId);

            if (type != null)
                jsonObject.put("type", type.getTagString());

            jsonObject.put("title", title);
            jsonObject.put("body", body);
            jsonObject.put("is_read", isRead);
            jsonObject.put("queue_timestamp", queueTimestamp);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("transaction_id", transactionId);

            return jsonObject;
        } catch (final JSONException e) {
            return null;
        }
    }

    @Override
public String toString() {
        return toJSONObject().toString();
    }

    /**
     * Missing keys fall back to the opt defaults: 0 for the numeric fields and false for is_read.
     * The type is resolved from its tag string, which is the inverse of what toJSONObject writes.
     */
    public NotificationEntry(JSONObject jsonObject) {
        this.id = jsonObject.optLong("id");
        this.userId = jsonObject.optLong("user_id");
        this.type = NotificationType.valueOfFromTag(jsonObject.optString("type"));
        this.title = jsonObject.optString("title");
        this.body = jsonObject.optString("body");
        this.isRead = jsonObject.optBoolean("is_read");
        this.queueTimestamp = jsonObject.optLong("queue_timestamp");
        this.timestamp = jsonObject.optLong("timestamp");
        this.transactionId = jsonObject.optLong("transaction_id");
    }
/**
 * Full-field constructor, used by NotificationEntryDao.readEntity, with its arguments in column
 * order.
 */
public NotificationEntry(long id, long userId, String title, String body,
        boolean isRead, long queueTimestamp, long timestamp, long transactionId,
        NotificationType type) {
    this.id = id;
    this.userId = userId;
    this.title = title;
    this.body = body;
    this.isRead = isRead;
    this.queueTimestamp = queueTimestamp;
    this.timestamp = timestamp;
    this.transactionId = transactionId;
    this.type = type;
}
    public NotificationEntry() {
    }
    /**
     * Maps type to and from the TEXT column by enum constant name. Enum valueOf throws
     * IllegalArgumentException when a stored name matches no constant.
     */
    public static class NotificationTypeConverter implements PropertyConverter<NotificationType, String> {
        @Override
        public NotificationType convertToEntityProperty(String databaseValue) {
            return NotificationType.valueOf(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(NotificationType entityProperty) {
            return entityProperty.name();
        }
    }

}

/*
 * Model for one stored Instagram entry. It extends SNSItem and overrides its type, id, title and
 * confirmed accessors. The fields are public because InstagramItem_Schema reads and writes them
 * directly when it turns objects into rows and back. The nested Permission enum pairs each named
 * permission with an integer.
 */
package com.aldatix.privacysecurity.license.data.entities;

import java.util.List;

public class InstagramItem extends SNSItem {
    /**
     * Each constant except UNKNOWN has its own single-bit value, from 0x1 to 0x20; UNKNOWN is 0.
     */
    public enum Permission {
        UNKNOWN(0),
        PERMISSION_BASIC(0x1),
        PERMISSION_COMMENTS(0x2),
        PERMISSION_FOLLOWER_LIST(0x4),
        PERMISSION_LIKES(0x8),
        PERMISSION_PUBLIC_CONTENT(0x10),
        PERMISSION_RELATIONSHIPS(0x20);

        private final int value;

        Permission(int value) {
            this.value = value;
        }
    }

    /**
     * A new item starts unconfirmed. The schema stores this flag as 0 or 1.
     */
    public boolean confirmed = false;
    public String title;
    public String publisher;
    public String iconUrl;
    /**
     * Must be non-null when the item is inserted: the schema maps it to a NOT NULL column, and
     * convertToArgs throws if it is null.
     */
    public List<String> permissions;
    public String token;
    public String csrftoken;
    /**
     * Stays 0 until a row is read. The schema can leave it out of an insert so that SQLite assigns
     * it.
     */
    public long Id;

    @Override
    public Type getType() {
        return Type.Instagram;
    }

    @Override
    public boolean isConfirmed() {
        return confirmed;
    }

    @Override
    public long getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump: an opening marker, one labelled field per line, then a closing
        // marker, each followed by CRLF.
        StringBuffer sb = new StringBuffer();
        sb.append("---- <InstagramItem> ----").append(CRLF);
        sb.append("               id: ").append(Id).append(CRLF);
        sb.append("            title: ").append(title).append(CRLF);
        sb.append("      isconfirmed: ").append(confirmed).append(CRLF);
        sb.append("        csrftoken: ").append(csrftoken).append(CRLF);
        sb.append("            token: ").append(token).append(CRLF);
        sb.append("        csrftoken: ").append(csrftoken).append(CRLF);
        sb.append("       permission: ").append(permissions).append(CRLF);
        sb.append("---- </InstagramItem> ----").append(CRLF);
        return new String(sb);
    }
}

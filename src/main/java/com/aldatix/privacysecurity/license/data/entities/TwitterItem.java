/*
 * One stored Twitter record. Its public fields are the columns that TwitterItem_Schema reads and
 * writes, and the overridden getters expose Id, confirmed and title to code that works with the
 * SNSItem base, with getType fixed to Twitter.
 */
package com.aldatix.privacysecurity.license.data.entities;

public class TwitterItem extends SNSItem {

    /**
     * Numeric codes 0 to 3 in declaration order, returned by getValue.
     */
    public enum Permission {
        UNKNOWN(0), PERMISSION_R(1), PERMISSION_RW(2), PERMISSION_RWD(3);
        private final int value;

        Permission(int n) {
            value = n;
        }

        public int getValue() {
            return value;
        }
    }

    public boolean confirmed = false; // 完了判断

    public String title; // UI表示用のタイトル

    public String publisher;// 提供会社

    public String iconUrl;// アイコンファイルのURL

    /**
     * Stored as a raw int; no conversion to or from Permission happens in this class.
     */
    public int permission; // 許可されている許可種別

    public boolean enableRevoke; // アプリ権限解除の成否判断

    public String auth_token;// 認証情報

    public String token;// トークン

    public long Id;

    @Override
    public Type getType() {

        return Type.Twitter;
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

    /**
     * Builds a CRLF-separated multi-line dump; null strings print as "null", and publisher and
     * iconUrl are left out.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("---- <TwitterItem> ----").append(CRLF);
        sb.append("               id: ").append(Id).append(CRLF);
        sb.append("            title: ").append(title).append(CRLF);
        sb.append("      isconfirmed: ").append(confirmed).append(CRLF);
        sb.append("     enableRevoke: ").append(enableRevoke).append(CRLF);
        sb.append("       auth_token: ").append(auth_token).append(CRLF);
        sb.append("            token: ").append(token).append(CRLF);
        sb.append("       permission: ").append(permission).append(CRLF);
        sb.append("---- </TwitterItem> ----").append(CRLF);

        return new String(sb);
    }
}

/*
 * Holds one Dropbox app link record as a plain model with public fields, and reports its type tag,
 * confirmation flag, id and title through the SNSItem overrides. The schema, selector, updater and
 * deleter classes for DropboxItem read and write these public fields directly by name. Renaming or
 * retyping a field therefore means changing those classes in step.
 */
package com.aldatix.privacysecurity.license.data.entities;

public class DropboxItem extends SNSItem {
	@Override
	public Type getType() {
		return Type.Dropbox;
	}

	@Override
	public boolean isConfirmed() {
		return this.confirmed;
	}

	@Override
	public long getId() {
		return this.Id;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	/**
	 * Each constant carries a fixed int code (0, 1 or 2) returned by getValue. The permission
	 * field below is a plain int, so converting between it and these constants is left to callers.
	 */
	public enum Permission {
		UNKNOWN(0), PERMISSION_APP_FOLDER(1), // アプリ用フォルダ
		PERMISSION_FULL_DROPBOX(2); // フルアクセス

		private final int value;

		private Permission(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}

	/**
	 * Starts false, and the schema stores it as 1 or 0.
	 */
	public boolean confirmed = false;

	public String title;

	public String publisher;

	public String iconUrl;

	public int permission;

	public String subjectUid;

	public String appId;

	public String requestId;

	public String token;

	/**
	 * Stays 0 until set by hand or read back from a row, because the schema can insert without it
	 * and let SQLite assign the key.
	 */
	public long Id;

	@Override
	public String toString() {
		// Leaves out publisher and iconUrl, and ends each line with the CRLF separator inherited
		// from SNSItem.
		StringBuffer sb = new StringBuffer();
		sb.append("---- <DropboxItem> ----").append(CRLF);
		sb.append("               id: ").append(this.Id).append(CRLF);
		sb.append("            title: ").append(this.title).append(CRLF);
		sb.append("      isconfirmed: ").append(this.confirmed).append(CRLF);
		sb.append("       subjectUid: ").append(this.subjectUid).append(CRLF);
		sb.append("            appId: ").append(this.appId).append(CRLF);
		sb.append("        requestId: ").append(this.requestId).append(CRLF);
		sb.append("            token: ").append(this.token).append(CRLF);
		sb.append("       permission: ").append(this.permission).append(CRLF);
		sb.append("---- </DropboxItem> ----").append(CRLF);
		return new String(sb);
	}
}

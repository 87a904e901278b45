/*
 * Holds one Facebook app link record as a plain model with public fields, and reports its type
 * tag, confirmation flag, id and title through the SNSItem overrides. Besides the title and
 * publisher, it keeps access details, links and two string lists. toString renders a labelled
 * multi-line dump of some of these fields, including one line per entry in permissions.
 */
package com.aldatix.privacysecurity.license.data.entities;

import java.util.List;

public class FacebookItem extends SNSItem {
	@Override
	public Type getType() {
		return Type.Facebook;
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

	public boolean confirmed = false;

	public String title;

	public String publisher;

	public String iconUrl;

	public String detailUrl;

	public String access;

	public String accessLink;

	public String removeLink;

	/**
	 * May be null; toString checks for that before walking it.
	 */
	public List<String> permissions;

	public List<String> permissionItems;

	public long Id;

	/**
	 * Unlike the Dropbox permission enum, these constants carry no int code, so each one's
	 * identity is only its name or declaration position, and reordering them changes their
	 * ordinals.
	 */
	public enum Permission {
		PERMISSION_PUBLIC_PROFILE, // 公開プロフィール
		PERMISSION_SELECTED_PROFILE, // 詳細プロフィール
		PERMISSION_FRIEND,
		PERMISSION_MAIL, // メールアドレス
		PERMISSION_ACTION, // 利用履歴
		PERMISSION_GROUP, // グループ
		PERMISSION_PUBLISH, // 公開情報
		PERMISSION_PAGE,
		PERMISSION_EVENT,
		PERMISSION_ADS,
		PERMISSION_MESSAGE,
		PERMISSION_ETC, // その他
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The header label reads FacebookDetailItem although the class is FacebookItem. publisher,
		// iconUrl, detailUrl and permissionItems are not printed.
		sb.append("---- <FacebookDetailItem> ----").append(CRLF);
		sb.append("                id: ").append(this.Id).append(CRLF);
		sb.append("             title: ").append(this.title).append(CRLF);
		sb.append("       isconfirmed: ").append(this.confirmed).append(CRLF);
		sb.append("            access: ").append(this.access).append(CRLF);
		sb.append("        accessLink: ").append(this.accessLink).append(CRLF);
		sb.append("        removeLink: ").append(this.removeLink).append(CRLF);
		// The null check sits in the loop condition, so a null or empty list prints no permission
		// lines. With two entries it prints permission(0) and permission(1).
		for (int i = 0; this.permissions != null && i < this.permissions.size(); i++) {
			sb.append("        permission(" + i + "): " + this.permissions.get(i)).append(CRLF);
		}
		sb.append("---- </FacebookDetailItem> ----").append(CRLF);
		return new String(sb);
	}
}

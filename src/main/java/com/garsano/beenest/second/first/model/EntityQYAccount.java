/*
 * Wraps a single Content that carries two strings, account and auth, set and read through plain
 * accessors.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;

/**
 * 直播地址：为一个通道借出的观看账号（account）和它的登录凭证（auth）
 */
public class EntityQYAccount extends EntityBase {
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Non-static inner class; both of its fields stay null until set.
	 */
	public class Content implements Serializable {
		private String account;
		private String auth;

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getAuth() {
			return auth;
		}

		public void setAuth(String auth) {
			this.auth = auth;
		}
	}
}

package com.garsano.beenest.general.base;

import java.io.Serializable;

/**
 * The envelope of every server answer: code 1 means success, errorCode "60010" asks for a forced
 * update ("0" means an upload went through), msg is the server's message.
 */
public class EntityBase implements Serializable {

	/**
	 * 0 when the answer has none, which does not count as success.
	 */
	private int code;
	/**
	 * A string: compare as "60010".equals(errorCode), which is also false on null.
	 */
	private String errorCode;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

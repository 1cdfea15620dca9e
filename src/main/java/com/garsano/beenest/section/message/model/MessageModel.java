package com.garsano.beenest.section.message.model;

/**
 * A message of the user: messageType 1 concerns an order and 4 a construction log (pushKey: the order id or the
 * log's stage); isRead is 0 once read.
 */
public class MessageModel {

	private long id;
	private int messageType;
	/**
	 * Read by messageType: the order's id for type 1, the log's stage for type 4.
	 */
	private long pushKey;
	private String title;
	private String content;
	private long sendTime;
	/**
	 * A long although it is only compared with 0; MessageAdapter colours the title by it.
	 */
	private long isRead;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public long getPushKey() {
		return pushKey;
	}

	public void setPushKey(long pushKey) {
		this.pushKey = pushKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public long getIsRead() {
		return isRead;
	}

	public void setIsRead(long isRead) {
		this.isRead = isRead;
	}
}

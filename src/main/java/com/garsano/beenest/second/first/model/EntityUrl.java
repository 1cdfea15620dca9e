/*
 * Serializable image record holding a fileId string and four ints for position and size, all 0
 * until set.
 */
package com.garsano.beenest.second.first.model;

import java.io.Serializable;

/**
 * 一张图片：fileId 为图片地址，x、y、width、height 为它在屏幕上的位置和大小
 */
public class EntityUrl implements Serializable {
	private String fileId;
	private int x;
	private int y;
	private int width;
	private int height;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}

package com.garsano.beenest.section.personal.model;

public class InfoVersionEntity {
	public String url;
	public int code;
	@Override
	public String toString() {
		return "InfoVersionEntity [url=" + url
				+ "  ]";
	}
	

}

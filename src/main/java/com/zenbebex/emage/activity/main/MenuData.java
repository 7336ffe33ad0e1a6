package com.zenbebex.emage.activity.main;

/**
 * One menu row: its subject text and icon drawable.
 */
public class MenuData {
	String subject;
	int icon;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}

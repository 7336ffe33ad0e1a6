/*
 * Holds one category's code and name, fixed at construction, plus a selected flag that starts
 * false and changes only through setSelected.
 */
package com.zenbebex.emage;

public class CategoryData {
	String code;
	String name;
	boolean selected;

	public CategoryData(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

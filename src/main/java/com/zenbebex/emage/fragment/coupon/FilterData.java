/*
 * Pairs a filter label with a selection flag that starts out false.
 */
package com.zenbebex.emage.fragment.coupon;

public class FilterData {

	boolean isSelected = false;
	String filterText;

	public FilterData(String filterText) {
		this.filterText = filterText;
	}
}

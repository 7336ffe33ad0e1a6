/*
 * Holds a filter label and whether it is selected, initially not.
 */
package com.zenbebex.emage;

public class FilterData {
    String filterText;
    boolean isSelected = false;

    public FilterData(String filterText) {
        this.filterText=filterText;
    }

}

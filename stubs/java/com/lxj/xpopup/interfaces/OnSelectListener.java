// Stand-in for XPopup (com.lxj.xpopup, not on Maven Central): a row picked in a list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}

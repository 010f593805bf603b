// Stand-in for XPopup (com.lxj.xpopup, not on Maven Central): the show animations used here.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}

// Stand-in for XPopup (com.lxj.xpopup, not on Maven Central): the options a Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput = false;
    public boolean moveUpToKeyboard = true;
    public boolean isCenterHorizontal = false;
    public View atView;
    public PopupAnimator customAnimator;
    public int offsetX;
    public int offsetY;
}

// Stand-in for XPopup (com.lxj.xpopup, not on Maven Central): animates a popup's content on show.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;

    public PopupAnimator() {
    }

    public PopupAnimator(View target) {
        this.targetView = target;
    }

    /** 显示前的初始状态 */
    public abstract void initAnimator();

    public abstract void animateShow();
}

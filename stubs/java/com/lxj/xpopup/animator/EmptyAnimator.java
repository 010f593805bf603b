// Stand-in for XPopup (com.lxj.xpopup, not on Maven Central): shows the content without animation.
package com.lxj.xpopup.animator;

public class EmptyAnimator extends PopupAnimator {

    @Override
    public void initAnimator() {
    }

    @Override
    public void animateShow() {
    }
}

// Stand-in for XPopup (com.lxj.xpopup, not on Maven Central): content placed just below atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onShow() {
        super.onShow();
        post(new Runnable() {
            @Override
            public void run() {
                View atView = popupInfo.atView;
                View content = getPopupContentView();
                int[] at = new int[2];
                int[] self = new int[2];
                atView.getLocationOnScreen(at);
                getLocationOnScreen(self);
                float x = at[0] - self[0];
                // This stub always places the content below atView, whereas the library shows it
                // above atView when there is too little room below.
                if (popupInfo.isCenterHorizontal) {
                    x += (atView.getWidth() - content.getWidth()) / 2f;
                }
                content.setTranslationX(x + popupInfo.offsetX);
                content.setTranslationY(at[1] - self[1] + atView.getHeight() + popupInfo.offsetY);
            }
        });
    }
}

// Stand-in for XPopup (com.lxj.xpopup, not on Maven Central): size helper for popup content.
package com.lxj.xpopup.util;

import android.view.ViewGroup;

public class XPopupUtils {

    /**
     * 限制弹窗内容的最大宽高，0 表示不限制；量出尺寸后再裁到上限
     */
    public static void applyPopupSize(final ViewGroup content, final int maxWidth, final int maxHeight) {
        content.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = content.getLayoutParams();
                boolean changed = false;
                if (maxWidth > 0 && content.getMeasuredWidth() > maxWidth) {
                    params.width = maxWidth;
                    changed = true;
                }
                if (maxHeight > 0 && content.getMeasuredHeight() > maxHeight) {
                    params.height = maxHeight;
                    changed = true;
                }
                if (changed) {
                    content.setLayoutParams(params);
                }
            }
        });
    }
}

/*
 * Shows a BaseActivity as a bottom-sheet window. After the base onCreate builds the content, it
 * hides the header, sizes the window to full width and content height, pins it to the bottom, and
 * finishes the activity on an outside touch.
 */
package com.galsalix.common.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以底部弹框形式显示的Activity：无标题栏，宽度铺满，高度随内容，点击外部关闭
 */
public abstract class BaseDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come after super.onCreate, which creates the header.
        getHeaderUtil().setHeaderHint();
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(true);
    }
}

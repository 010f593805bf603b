/*
 * Soft keyboard helpers: show it for a focused view, hide it for an Activity, and resize the
 * Activity's content view while the keyboard covers part of the screen.
 */
package com.galsalix.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * 软键盘工具
 */
public class KeyboardUtil {

    /**
     * 弹出软键盘（视图获得焦点后）
     */
    public static void showKeyboard(final View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // The show request is posted so it runs after the focus change is processed; calling
        // showSoftInput at once may be ignored.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * 隐藏软键盘，进入页面时不自动弹出
     */
    public static void hideKeyboard(Activity activity) {
        // The mode affects later window states, while hideSoftInputFromWindow closes a keyboard
        // already open. The immediate hide happens only when some view has focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 软键盘弹出时把页面内容缩到可见区域，避免输入框被遮挡
     */
    public static void assistActivity(Activity activity) {
        FrameLayout contentFrame = activity.findViewById(android.R.id.content);
        // Takes the root view set through setContentView, and returns before any content is set.
        final View content = contentFrame.getChildAt(0);
        if (content == null) {
            return;
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so the first layout pass always applies a height. The listener stays
            // registered for the view's lifetime.
            private int usableHeightPrevious;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int usableHeightNow = r.bottom - r.top;
                if (usableHeightNow == usableHeightPrevious) {
                    return;
                }
                int fullHeight = content.getRootView().getHeight();
                ViewGroup.LayoutParams params = content.getLayoutParams();
                // 可见高度比整屏少四分之一以上时认为键盘已弹出
                params.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
                content.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        });
    }
}

/*
 * Builds a loading dialog entirely in code: a dark translucent rounded box holding a spinner above
 * a white caption, in a titleless window with a transparent background. Instances come only from
 * getInstance, which creates a new dialog on each call.
 */
package com.galsalix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹框：深色圆角框内一个转圈和"加载中..."。返回键可取消，点外部不关闭。
 */
public class ProgressDialog extends Dialog {

    private ProgressDialog(Context context) {
        super(context);
        // This must run before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // The padding is 20 dp in pixels, e.g. 60 px at density 3; the caption's top spacing is
        // half of that.
        int padding = (int) (20 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        content.setBackground(background);
        content.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText("加载中...");
        message.setTextColor(Color.WHITE);
        message.setPadding(0, padding / 2, 0, 0);
        content.addView(message);
        setContentView(content);
        // The transparent window background leaves only the rounded box visible, without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * 每次返回新的弹框
     */
    public static ProgressDialog getInstance(Context context) {
        return new ProgressDialog(context);
    }
}

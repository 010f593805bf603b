// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central): a panel with a
// cancel/title/confirm bar over a row of NumberPicker wheels, shown at the bottom of the activity
// (or in a Dialog with isDialog(true)); confirm reports the picked values, a tap outside cancels.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheels;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private Dialog mDialog;
    private View clickView;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(options.bgColorTitle);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", options.textColorCancel, pad);
        TextView title = button(options.textContentTitle, options.textColorTitle, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = button("确定", options.textColorConfirm, pad);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(clickView);
                dismiss();
            }
        });

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(pad, pad, pad, pad);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(options.bgColorWheel);
        contentContainer.setClickable(true);
        contentContainer.addView(titleBar);
        contentContainer.addView(wheels);

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(options.outSideColor);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (options.isDialog) {
            mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            mDialog.setContentView(rootView);
        }
    }

    private TextView button(String text, int color, int pad) {
        TextView tv = new TextView(mPickerOptions.context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** 新建一列滚轮，按设置的字号、颜色 */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextColor(mPickerOptions.textColorCenter);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                mPickerOptions.context.getResources().getDisplayMetrics()));
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** 确定时回调选中的值 */
    protected abstract void returnData(View clickView);

    /**
     * This stub shows and dismisses the panel at once, whereas the library slides it up from the
     * bottom and back down with an animation.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        if (mDialog != null) {
            mDialog.show();
        } else {
            ViewGroup decor = ((Activity) mPickerOptions.context).findViewById(android.R.id.content);
            decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** v 会在回调里原样带回 */
    public void show(View v) {
        clickView = v;
        show();
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : rootView.getParent() != null;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** isDialog(true) 时才有对话框 */
    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}

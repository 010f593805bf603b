/*
 * A base for dialog fragments whose content comes from a subclass layout: the layout is inflated
 * into a wrapping frame, centered, and handed to the subclass as a ViewHolder for binding. On
 * start the dialog window is made transparent and full screen, so the wrapper controls size and
 * position rather than the window.
 */
package com.galsalix.common.widget.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 以 DialogFragment 实现的弹框：子类给出布局 id 并绑定控件。窗口透明铺满，布局按自身宽高居中。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialogFragment dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only removes the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 外包一层 FrameLayout，保留布局根节点的宽高，并居中显示
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflating with the frame as parent but not attaching turns the root's layout_width and
        // layout_height into FrameLayout params, which the cast below relies on.
        View view = inflater.inflate(intLayoutId(), root, false);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER;
        root.addView(view);
        convertView(ViewHolder.create(view), this);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // In a full-screen window the wrapper fills the space and centers the content, so the
        // layout keeps its own size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BaseDialogFragment show(FragmentManager manager) {
        // Tags the fragment with the current time in milliseconds and returns this for chaining.
        show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}

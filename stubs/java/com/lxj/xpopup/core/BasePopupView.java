// Stand-in for XPopup (com.lxj.xpopup, not on Maven Central): a popup is a full-window view shown in
// its own android.app.Dialog, with a shadow behind the content and outside-touch/back dismissal.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BasePopupView(Context context) {
        super(context);
    }

    /** 整个弹窗的布局，0 时直接使用 getImplLayoutId() */
    protected int getPopupLayoutId() {
        return 0;
    }

    /** 弹窗内容的布局 */
    protected int getImplLayoutId() {
        return 0;
    }

    /** 0 表示不限制 */
    protected int getMaxWidth() {
        // Nothing in this stub reads this value, so it caps nothing, unlike XPopup, where the
        // popup's maximum width limits its content.
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /** 内容在窗口中的位置 */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void initPopupContent() {
        int layoutId = getPopupLayoutId() != 0 ? getPopupLayoutId() : getImplLayoutId();
        if (layoutId != 0) {
            addContent(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
        }
    }

    /** 加入弹窗内容；内容自己消费点击，点到内容之外才算点击外部 */
    protected void addContent(View content) {
        LayoutParams params = content.getLayoutParams() instanceof LayoutParams
                ? (LayoutParams) content.getLayoutParams()
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = getContentGravity();
        content.setClickable(true);
        addView(content, params);
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (!created) {
            created = true;
            initPopupContent();
            if (popupInfo.hasShadowBg) {
                setBackgroundColor(0x7F000000);
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupInfo.dismissOnTouchOutside) {
                        dismiss();
                    }
                }
            });
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setSoftInputMode((popupInfo.autoOpenSoftInput ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    | (popupInfo.moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING));
            onCreate();
        }
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        dialog.show();
        PopupAnimator animator = popupInfo.customAnimator != null ? popupInfo.customAnimator : getPopupAnimator();
        if (animator != null && getPopupContentView() != null) {
            if (animator.targetView == null) {
                animator.targetView = getPopupContentView();
            }
            animator.initAnimator();
            animator.animateShow();
        }
        onShow();
        return this;
    }

    /**
     * The dialog closes at once with no dismiss animation, whereas XPopup first plays its popup
     * animator's dismiss animation.
     */
    public void dismiss() {
        if (isShow()) {
            dialog.dismiss();
        }
    }

    /** 延时关闭，关闭后执行 runnable */
    public void delayDismissWith(long delay, final Runnable runnable) {
        // The runnable runs as soon as dismiss() returns, while XPopup runs it only once the
        // dismiss has finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }, delay);
    }
}

/*
 * Full-screen popup built on its own dialog_full_lay shell rather than a stock popup type.
 * initPopupContent inflates the listener's layout into the shell's popupContainer, centres it,
 * shifts it by the popup offsets and caps its size. The same DialogCustomeListener supplies the
 * layout id and binds views in onCreate. The content scales and fades from the centre, and the
 * popup's vertical translation is reset to zero when it is detached.
 */
package com.pelledor.mvpframe.util.dialog.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;
import com.pelledor.mvpframe.R;

public class CustomFullPopup extends BasePopupView {

    protected FrameLayout popupContainer;
    private DialogCustomeListener mListener;

    protected int bindLayoutId;
    protected int bindItemLayoutId;
    public CustomFullPopup(@NonNull Context context, DialogCustomeListener listener) {
        super(context);
        this.mListener=listener;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        popupContainer = (FrameLayout) findViewById(R.id.popupContainer);
        //add bind content
        View childView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContainer, false);
        // Inflating with popupContainer as parent but not attaching gives the child
        // FrameLayout.LayoutParams from its XML, which is why this cast holds; the gravity is then
        // forced to centre.
        FrameLayout.LayoutParams flInfoTest = (FrameLayout.LayoutParams) childView.getLayoutParams();
        flInfoTest.gravity = Gravity.CENTER;
        popupContainer.addView(childView, flInfoTest);

        // The offsets move the whole content view, and the size cap uses getMaxWidth and
        // getMaxHeight.
        getPopupContentView().setTranslationX(popupInfo.offsetX);
        getPopupContentView().setTranslationY(popupInfo.offsetY);
        XPopupUtils.applyPopupSize((ViewGroup) getPopupContentView(), getMaxWidth(), getMaxHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //dismiss or hide时，恢复原位
        setTranslationY(0);
    }

    @Override
    protected int getImplLayoutId() {
        return mListener.getLayoutId();
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mListener.convertView(ViewHolder.create(this),this);
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.dialog_full_lay;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return  new ScaleAlphaAnimator(getPopupContentView(), PopupAnimation.ScaleAlphaFromCenter);

    }

}

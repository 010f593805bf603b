// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central): configures an
// OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions mPickerOptions;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        mPickerOptions.textContentTitle = text;
        return this;
    }

    /** sp */
    public OptionsPickerBuilder setContentTextSize(int textSize) {
        mPickerOptions.textSizeContent = textSize;
        return this;
    }

    /** NumberPicker 的分隔线没有设置颜色的接口，保持系统颜色 */
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int bgColor) {
        mPickerOptions.bgColorWheel = bgColor;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int bgColor) {
        mPickerOptions.bgColorTitle = bgColor;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int textColor) {
        mPickerOptions.textColorTitle = textColor;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int textColor) {
        mPickerOptions.textColorCancel = textColor;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int textColor) {
        mPickerOptions.textColorConfirm = textColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColor) {
        mPickerOptions.textColorCenter = textColor;
        return this;
    }

    /** 外部遮罩颜色 */
    public OptionsPickerBuilder setBackgroundId(int color) {
        mPickerOptions.outSideColor = color;
        return this;
    }

    /** 只有一列，第一个值生效 */
    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mPickerOptions.cyclic1 = cyclic1;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(mPickerOptions);
    }
}

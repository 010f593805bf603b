// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central): the settings a
// builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    // 年 月 日 时 分 秒
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;

    public int option1;
    public boolean cyclic1;

    public String textContentTitle = "";
    public int textSizeContent = 18;  // sp
    public int bgColorWheel = Color.WHITE;
    public int bgColorTitle = 0xFFf5f5f5;
    public int textColorTitle = Color.BLACK;
    public int textColorCancel = 0xFF057dff;
    public int textColorConfirm = 0xFF057dff;
    public int textColorCenter = 0xFF2a2a2a;
    public int outSideColor = 0x60000000;  // 外部遮罩颜色
    public boolean isDialog;

    public PickerOptions(Context context) {
        this.context = context;
    }
}

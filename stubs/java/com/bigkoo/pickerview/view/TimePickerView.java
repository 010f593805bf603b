// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central): wheels for the
// year, month, day, hour, minute and second that setType switches on; opens on now, and the picked
// date is kept inside setRangDate's range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar start, end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : yearStart(1900);
        end = options.endDate != null ? options.endDate : yearStart(2101);
        Calendar now = Calendar.getInstance();
        if (now.before(start)) {
            now = (Calendar) start.clone();
        } else if (now.after(end)) {
            now = (Calendar) end.clone();
        }
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {end.get(Calendar.YEAR), 12, now.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = addWheel();
            pickers[i].setMinValue(min[i]);
            pickers[i].setMaxValue(max[i]);
            pickers[i].setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            pickers[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
        // 年、月变化时更新当月天数
        NumberPicker.OnValueChangeListener monthDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
                pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        pickers[0].setOnValueChangedListener(monthDays);
        pickers[1].setOnValueChangedListener(monthDays);
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c;
    }

    @Override
    protected void returnData(View clickView) {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
        }
        // This stub lets the wheels reach any month and day and only clamps the result to the
        // range here, whereas the library's own wheels already stop at the start and end dates.
        if (c.before(start)) {
            c = start;
        } else if (c.after(end)) {
            c = end;
        }
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), clickView);
        }
    }
}

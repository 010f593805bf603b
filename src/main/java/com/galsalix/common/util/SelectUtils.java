/*
 * Tracks which list positions are checked, either as one position in single mode or as a sorted
 * list in multiple mode, and reports each change to a listener. The public mode field picks which
 * of the two stores setCheck, getCheckStatus and getChecked read and write. Changing the mode does
 * not clear the other store.
 */
package com.galsalix.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SelectUtils {

    /**
     * Description: 是否是多选模式
     */
    public static final int MUL_SELECT = 2;
    public static final int SINGLE_SELECT = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectMode {
    }

    public int mode = SINGLE_SELECT;

    private SelectListener mListener;

    private List<Integer> mSelects = new ArrayList<>();
    /**
     * The position checked in single mode, with -1 meaning nothing is checked yet.
     */
    private int mPoi = -1;

    public SelectUtils(SelectListener listener) {
        mListener = listener;
    }

    /**
     * In single mode, checking the position that is already checked does nothing, and no call here
     * can uncheck it. In multiple mode, each call toggles the position.
     */
    public void setCheck(int i) {
        if (mode == SINGLE_SELECT) {
            if (mPoi == i) {
            } else {
                int oldPoi = mPoi;
                this.mPoi = i;
                mListener.singleCheckChanged(oldPoi, i);
            }
            return;
        }
        for (int j = 0; j < mSelects.size(); j++) {
            int poi = mSelects.get(j);
            if (poi == i) {
                mSelects.remove(j);
                mListener.mulCheckChanged(i);
                return;
            }
            // This inserts before the first larger entry, so with [2, 5], checking 3 gives [2, 3,
            // 5]. Checking a position larger than all entries falls through to the append below.
            if (poi > i) {
                // keep the selection list sorted
                mSelects.add(j, i);
                mListener.mulCheckChanged(i);
                return;
            }
        }
        mSelects.add(i);
        mListener.mulCheckChanged(i);
    }

    public boolean getCheckStatus(int i) {
        if (mode == SINGLE_SELECT) {
            return mPoi == i;
        } else {
            for (int poi : mSelects) {
                if (poi == i) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * In multiple mode this always returns -1, and the checked positions are not exposed.
     */
    public Integer getChecked() {
        if (mode == SINGLE_SELECT) {
            return mPoi;
        } else {
            return -1;
        }
    }

    public interface SelectListener {
        void singleCheckChanged(int oldPoi, int newPoi);

        void mulCheckChanged(int newPoi);
    }
}

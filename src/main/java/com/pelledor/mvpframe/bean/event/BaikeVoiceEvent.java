/*
 * Event carrying an ArrayList payload for the encyclopedia voice feature.
 */
package com.pelledor.mvpframe.bean.event;

import com.galsalix.common.bean.base.BaseEntity;

import java.util.ArrayList;

/**
 * 百科语音事件
 */

public class BaikeVoiceEvent extends BaseEntity{

    /**
     * Raw ArrayList, so element types are unchecked. Null until setArrayList is called.
     */
    private ArrayList arrayList;

    public ArrayList getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList arrayList) {
        this.arrayList = arrayList;
    }
}

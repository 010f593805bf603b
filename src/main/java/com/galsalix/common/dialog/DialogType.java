package com.galsalix.common.dialog;

/**
 * @describe: 弹框类型
 */
public enum DialogType {
    /**
     * 正常弹出框
     */
    nomal,

    /**
     * 单按钮弹框
     */
    onlyConfirm,

    /**
     * 居中列表选择
     */
    centerList,

    /**
     * 底部列表选择
     */
    bottomList,
    /**
     * 正在加载
     */
    loading,

    /**
     * 下推列表选择
     */
    downList

}

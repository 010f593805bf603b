package com.pelledor.mvpframe.util.dialog;

/**
 * Dialog kinds. Each constant's comment names the dialog it stands for.
 */
public enum DialogType {
    nomal,          //正常的dialog
    onlyConfirm,    //只有确定按钮的dialog
    centerList,     //中间选择的dialog
    bottomList,     //底部选择的dialog
    loading,        //loading的dialog
    downList       //选择列表
}

/*
 * Three second-level menu kinds, in the ordinal order record, project, encyclopedia.
 */
package com.pelledor.mvpframe.bean.enums;

/**
 * 首页二级菜单：记录、项目、百科
 */
public enum SecondMenuType {
    MENU_TYPE_ROCORD,
    MENU_TYPE_PROJECT,
    MENU_TYPE_ENCYCLOPEDIA
}

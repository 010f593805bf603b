package com.pelledor.mvpframe.bean;

/**
 * 标签页
 */
public class TabEntity {
}

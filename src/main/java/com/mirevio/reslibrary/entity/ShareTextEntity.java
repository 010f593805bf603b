package com.mirevio.reslibrary.entity;

import java.io.Serializable;

/**
 * 文字分享的内容
 */
public class ShareTextEntity implements Serializable {
}

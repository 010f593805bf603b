package com.galsalix.common.bean.base;

import java.io.Serializable;

/**
 * @describe: 基础实体类
 */
public class BaseEntity implements Serializable {
}

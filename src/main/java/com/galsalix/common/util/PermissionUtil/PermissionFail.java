/*
 * Declares a method annotation that carries a required int request code and is kept at runtime, so
 * reflection can read it on a method.
 */
package com.galsalix.common.util.PermissionUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 权限授权失败注解
 * @Retention 说明这个注解可以存在与代码运行期间
 * @Target表明这个注解使用在什么地方
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionFail {
    /**
     * No default is given, so every use of the annotation must supply a code.
     */
    int requestCode();
}

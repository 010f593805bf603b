package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;

/**
 * 第三方登录（参数由LoginPresenter.authLogin组装）
 */
public class AuthLoginBean extends BaseRequest {
}

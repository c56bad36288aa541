/*
 * Single-method callback; implementers receive the loaded UserInfo model and nothing else.
 */
package com.branobex.tbk520.view_interface;

import com.branobex.tbk520.model.UserInfo;

/**
 * 获取用户信息成功的回调
 */
public interface UserInfoInterface {
    void getUserInfoSuccess(UserInfo userInfo);
}

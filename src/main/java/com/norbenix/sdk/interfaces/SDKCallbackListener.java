/*
 * Set by the game in BeanUtils; LoginView calls loginSucess with a UserInfor holding the user id
 * and session token.
 */
package com.norbenix.sdk.interfaces;

import com.norbenix.sdk.bean.UserInfor;

/**
 * sdk 回调给游戏
 */
public interface SDKCallbackListener {
    void initSdkSucess();

    void initSdkFial();

    void loginSucess(UserInfor userInfor);

    void loginOutSucess();
}

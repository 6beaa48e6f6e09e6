/*
 * Adds the logged-in user's id and token to the errno/msg base. LoginView saves the token for
 * auto-login and hands user_id and user_token to the game; game_user_id is carried but not read
 * there.
 */
package com.norbenix.sdk.bean;

/**
 * 登录和注册接口的返回
 */
public class UserInforBean extends ResetPasswordBean {
    private String user_id;
    private String user_token;
    private String game_user_id;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getGame_user_id() {
        return game_user_id;
    }
}

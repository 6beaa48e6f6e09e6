/*
 * Holds the player's user name in one process-wide instance, built when the class loads and
 * reached only through getInstance.
 */
package com.sh.data;

/**
 * 游戏运行时的用户数据
 */
public class APPData {
    private static final APPData instance = new APPData();
    public static APPData getInstance() {
        return instance;
    }

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

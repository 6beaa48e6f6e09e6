/*
 * Pairs an Egret native player with a callback that receives each script message by its ID and
 * payload string.
 */
package com.sh.msg;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * 接收egret脚本消息的对象, MessageManager通过它注册和发送消息
 */
public interface IMessageHandler {
    EgretNativeAndroid getNativeAndroid();

    void handleMsg(String messageID, String data);
}

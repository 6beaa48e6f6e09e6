/*
 * Routes string messages between the Egret native player and native code through one shared
 * instance. init must run first: it stores the handler and registers one external interface per
 * incoming message ID, and each interface calls handleMsg with its own ID. handleMsg only logs the
 * built-in status and error channels and forwards every other registered ID to the handler.
 * sendMsg calls the script side by ID and drops the message while no handler is set.
 */
package com.sh.msg;

import com.sh.log.LogUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * 消息传递管理器
 * 1、管理所有的消息传递
 * 2、当前消息传递方式为String
 */
public class MessageManager {
    private static final MessageManager instance = new MessageManager();
    public static MessageManager getInstance() {
        return instance;
    }

    /**
     * The anonymous callback captures msgId, so handleMsg learns which channel fired. This method
     * reads iMessageHandler, so init must have set it first.
     */
    public void addCallBack(final String msgId) {
        iMessageHandler.getNativeAndroid().setExternalInterface(msgId, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                handleMsg(msgId, message);
            }
        });
    }

    public void sendMsg(String msgID) {
        sendMsg(msgID, null);
    }

    public void sendMsg(String msgID, String msgData) {
        // A null payload is sent as an empty string, so sendMsg(id) and sendMsg(id, null) both
        // deliver "".
        msgData = msgData == null ? "" : msgData;
        // Before init, the message is dropped without being logged.
        if (iMessageHandler != null) {
            iMessageHandler.getNativeAndroid().callExternalInterface(msgID, msgData);
            LogUtil.i("message:"+msgID+":"+msgData);
        }
    }

    private IMessageHandler iMessageHandler;

    public void init(IMessageHandler iMessageHandler){
        // This is assigned before the addCallBack calls below, because each of them reads it.
        this.iMessageHandler = iMessageHandler;

        addCallBack(MessageID.sendToNative);
        addCallBack(MessageID.onState);
        addCallBack(MessageID.onError);
        addCallBack(MessageID.onJSError);

        addCallBack(MessageID.ReqGetUserData);
        addCallBack(MessageID.ReqGetUserName);
        addCallBack(MessageID.ReqGetVersion);

        addCallBack(MessageID.ReqExitGame);
        addCallBack(MessageID.ReqFixGame);

        //游戏所需平台接口
        addCallBack(MessageID.Req_apiPay);
        addCallBack(MessageID.Req_apiLeaveGame);
        addCallBack(MessageID.Req_apiLevelUp);
        addCallBack(MessageID.Req_apiEnterGame);
        addCallBack(MessageID.Req_apiCreateRole);
    }

    /**
     * onState and sendToNative are only logged at debug level, and onError and onJSError at error
     * level; none of these four reaches the handler. Every other ID is forwarded to the handler
     * first and logged afterwards.
     */
    private void handleMsg(String msgId, String msgData){
        switch (msgId){
            case MessageID.onState:
            case MessageID.sendToNative:
                LogUtil.d("message:"+msgId+":"+msgData);
                break;
            case MessageID.onError:
            case MessageID.onJSError:
                LogUtil.e("message:"+msgId+":"+msgData);
                break;
            default:
                iMessageHandler.handleMsg(msgId,msgData);
                LogUtil.d("message:"+msgId+":"+msgData);
                break;
        }
    }
}

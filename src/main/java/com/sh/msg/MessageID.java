/*
 * Holds the string IDs that name the message channels between the game script and native code.
 * MessageManager.init registers a subset of them as incoming channels, and sendMsg sends by ID.
 * MainActivity.handleMsg compares incoming IDs against the Req_api ones. Only the string values
 * cross the bridge, so the script must use the value, not the constant name.
 */
package com.sh.msg;

public class MessageID {
    public static final String ReqResourceUrlLog = "10001";
    public static final String ReqPrintResourceUrlLog = "10002";

    public static final String ResVersionUpdate = "ResVersionUpdate";

    /**
     * The value of this constant is the channel that MessageManager.init registers and
     * MainActivity.handleMsg matches, so exit requests from the script must use this value.
     */
    public static final String ReqExitGame = "ResExitGame";
    public static final String ResExitGame = "ReqExitGame";

    public static final String ReqFixGame = "ReqFixGame";
    public static final String ResFixGame = "ResFixGame";

    public static final String ReqGetUserData = "ReqGetUserData";
    public static final String ResGetUserData = "ResGetUserData";

    /**
     * The channel string ends in 2, so the script must send that exact value to reach this
     * channel.
     */
    public static final String ReqGetUserName = "ReqGetUserName2";
    public static final String ResGetUserName = "ResGetUserName2";

    public static final String ReqGetVersion = "ReqGetVersion";

    public static final String ResVersionFinish = "ResVersionFinish";

    //需要加载新版本的APP
    public static final String ResNeedLoadNewAPP = "ResNeedLoadNewAPP";

    //重新加载游戏
    public static final String ResReLoadGame = "ResReLoadGame";

    public static final String Req_apiSelectServer = "1002";//选服

    public static final String Req_apiLeaveGame = "1003";//注销登陆
    public static final String Req_apiPay = "1007";//发起支付



    //SDK的命令
    public static final String Req_apiLoginServer = "1006";//登陆服务器

    /**
     * This ID, 1004 and 1005 are each turned by MainActivity into an SDK role submission with the
     * matching submit type.
     */
    public static final String Req_apiEnterGame = "1001";//选择角色
    public static final String Req_apiCreateRole = "1004";//创建角色
    public static final String Req_apiLevelUp = "1005";//角色升级

    //内置命令
//    定义一个开放给外置的命令
    public static final String sendToNative = "sendToNative";
//    定义状态数据
    public static final String onState = "@onState";
//  定义错误数据
    public static final String onError = "@onError";
//    定义JS层的错误
    public static final String onJSError = "@onJSError";
}

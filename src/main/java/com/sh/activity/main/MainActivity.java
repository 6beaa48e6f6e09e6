/*
 * Connects the game script running in this activity to the SDK602 SDK. It initializes the SDK,
 * logs the player in, checks the login token against the game's own server, and passes on pay,
 * role and exit requests. Startup runs in this order: onCreate, then the SDK init callback, then
 * initSdk (user listener), then onGetUserName (login), then onLogin, then verifyToken, then
 * enterGame. A failed check logs the user out, and the logout callback re-enters the game with the
 * local username. Script messages arrive in handleMsg, which parses their JSON into SDK payment or
 * role objects, and each lifecycle override passes its event on to the SDK after the superclass
 * handles it.
 */
package com.sh.activity.main;

import android.content.Intent;
import android.os.Bundle;

import com.ma.s602.sdk.SDK602;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6Result;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.common.S6SubmitType;
import com.ma.s602.sdk.connector.IExitCallback;
import com.ma.s602.sdk.connector.IExitSdk;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IPayCallback;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.entiy.PayResult;
import com.ma.s602.sdk.entiy.S6ChannelInfo;
import com.ma.s602.sdk.entiy.S6User;
import com.sh.activity.MainVersionActivity;
import com.sh.common.JSONConfig;
import com.sh.config.APPConfig;
import com.sh.data.APPData;
import com.sh.log.LogUtil;
import com.sh.msg.MessageID;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MainActivity extends MainVersionActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isDoubleBackFinish = false;//点击2次返回键才退出游戏
        // This runs before super.onCreate, so the username already holds a value during the
        // superclass's own setup.
        APPData.getInstance().setUsername("ceshi");//应为没有真正登录，所以先用本地测试用的用户名
        super.onCreate(savedInstanceState);

        //S602SDK的初始化，初始化成功之后才能执行别的方法
        SDK602.getInstance().onCreate(this, false, new IInitCallback() {
            @Override
            public void onFinished(S6Result s6Result) {
                // Only result code 4 counts as a successful init. Any other code leaves isInitSdk
                // false, so onGetUserName never starts a login, and the SDK's data is shown as the
                // failure reason.
                if (s6Result.getCode() == 4) {
                    isInitSdk = true;//初始化成功
                    // The user listener is registered before onGetUserName is called, so onLogin
                    // is already in place when the login starts.
                    initSdk();//设置登录接口回调

                    LogUtil.i("初始化成功");
                    onGetUserName();//执行登录
                } else {
                    LogUtil.tips("初始化失败:" + s6Result.getData());
                }
            }
        });
    }

    /**
     * Becomes true only in the init callback on code 4 and is never reset. It gates onGetUserName,
     * so a login request that comes before init finishes does nothing.
     */
    private boolean isInitSdk = false;

    //设置登录接口回调
    private void initSdk() {
        SDK602.getInstance().setUserListener(this, new IUserListener() {
            @Override
            public void onLogin(int code, S6User s6User) {
                // Code 0 does not enter the game directly: the token goes to verifyToken, and the
                // game starts only after the server answers with err 0. Code 2 only shows a cancel
                // tip, and any other code shows the failure code.
                if (code == 0) {
                    //登录成功，则将用户登录信息保存起来，游戏使用帐号登录时使用

                    //调用游戏服务器的接口进行验证，保证用户登录的真实性
                    S6ChannelInfo channelInfo = SDK602.getInstance().getChannelInfo(MainActivity.this);
                    // When getChannelInfo returns null, 6068 is sent as the gameId; otherwise the
                    // channel's app ID is sent.
                    String gameId = "6068";//未获取到通道信息时使用的默认gameId
                    if (channelInfo != null) {
                        gameId = channelInfo.getS6AppId();
                    }
                    verifyToken(s6User.getToken(), gameId);//调用服务器接口进行验证，响应后再登录游戏
                } else if (2 == code) {
                    //登录界面监听返回键是回调的取消，代表玩家不登录，游戏决定是否退出游戏流程
                    LogUtil.tips("登陆取消");
                } else {
                    LogUtil.tips("登陆失败:" + code);
                }
            }

            @Override
            public void onLogout(int code, String error) {
                //注销登陆或切换账号成功，则回到登陆界面
                if (16 == code) {
                    // Code 16 resets the username to the local value and re-enters the game, which
                    // is how a failed verification or a leave-game request brings the player back.
                    // Code 17 only shows the error, and other codes are ignored.
                    LogUtil.i("注销登陆或切换账号成功");
                    APPData.getInstance().setUsername("ceshi");//应为没有真正登录，所以先用本地测试用的用户名
                    enterGame();
                } else if (17 == code) {
                    LogUtil.tips("注销登陆或切换账号失败:" + error);
                }
            }
        });
    }

    //验证token
    private void verifyToken(String token, final String gameId){
        JSONConfig baseConfig = APPConfig.getInstance().getBaseConfig();

        // For example, with clientServer "A" and platform "B" in the base config, the request goes
        // to "A/B/php/verifyToken.php", with token and gameId as query parameters.
        String url = baseConfig.getString(APPConfig.APPConfigKey.clientServer.Value()) + "/"
                + baseConfig.getString(APPConfig.APPConfigKey.platform.Value()) + "/php/verifyToken.php";
        LogUtil.i(url);
        // The request is tagged with this activity so that onDestroy can cancel it through
        // cancelTag.
        OkHttpUtils
                .get()
                .url(url)
                .tag(this)
                .addParams("token", token)
                .addParams("gameId", gameId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.tips("请求验签失败:"+e.getMessage());
                        // A network error logs the SDK user out instead of entering the game.
                        SDK602.getInstance().logout(MainActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONConfig verifyResult = JSONConfig.parse(response);
                        // A null parse result means the body was not readable JSON. Like a nonzero
                        // err, it ends in an SDK logout.
                        if(verifyResult == null){
                            LogUtil.tips("验签返回json解析失败:"+response);
                            SDK602.getInstance().logout(MainActivity.this);
                        }else{
                            int err = verifyResult.getInt("err");
                            String msg = verifyResult.getString("msg");
                            if(err==0){
                                // On err 0, the server's uid replaces the local username, and
                                // is_adult is added to the shared base config, both before
                                // enterGame runs.
                                JSONConfig data = verifyResult.getJSONObject("data");
                                String uid = data.getString("uid");
                                int is_adult = data.getInt("is_adult");
                                APPData.getInstance().setUsername(uid);//登录成功后保存用户名
                                APPConfig.getInstance().getBaseConfig().add("is_adult",is_adult);

                                enterGame();
                            }else{
                                LogUtil.tips("验签失败:" + err + "," + msg);
                                SDK602.getInstance().logout(MainActivity.this);
                            }
                        }
                    }
                });
    }

    //游戏脚本请求登录接口时执行
    @Override
    protected void onGetUserName() {
        // This is also called directly from the init callback, so a request made before init is
        // not lost. It does nothing here, and the init callback starts the login itself.
        if (isInitSdk) {
            SDK602.getInstance().login(this);
        }
    }

    //egret脚本发送事件
    @Override
    public void handleMsg(String messageID, String data) {
        // The superclass handles every message first. The chain below only adds platform handling,
        // and an ID that matches none of the branches is handled by the superclass alone.
        super.handleMsg(messageID, data);

        //应为平台要截获执行事件，所以需要不断添加消息类型的响应，需要根据各平台的定义来响应本平台需要处理的消息
        if (messageID.equalsIgnoreCase(MessageID.Req_apiPay)) {
            //支付接口
            toPay(data);
        } else if (messageID.equalsIgnoreCase(MessageID.Req_apiLeaveGame)) {
            //注销登录接口
            //注销成功后由onLogout(16)以本地测试用的用户名重新进入游戏
            APPData.getInstance().setUsername("ceshi");//应为没有真正登录，所以先用本地测试用的用户名
            SDK602.getInstance().logout(this);
        } else if (messageID.equalsIgnoreCase(MessageID.ReqExitGame)) {
            //显示退出框
            SDK602.getInstance().onExit(this, new IExitCallback() {
                @Override
                public void onNoExiterProvide(IExitSdk iExitSdk) {
                    //未提供退出框，游戏直接执行退出
                    exitGame();
                }

                @Override
                public void onExit(boolean type) {
                    if (type) {
                        exitGame();
                        //进程杀死
                        System.exit(0);
                    } else
                        LogUtil.tips("退出游戏失败");
                }
            });
        } else if (messageID.equalsIgnoreCase(MessageID.Req_apiEnterGame)) {
            // The three role messages all go through toUpInfo and differ only in the submit type:
            // entering the game, creating a role, or levelling up.
            toUpInfo(data, S6SubmitType.LOGIN_GAME);
        } else if (messageID.equalsIgnoreCase(MessageID.Req_apiCreateRole)) {
            toUpInfo(data, S6SubmitType.CREATE_ROLE);
        } else if (messageID.equalsIgnoreCase(MessageID.Req_apiLevelUp)) {
            toUpInfo(data, S6SubmitType.UPLEVEL_ROLE);
        }
    }

    //支付
    private void toPay(String data) {
        // data is the script's JSON string. orderId, roleId and sid sit at the top level, and the
        // product sits under rechargeCfg with the keys id, name and rmb.
        JSONConfig jsonObject = JSONConfig.parse(data);
        JSONConfig productInfo = jsonObject.getJSONObject("rechargeCfg");

        S6PayInfo payInfo = new S6PayInfo();
        String orderId = jsonObject.getString("orderId");
        int productId = productInfo.getInt("id");
        String productName = productInfo.getString("name");
        int productPrice = productInfo.getInt("rmb");
        String playerId = jsonObject.getString("roleId");
        int serverId = jsonObject.getInt("sid");
        // For example, roleId "r1", product id 3 and sid 12 give "r1_3_12".
        String extParams = playerId + "_" + productId + "_" + serverId;
        payInfo.setS6OrderId(orderId);//必须，游戏自定义支付订单，防止重复下单
        payInfo.setProductId(productId + "");//必须，支付的商品ID
        payInfo.setProductName(productName);//必须，支付的商品名称，支付结果通知时返回
        payInfo.setProductPrice(productPrice);//必须，支付的商品价格，支付结果通知时返回
        payInfo.setProductCount(1);//购买的商品数量
        payInfo.setExtParams(extParams);//扩展参数：角色ID_商品ID_服务器ID
        payInfo.setServerId(serverId + "");//服务器ID，和提交角色信息时的ID保持一致

        // The pay result is only logged: code 5 is success, 7 is cancel, and any other code is
        // failure. Nothing is sent back to the game script from here.
        payInfo.setPayCallback(new IPayCallback() {
            @Override
            public void onFinished(PayResult payResult) {
                if (payResult.getCode() == 5) {
                    LogUtil.i("支付成功，订单号" + payResult.getOrderId() + payResult.getMsg());
                }else if (payResult.getCode() == 7) {
                    LogUtil.tips("支付取消，订单号" + payResult.getOrderId() + payResult.getMsg());
                } else {
                    LogUtil.tips("支付失败，订单号" + payResult.getOrderId() + payResult.getMsg());
                }
            }
        });

        SDK602.getInstance().pay(this, payInfo);
    }

    //提交SDK角色日志
    private void toUpInfo(String data, S6SubmitType s6SubmitType) {
        // Reads the same roleId and sid keys as toPay, so the zone ID matches the server ID sent
        // with payments. The numeric level and sid are turned into strings with + "".
        JSONConfig jsonObject = JSONConfig.parse(data);
        S6RoleInfo roleInfo = new S6RoleInfo();
        String playerId = jsonObject.getString("roleId");
        int level = jsonObject.getInt("level");
        String playerName = jsonObject.getString("roleName");
        int serverId = jsonObject.getInt("sid");
        roleInfo.setRoleId(playerId);//必须，玩家Id
        roleInfo.setRoleLevel(level + "");//必须，玩家等级
        roleInfo.setRoleName(playerName);//必须，玩家名字
        roleInfo.setSubmitType(s6SubmitType);//必须，提交类型
        roleInfo.setZoneId(serverId + "");//必须，服务器ID
        SDK602.getInstance().submitRoleInfo(this, roleInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle override calls super first and then passes the same event to the SDK, so
        // the SDK receives the activity's events in the order the activity does.
        SDK602.getInstance().onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDK602.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK602.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDK602.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK602.getInstance().onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDK602.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDK602.getInstance().onDestroy(this);
        // Cancels pending HTTP requests tagged with this activity, such as an outstanding
        // verifyToken call.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDK602.getInstance().onNewIntent(this, intent);
    }

    /**
     * The back key always goes through the SDK exit flow instead of the default finish. Unlike the
     * script-triggered exit, both the no-dialog path and a confirmed exit end the process here.
     */
    @Override
    public void onBackPressed() {
        //游戏显示退出框
        SDK602.getInstance().onExit(this, new IExitCallback() {
            @Override
            public void onNoExiterProvide(IExitSdk iExitSdk) {
                //未提供退出框，游戏直接执行退出
                exitGame();
                System.exit(0);
            }

            @Override
            public void onExit(boolean type) {
                if (type) {
                    exitGame();
                    System.exit(0);
                } else
                    LogUtil.tips("退出游戏失败");
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}

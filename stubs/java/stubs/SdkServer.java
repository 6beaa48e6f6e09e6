// Stand-in for the SDK's server (not rebuilt here), on 127.0.0.1:18081, answering the SDK from
// what it is sent and what it holds: it checks the signs of init, role and ad posts, keeps the
// accounts, login tokens and phone codes, and serves the pay page (which answers unpaid) and the
// agreement pages. What init answers is its own state, which a test may change.
package stubs;

import com.google.gson.Gson;
import com.norbenix.sdk.utils.CommUtils;
import com.norbenix.sdk.utils.PramsUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer extends LoopbackServer {
    public static final SdkServer instance = new SdkServer();
    /** The data that init answers: notice status and text, update and fix package urls, float. */
    public final Map<String, Object> initData = new ConcurrentHashMap<>();
    /** When set, init answers this error instead. */
    public volatile String initError;
    /** The fix package served at /fix/pack.zip. */
    public volatile byte[] fixPackage = new byte[0];
    /** Accounts and their passwords, login tokens and their accounts, phones and their codes. */
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private SdkServer() {
        super(18081);
        resetInit();
    }

    public void resetInit() {
        initError = null;
        initData.put("status", 0);
        initData.put("notice", "");
        initData.put("up_url", "");
        initData.put("up_content", "");
        initData.put("renewal_url", "");
        initData.put("is_float", 1);
        initData.put("float_location", "1");
        initData.put("float_icon", "");
    }

    @Override
    protected Object answer(String path, Map<String, String> params) {
        String account = params.get("account");
        String phone = params.get("phone");
        switch (path) {
            case "/sdk/init":
                if (initError != null) {
                    return reply(9, initError, null);
                }
                return signed(params) ? reply(0, "ok", initData) : reply(1, "签名错误", null);
            case "/sdk/role":
                if (isEmpty(params.get("role_id"))) {
                    return reply(2, "角色id不能为空", null);
                }
            case "/sdk/adShow":
            case "/sdk/adClick":
            case "/sdk/online":
                return signed(params) ? reply(0, "ok", null) : reply(1, "签名错误", null);
            case "/sdk/exit":
                Map<String, Object> exit = new HashMap<>();
                exit.put("title", "退出游戏");
                exit.put("content", "确定要退出游戏吗?");
                return reply(0, "ok", exit);
            case "/user/register":
                if (isEmpty(account) || isEmpty(params.get("password"))) {
                    return reply(1, "账号和密码不能为空", null);
                }
                if (passwords.putIfAbsent(account, params.get("password")) != null) {
                    return reply(2, "账号已存在", null);
                }
                return user(account);
            case "/user/login":
                if (params.containsKey("login_token")) {
                    account = tokens.get(params.get("login_token"));
                    return account == null ? reply(3, "登录已失效,请重新登录", null) : user(account);
                }
                return account != null && passwords.containsKey(account) && passwords.get(account).equals(params.get("password")) ? user(account) : reply(4, "账号或密码错误", null);
            case "/user/sendCode":
                if (isEmpty(phone) || !CommUtils.isPhoneNumberValid(phone)) {
                    return reply(5, "手机号码错误", null);
                }
                codes.put(phone, String.valueOf(1000 + random.nextInt(9000)));
                return reply(0, "ok", null);
            case "/user/phoneLogin":
                if (isEmpty(phone) || !codes.containsKey(phone) || !codes.get(phone).equals(params.get("code"))) {
                    return reply(6, "验证码错误", null);
                }
                codes.remove(phone);
                return user(phone);
            case "/pay":
                return "<html><body><p>" + params.get("subject") + " " + params.get("total_fee") + "</p><p>"
                        + (signed(params) ? "未支付" : "签名错误") + "</p><button onclick=\"s668wan.closeWeb()\">关闭</button></body></html>";
            case "/agreement":
            case "/privacy":
                return "<html><body>" + path.substring(1) + "</body></html>";
            case "/fix/pack.zip":
                return fixPackage;
            default:
                return reply(0, "ok", null);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private boolean signed(Map<String, String> params) {
        String sign = params.containsKey("sign") ? params.get("sign") : params.get("signature");
        return PramsUtils.getSign(params).equals(sign);
    }

    // 登录成功: 新的 token
    private String user(String account) {
        String token = Long.toHexString(random.nextLong());
        tokens.put(token, account);
        String userId = String.valueOf(Math.abs(account.hashCode()));
        Map<String, Object> user = new HashMap<>();
        user.put("errno", 0);
        user.put("msg", "ok");
        user.put("user_id", userId);
        user.put("user_token", token);
        user.put("game_user_id", "g" + userId);
        return new Gson().toJson(user);
    }

    private static String reply(int errno, String msg, Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("errno", errno);
        reply.put("msg", msg);
        reply.put("data", data);
        return new Gson().toJson(reply);
    }
}

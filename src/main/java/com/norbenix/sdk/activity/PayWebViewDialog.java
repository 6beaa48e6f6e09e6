/*
 * Opens the payment page in a closable web dialog. Its URL carries the order parameters, the
 * public parameters, the current login token and a signature. A JavaScript bridge named "s668wan"
 * lets the page close the dialog or report a payment. JavaScript interface methods are called on a
 * WebView background thread, so closeWeb posts a message to the bridge handler, and the dismissal
 * happens in handleMessage.
 */
package com.norbenix.sdk.activity;

import android.app.Activity;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.norbenix.sdk.jsbridge.BaseJsBridge;
import com.norbenix.sdk.utils.BaiDuUtils;
import com.norbenix.sdk.utils.BeanUtils;
import com.norbenix.sdk.utils.NetUtils;
import com.norbenix.sdk.utils.PramsUtils;
import com.norbenix.sdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面, 页面通过 js 接口 "s668wan" 调用 sdk
 */
public class PayWebViewDialog extends WebViewEmptyDialog {

    private PayWebViewDialog(Activity activity, Map<String, String> map) {
        // getPayUrl is static because it runs inside the super(...) argument list; the page is
        // loaded later by showDia(), after the bridge below has been added.
        super(activity, "支付", getPayUrl(map), true);
        webView.addJavascriptInterface(new PayJsBridge(activity), "s668wan");
    }

    public static PayWebViewDialog getIntence(Activity activity, Map<String, String> map) {
        // Returns a new dialog on every call, so each payment gets a freshly signed URL and a new
        // bridge.
        return new PayWebViewDialog(activity, map);
    }

    // 支付地址: 订单参数, 公共参数, 登录 token 和签名
    private static String getPayUrl(Map<String, String> map) {
        // Order of puts: the order map overrides the public parameters, login_token is then
        // forced, and sign is computed over all of these before it is added, so sign never covers
        // itself. This needs a stored user bean, which loginSucess sets.
        HashMap<String, String> params = PramsUtils.getPubicPrams();
        params.putAll(map);
        params.put("login_token", BeanUtils.getInstance().getUserInforBean().getUser_token());
        params.put("sign", PramsUtils.getSign(params));
        return NetUtils.getUrl(UrlUtils.PAY_URL, params);
    }

    // 支付页面的 js 接口: 关闭页面, 支付成功后上报百度
    private class PayJsBridge extends BaseJsBridge {
        PayJsBridge(Activity activity) {
            super(activity);
        }

        @JavascriptInterface
        public void closeWeb() {
            Message.obtain(this, APP_EXIT_WEB).sendToTarget();
        }

        @JavascriptInterface
        public void paySuccess(String zffs) {
            // Passes the page's argument unchanged to BaiDuUtils.paySuccess; the dialog stays
            // open.
            BaiDuUtils.getInstance().paySuccess(zffs);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == APP_EXIT_WEB) {
                dismiss();
            }
        }
    }
}

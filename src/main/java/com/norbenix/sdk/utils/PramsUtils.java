/*
 * Builds the common request parameters from the statistic bean and signs parameter maps. The three
 * named sign methods all use the same getSign algorithm.
 */
package com.norbenix.sdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 公共参数和签名
 */
public class PramsUtils {
    // 公共参数: Statistic 里已设置的字段
    public static HashMap<String, String> getPubicPrams() {
        HashMap<String, String> map = new HashMap<>();
        // Gson turns the bean into a JSON tree, leaving out null fields by default. Each remaining
        // value is taken in its string form, e.g. the number 3 becomes "3".
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(BeanUtils.getInstance().getStatistic()).getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
        return map;
    }

    public static String getAppstartSign(Map<String, String> map) {
        return getSign(map);
    }

    public static String getSignAd(Map<String, String> map) {
        return getSign(map);
    }

    public static String getUpRoleSign(Map<String, String> map) {
        return getSign(map);
    }

    /**
     * 签名: 参数按名字排序, 去掉空值和签名本身, 拼成 k=v&k=v 后取 MD5
     */
    public static String getSign(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        // TreeMap orders keys by String.compareTo, so uppercase names sort before lowercase ones.
        // For example, {b=2, a=1, sign=x, c=} gives "a=1&b=2" before hashing.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue()) && !"sign".equals(entry.getKey()) && !"signature".equals(entry.getKey())) {
                builder.append(builder.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
            // BigInteger with signum 1 reads the digest as positive, and %032x pads leading zeros
            // so the hex is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

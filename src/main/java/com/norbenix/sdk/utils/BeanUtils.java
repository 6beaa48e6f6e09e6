/*
 * Process-wide holder for state shared across the SDK: the game's Activity and callback, the
 * Statistic, the current RoleInfo and the logged-in UserInforBean. Each field starts null and
 * changes only through its setter, so readers depend on the order of those calls. For example,
 * LoginView.loginSucess sets the user bean, and PayWebViewDialog later reads its token.
 */
package com.norbenix.sdk.utils;

import android.app.Activity;

import com.norbenix.sdk.bean.RoleInfo;
import com.norbenix.sdk.bean.Statistic;
import com.norbenix.sdk.bean.UserInforBean;
import com.norbenix.sdk.interfaces.SDKCallbackListener;

/**
 * sdk 运行中共用的数据
 */
public class BeanUtils {
    private static BeanUtils beanUtils;
    private Activity activity;
    /**
     * Read without a null check when a login succeeds, so the game must set it before any login.
     */
    private SDKCallbackListener sdkCallbackListener;
    private Statistic statistic;
    private RoleInfo roleInfo;
    /**
     * Replaced by LoginView.loginSucess on every successful login.
     */
    private UserInforBean userInforBean;

    /**
     * Double-checked lazy creation, so every caller gets the same holder.
     */
    public static BeanUtils getInstance() {
        if (beanUtils == null) {
            synchronized (BeanUtils.class) {
                if (beanUtils == null) {
                    beanUtils = new BeanUtils();
                }
            }
        }
        return beanUtils;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public SDKCallbackListener getSdkCallbackListener() {
        return sdkCallbackListener;
    }

    public void setSdkCallbackListener(SDKCallbackListener sdkCallbackListener) {
        this.sdkCallbackListener = sdkCallbackListener;
    }

    public Statistic getStatistic() {
        return statistic;
    }

    public void setStatistic(Statistic statistic) {
        this.statistic = statistic;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public UserInforBean getUserInforBean() {
        return userInforBean;
    }

    public void setUserInforBean(UserInforBean userInforBean) {
        this.userInforBean = userInforBean;
    }
}

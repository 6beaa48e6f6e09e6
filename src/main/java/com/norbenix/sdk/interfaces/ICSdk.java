/*
 * Callbacks through which SDK code reaches its host: the Activity, a loading dialog, a notice,
 * OAID updates and init completion.
 */
package com.norbenix.sdk.interfaces;

import android.app.Activity;

import com.norbenix.sdk.bean.InitBean;

public interface ICSdk {
    Activity getActivity();

    void showLoadingDia();

    void dismLoadingDia();

    void showBanhaoNotice(InitBean.DataBean data);

    void onOkCallback();
    void updataOaid(String id);
    void initSuccess();

}

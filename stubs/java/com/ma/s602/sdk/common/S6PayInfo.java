// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here): a pay request.
package com.ma.s602.sdk.common;

import com.ma.s602.sdk.connector.IPayCallback;

public class S6PayInfo {
    private String s6OrderId, productId, productName, extParams, serverId;
    private int productPrice, productCount;
    private IPayCallback payCallback;

    public String getS6OrderId() {
        return s6OrderId;
    }

    public IPayCallback getPayCallback() {
        return payCallback;
    }

    public void setS6OrderId(String s6OrderId) {
        this.s6OrderId = s6OrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setPayCallback(IPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public String toString() {
        return s6OrderId + " " + productId + " " + productName + " " + productPrice + " " + productCount + " " + extParams + " " + serverId;
    }
}

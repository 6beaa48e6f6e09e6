/*
 * Result callback for an unzip step with no payload: one method for success and one for failure.
 */
package com.norbenix.sdk.interfaces;

public interface UnZipCallbackListener {
    void callBackOk();

    void callBackError();
}

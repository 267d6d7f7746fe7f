/*
 * Receives the outcome of a share, one method per result, each given the platform name.
 */
package com.garlador.sharesdk;

public interface ShareCallback {
    /**
     * 分享成功的回调
     */
    public void onSuccess(String platform);

    /**
     * 分享失败的回调
     */
    public void onError(String platform);

    /**
     * 分享取消的回调
     */
    public void onCancel(String platform);

}

/*
 * Callback for a closed ad; overriding the reward hook is optional, and by default it does
 * nothing.
 */
package com.teldato.photolab.beautyplus.photoeditor.ads;

public interface OnAdCloseListener {
    void onAdClosed();
    default void onRewarded() {
    }
}

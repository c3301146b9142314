package com.appnext.core.callbacks;

/** Stand-in for Appnext's OnAdError callback. */
public interface OnAdError {

    void adError(String error);
}

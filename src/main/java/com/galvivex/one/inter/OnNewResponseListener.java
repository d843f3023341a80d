/*
 * Callback for a typed backend answer; a failure carries no detail.
 */
package com.galvivex.one.inter;

public interface OnNewResponseListener<T> {
    void OnSuccessCallback(T t);

    void OnFailedCallback();
}

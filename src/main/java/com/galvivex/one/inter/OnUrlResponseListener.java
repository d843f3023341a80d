package com.galvivex.one.inter;

public interface OnUrlResponseListener {
    void OnSuccessCallback(Object o);

    /** statusCode is the server's HTTP status, or -1 when no readable answer came. */
    void OnFailedCallback(int statusCode);
}

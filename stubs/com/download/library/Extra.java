package com.download.library;

/** Downloader replacement, not served: a download's options. */
public class Extra {
    String url;
    final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();
    boolean quickProgress, enableIndicator, autoOpen;
    int retry;
    long blockMaxTime = 600000;
}

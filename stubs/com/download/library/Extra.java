/*
 * Holds the settings of a request.
 */
package com.download.library;

/** Downloader replacement, not served. */
public class Extra {
    String url;
    final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();
    boolean quickProgress, autoOpen;
    int retry;
    long blockMaxTime = 600000;
}

package com.fenralia.network.b;

/**
 * Result of RequestSigner.sign; HttpNetwork copies each field into the request field of the same
 * name.
 */
public class DownloadInfo {
    public String apiKey;
    public String apiSequence;
    public long time;
    public int signFuncID;
    public String signature;
}

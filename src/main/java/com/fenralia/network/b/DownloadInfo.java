package com.fenralia.network.b;

/**
 * Result of RequestSigner.sign; HttpNetwork copies it into the request: name → apiKey,
 * value → apiSequence, timestamp → time, count → signFuncID, description → signature.
 */
public class DownloadInfo {
    public String name;
    public String value;
    public long timestamp;
    public int count;
    public String description;
}

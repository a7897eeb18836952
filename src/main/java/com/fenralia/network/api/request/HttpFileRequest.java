package com.fenralia.network.api.request;

import com.fenralia.network.api.BaseRequest;

/**
 * Download of the file at {@link #url}; HttpNetworkManager.downloadFile delivers its InputStream.
 */
public class HttpFileRequest extends BaseRequest {
}

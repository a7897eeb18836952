package com.fenralia.qdzs.api.http;

import com.fenralia.network.api.BaseResponse;

/**
 * Result of marking a category read; only the code and message are read.
 */
public class ReadMsgResponse extends BaseResponse {
}

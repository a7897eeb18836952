package com.fenralia.qdzs.api.http;

import com.fenralia.network.api.BaseResponse;

/**
 * Result of deleting a group; only the code and message are read.
 */
public class GroupDelResponse extends BaseResponse {
}

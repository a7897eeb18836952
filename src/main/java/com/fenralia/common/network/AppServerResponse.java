/*
 * Abstract BaseResponse subclass that adds no members of its own.
 */
package com.fenralia.common.network;

import com.fenralia.network.api.BaseResponse;

public abstract class AppServerResponse extends BaseResponse {
}

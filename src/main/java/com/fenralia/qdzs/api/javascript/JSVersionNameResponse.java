/*
 * Binds JSResponse's type parameter to the nested Data, which holds one version string.
 */
package com.fenralia.qdzs.api.javascript;

import com.fenralia.common.network.JSResponse;

public class JSVersionNameResponse extends JSResponse<JSVersionNameResponse.Data> {
    public static class Data{
        public String version;
    }
}

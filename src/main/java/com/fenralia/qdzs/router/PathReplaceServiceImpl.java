/*
 * Router service that passes string paths through unchanged and rewrites qdzs-scheme uris to a
 * fixed host, with the original host as the first path segment.
 */
package com.fenralia.qdzs.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

/**
 * 将qdzs://view/homeTabView?selectedIndex=2 这类地址转换成
 * 带固定host、原host作为第一段路径的地址
 *
 */
@Route(path = "/router/pathReplace")
public class PathReplaceServiceImpl implements PathReplaceService {
    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        if (uri.getScheme().equals("qdzs")) {
            String url = uri.getScheme() + "://app.example/" + uri.getHost() + uri.getEncodedPath();
            String query = uri.getEncodedQuery();
            // The query is added only when present, so no bare trailing question mark is produced.
            if (!TextUtils.isEmpty(query)) {
                url += "?" + query;
            }
            uri = Uri.parse(url);
        }
        return uri;
    }

    @Override
    public void init(Context context) {

    }
}

/*
 * Holds a numeric error type and turns it into a fixed Chinese message in getMessage.
 */
package com.fenralia.network;

public class NetworkError {

    private int errorType;

    /**
     * Leaves errorType at 0. getMessage treats 0 like any unlisted type and returns the same text
     * as 99.
     */
    NetworkError() {
    }

    NetworkError(int errorType) {
        this.errorType = errorType;
    }

    /**
     * For example, HttpNetwork's socket-timeout path sets type 3, so this returns the timeout
     * text.
     */
    public String getMessage() {
        String error;
        switch (getErrorType()) {
            case 1:
                error = "网络连接错误";
                break;

            case 10:
                error = "没有网络,请打开网络连接";
                break;

            case 2:
                error = "服务器异常,请稍后重试";
                break;

            case 3:
                error = "网络超时";
                break;

            case 99:
                error = "未知的错误";
                break;

            case 8:
                error = "无法找到服务器，检查网络连接状况";
                break;

            case 5:
                error = "验证失败，请检查 SSL 证书是否安装";
                break;

            case 4:
                error = "数据反序列化错误";
                break;

            case 6:
                error = "数据返回为空";
                break;

            case 7:
                error = "Response Body is NULL";
                break;

            default:
                error = "未知的错误";
                break;
        }
        return error;
    }

    private int getErrorType() {
        return errorType;
    }

    /**
     * Package-private, so only classes in this package can change the type after construction.
     */
    void setErrorType(int errorType) {
        this.errorType = errorType;
    }
}

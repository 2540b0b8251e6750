// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's calls.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    public static final int CHECK_NO_NETWORK = 2000, CHECK_UPDATING = 2002, CHECK_NO_NEW_VERSION = 2004,
            CHECK_JSON_EMPTY = 2005, CHECK_PARSE = 2006, CHECK_IGNORED_VERSION = 2007, DOWNLOAD_FAILED = 4000;
    private final int code;

    public UpdateError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

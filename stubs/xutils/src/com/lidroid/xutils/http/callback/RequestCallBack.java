// Stand-in for the xUtils 2 HTTP client, not the real library: the callback of a request, always run on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /** Progress of a download: total is -1 when the server gives no length. Does nothing unless overridden. */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}

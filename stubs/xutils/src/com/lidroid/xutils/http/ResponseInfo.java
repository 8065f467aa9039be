// Stand-in for the xUtils 2 HTTP client, not the real library: the answer handed to RequestCallBack.onSuccess
// (the body as a String for send, the written File for download).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public T result;
}

/*
 * A flat reply with a single top-level resultState string and no resultData wrapper.
 */
package com.elnevo.syyq.empty;

/**
 * 推送文章（/client/supervise/message/add）的结果，resultState 为 "success" 即成功。
 */
public class PushResultBean {
    private String resultState;

    public String getResultState() {
        return resultState;
    }
}

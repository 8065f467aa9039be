/*
 * A two-level reply: resultData is an object whose single result string carries the outcome of the
 * state change.
 */
package com.elnevo.syyq.empty;

/**
 * 消息状态修改的结果: resultData.result 为 "success" 时成功
 */
public class Message_UpData_Bean {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private String result;

        public String getResult() {
            return result;
        }
    }
}

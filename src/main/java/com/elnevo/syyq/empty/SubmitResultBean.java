package com.elnevo.syyq.empty;

/**
 * 督办处理结果提交的返回: resultState 为 "success" 时成功
 */
public class SubmitResultBean {

    private String resultState;

    public String getResultState() {
        return resultState;
    }
}

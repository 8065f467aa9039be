/*
 * Holds a reply whose resultData is a list of topic entries, each with String name, id, start and
 * end and an int dbConfigId. ResultData is an inner class, so building it needs an outer instance.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class Topic_Bean {

    /**
     * resultState : success
     * resultData : [{"id":"1458","name":"易流词","end":"","start":"","dbConfigId":-1},{"id":"238","name":"上古神器","end":"","start":"","dbConfigId":-1},{"id":"235","name":"行程异常","end":"","start":"","dbConfigId":-1}]
     * resultCode : 0
     */
    public String resultCode;
    public String resultState;
    public ArrayList<ResultData> resultData;

    public class ResultData {
        public String name;
        public String start;
        public String id;
        public String end;
        public int dbConfigId;
    }
}

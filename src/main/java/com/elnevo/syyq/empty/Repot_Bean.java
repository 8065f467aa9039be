/*
 * Holds a paged list of report entries: ResultData carries the pageData rows and the paging
 * counters, and each PageData row holds a report's text fields. The nested classes are inner, not
 * static, so building them by hand needs an outer Repot_Bean instance.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

/*
* 模块 分析报告列表数据解析
*/
public class Repot_Bean {

    /**
     * resultData : {"pageData":[{"createTime":"2018-12-11 09:18:59","author":"11","keywords":"","abs":"","id":"6f10f144-a6bd-4001-8d6f-6a0c8c5f5dcd","title":"rtert","reportType":"","issueNum":"第一期","templateName":"","reportUrlName":"downloadExtraData/analysisReport/20181211091859/rtert.docx"}],"pageNumber":1,"totaPages":1,"totaRecords":2,"offset":0,"limit":10}
     * resultState : success
     * resultCode : 0
     */
    public String resultState;
    public ResultData resultData;
    public String resultCode;

    /**
     * createTime : 2018-12-11 09:18:59
     * author : 11
     * keywords :
     * abs :
     * id : 6f10f144-a6bd-4001-8d6f-6a0c8c5f5dcd
     * title : rtert
     * reportType :
     * issueNum : 第一期
     * templateName :
     * reportUrlName : downloadExtraData/analysisReport/20181211091859/rtert.docx
     */

    public class ResultData {
        public ArrayList<PageData> pageData;
        /**
         * Every paging value is a String, including pageNumber, totaPages, totaRecords, offset and
         * limit, so arithmetic needs Integer.parseInt first and must handle null.
         */
        public String pageNumber;
        public String totaPages;
        public String totaRecords;
        public String offset;
        public String limit;
    }

    public class PageData {
        public String createTime;
        public String author;
        public String keywords;
        public String abs;
        public String id;
        public String title;
        public String reportType;
        public String issueNum;
        public String templateName;
        /**
         * In the sample this is a relative path ending in a file name, not a full URL.
         */
        public String reportUrlName;
    }
}

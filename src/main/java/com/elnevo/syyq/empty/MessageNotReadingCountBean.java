/*
 * Holds a response carrying four int counters in a static nested ResultDataBean, which, unlike the
 * other beans, can be created without an enclosing instance. Every getter and setter reads or
 * writes its field directly with no checks, and the counters default to 0.
 */
package com.elnevo.syyq.empty;

public class MessageNotReadingCountBean {

    public String resultCode;
    public String resultState;
    public ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    /**
     * Stores the reference as given; null is accepted, and getResultData then returns null.
     */
    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public String getResultState() {
        return resultState;
    }

    public void setResultState(String resultState) {
        this.resultState = resultState;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public static class ResultDataBean {

        public int count;
        public int othersCount;
        public int systemCount;
        /**
         * allCount is set on its own and never computed from count, othersCount and systemCount
         * here, so it need not equal their sum.
         */
        public int allCount;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getOthersCount() {
            return othersCount;
        }

        public void setOthersCount(int othersCount) {
            this.othersCount = othersCount;
        }

        public int getSystemCount() {
            return systemCount;
        }

        public void setSystemCount(int systemCount) {
            this.systemCount = systemCount;
        }

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }
    }
}

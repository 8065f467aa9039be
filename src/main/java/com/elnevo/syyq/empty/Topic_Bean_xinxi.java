/*
 * Holds a reply describing one set of search parameters. ResultDataBean carries a title, a
 * dbConfigId, a timeSpan list and a SearchParamsBean with the query settings: keyword, field,
 * sort, start and end, and several filter strings and numbers. The classes only hold data; each
 * field is public and also has a getter and setter over the same storage, and setters keep
 * references without copying. The nested classes are static, so they can be created without an
 * outer instance.
 */
package com.elnevo.syyq.empty;

import java.util.List;

public class Topic_Bean_xinxi {

    /**
     * resultCode : 0
     * resultData : {"dbConfigId":-1,"searchParams":{"infoType":"0","sort":"-IR_URLTIME","noRids":[],"bbs":"1,2,3,4,5,6,7,8","eqPeople":"","end":"2018-01-24 00:00:00","timeType":"4","condId":14481,"field":"syContent","start":"2017-10-26 00:00:00","eqOrg":"","simOption":-1,"extraCond":"","simLimit":1,"keyword":"重庆*普*简阳市","extraSectionId":-1,"trsMappingId":"","eqSite":"","eqMd5Tag":"","timeUnit":0},"title":"独有BBS","timeSpan":[]}
     * resultState : success
     */

    public String resultCode;
    /**
     * Payload object, null until set, so test it before reaching searchParams or title through it.
     */
    public ResultDataBean resultData;
    public String resultState;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public String getResultState() {
        return resultState;
    }

    public void setResultState(String resultState) {
        this.resultState = resultState;
    }

    /**
     * Static, so it is built without a Topic_Bean_xinxi instance.
     */
    public static class ResultDataBean {
        /**
         * dbConfigId : -1
         * searchParams : {"infoType":"0","sort":"-IR_URLTIME","noRids":[],"bbs":"1,2,3,4,5,6,7,8","eqPeople":"","end":"2018-01-24 00:00:00","timeType":"4","condId":14481,"field":"syContent","start":"2017-10-26 00:00:00","eqOrg":"","simOption":-1,"extraCond":"","simLimit":1,"keyword":"重庆*普*简阳市","extraSectionId":-1,"trsMappingId":"","eqSite":"","eqMd5Tag":"","timeUnit":0}
         * title : 独有BBS
         * timeSpan : []
         */

        public int dbConfigId;
        public SearchParamsBean searchParams;
        public String title;
        /**
         * Its element type is the wildcard ?, so items read back only as Object, and only null can
         * be added through this reference. The sample shows it empty.
         */
        public List<?> timeSpan;

        public int getDbConfigId() {
            return dbConfigId;
        }

        public void setDbConfigId(int dbConfigId) {
            this.dbConfigId = dbConfigId;
        }

        public SearchParamsBean getSearchParams() {
            return searchParams;
        }

        public void setSearchParams(SearchParamsBean searchParams) {
            this.searchParams = searchParams;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself, which may be null or empty; the caller must cast each
         * element to use it.
         */
        public List<?> getTimeSpan() {
            return timeSpan;
        }

        public void setTimeSpan(List<?> timeSpan) {
            this.timeSpan = timeSpan;
        }

        /**
         * Static nested class with the query settings. Strings start null and ints start 0, so an
         * unset simOption or extraSectionId reads 0, not the -1 shown in the sample.
         */
        public static class SearchParamsBean {
            /**
             * infoType : 0
             * sort : -IR_URLTIME
             * noRids : []
             * bbs : 1,2,3,4,5,6,7,8
             * eqPeople :
             * end : 2018-01-24 00:00:00
             * timeType : 4
             * condId : 14481
             * field : syContent
             * start : 2017-10-26 00:00:00
             * eqOrg :
             * simOption : -1
             * extraCond :
             * simLimit : 1
             * keyword : 重庆*普*简阳市
             * extraSectionId : -1
             * trsMappingId :
             * eqSite :
             * eqMd5Tag :
             * timeUnit : 0
             */

            public String infoType;
            /**
             * Sort text stored verbatim, including the leading minus sign seen in the sample; this
             * class does not interpret it.
             */
            public String sort;
            /**
             * One comma-separated String rather than a list; for the sample value, split(",")
             * yields eight parts, "1" through "8".
             */
            public String bbs;
            public String eqPeople;
            /**
             * start and end hold date and time as text and are never parsed or compared here, so
             * nothing checks that start comes before end.
             */
            public String end;
            public String timeType;
            /**
             * An int, unlike the String id in Topic_Bean, so it reads 0 when unset.
             */
            public int condId;
            public String field;
            public String start;
            public String eqOrg;
            /**
             * simOption, simLimit, extraSectionId and timeUnit are ints with no range checks, so
             * negative values such as the -1 in the sample pass through unchanged.
             */
            public int simOption;
            public String extraCond;
            public int simLimit;
            /**
             * Stored exactly as given, including any * characters as in the sample; no escaping or
             * splitting is done here.
             */
            public String keyword;
            public int extraSectionId;
            public String trsMappingId;
            public String eqSite;
            public String eqMd5Tag;
            public int timeUnit;
            /**
             * Another wildcard list, empty in the sample; its elements come back only as Object.
             */
            public List<?> noRids;

            public String getInfoType() {
                return infoType;
            }

            public void setInfoType(String infoType) {
                this.infoType = infoType;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getBbs() {
                return bbs;
            }

            public void setBbs(String bbs) {
                this.bbs = bbs;
            }

            public String getEqPeople() {
                return eqPeople;
            }

            public void setEqPeople(String eqPeople) {
                this.eqPeople = eqPeople;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public String getTimeType() {
                return timeType;
            }

            public void setTimeType(String timeType) {
                this.timeType = timeType;
            }

            public int getCondId() {
                return condId;
            }

            public void setCondId(int condId) {
                this.condId = condId;
            }

            public String getField() {
                return field;
            }

            public void setField(String field) {
                this.field = field;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEqOrg() {
                return eqOrg;
            }

            public void setEqOrg(String eqOrg) {
                this.eqOrg = eqOrg;
            }

            public int getSimOption() {
                return simOption;
            }

            public void setSimOption(int simOption) {
                this.simOption = simOption;
            }

            public String getExtraCond() {
                return extraCond;
            }

            public void setExtraCond(String extraCond) {
                this.extraCond = extraCond;
            }

            public int getSimLimit() {
                return simLimit;
            }

            public void setSimLimit(int simLimit) {
                this.simLimit = simLimit;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public int getExtraSectionId() {
                return extraSectionId;
            }

            public void setExtraSectionId(int extraSectionId) {
                this.extraSectionId = extraSectionId;
            }

            public String getTrsMappingId() {
                return trsMappingId;
            }

            public void setTrsMappingId(String trsMappingId) {
                this.trsMappingId = trsMappingId;
            }

            public String getEqSite() {
                return eqSite;
            }

            public void setEqSite(String eqSite) {
                this.eqSite = eqSite;
            }

            public String getEqMd5Tag() {
                return eqMd5Tag;
            }

            public void setEqMd5Tag(String eqMd5Tag) {
                this.eqMd5Tag = eqMd5Tag;
            }

            public int getTimeUnit() {
                return timeUnit;
            }

            public void setTimeUnit(int timeUnit) {
                this.timeUnit = timeUnit;
            }

            public List<?> getNoRids() {
                return noRids;
            }

            /**
             * Stores the caller's list reference, so later changes to that list show here too.
             */
            public void setNoRids(List<?> noRids) {
                this.noRids = noRids;
            }
        }
    }
}

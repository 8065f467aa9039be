/*
 * Holds one parsed server reply in three nested levels. The top level has the resultState and
 * resultCode status strings. Below it, ResultDataBean holds a single ResultBean of document
 * details, a detailsCondId number and a list of DataListBean rows. Each row holds many text, count
 * and flag fields. The classes do no work of their own: every field is public and also has a
 * getter and setter over the same storage. Setters keep the passed reference without copying or
 * checking it, and getters return that same reference, so objects read from here are shared with
 * the bean.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

/**
 * 页面功能　:传阅我的Bean类
 */

public class Message_XiTong_Other_Me_Bean {

    /**
     * resultState : success
     * resultCode : 0
     */

    public ResultDataBean resultData;
    /**
     * Status text of the reply; the sample in the comment above shows success. Nothing in this
     * class checks it, so callers must compare it themselves before relying on resultData.
     */
    public String resultState;
    /**
     * Kept as a String even though the sample value is 0, so a check compares text, for example
     * "0".equals(resultCode), not an int. It is null when never set.
     */
    public String resultCode;

    /**
     * Returns the nested payload, or null when nothing has been set, so callers must test it
     * before reaching result or dataList through it.
     */
    public ResultDataBean getResultData() {
        return resultData;
    }

    /**
     * Replaces the payload reference as given; passing null clears it, and no copy is made.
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

    /**
     * Static nested class, so it can be created without an outer Message_XiTong_Other_Me_Bean
     * instance. It groups the single document record with the row list.
     */
    public static class ResultDataBean {

        /**
         * Single document-level record; null until set, and separate from the rows in dataList.
         */
        public ResultBean result;
        /**
         * Primitive int, so it reads 0 when never assigned, and an unset value cannot be told
         * apart from a real 0.
         */
        public int detailsCondId;
        /**
         * Row list for the reply; it may be null as well as empty, so loops need both checks. It
         * is a concrete ArrayList, so rows can be added or removed in place.
         */
        public ArrayList<DataListBean> dataList;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public int getDetailsCondId() {
            return detailsCondId;
        }

        public void setDetailsCondId(int detailsCondId) {
            this.detailsCondId = detailsCondId;
        }

        /**
         * Returns the live list, not a copy: adding, removing or reordering through the result
         * changes what this bean holds.
         */
        public ArrayList<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * Stores the caller's list itself, so later changes the caller makes to that list also
         * show here.
         */
        public void setDataList(ArrayList<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Static nested record of document details: text fields plus the int docNumber. It has no
         * constructor logic, so every field starts at null or 0.
         */
        public static class ResultBean {

            public String receivers;
            /**
             * The only number in ResultBean; as an int it falls back to 0, not null, when unset.
             */
            public int docNumber;
            public String sender;
            public String docTitle;
            public String docData;
            public String remarks;

            /**
             * Returns the receivers text exactly as stored; this class neither splits nor trims
             * it.
             */
            public String getReceivers() {
                return receivers;
            }

            public void setReceivers(String receivers) {
                this.receivers = receivers;
            }

            public int getDocNumber() {
                return docNumber;
            }

            public void setDocNumber(int docNumber) {
                this.docNumber = docNumber;
            }

            public String getSender() {
                return sender;
            }

            public void setSender(String sender) {
                this.sender = sender;
            }

            public String getDocTitle() {
                return docTitle;
            }

            public void setDocTitle(String docTitle) {
                this.docTitle = docTitle;
            }

            public String getDocData() {
                return docData;
            }

            public void setDocData(String docData) {
                this.docData = docData;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }

        /**
         * Static nested class for one element of dataList. Its String fields stay null until set,
         * its int fields stay 0 and its two boolean fields stay false, because no constructor
         * assigns anything.
         */
        public static class DataListBean {

            public String articleUrlName;
            public String irMid;
            public String irSrcName;
            public String irUrlTitle;
            /**
             * Fields whose names end in Time, such as updateTime, irUrlTime, loadTime and
             * irLastTime, are held as raw Strings. Nothing here parses them, so sorting rows by
             * them compares text, not instants.
             */
            public String updateTime;
            public String sid;
            public String rid;
            public String irUrlName;
            public String sySimTag;
            /**
             * First int in the row; like every primitive field here it cannot hold null, so an
             * absent value shows up as 0.
             */
            public int cluResultId;
            /**
             * Spelled with a capital C, this differs from cInfoType below only in case, and Java
             * treats the two as separate fields. The getCInfoType and setCInfoType pair reads and
             * writes only the lowercase one, so this field is reached only by direct access.
             */
            public String CInfoType;
            /**
             * The field that getCInfoType and setCInfoType actually read and write.
             */
            public String cInfoType;
            public String irKeywords;
            public String irUrlTime;
            public String syPeople;
            public String syMd5tag;
            public String syOrg;
            public String irPExtTag2;
            public String irPExtTag3;
            public String uid;
            public String syContent;
            /**
             * irCount1 to irCount4 are separate int fields scattered through the class rather than
             * an array; each has its own accessor pair and reads 0 when unset.
             */
            public int irCount3;
            public String irCExtTag3;
            public int irCount4;
            public int clusterNum;
            public String syClusterSimTag;
            public String irVia;
            public int irCount2;
            public String irAuthors;
            public String irChannel;
            public String syUrlTimeYmd;
            public String irCExtTag1;
            /**
             * Typed int rather than boolean, like syIsSame, syIsSim, syIsSameTitle and
             * syIsSimTitle, so any integer can be stored; this class does not limit the range or
             * map values to true or false.
             */
            public int syClusterIsSim;
            public String loadTime;
            public String syAbstract;
            public int syIsSame;
            public String irContent;
            public int irCount1;
            public String irLastTime;
            public String irHkey;
            public int clusterDegree;
            public int syInfoType;
            public int syIsSim;
            public String irCExtTag2;
            public int irBbsNum;
            public String irSiteName;
            public String irPExtTag1;
            /**
             * Per-row flag that starts false and changes only by direct assignment or
             * setUserSelected. It lives on the row object, so replacing dataList with new row
             * objects drops every flag set on the old ones.
             */
            public boolean userSelected;//是否选中
            /**
             * Second per-row flag, also false by default and independent of userSelected, so a row
             * can have both, either or neither set.
             */
            public boolean favorite; // 是否收藏
            /**
             * Held as an int, the same type used for dbConfigId in Topic_Bean and
             * Topic_Bean_xinxi.
             */
            public int dbConfigId;
            public int syIsSameTitle;
            public int syIsSimTitle;
            public String hitAbs;
            public String syMd5tagTitle;
            public String sySimTagTitle;
            public String syKeywords;
            public String syLoc;


            /**
             * Each accessor pair below follows one pattern: the getter returns the field
             * unchanged, and the setter overwrites it with no check, trimming or null handling.
             */
            public String getArticleUrlName() {
                return articleUrlName;
            }

            public void setArticleUrlName(String articleUrlName) {
                this.articleUrlName = articleUrlName;
            }

            public String getIrMid() {
                return irMid;
            }

            public void setIrMid(String irMid) {
                this.irMid = irMid;
            }

            public String getIrSrcName() {
                return irSrcName;
            }

            public void setIrSrcName(String irSrcName) {
                this.irSrcName = irSrcName;
            }

            public String getIrUrlTitle() {
                return irUrlTitle;
            }

            public void setIrUrlTitle(String irUrlTitle) {
                this.irUrlTitle = irUrlTitle;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public String getIrUrlName() {
                return irUrlName;
            }

            public void setIrUrlName(String irUrlName) {
                this.irUrlName = irUrlName;
            }

            public String getSySimTag() {
                return sySimTag;
            }

            public void setSySimTag(String sySimTag) {
                this.sySimTag = sySimTag;
            }

            public int getCluResultId() {
                return cluResultId;
            }

            public void setCluResultId(int cluResultId) {
                this.cluResultId = cluResultId;
            }

            /**
             * Reads cInfoType, the lowercase field; the capital-C field with the same letters is
             * not touched.
             */
            public String getCInfoType() {
                return cInfoType;
            }

            /**
             * Writes only cInfoType, so after this call CInfoType keeps whatever value it had
             * before.
             */
            public void setCInfoType(String cInfoType) {
                this.cInfoType = cInfoType;
            }

            public String getIrKeywords() {
                return irKeywords;
            }

            public void setIrKeywords(String irKeywords) {
                this.irKeywords = irKeywords;
            }

            public String getIrUrlTime() {
                return irUrlTime;
            }

            public void setIrUrlTime(String irUrlTime) {
                this.irUrlTime = irUrlTime;
            }

            public String getSyPeople() {
                return syPeople;
            }

            public void setSyPeople(String syPeople) {
                this.syPeople = syPeople;
            }

            public String getSyMd5tag() {
                return syMd5tag;
            }

            public void setSyMd5tag(String syMd5tag) {
                this.syMd5tag = syMd5tag;
            }

            public String getSyOrg() {
                return syOrg;
            }

            public void setSyOrg(String syOrg) {
                this.syOrg = syOrg;
            }

            public String getIrPExtTag2() {
                return irPExtTag2;
            }

            public void setIrPExtTag2(String irPExtTag2) {
                this.irPExtTag2 = irPExtTag2;
            }

            public String getIrPExtTag3() {
                return irPExtTag3;
            }

            public void setIrPExtTag3(String irPExtTag3) {
                this.irPExtTag3 = irPExtTag3;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getSyContent() {
                return syContent;
            }

            public void setSyContent(String syContent) {
                this.syContent = syContent;
            }

            public int getIrCount3() {
                return irCount3;
            }

            public void setIrCount3(int irCount3) {
                this.irCount3 = irCount3;
            }

            public String getIrCExtTag3() {
                return irCExtTag3;
            }

            public void setIrCExtTag3(String irCExtTag3) {
                this.irCExtTag3 = irCExtTag3;
            }

            public int getIrCount4() {
                return irCount4;
            }

            public void setIrCount4(int irCount4) {
                this.irCount4 = irCount4;
            }

            public int getClusterNum() {
                return clusterNum;
            }

            public void setClusterNum(int clusterNum) {
                this.clusterNum = clusterNum;
            }

            public String getSyClusterSimTag() {
                return syClusterSimTag;
            }

            public void setSyClusterSimTag(String syClusterSimTag) {
                this.syClusterSimTag = syClusterSimTag;
            }

            public String getIrVia() {
                return irVia;
            }

            public void setIrVia(String irVia) {
                this.irVia = irVia;
            }

            public int getIrCount2() {
                return irCount2;
            }

            public void setIrCount2(int irCount2) {
                this.irCount2 = irCount2;
            }

            public String getIrAuthors() {
                return irAuthors;
            }

            public void setIrAuthors(String irAuthors) {
                this.irAuthors = irAuthors;
            }

            public String getIrChannel() {
                return irChannel;
            }

            public void setIrChannel(String irChannel) {
                this.irChannel = irChannel;
            }

            public String getSyUrlTimeYmd() {
                return syUrlTimeYmd;
            }

            public void setSyUrlTimeYmd(String syUrlTimeYmd) {
                this.syUrlTimeYmd = syUrlTimeYmd;
            }

            public String getIrCExtTag1() {
                return irCExtTag1;
            }

            public void setIrCExtTag1(String irCExtTag1) {
                this.irCExtTag1 = irCExtTag1;
            }

            public int getSyClusterIsSim() {
                return syClusterIsSim;
            }

            public void setSyClusterIsSim(int syClusterIsSim) {
                this.syClusterIsSim = syClusterIsSim;
            }

            public String getLoadTime() {
                return loadTime;
            }

            public void setLoadTime(String loadTime) {
                this.loadTime = loadTime;
            }

            public String getSyAbstract() {
                return syAbstract;
            }

            public void setSyAbstract(String syAbstract) {
                this.syAbstract = syAbstract;
            }

            public int getSyIsSame() {
                return syIsSame;
            }

            public void setSyIsSame(int syIsSame) {
                this.syIsSame = syIsSame;
            }

            public String getIrContent() {
                return irContent;
            }

            public void setIrContent(String irContent) {
                this.irContent = irContent;
            }

            public int getIrCount1() {
                return irCount1;
            }

            public void setIrCount1(int irCount1) {
                this.irCount1 = irCount1;
            }

            public String getIrLastTime() {
                return irLastTime;
            }

            public void setIrLastTime(String irLastTime) {
                this.irLastTime = irLastTime;
            }

            public String getIrHkey() {
                return irHkey;
            }

            public void setIrHkey(String irHkey) {
                this.irHkey = irHkey;
            }

            public int getClusterDegree() {
                return clusterDegree;
            }

            public void setClusterDegree(int clusterDegree) {
                this.clusterDegree = clusterDegree;
            }

            public int getSyInfoType() {
                return syInfoType;
            }

            public void setSyInfoType(int syInfoType) {
                this.syInfoType = syInfoType;
            }

            public int getSyIsSim() {
                return syIsSim;
            }

            public void setSyIsSim(int syIsSim) {
                this.syIsSim = syIsSim;
            }

            public String getIrCExtTag2() {
                return irCExtTag2;
            }

            public void setIrCExtTag2(String irCExtTag2) {
                this.irCExtTag2 = irCExtTag2;
            }

            public int getIrBbsNum() {
                return irBbsNum;
            }

            public void setIrBbsNum(int irBbsNum) {
                this.irBbsNum = irBbsNum;
            }

            public String getIrSiteName() {
                return irSiteName;
            }

            public void setIrSiteName(String irSiteName) {
                this.irSiteName = irSiteName;
            }

            public String getIrPExtTag1() {
                return irPExtTag1;
            }

            public void setIrPExtTag1(String irPExtTag1) {
                this.irPExtTag1 = irPExtTag1;
            }

            /**
             * Boolean getters use the is prefix instead of get, following bean naming for boolean
             * properties.
             */
            public boolean isUserSelected() {
                return userSelected;
            }

            /**
             * Changes only this row's flag; other rows in the same dataList keep their own values.
             */
            public void setUserSelected(boolean userSelected) {
                this.userSelected = userSelected;
            }

            public boolean isFavorite() {
                return favorite;
            }

            /**
             * Overwrites the flag without looking at the old value, so repeating a call with the
             * same value changes nothing.
             */
            public void setFavorite(boolean favorite) {
                this.favorite = favorite;
            }

            public int getDbConfigId() {
                return dbConfigId;
            }

            public void setDbConfigId(int dbConfigId) {
                this.dbConfigId = dbConfigId;
            }

            public int getSyIsSameTitle() {
                return syIsSameTitle;
            }

            public void setSyIsSameTitle(int syIsSameTitle) {
                this.syIsSameTitle = syIsSameTitle;
            }

            public int getSyIsSimTitle() {
                return syIsSimTitle;
            }

            public void setSyIsSimTitle(int syIsSimTitle) {
                this.syIsSimTitle = syIsSimTitle;
            }

            public String getHitAbs() {
                return hitAbs;
            }

            public void setHitAbs(String hitAbs) {
                this.hitAbs = hitAbs;
            }

            public String getSyMd5tagTitle() {
                return syMd5tagTitle;
            }

            public void setSyMd5tagTitle(String syMd5tagTitle) {
                this.syMd5tagTitle = syMd5tagTitle;
            }

            public String getSySimTagTitle() {
                return sySimTagTitle;
            }

            public void setSySimTagTitle(String sySimTagTitle) {
                this.sySimTagTitle = sySimTagTitle;
            }

            public String getSyKeywords() {
                return syKeywords;
            }

            public void setSyKeywords(String syKeywords) {
                this.syKeywords = syKeywords;
            }

            public String getSyLoc() {
                return syLoc;
            }

            /**
             * Last accessor of the row. Fields added to DataListBean get accessors only if a pair
             * is written for them, since direct field access works without one.
             */
            public void setSyLoc(String syLoc) {
                this.syLoc = syLoc;
            }
        }
    }
}

/*
 * Holds a three-level object tree: a top-level record with two strings and a ResultDataBean, which
 * carries an int and a list of DataListBean entries, each a flat set of strings, ints and one
 * boolean. Every field is public and also has a getter and setter that read or write that same
 * field with no checks, copying or conversion, so direct field access and accessor calls are
 * interchangeable. Nothing here computes a value or needs calls in a set order. The only initial
 * state other than Java defaults is the empty dataList, which lets callers read the list of a
 * fresh ResultDataBean without a null check.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder. A new instance has resultData, resultState and resultCode all null until set,
 * since none of them has an initializer.
 */
public class Topic_ReDian_Bean {

    /**
     * Stays null unless set, so callers must check it before calling getDataList on the nested
     * object.
     */
    public ResultDataBean resultData;
    /**
     * resultState and resultCode are kept as strings and never parsed or compared here; any value,
     * including null or empty, is stored as given.
     */
    public String resultState;
    public String resultCode;

    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
    public ResultDataBean getResultData() {
        return resultData;
    }

    /**
     * Replaces the reference without copying; passing null clears it.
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
     * Static nested class, so it can be created without an outer Topic_ReDian_Bean instance; it is
     * tied to an outer object only through setResultData or the public field.
     */
    public static class ResultDataBean {

        /**
         * A plain int, so an absent value reads as 0 and cannot be told apart from a real 0.
         */
        public int detailsCondId;
        /**
         * Starts as an empty ArrayList rather than null: for a fresh object getDataList().size()
         * is 0, and a loop over it runs zero times instead of throwing.
         */
        public ArrayList<DataListBean> dataList = new ArrayList<>();

        public int getDetailsCondId() {
            return detailsCondId;
        }

        public void setDetailsCondId(int detailsCondId) {
            this.detailsCondId = detailsCondId;
        }

        /**
         * Returns the live list typed as List, not a copy: adding an element through the returned
         * reference adds it to this object, e.g. one add on a fresh object makes dataList.size()
         * 1.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * Takes only an ArrayList, matching the field type, though the getter hands out a List.
         * Storing null here undoes the empty-list default, so getDataList then returns null.
         */
        public void setDataList(ArrayList<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Record for one list entry. Every field starts at its Java default (null, 0 or false),
         * since none has an initializer.
         */
        public static class DataListBean {

            /**
             * The String fields in this class are stored and returned unchanged; none is trimmed,
             * parsed or checked, so callers must handle null as well as any text.
             */
            public String articleUrlName;
            public String cInfoType;
            /**
             * The int fields here read 0 when never set, the same as a real 0, so code that must
             * tell unset from zero cannot rely on them.
             */
            public int cluResultId;
            public int clusterDegree;
            public int clusterNum;
            public String hitAbs;
            public String irAuthors;
            public int irBbsNum;
            public String irCExtTag1;
            public String irCExtTag2;
            public String irCExtTag3;
            public String irChannel;
            public String irContent;
            /**
             * The four counters are separate ints with no shared total or range check; each setter
             * accepts negative values as given.
             */
            public int irCount1;
            public int irCount2;
            public int irCount3;
            public int irCount4;
            public String irHkey;
            public String irKeywords;
            /**
             * irLastTime, irUrlTime, loadTime, updateTime and syUrlTimeYmd are held as Strings. No
             * date parsing or format check happens in this class, so comparing them is string
             * comparison unless a caller parses them.
             */
            public String irLastTime;
            public String irMid;
            public String irPExtTag1;
            public String irPExtTag2;
            public String irPExtTag3;
            public String irSiteName;
            public String irSrcName;
            /**
             * irUrlName and articleUrlName are separate fields with no link between them; setting
             * one leaves the other unchanged.
             */
            public String irUrlName;
            public String irUrlTime;
            public String irUrlTitle;
            public String irVia;
            public String loadTime;
            /**
             * rid, sid and uid are strings with no uniqueness check; two entries in dataList may
             * carry the same value, and the list keeps both.
             */
            public String rid;
            public String sid;
            public String syAbstract;
            /**
             * syClusterIsSim and the syIsSame, syIsSameTitle, syIsSim and syIsSimTitle fields are
             * ints, not booleans, so any integer is stored; nothing here limits them to 0 or 1.
             */
            public int syClusterIsSim;
            public String syClusterSimTag;
            public String syContent;
            public int syInfoType;
            public int syIsSame;
            public int syIsSameTitle;
            public int syIsSim;
            public int syIsSimTitle;
            public String syKeywords;
            public String syLoc;
            /**
             * syMd5tag and syMd5tagTitle are only stored strings; no hash is computed or checked
             * in this class.
             */
            public String syMd5tag;
            public String syMd5tagTitle;
            public String syOrg;
            public String syPeople;
            public String sySimTag;
            public String sySimTagTitle;
            public String syUrlTimeYmd;
            public String uid;
            public String updateTime;
            /**
             * The only boolean field. It starts false for every new entry and changes only through
             * the public field or setUserSelected.
             */
            public boolean userSelected;

            public String getArticleUrlName() {
                return articleUrlName;
            }

            public void setArticleUrlName(String articleUrlName) {
                this.articleUrlName = articleUrlName;
            }

            /**
             * Reads the same public field cInfoType, so direct writes to the field are visible
             * here.
             */
            public String getCInfoType() {
                return cInfoType;
            }

            public void setCInfoType(String cInfoType) {
                this.cInfoType = cInfoType;
            }

            public int getCluResultId() {
                return cluResultId;
            }

            public void setCluResultId(int cluResultId) {
                this.cluResultId = cluResultId;
            }

            public int getClusterDegree() {
                return clusterDegree;
            }

            public void setClusterDegree(int clusterDegree) {
                this.clusterDegree = clusterDegree;
            }

            public int getClusterNum() {
                return clusterNum;
            }

            public void setClusterNum(int clusterNum) {
                this.clusterNum = clusterNum;
            }

            public String getHitAbs() {
                return hitAbs;
            }

            public void setHitAbs(String hitAbs) {
                this.hitAbs = hitAbs;
            }

            public String getIrAuthors() {
                return irAuthors;
            }

            public void setIrAuthors(String irAuthors) {
                this.irAuthors = irAuthors;
            }

            public int getIrBbsNum() {
                return irBbsNum;
            }

            public void setIrBbsNum(int irBbsNum) {
                this.irBbsNum = irBbsNum;
            }

            public String getIrCExtTag1() {
                return irCExtTag1;
            }

            public void setIrCExtTag1(String irCExtTag1) {
                this.irCExtTag1 = irCExtTag1;
            }

            public String getIrCExtTag2() {
                return irCExtTag2;
            }

            public void setIrCExtTag2(String irCExtTag2) {
                this.irCExtTag2 = irCExtTag2;
            }

            public String getIrCExtTag3() {
                return irCExtTag3;
            }

            public void setIrCExtTag3(String irCExtTag3) {
                this.irCExtTag3 = irCExtTag3;
            }

            public String getIrChannel() {
                return irChannel;
            }

            public void setIrChannel(String irChannel) {
                this.irChannel = irChannel;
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

            /**
             * Setters replace rather than add to the stored value: setIrCount1(5) then
             * setIrCount1(3) leaves 3.
             */
            public void setIrCount1(int irCount1) {
                this.irCount1 = irCount1;
            }

            public int getIrCount2() {
                return irCount2;
            }

            public void setIrCount2(int irCount2) {
                this.irCount2 = irCount2;
            }

            public int getIrCount3() {
                return irCount3;
            }

            public void setIrCount3(int irCount3) {
                this.irCount3 = irCount3;
            }

            public int getIrCount4() {
                return irCount4;
            }

            public void setIrCount4(int irCount4) {
                this.irCount4 = irCount4;
            }

            public String getIrHkey() {
                return irHkey;
            }

            public void setIrHkey(String irHkey) {
                this.irHkey = irHkey;
            }

            public String getIrKeywords() {
                return irKeywords;
            }

            public void setIrKeywords(String irKeywords) {
                this.irKeywords = irKeywords;
            }

            public String getIrLastTime() {
                return irLastTime;
            }

            public void setIrLastTime(String irLastTime) {
                this.irLastTime = irLastTime;
            }

            public String getIrMid() {
                return irMid;
            }

            public void setIrMid(String irMid) {
                this.irMid = irMid;
            }

            public String getIrPExtTag1() {
                return irPExtTag1;
            }

            public void setIrPExtTag1(String irPExtTag1) {
                this.irPExtTag1 = irPExtTag1;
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

            public String getIrSiteName() {
                return irSiteName;
            }

            public void setIrSiteName(String irSiteName) {
                this.irSiteName = irSiteName;
            }

            public String getIrSrcName() {
                return irSrcName;
            }

            public void setIrSrcName(String irSrcName) {
                this.irSrcName = irSrcName;
            }

            public String getIrUrlName() {
                return irUrlName;
            }

            public void setIrUrlName(String irUrlName) {
                this.irUrlName = irUrlName;
            }

            public String getIrUrlTime() {
                return irUrlTime;
            }

            public void setIrUrlTime(String irUrlTime) {
                this.irUrlTime = irUrlTime;
            }

            public String getIrUrlTitle() {
                return irUrlTitle;
            }

            public void setIrUrlTitle(String irUrlTitle) {
                this.irUrlTitle = irUrlTitle;
            }

            public String getIrVia() {
                return irVia;
            }

            public void setIrVia(String irVia) {
                this.irVia = irVia;
            }

            public String getLoadTime() {
                return loadTime;
            }

            public void setLoadTime(String loadTime) {
                this.loadTime = loadTime;
            }

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public String getSyAbstract() {
                return syAbstract;
            }

            public void setSyAbstract(String syAbstract) {
                this.syAbstract = syAbstract;
            }

            public int getSyClusterIsSim() {
                return syClusterIsSim;
            }

            public void setSyClusterIsSim(int syClusterIsSim) {
                this.syClusterIsSim = syClusterIsSim;
            }

            public String getSyClusterSimTag() {
                return syClusterSimTag;
            }

            public void setSyClusterSimTag(String syClusterSimTag) {
                this.syClusterSimTag = syClusterSimTag;
            }

            public String getSyContent() {
                return syContent;
            }

            public void setSyContent(String syContent) {
                this.syContent = syContent;
            }

            public int getSyInfoType() {
                return syInfoType;
            }

            public void setSyInfoType(int syInfoType) {
                this.syInfoType = syInfoType;
            }

            public int getSyIsSame() {
                return syIsSame;
            }

            public void setSyIsSame(int syIsSame) {
                this.syIsSame = syIsSame;
            }

            public int getSyIsSameTitle() {
                return syIsSameTitle;
            }

            public void setSyIsSameTitle(int syIsSameTitle) {
                this.syIsSameTitle = syIsSameTitle;
            }

            public int getSyIsSim() {
                return syIsSim;
            }

            public void setSyIsSim(int syIsSim) {
                this.syIsSim = syIsSim;
            }

            public int getSyIsSimTitle() {
                return syIsSimTitle;
            }

            public void setSyIsSimTitle(int syIsSimTitle) {
                this.syIsSimTitle = syIsSimTitle;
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

            public void setSyLoc(String syLoc) {
                this.syLoc = syLoc;
            }

            public String getSyMd5tag() {
                return syMd5tag;
            }

            public void setSyMd5tag(String syMd5tag) {
                this.syMd5tag = syMd5tag;
            }

            public String getSyMd5tagTitle() {
                return syMd5tagTitle;
            }

            public void setSyMd5tagTitle(String syMd5tagTitle) {
                this.syMd5tagTitle = syMd5tagTitle;
            }

            public String getSyOrg() {
                return syOrg;
            }

            public void setSyOrg(String syOrg) {
                this.syOrg = syOrg;
            }

            public String getSyPeople() {
                return syPeople;
            }

            public void setSyPeople(String syPeople) {
                this.syPeople = syPeople;
            }

            public String getSySimTag() {
                return sySimTag;
            }

            public void setSySimTag(String sySimTag) {
                this.sySimTag = sySimTag;
            }

            public String getSySimTagTitle() {
                return sySimTagTitle;
            }

            public void setSySimTagTitle(String sySimTagTitle) {
                this.sySimTagTitle = sySimTagTitle;
            }

            public String getSyUrlTimeYmd() {
                return syUrlTimeYmd;
            }

            public void setSyUrlTimeYmd(String syUrlTimeYmd) {
                this.syUrlTimeYmd = syUrlTimeYmd;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * The boolean accessor uses the is- prefix, while every other accessor in this class
             * uses get-.
             */
            public boolean isUserSelected() {
                return userSelected;
            }

            /**
             * Sets the flag in place. The entry keeps all its other fields, so changing selection
             * touches no data written through the other setters.
             */
            public void setUserSelected(boolean userSelected) {
                this.userSelected = userSelected;
            }
        }
    }
}

/*
 * Holds a response envelope with a result code, a result state and a ResultData whose dataList
 * carries DataList document records; there are only public fields, no methods. Unlike
 * Home_Public_Bean, ids, counts and flags here are Strings, so an absent value stays null instead
 * of 0 and callers must parse text to get numbers.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

/**
 * 主页热点
 */


public class Home_ReDian_Bean {
    public String resultCode;
    public ResultData resultData;
    public String resultState;


    /**
     * Inner, non-static class, so an instance needs an enclosing Home_ReDian_Bean, as in outer.new
     * ResultData().
     */
    public class ResultData {
        public String detailsCondId;
        public String analyTime;
        public String sectionId;
        public String dbConfigId;
        /**
         * Kept as text like the ids beside it; no code here converts it to a number.
         */
        public String start;
        public ArrayList<DataList> dataList;
    }

    public class DataList {
        public String articleUrlName;
        public String cInfoType;
        /**
         * Differs from cInfoType only in case, so both fields exist side by side and hold separate
         * values.
         */
        public String CInfoType;
        public String cluResultId;
        public String clusterDegree;
        public String clusterNum;
        public boolean favorite;
        public String hitAbs;
        public String irAuthors;
        public String irBbsNum;
        public String irCExtTag1;
        public String irCExtTag2;
        public String irCExtTag3;
        public String irChannel;
        public String irContent;
        public String irCount1;
        public String irCount2;
        public String irCount3;
        public String irCount4;
        public String irHkey;
        public String irKeywords;
        public String irLastTime;
        public String irMid;
        public String irPExtTag1;
        public String irPExtTag2;
        public String irPExtTag3;
        public String irSiteName;
        public String irSrcName;
        public String irUrlName;
        public String irUrlTime;

        public String irUrlTitle;
        public String irVia;
        public String loadTime;
        public String rid;
        public String sid;
        public String syAbstract;
        public String syClusterIsSim;
        public String syClusterSimTag;
        public String syContent;
        public String syInfoType;
        public String syIsSame;
        public String syIsSameTitle;
        public String syIsSim;
        public String syIsSimTitle;
        public String syKeywords;
        public String syLoc;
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
         * userSelected is a String here while favorite stays boolean; every other bean in this
         * package declares both as boolean.
         */
        public String userSelected;

    }
}

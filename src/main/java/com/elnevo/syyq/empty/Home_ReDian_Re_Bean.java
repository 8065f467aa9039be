/*
 * Holds a response envelope with a result code, a result state and a ResultData whose listDocs
 * carries ListDocs document records, using public fields only. The list is named listDocs, as in
 * Home_Public_Bean, but the record fields are Strings rather than ints, so counts and ids need
 * parsing before any numeric use.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class Home_ReDian_Re_Bean {
    public ResultData resultData;

    public String resultState;

    public String resultCode;

    /**
     * Inner, non-static class, so creating one needs an enclosing Home_ReDian_Re_Bean instance.
     */
    public class ResultData{
        /**
         * Kept as text; no code here converts or checks it.
         */
        public String extraSectionId;

        public String detailsCondId;

        /**
         * Null until set, so code that iterates it must check for null as well as for an empty
         * list.
         */
        public ArrayList<ListDocs> listDocs;
    }
    public class ListDocs{
        public String articleUrlName;

        public String cInfoType;

        /**
         * Distinct from cInfoType; the two names differ only in the case of the first letter.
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

        public boolean userSelected;
    }
}

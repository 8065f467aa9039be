/*
 * Holds a response envelope with a result code, a result state and a ResultData that carries only
 * a dataList of DataList document records; there are no methods, only public fields. Every record
 * field is a String except favorite and userSelected, which are booleans.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class Home_Search_Nothing_Fragment_Bean {
    public String resultCode;
    public ResultData resultData;
    public String resultState;

    /**
     * Inner class whose only content is the list; an instance needs an enclosing
     * Home_Search_Nothing_Fragment_Bean, and the list stays null until assigned.
     */
    public class ResultData{
        public ArrayList<DataList> dataList;
    }
    public class DataList{
        public String articleUrlName;

        public String cInfoType;

        /**
         * Separate from cInfoType, because Java names are case-sensitive, so the two can hold
         * different values.
         */
        public String CInfoType;

        public String cluResultId;

        public String clusterDegree;

        public String clusterNum;

        /**
         * Primitive boolean, so it reads false when never set, while the String fields read null.
         */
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

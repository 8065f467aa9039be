/*
 * Holds a response in which resultData is a list rather than a single object. Each ResultData is
 * one page descriptor with paging values and a PageData list of records. The paging values
 * pageNumber, totalPages, limit, offset, totalRecords and size are all strings. Comparing or
 * computing with them therefore needs parsing. Both member classes are non-static inner classes
 * bound to an enclosing Me_Save_Query.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class Me_Save_Query {
    public String resultCode;
    public ArrayList<ResultData> resultData;
    public String resultState;

    public class ResultData {
        public String pageNumber;
        public String totalPages;
        public ArrayList<PageData> pageData;
        public String limit;
        /**
         * Both are text, so deriving the next page means parsing them: offset "20" with limit "10"
         * gives 20 + 10 = 30.
         */
        public String offset;
        public String totalRecords;
        public String size;

    }

    public class PageData {
        public String CInfoType;
        public String irAuthors;
        public String syIsSim;
        public String irHkey;
        public String rid;
        public String irMid;
        public String irSrcName;
        public String irKeywords;
        public String irCExtTag1;
        public String irCExtTag2;
        public String irCExtTag3;
        public String irCount1;
        public String irCount2;
        public String irCount3;
        public String irCount4;
        public String irUrlTitle;
        public String irPExtTag1;
        public String irPExtTag2;
        public String irPExtTag3;
        public String clusterNum;
        public String irVia;
        public String syClusterSimTag;
        public String clusterDegree;
        public String irUrlTime;
        public String irBbsNum;
        public String syIsSame;
        public String syIsSimTitle;
        public String syClusterIsSim;
        public String uid;
        public String irLastTime;
        public String syAbstract;
        public String syMd5tag;
        public String loadTime;
        public String hitAbs;
        public String sid;
        public String irUrlName;
        public String syIsSameTitle;
        public String cluResultId;
        public String updateTime;
        public String irChannel;
        /**
         * Each record carries its own dbConfigId here, whereas Home_WeiBo_Bean and Home_XinXi_Bean
         * keep it once on ResultData.
         */
        public String dbConfigId;
        public String syContent;
        public String syUrlTimeYmd;
        public String syInfoType;
        public String syLoc;
        public String irSiteName;
        public String sySimTag;
        public String irContent;
        public String syPeople;
        public String syMd5tagTitle;
        //收藏
        public boolean favorite;
        public boolean userSelected;
        /**
         * Distinct from CInfoType above because names are case-sensitive; either may be null while
         * the other is set.
         */
        public String cInfoType;
        public String articleUrlName;
        public String syKeywords;
        public String sySimTagTitle;
    }
}

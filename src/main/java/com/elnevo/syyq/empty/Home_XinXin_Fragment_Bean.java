/*
 * Holds a parsed response whose ResultData keeps a detailsCondId and a list of DataList records.
 * Each record is a flat set of strings plus the favorite and userSelected flags. The member
 * classes are non-static inner classes, so creating one requires an existing
 * Home_XinXin_Fragment_Bean. Nothing is checked or converted: every value sits exactly as
 * assigned.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class Home_XinXin_Fragment_Bean {
	public String resultCode;
	public String resultState;
	public ResultData resultData;
	
	public class ResultData {
		public String detailsCondId;
		
		public ArrayList<DataList> dataList;
		
		
	}
	public class DataList {
		public String hitAbs;
		
		public String rid;
		public String syClusterIsSim;
		public String loadTime;
		
		public String irUrlName;
		
		public String irSiteName;
		
		public String irAuthors;
		
		/**
		 * This field and cInfoType near the end are distinct because names are case-sensitive;
		 * each is filled or left null independently.
		 */
		public String CInfoType;
		
		public String syIsSim;
		
		public String irHkey;
		
		public String uid;
		
		public String irMid;
		
		public String irSrcName;
		
		
		public String irKeywords;

		public String sid;
		public String irCExtTag1;
		
		public String irCExtTag2;
		
		public String irCExtTag3;
		
		/**
		 * The four counters are strings; to add or compare them they must be parsed, with null
		 * handled first.
		 */
		public String irCount1;
		
		public String irCount2;
		
		public String irCount3;
		
		public String irCount4;
		
		public String irUrlTitle;
		
		public String irPExtTag1;
		
		public String irPExtTag2;
		
		public String irPExtTag3;

		public String syContent;

		public String sySimTag;
		public String clusterNum;
		
		public String irVia;
		
		public String syOrg;
		
		public String clusterDegree;
		
		public String syIsSame;
		
		public String syUrlTimeYmd;
		
		public String irUrlTime;

		public String articleUrlName;
		
		public String updateTime;
		public String syMd5tagTitle;
		public String irBbsNum;
		
		public String syIsSameTitle;
		
		public String syPeople;
		/*
		 * 地址
		 * */
		public String syLoc;
		
		public String irContent;
		
		public String irChannel;

		public String syMd5tag;
		  
		public String syAbstract;

		public String irLastTime;
		//关键词
		public String syKeywords;
		//重复的id
		public String cluResultId;
		public String syIsSimTitle;
		public String sySimTagTitle;
        //收藏
        public boolean favorite;
        /**
         * Both flags are primitive booleans, so they start false and cannot hold null.
         */
        public boolean userSelected;
        public String syInfoType;
        public String cInfoType;
		public String syClusterSimTag;
    }
	
}

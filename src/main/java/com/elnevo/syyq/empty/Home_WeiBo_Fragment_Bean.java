/*
 * Holds a parsed response whose ResultData pairs a detailsCondId with a list of DataList records.
 * Each record is a flat set of string fields plus the favorite and userSelected flags. Both member
 * classes are non-static inner classes, so they need an enclosing Home_WeiBo_Fragment_Bean
 * instance to exist.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class Home_WeiBo_Fragment_Bean {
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

		public String loadTime;

		public String irUrlName;

		public String irSiteName;

		public String irAuthors;

		/**
		 * CInfoType here and cInfoType further down are two separate fields, since Java names are
		 * case-sensitive; setting one leaves the other null.
		 */
		public String CInfoType;

		public String syIsSim;

		public String irHkey;

		public String irMid;

		public String irKeywords;

		public String irSrcName;

		public String irCExtTag1;

		public String irCExtTag2;

		public String irCExtTag3;

		/**
		 * Counts are strings, so a caller must parse them and cope with null or empty values.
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

		public String clusterNum;

		public String irVia;

		public String syOrg;

		public String clusteDegree;

		public String syIsSame;

		public String syUrlTimeYmd;

		public String irUrlTime;

        public String articleUrlName;

        public String updateTime;

		public String irBbsNum;

		public String syIsSameTitle;

		public String syPeople;

		/*
		 * 地址
		 * */
		public String syLoc;

		public String irContent;

		public String irChannel;
		public String syClusterIsSim;
		//摘要
		public String syAbstract;
		public String uid;
		public String syMd5tagTitle;
		public String irLastTime;
		//关键词
		public String syKeywords;
		//重复的id
		public String cluResltId;
		public String sid;
		public String syMd5tag;
		public String sySimTagTitle;
		public String syIsSimTile;
		//收藏
		public boolean favorite;
		public String syInfoType;
		public boolean userSelected;
		public String sySimTag;
        public String cInfoType;
	}

}

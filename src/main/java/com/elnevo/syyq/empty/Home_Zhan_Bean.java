/*
 * Holds a parsed response whose ResultData keeps a detailsCondId and a list named listDocs, not
 * dataList as in the sibling beans. Each ListDocs record is a flat set of strings plus the
 * favorite and userSelected flags. Both member classes are non-static inner classes tied to an
 * enclosing Home_Zhan_Bean.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class Home_Zhan_Bean {
	public String resultCode;
	public String resultState;
	public ResultData resultData;

	public class ResultData {
		public String detailsCondId;
		public ArrayList<ListDocs> listDocs;
	}

	public class ListDocs {

		/**
		 * CInfoType and cInfoType further down are separate fields, so a value in one is not seen
		 * through the other.
		 */
		public String CInfoType;

		public String irVia;

		public String updateTime;

		public String clusterNum;

		public String sid;
		
		public String irSiteName;
		
		public String cluResultId;
		
		public String syClusterSimTag;

		public String syOrg;
		public String clusterDegree;
		/*
		 * 作者 
		 */
		public String irAuthors;

		public String irUrlTime;
		/*
		 * 发布地址 
		 */
		public String syLoc;
		
		public String irHkey;
		/*
		 * 关键词 
		 */
		public String syKeywords;
		
		public String uid;
		public String irChannel;

		public String syMd5tag;
		
		public String irKeywords;

		public String irCExtTag1;
		/*
		 *摘要 
		 */
		public String syAbstract;

		public String irCExtTag2;

		public String irCExtTag3;

		/**
		 * Counters are kept as strings; a caller must parse them and treat null or non-numeric
		 * text itself.
		 */
		public String irCount1;

		public String irCount2;

		public String irCount3;

		public String irCount4;

		public String irUrlName;
		/*
		 * 标题
		 */
		public String irUrlTitle;

		public String irPExtTag1;

		public String irPExtTag2;

		public String irPExtTag3;

		public String syContent;

		public String syIsSim;

		public String irSrcName;
		
		public String irLastTime;

		public String syMd5tagTitle;
		public String hitAbs;

		/*
		 * 具体内容
		 */
		public String irContent;

		public String sySimTagTitle;

		public String syUrlTimeYmd;

		public String loadTime;

		public String rid;

		public String irMid;

		public String irBbsNum;

		public String syIsSame;

		public String syIsSameTitle;

		public String syPeople;

		public String syInfoType;
        public String syIsSimTitle;
        public String syClusterIsSim;
        //收藏
        public boolean favorite;
        /**
         * Primitive flags: false by default and never null.
         */
        public boolean userSelected;
        public String sySimTag;
        public String cInfoType;
        public String articleUrlName;
	}
}

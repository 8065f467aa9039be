/*
 * Holds a parsed response as public fields. ResultData carries a list of DataList records, a list
 * of MyTabs and the sectionId, simOption, dbConfigId and title strings. Each MyTabs holds a list
 * of ChileNodes. All member classes are non-static inner classes bound to an enclosing
 * Home_XinXi_Bean, and every field stays null or false until assigned.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class Home_XinXi_Bean {
	public String resultCode;
	public String resultState;
	public ResultData resultData;

	public class ResultData {
		public String sectionId;

		public ArrayList<DataList> dataList;

		public String simOption;

		public String dbConfigId;
		public ArrayList<MyTabs> tabs;

		public String title;
	}

	/**
	 * Has no fields, so entries in MyTabs.childNodes hold nothing but their count.
	 */
	public class ChileNodes {

	}
	public class MyTabs {

		public ArrayList<ChileNodes> childNodes;

		public String id;

		public String searchExpression;

		public String title;
	}

	public class DataList {

		public String irUrlName;

		public String irAuthors;

		public String CInfoType;

		public String syIsSim;

		public String irHkey;

		public String rid;

		public String irMid;

		public String irSrcName;


		public String irKeywords;

		public String irCExtTag1;

		public String irCExtTag2;
		public String sid;
		public String hitAbs;

		public String irCExtTag3;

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

		/**
		 * Spelled clusterDegree here while Home_WeiBo_Bean uses clusteDegree, so code copying
		 * values between the two by field name will not pair them.
		 */
		public String clusterDegree;

		public String syIsSame;

		public String syUrlTimeYmd;

		public String irUrlTime;

		public String updateTime;

		public String irBbsNum;

		public String syIsSameTitle;

		public String syPeople;

		public String syLoc;

		public String irContent;

		public String irChannel;

		public String syClusterIsSim;

		public String syAbstract;

		public String sySimTagTitle;

		public String uid;

		public String irSiteName;

		public String syMd5tagTitle;

		public String irLastTime;

		public String syKeywords;

		public String cluResultId;
		public String syClusterSimTag;
		public String syInfoType;

		public String syIsSimTitle;
		public String syMd5tag;
		public String loadTime;
		/**
		 * favorite and userSelected are primitives, defaulting to false and never null, unlike
		 * every string field in this record.
		 */
		public boolean favorite;
		public boolean userSelected;
		public String sySimTag;
	}
}

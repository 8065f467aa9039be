/*
 * Holds a parsed response as plain public fields. resultCode and resultState sit beside a
 * ResultData, which carries a list of MyDataList records, a list of MyTabs and some string
 * settings. Every member class is a non-static inner class, so each instance is tied to an
 * enclosing Home_WeiBo_Bean and cannot be built on its own. No field has a default beyond Java's:
 * strings start null and the two booleans start false.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class Home_WeiBo_Bean {
	public String resultCode;
	public String resultState;
	public ResultData resultData;

	public class ResultData {
		public String sectionId;

		public ArrayList<MyDataList> dataList;

		public ArrayList<MyTabs> tabs;

		public String title;

		public String simOption;

		public String dbConfigId;
	}

	/**
	 * Declares no fields, so an entry of MyTabs.childNodes carries no data, and only the list size
	 * tells anything.
	 */
	public class ChildNodes {
		
	}

	public class MyTabs {

		public ArrayList<ChildNodes> childNodes;

		public String id;

		public String searchExpression;

		public String title;

	}

	public class MyDataList {
		public String syInfoType;
		public String syMd5tag;
		public String hitAbs;
		public String sid;
		public String loadTime;
		public String irUrlName;
		public String irAuthors;
		public String CInfoType;
		public String syIsSim;
		public String irHkey;
		public String rid;
		public String irMid;
		public String irSrcName;
		public String sySimTag;
		public String irKeywords;
		public String irCExtTag1;
		public String irCExtTag2;
		public String irCExtTag3;
		/**
		 * The counters are held as text, so any arithmetic needs parsing first, and a null or
		 * non-numeric value is left for the caller to handle.
		 */
		public String irCount1;
		public String irCount2;
		public String irCount3;
		public String irCount4;
		public String irUrlTitle;
		public String syContent;
		public String irPExtTag1;
		public String irPExtTag2;
		public String irPExtTag3;
		public String clusterNum;
		public String irVia;
		public String syOrg;
		public String clusteDegree;
		public String sySimTagTitle;
		public String syIsSame;
		public String irUrlTime;
		public String irBbsNum;

		public String updateTime;
		public String syUrlTimeYmd;
		public String irSiteName;
		public String syIsSameTitle;// Title去重

		public String syPeople;
		public String syLoc;
		public String irContent;
		public String irChannel;
		public String syClusterIsSim;
		public String syAbstract;
		public String uid;
		public String syMd5tagTitle;
		public String irLastTime;
		public String syKeywords;
		public String cluResltId;
		public String syIsSimTile;// Title相似
		// 收藏的标志
		public boolean favorite;
		/**
		 * Like favorite, this is a primitive boolean, so it is false until something sets it and
		 * is never null.
		 */
		public boolean userSelected;
	}
}

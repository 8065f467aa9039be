/*
 * Mirrors a nested result. ResultData carries section and config identifiers, a title, a list of
 * tabs and a list of DataList records, next to top-level resultCode and resultState strings. Each
 * MyTabs has a title, a searchExpression, an id and a childNodes list. The nested classes are
 * non-static inner classes, so Java code that creates them directly must supply an enclosing
 * Home_DianZi_Bean instance.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class Home_DianZi_Bean {

	public ResultData resultData;

	public class ResultData{
		public String sectionId;
		public String dbConfigId;
		public String title;
		public String simOption;
		public ArrayList<MyTabs> tabs;
		public ArrayList<DataList> dataList;
	}
	
	public class MyTabs{
		public String title;
		public String searchExpression;
		public String id;
		public ArrayList<ChildNodes> childNodes;
	}
	
	/**
	 * ChildNodes declares no fields.
	 */
	public class ChildNodes{
		
	}
	
	public class DataList{
		
		/**
		 * Only favorite and userSelected are booleans. Every other field in a record is a String,
		 * including the counters irCount1 to irCount4 and clusterNum, so callers must parse them
		 * before doing arithmetic.
		 */
		public boolean favorite;
		public boolean userSelected;
		public String sid;
		public String rid;
		public String updateTime;//更新时间
		public String CInfoType;
		public String hitAbs;
		public String irAuthors;//作者
		public String irContent;
		public String irHkey;
		public String irKeywords;
		public String irLastTime;
		public String irMid;
		public String irPExtTag1;
		public String irPExtTag2;
		public String irPExtTag3;
		public String irCExtTag1;
		public String irCExtTag2;
		public String irCExtTag3;
		public String irChannel;
		public String irCount1;
		public String irCount2;
		public String irCount3;
		public String irCount4;
		public String irBbsNum;
		public String irSiteName;
		public String irSrcName;
		public String irUrlName;
		public String irUrlTime;//发表时间
		public String irUrlTitle;//文章标题
		public String irVia;
		public String uid;
		public String loadTime;
		
		public String syAbstract;//摘要 
		public String syClusterIsSim;
		public String syClusterSimTag;
		public String syContent;//文章内容
		public String syInfoType;
		public String syIsSame;
		public String syIsSameTitle;
		public String syIsSim;
		public String syIsSimTitle;
		public String syKeywords;//关键词
		public String syLoc;//所属地
		public String syMd5tag;
		public String syMd5tagTitle;
		public String syOrg;
		public String syPeople;
		public String sySimTag;
		public String sySimTagTitle;
		public String syUrlTimeYmd;
		public String clusterNum;
		public String clusterDegree;
		public String cluResultId;
	}
	
	public String resultCode;
	public String resultState;
}

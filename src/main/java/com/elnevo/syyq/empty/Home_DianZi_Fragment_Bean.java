/*
 * Holds a detailsCondId and a list of DataList records whose fields nearly match
 * Home_DianZi_Bean.DataList. Unlike the other result beans here, it declares no resultCode or
 * resultState.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class Home_DianZi_Fragment_Bean {
	
	public ResultData resultData;
	
	public class ResultData{
		public String detailsCondId;
		public ArrayList<DataList> dataList;
	}
	
	public class DataList{
		public boolean favorite;
		/**
		 * userSelected is a String here, whereas Home_DianZi_Bean.DataList declares it boolean, so
		 * code reading it cannot treat the two record types alike.
		 */
		public String userSelected;
		public String sid;
		public String rid;
		public String updateTime;//更新时间
		/**
		 * cInfoType and CInfoType are separate fields that differ only in the case of their first
		 * letter.
		 */
		public String cInfoType;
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
		/**
		 * articleUrlName appears only in this record type, not in Home_DianZi_Bean.DataList.
		 */
		public String articleUrlName;
	}

}

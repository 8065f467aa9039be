/*
 * Holds a list response as plain public fields: a result code and state, then result data with a
 * dbConfigId and a list of DataList entries, each describing one article by its text, titles,
 * source, site, times, counts, tags and clustering values.
 */
package com.elnevo.syyq.empty.home_search;

import java.util.ArrayList;

public class Home_Search_Nothing_Fragment_Bean
{
  public String resultCode;
  public String resultState;
  public ResultData resultData;

  public class ResultData
  {
    public ArrayList<DataList> dataList;
    public String dbConfigId;
  }

  public class DataList
  {
    /**
     * All values are strings, counts and times included, except the userSelected and favorite
     * flags.
     */
    public String syIsSim;
    public String syIsSimTitle;
    public String syIsSame;
    public String syIsSameTitle;
    public String updateTime;
    public String uid;
    public String sySimTagTitle;
    public String syUrlTimeYmd;
    public String irContent;
    public String irChannel;
    public String irUrlName;
    public String syMd5tagTitle;
    public String syInfoType;
    public String syOrg;
    public String irCount4;
    public String irKeywords;
    public String irCount3;
    public String irCount2;
    public String irCount1;
    public String irPExtTag3;
    public String irSrcName;
    public String irBbsNum;
    public String irPExtTag2;
    public String irMid;
    public String irVia;
    public String irPExtTag1;
    public String irHkey;
    public String irCExtTag1;
    public String irCExtTag2;
    public String irUrlTitle;
    public String irCExtTag3;
    public String syMd5tag;
    public String syPeople;
    public String rid;
    public String syClusterIsSim;
    public String loadTime;
    public String syLoc;
    public String sid;
    public String syContent;
    public String irSiteName;
    public String irLastTime;
    public String irAuthors;
    public String cluResultId;
    /**
     * userSelected and favorite default to false when left unset.
     */
    public boolean userSelected;
    public String clusterDegree;
    public String cInfoType;
    public String syClusterSimTag;
    public String clusterNum;
    public String irUrlTime;
    public String hitAbs;
    public String syAbstract;
    public String sySimTag;
    public String articleUrlName;
    public String syKeywords;
    public boolean favorite;
    /**
     * CInfoType and cInfoType differ only in case, which Java treats as two separate fields.
     */
    public String CInfoType;
  }
}

/*
 * Holds a search-name response as plain public fields: a result code and state, and result data
 * whose subsections each carry tabs with an id, title, search expression and child nodes, the last
 * declaring no fields.
 */
package com.elnevo.syyq.empty.home_search;

import java.util.ArrayList;

public class Home_Search_Name
{
  public String resultCode;
  public String resultState;
  public ResultData resultData;

  public class ResultData
  {
    public ArrayList<SubSection> subSection;
  }

  public class SubSection
  {
    public String sectionId;
    public String sectionName;
    public String sectionType;
    public ArrayList<Tabs> tabs;
  }

  public class Tabs
  {
    public String id;
    public String searchExpression;
    public String title;
    public ArrayList<ChildNodes> childNodes;
  }

  public class ChildNodes
  {

  }
}

/*
 * Holds three lists of section entries plus resultCode and resultState strings. SubSection alone
 * adds id, userId and displayOrder to the sectionId, sectionType and sectionName that all three
 * entry types share.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class DaoHang {

	public ResultData resultData;

	public class ResultData{
		public ArrayList<SubSection> subSection;
		public ArrayList<NoSection> noSection;
		public ArrayList<AllSection> allSection;
	}
	
	public class SubSection{
		public String id;
		public String userId;
		public String sectionId;//频道
		public String sectionType;
		public String sectionName;//频道名
		public String displayOrder;
	}
	
	public class NoSection{
		public String sectionId;//频道
		public String sectionType;
		public String sectionName;//频道名
	}
	
	public class AllSection{
		public String sectionId;//频道
		public String sectionType;
		public String sectionName;//频道名
	}
	
	public String resultCode;
	public String resultState;
}

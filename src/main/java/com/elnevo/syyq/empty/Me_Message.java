/*
 * Holds a response whose inner ResultData is a set of string fields, namely ids, names and URLs,
 * each null until assigned.
 */
package com.elnevo.syyq.empty;

public class Me_Message {

	public String resultCode;

	public ResultData resultData;

	public String resultState;

	public class ResultData {
		//id
		public String id;
		public String userHeadUrl;
		//名字
		public String nickName;
		public String customerName;
		public String customerNameAb;
		public String csplogoUrl;

	}
}

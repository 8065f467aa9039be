/*
 * Holds a result payload with customer name fields and a logo URL, plus resultCode and resultState
 * strings.
 */
package com.elnevo.syyq.empty;

public class Bond {
	public ResultData resultData;

	public class ResultData{
		public String result;
		public String customerName;
		public String customerNameAb;
		public String csplogoUrl;
	}

	public String resultCode;
	public String resultState;
}

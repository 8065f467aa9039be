/*
 * Carries only the resultCode and resultState strings, with no payload.
 */
package com.elnevo.syyq.empty;

public class HomeNewList {

	/**
	 * 返回成功.错误
	 */
	public String resultCode;
	public String resultState;
}

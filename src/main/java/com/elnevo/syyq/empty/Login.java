/*
 * Holds a login response in which ResultData carries a result string and six boolean flags, each
 * false unless set. ResultData is a non-static inner class needing a Login instance.
 */
package com.elnevo.syyq.empty;

public class Login {

	public String resultCode;

	public ResultData resultData;
 
	public String resultState;
     public class ResultData {
    	 //返回结果
    	 public String result;
    	 //发短信权限
    	 public boolean sendSMS;
    	 public boolean sendEmail;
    	 public boolean sendIn;
    	 //发送给外部系统
    	 public boolean sendOut;
    	 //信息的分享
    	 public boolean share;
    	 //事件分析
    	 public boolean event;
    	 
    }
}

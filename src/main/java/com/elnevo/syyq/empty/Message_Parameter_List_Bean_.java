/*
 * Holds a parsed message list: resultData wraps applist, one ApplistBean per message carrying its
 * id, read state, document reference and title, dates and media name. Only state has a setter, so
 * a row can be marked read in memory without parsing the list again.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

/**
 * 消息列表(系统消息、他人推送、督办收项、督办发项)的解析类
 */
public class Message_Parameter_List_Bean_ {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {

        private ArrayList<ApplistBean> applist;

        public ArrayList<ApplistBean> getApplist() {
            return applist;
        }

        public static class ApplistBean {
            private String id;
            private int state;//0未读 1已读
            private String docRid;
            private String docTitle;
            private String docDate;
            private String sendTime;
            private String mediaName;

            public String getId() {
                return id;
            }

            public int getState() {
                return state;
            }

            /**
             * The only setter in this type; it lets a row's state change in place, e.g. from 0 to
             * 1, and the rest of the row stays as parsed.
             */
            public void setState(int state) {
                this.state = state;
            }

            public String getDocRid() {
                return docRid;
            }

            public String getDocTitle() {
                return docTitle;
            }

            public String getDocDate() {
                return docDate;
            }

            public String getSendTime() {
                return sendTime;
            }

            public String getMediaName() {
                return mediaName;
            }
        }
    }
}

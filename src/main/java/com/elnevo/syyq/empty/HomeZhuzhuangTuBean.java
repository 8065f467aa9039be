/*
 * Gson target for the bar chart section's first reply: config id, title, period start and end, and
 * tabs, read through getters only.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

/**
 * 柱状图: the section with its tabs and period; the bars come in the data request.
 */
public class HomeZhuzhuangTuBean {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        /**
         * Unlike the pie, trend and word beans, this one has no sectionId field, so Gson drops a
         * sectionId found in the reply.
         */
        private int dbConfigId;
        private String title;
        private String start;
        private String end;
        private ArrayList<TabsBean> tabs;

        public int getDbConfigId() {
            return dbConfigId;
        }

        public String getTitle() {
            return title;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public ArrayList<TabsBean> getTabs() {
            return tabs;
        }

        public static class TabsBean {
            public int id;
            public String title;
        }
    }
}

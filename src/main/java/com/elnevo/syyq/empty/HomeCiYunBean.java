/*
 * Gson target for the first reply of the word-frequency section: the section's ids, its title, the
 * start and end of its period, and its tabs.
 */
package com.elnevo.syyq.empty;

import java.util.List;

/**
 * 热词分析: the section with its tabs and period; the words come in HomeCiYunBean2.
 */
public class HomeCiYunBean {

    /**
     * Stays null when the reply lacks resultData.
     */
    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private int dbConfigId;
        private String sectionId;
        private String title;
        private String start;
        private String end;
        /**
         * Each tab has a public id and title and no getters, so callers read the fields directly.
         */
        private List<TabsBean> tabs;

        public int getDbConfigId() {
            return dbConfigId;
        }

        public String getSectionId() {
            return sectionId;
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

        public List<TabsBean> getTabs() {
            return tabs;
        }

        public static class TabsBean {
            public int id;
            public String title;
        }
    }
}

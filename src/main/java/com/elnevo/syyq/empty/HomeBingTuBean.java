/*
 * Gson target for the pie chart reply. Gson fills the private fields by name, and the class offers
 * only getters, so no code here changes a parsed value.
 */
package com.elnevo.syyq.empty;

import java.util.List;

/**
 * 饼图: the section with its tabs, and the slices (name, y) of series 0 for the chosen tab.
 */
public class HomeBingTuBean {

    /**
     * Stays null when the reply has no resultData.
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
         * Each tab pairs an id with the title shown for it. Both fields are public, and only id
         * has a getter.
         */
        private List<TabsBean> tabs;
        /**
         * One entry per series, each a list of slices named by name and sized by y. Because y is
         * an int, a fractional value in the reply would not parse.
         */
        private List<SeriesBean> series;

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

        public List<SeriesBean> getSeries() {
            return series;
        }

        public static class TabsBean {
            public int id;
            public String title;

            public int getId() {
                return id;
            }
        }

        public static class SeriesBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String name;
                private int y;

                public String getName() {
                    return name;
                }

                public int getY() {
                    return y;
                }
            }
        }
    }
}

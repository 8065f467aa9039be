/*
 * Gson target for the trend section: the section's ids, title and tabs, plus dataTrend, which
 * holds one named series for each line of the chart.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;
import java.util.List;

/**
 * 趋势: the section with its tabs, and one line per series of (x = day in epoch ms, y = count).
 */
public class Home_QuShiTuBean {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private int dbConfigId;
        private String sectionId;
        private String title;
        private ArrayList<TabsBean> tabs;
        /**
         * Each series carries its name and its points in the order received; no code here sorts
         * them.
         */
        private List<DataTrendBean> dataTrend;

        public int getDbConfigId() {
            return dbConfigId;
        }

        public String getSectionId() {
            return sectionId;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<TabsBean> getTabs() {
            return tabs;
        }

        public List<DataTrendBean> getDataTrend() {
            return dataTrend;
        }

        /**
         * Tabs expose a public id and title with no getters.
         */
        public static class TabsBean {
            public int id;
            public String title;
        }

        public static class DataTrendBean {
            private String name;
            private List<DataBean> data;

            public String getName() {
                return name;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                /**
                 * x is kept as text, so a caller must parse it into a number before placing a
                 * point; y is an int count.
                 */
                private String x;
                private int y;

                public String getX() {
                    return x;
                }

                public int getY() {
                    return y;
                }
            }
        }
    }
}

/*
 * Holds one collection-statistics table: resultData carries the section's config id, section id
 * and title, the category labels, and a list of series. The cell in column c and row r is
 * series.get(c).getData().get(r), so series.get(1).getData().get(0) is the second period's value
 * for the first category.
 */
package com.elnevo.syyq.empty.home_search;

import java.util.List;

/**
 * 采集统计: one series per period (its name heads a table column), one value per category (a row).
 */
public class Home_CaiJi_Fragment_Bean {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private int dbConfigId;
        private String sectionId;
        private String title;
        private List<String> categories;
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

        public List<String> getCategories() {
            return categories;
        }

        public List<SeriesBean> getSeries() {
            return series;
        }

        public static class SeriesBean {
            private String name;
            /**
             * Integer elements, so a null in the reply stays null and throws if it is unboxed into
             * an int.
             */
            private List<Integer> data;

            public String getName() {
                return name;
            }

            public List<Integer> getData() {
                return data;
            }
        }
    }
}

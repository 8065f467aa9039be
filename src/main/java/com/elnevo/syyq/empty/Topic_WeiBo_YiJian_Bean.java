/*
 * Holds bar-chart data in one resultData object: categories gives the label of each bar position,
 * and series holds named integer lists, one per bar series. It has the same shape as
 * Topic_Luntan_Top_Bean but is a separate type.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博意见领袖排行(首页柱状图同样):类别名和每个序列的数值
 */
public class Topic_WeiBo_YiJian_Bean {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private ArrayList<String> categories;
        private List<SeriesBean> series;

        public ArrayList<String> getCategories() {
            return categories;
        }

        public List<SeriesBean> getSeries() {
            return series;
        }

        public static class SeriesBean {
            private String name;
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

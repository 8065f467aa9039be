/*
 * Holds pie-chart data: series is a list, each SeriesBean holds a list of DataBean slices, and
 * each slice is a name plus an int value y. To draw a pie, a reader walks one series' data and
 * turns each slice into a label and a value.
 */
package com.elnevo.syyq.empty;

import java.util.List;

/**
 * 饼图数据(涉事组织机构、微博网民关注分类):只读第一个序列的每一块
 */
public class Topic_SheShi_ZuZhi_Bean {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private List<SeriesBean> series;

        public List<SeriesBean> getSeries() {
            return series;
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

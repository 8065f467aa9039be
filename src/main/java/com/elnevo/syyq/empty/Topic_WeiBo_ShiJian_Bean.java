/*
 * Holds a trend-chart reply whose resultData is a top-level list of lines. Each line has a name
 * and a list of DataBean points, each an x and an int y.
 */
package com.elnevo.syyq.empty;

import java.util.List;

/**
 * 微博趋势图(每天微博总数、参与用户数):每条折线的名称和按天的点
 */
public class Topic_WeiBo_ShiJian_Bean {

    private List<ResultDataBean> resultData;

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private String name;
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            //当天0点的毫秒数
            private long x;
            private int y;

            public long getX() {
                return x;
            }

            public int getY() {
                return y;
            }
        }
    }
}

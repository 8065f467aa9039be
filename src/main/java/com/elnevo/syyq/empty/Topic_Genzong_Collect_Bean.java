/*
 * Holds a tracking summary. resultData carries the event, whose name titles the chart, and
 * seriesJSON, one SeriesJSONBean per source. Each series is a list of DataBean points, with x
 * marking a day and y that day's count, ready to be drawn as one line of the chart.
 */
package com.elnevo.syyq.empty;

import java.util.List;

/**
 * 专题跟踪数据汇总:事件名称和每个来源一条按天的折线
 */
public class Topic_Genzong_Collect_Bean {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private EventBean event;
        private List<SeriesJSONBean> seriesJSON;

        public EventBean getEvent() {
            return event;
        }

        public List<SeriesJSONBean> getSeriesJSON() {
            return seriesJSON;
        }

        public static class EventBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class SeriesJSONBean {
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
                /**
                 * The count for the day at x; it is an int, so the largest value it can hold is
                 * Integer.MAX_VALUE.
                 */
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
}

package com.elnevo.syyq.empty;

import java.util.List;

/**
 * 专题词云图:每个关键词和它出现的次数
 */
public class TopicZongTiCiYunTuBean {

    private List<ResultDataBean> resultData;

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {
            private String key;
            private int value;

            public String getKey() {
                return key;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

package com.elnevo.syyq.empty;

import java.util.List;

/**
 * 热词分析 words: each entry of pageData is a word (key) and how often it occurs (value).
 */
public class HomeCiYunBean2 {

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

/*
 * Holds a paged person ranking: resultData is a top-level list of pages, each an ArrayList of
 * key/value entries. Unlike the post-count ranking, value here is private and is read through
 * getValue.
 */
package com.elnevo.syyq.empty.home_search;

import java.util.ArrayList;
import java.util.List;

/**
 * 涉事人物:人物(key)和相关信息数(value),一页一页取
 */
public class Topic_SheShi_Renwu_Bean {

    private List<ResultDataBean> resultData;

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private ArrayList<PageDataBean> pageData;

        public ArrayList<PageDataBean> getPageData() {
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

/*
 * Holds a paged ranking reply: resultData carries start and end strings and a list of ListBean
 * pages, and each page's pageData holds key/value entries.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络炒手挖掘:作者(key)和他的发帖数(value),一页一页取
 */
public class Topic_Wangmin_Miaoshou_Bean_ {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private String start;
        private String end;
        /**
         * Public and without a getter, so readers use the field directly.
         */
        public List<ListBean> list;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public static class ListBean {
            private ArrayList<PageDataBean> pageData;

            public ArrayList<PageDataBean> getPageData() {
                return pageData;
            }

            public static class PageDataBean {
                private String key;
                /**
                 * Unlike key, value is public and has no getter, so code reads it as a field.
                 */
                public int value;

                public String getKey() {
                    return key;
                }
            }
        }
    }
}

package com.elnevo.syyq.empty;

import java.util.ArrayList;
import java.util.List;

/**
 * 舆情指数: the section with its tabs, and a table: indexsL heads the columns, itemsL the rows, and
 * list[row][1 + column] holds a cell whose entries 2 and 4 are its count and its percentage.
 */
public class HomeYuQingBean {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private int dbConfigId;
        private String sectionId;
        private String title;
        private ArrayList<TabsBean> tabs;
        private List<String> indexsL;
        private List<String> itemsL;
        private List<List<List<String>>> list;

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

        public List<String> getIndexsL() {
            return indexsL;
        }

        public List<String> getItemsL() {
            return itemsL;
        }

        public List<List<List<String>>> getList() {
            return list;
        }

        public static class TabsBean {
            public int id;
            public String title;
        }
    }
}

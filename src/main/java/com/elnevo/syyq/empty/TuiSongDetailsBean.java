/*
 * Holds a nested object tree: a top-level record with two strings and a ResultDataBean, which
 * pairs one ArticleDataBean with a list of ReceiverDataBean entries. Unlike the public fields in
 * Topic_ReDian_Bean, every field here is private and reachable only through its getter and setter.
 * Each of these stores or returns the reference unchanged, with no validation or copying. No field
 * has an initializer, so callers must check resultData, articleData and receiverData for null
 * before use.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

public class TuiSongDetailsBean {

    private ResultDataBean resultData;
    private String resultState;
    private String resultCode;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public String getResultState() {
        return resultState;
    }

    public void setResultState(String resultState) {
        this.resultState = resultState;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public static class ResultDataBean {

        private ArticleDataBean articleData;
        /**
         * Unlike dataList in Topic_ReDian_Bean, this list has no initializer, so getReceiverData
         * returns null until setReceiverData is called.
         */
        private ArrayList<ReceiverDataBean> receiverData;

        public ArticleDataBean getArticleData() {
            return articleData;
        }

        public void setArticleData(ArticleDataBean articleData) {
            this.articleData = articleData;
        }

        /**
         * Returns the stored list itself; adding or removing through it changes this object.
         */
        public ArrayList<ReceiverDataBean> getReceiverData() {
            return receiverData;
        }

        public void setReceiverData(ArrayList<ReceiverDataBean> receiverData) {
            this.receiverData = receiverData;
        }

        public static class ArticleDataBean {

            private String rid;
            private String irContent;
            /**
             * cspConfigId is the only int in this record and reads 0 when never set.
             */
            private int cspConfigId;
            private String irUrlTime;
            private String irUrlName;
            private String irSiteName;
            private String irAbstract;
            private String urlTitle;

            public String getIrAbstract() {
                return irAbstract;
            }

            public void setIrAbstract(String irAbstract) {
                this.irAbstract = irAbstract;
            }

            public String getIrSiteName() {
                return irSiteName;
            }

            public void setIrSiteName(String irSiteName) {
                this.irSiteName = irSiteName;
            }

            public String getUrlTitle() {
                return urlTitle;
            }

            public void setUrlTitle(String urlTitle) {
                this.urlTitle = urlTitle;
            }

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public String getIrContent() {
                return irContent;
            }

            public void setIrContent(String irContent) {
                this.irContent = irContent;
            }

            public int getCspConfigId() {
                return cspConfigId;
            }

            public void setCspConfigId(int cspConfigId) {
                this.cspConfigId = cspConfigId;
            }

            public String getIrUrlTime() {
                return irUrlTime;
            }

            public void setIrUrlTime(String irUrlTime) {
                this.irUrlTime = irUrlTime;
            }

            public String getIrUrlName() {
                return irUrlName;
            }

            public void setIrUrlName(String irUrlName) {
                this.irUrlName = irUrlName;
            }
        }

        public static class ReceiverDataBean {

            /**
             * conductComment, cspConfigName and username are plain strings stored as given, null
             * included.
             */
            private String conductComment;
            private String cspConfigName;
            private String username;
            /**
             * An int with no range check: any value given to setConductState is kept, and an unset
             * one reads 0.
             */
            private int conductState;

            public String getConductComment() {
                return conductComment;
            }

            public void setConductComment(String conductComment) {
                this.conductComment = conductComment;
            }

            public String getCspConfigName() {
                return cspConfigName;
            }

            public void setCspConfigName(String cspConfigName) {
                this.cspConfigName = cspConfigName;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public int getConductState() {
                return conductState;
            }

            public void setConductState(int conductState) {
                this.conductState = conductState;
            }
        }
    }
}

/*
 * Holds a parsed reply that pairs one article with a receiver's handling of it. The top level has
 * the resultState and resultCode strings. ResultDataBean joins an ArticleDataBean, a sendIn flag
 * and a ReceiverDataBean. The fields are private, so every read and write goes through the getters
 * and setters, which store and return references unchanged.
 */
package com.elnevo.syyq.empty;

public class Message_duban_Bean {

    /**
     * resultData : {"articleData":{"irAbstract":"主执中央一套《今日说法》栏目的是《找茬风波》这期节目","irSiteName":"腾讯娱乐","urlTitle":"主执中央一套《今日说法》栏目的","irContent":"20：20{中央1{今日说法}《找茬风波》},详见腾讯娱","cspConfigId":3,"irUrlTime":"2014-04-26 00:00:00","rid":"4551813524319128000"},"sendIn":false,"receiverData":{"conductComment":"gghghghghguyu","cspConfigName":"aaaa","username":"小明1","userid":"14787","conductState":1}}
     * resultState : success
     * resultCode : 0
     */

    private ResultDataBean resultData;
    /**
     * Status string, success in the sample reply; it is not checked anywhere in this class.
     */
    private String resultState;
    /**
     * A String, not an int, so test it as text such as "0", and expect null if it was never set.
     */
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

    /**
     * Static nested payload, usable without an outer instance. Any of its object parts may be null
     * when unset, and sendIn is then false.
     */
    public static class ResultDataBean {
        /**
         * articleData : {"irAbstract":"主执中央一套《今日说法》栏目的是《找茬风波》这期节目","irSiteName":"腾讯娱乐","urlTitle":"主执中央一套《今日说法》栏目的","irContent":"20：20{中央1{今日说法}《找茬风波》},详见腾讯娱","cspConfigId":3,"irUrlTime":"2014-04-26 00:00:00","rid":"4551813524319128000"}
         * sendIn : false
         * receiverData : {"conductComment":"gghghghghguyu","cspConfigName":"aaaa","username":"小明1","userid":"14787","conductState":1}
         */

        private ArticleDataBean articleData;
        /**
         * Primitive boolean, so it cannot signal absence: a never-set value and an explicit false
         * both read false. Its getter uses the is prefix for that reason of bean naming.
         */
        private boolean sendIn;
        private ReceiverDataBean receiverData;

        public ArticleDataBean getArticleData() {
            return articleData;
        }

        public void setArticleData(ArticleDataBean articleData) {
            this.articleData = articleData;
        }

        public boolean isSendIn() {
            return sendIn;
        }

        public void setSendIn(boolean sendIn) {
            this.sendIn = sendIn;
        }

        public ReceiverDataBean getReceiverData() {
            return receiverData;
        }

        public void setReceiverData(ReceiverDataBean receiverData) {
            this.receiverData = receiverData;
        }

        /**
         * Static nested article record. Every field except cspConfigId is a String that starts
         * null.
         */
        public static class ArticleDataBean {
            /**
             * irAbstract : 主执中央一套《今日说法》栏目的是《找茬风波》这期节目
             * irSiteName : 腾讯娱乐
             * urlTitle : 主执中央一套《今日说法》栏目的
             * irContent : 20：20{中央1{今日说法}《找茬风波》},详见腾讯娱
             * cspConfigId : 3
             * irUrlTime : 2014-04-26 00:00:00
             * rid : 4551813524319128000
             */

            private String irAbstract;
            private String irSiteName;
            private String urlTitle;
            private String irContent;
            /**
             * An int, so it reads 0 rather than null when unset; the sample reply carries a small
             * positive number here.
             */
            private int cspConfigId;
            private String irUrlTime;
            /**
             * Absent from the sample block above; when no value is set it stays null, so callers
             * reading it need a null check.
             */
            private String irUrlName;
            /**
             * Kept as a String. The sample value has 19 digits, too many for an int, and holding
             * it as text keeps every digit exactly.
             */
            private String rid;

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

            /**
             * Date and time kept as text; this class does no parsing or formatting of it.
             */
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

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }
        }

        /**
         * Static nested record about the receiver, with four String fields and the int
         * conductState.
         */
        public static class ReceiverDataBean {
            /**
             * conductComment : gghghghghguyu
             * cspConfigName : aaaa
             * username : 小明1
             * userid : 14787
             * conductState : 1
             */

            private String conductComment;
            private String cspConfigName;
            private String username;
            /**
             * User id held as a String although the sample shows only digits, so compare it as
             * text, not as a number.
             */
            private String userid;
            /**
             * int state code that reads 0 when never set, which looks the same as an explicit 0.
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

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public int getConductState() {
                return conductState;
            }

            /**
             * Stores the state as given; no allowed range is checked.
             */
            public void setConductState(int conductState) {
                this.conductState = conductState;
            }
        }
    }
}

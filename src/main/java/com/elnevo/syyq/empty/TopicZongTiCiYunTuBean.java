package com.elnevo.syyq.empty;

/**
 * 专题词云图:每个关键词和它出现的次数,与首页热词分析的词(HomeCiYunBean2)同样
 */
public class TopicZongTiCiYunTuBean extends HomeCiYunBean2 {
}

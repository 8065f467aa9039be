package com.elnevo.syyq.empty;

/**
 * 柱状图 data. Home_ZhuZhuang_Fragment only declares a field of this type; the bars it draws are
 * read into Topic_WeiBo_YiJian_Bean.
 */
public class HomeZhuZhuangTubean2 {
}

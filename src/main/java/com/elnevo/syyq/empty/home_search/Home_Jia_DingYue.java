package com.elnevo.syyq.empty.home_search;

/**
 * One column (section) in the subscription editor's grids and the search form's name picker.
 */
public class Home_Jia_DingYue {

    private String sectionId;
    private String sectionName;

    public Home_Jia_DingYue(String sectionId, String sectionName) {
        this.sectionId = sectionId;
        this.sectionName = sectionName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }
}

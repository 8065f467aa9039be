/*
 * Bare holder for one report's name, id and url, all Strings with no behaviour.
 */
package com.elnevo.syyq.empty;

public class Report_Url_Name {
    public String name;
    public String id;
    public String url;
}

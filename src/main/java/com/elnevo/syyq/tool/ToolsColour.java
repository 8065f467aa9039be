/*
 * Builds text fragments in a script-literal syntax for charts: quoted string arrays, series
 * objects for line and bar charts, and name-value pairs for pie and word-cloud charts. It also
 * offers a shared colour list and a date formatter. Each builder walks the name list and reads the
 * data list at the same index, so the data list must be at least as long, or get throws
 * IndexOutOfBoundsException.
 */
package com.elnevo.syyq.tool;

import android.graphics.Color;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToolsColour {

    private final static List<Integer> colours = new ArrayList<>();
    final static ArrayList<String> list_Data_SORT = new ArrayList<>();

    /**
     * Each call appends the same nine colours to the shared static list and returns that list
     * itself, so after two calls it holds eighteen entries.
     */
    public static List Colour() {
        colours.add(Color.RED);
        colours.add(Color.LTGRAY);
        colours.add(Color.GRAY);
        colours.add(Color.BLUE);
        colours.add(Color.CYAN);
        colours.add(Color.DKGRAY);
        colours.add(Color.GREEN);
        colours.add(Color.MAGENTA);
        colours.add(Color.YELLOW);
        return colours;
    }

    /**
     * Wraps each entry in single quotes and joins them with commas inside brackets: [a, b] gives
     * ['a','b'], and an empty list gives [].
     */
    public static String setStringData(List<String> oldListData) {
        List<String> quotedList = new ArrayList<>();
        for (int i = 0; i < oldListData.size(); i++) {
            quotedList.add("'" + oldListData.get(i) + "'");
        }
        String string = "";
        for (int j = 0; j < quotedList.size(); j++) {
            if (j == quotedList.size() - 1) {
                string += quotedList.get(j);
            } else {
                string += quotedList.get(j) + ",";
            }

        }
        return "[" + string + "]";
    }

    /**
     * Name and type are quoted, but each series' data entry is inserted unquoted, so it must
     * already be literal text such as [1,2,3]. Two names give two comma-joined objects inside
     * brackets.
     */
    public static String setData_lin(ArrayList<String> list_Data_X, ArrayList<String> list_Name,String type) {
        String result = "";
        for (int i = 0; i < list_Name.size(); i++) {
            String string = "{clickable : true,name:'" + list_Name.get(i) + "',type:'"+type+"',data:" + list_Data_X.get(i) + "}";
            if (i == list_Name.size() - 1) {
                result += string;
            } else {
                result += string + ",";
            }
        }
        Log.e("wang1","["+ result.toString()+"]");
        return "[" + result + "]";
    }

    /**
     * Produces the same text as setData_lin for the same input and only adds log lines.
     */
    public static String setData_bar(ArrayList<String> list_Data_X, ArrayList<String> list_Name,String type) {
        String result = "";
        ArrayList<String> list2 = new ArrayList<>();
        for (int i = 0; i < list_Name.size(); i++) {
            String s = setStringData(list_Name);
            Log.e("wang","+list_Name.get(i)----"+list_Name.get(i));
            Log.e("wang","list_Data_X.get(i)----"+list_Data_X.get(i));
            String string = "{clickable : true,name:'" + list_Name.get(i) + "',type:'"+type+"',data:" + list_Data_X.get(i) + "}";
            if (i == list_Name.size() - 1) {
                result += string;
            } else {
                result += string + ",";
            }

        }
        Log.e("wang1","["+ result.toString()+"]");
        return "[" + result + "]";
    }

    /**
     * Unlike the series builders, this quotes the value: data "12" with name "a" gives {
     * value:'12',name:'a'}.
     */
    public static String setData_pie(ArrayList<String> list_Data, ArrayList<String> list_name) {
        String result = "";
        for (int i = 0; i < list_name.size(); i++) {
            String string = "{ value:'"+list_Data.get(i)+"',name:'"+list_name.get(i)+"'}";
            if (i == list_name.size() - 1) {
                result += string;
            } else {
                result += string + ",";
            }

        }
        return "[" + result + "]";
    }

    /**
     * The itemStyle entry is the unquoted call createRandomItemStyle(), left for the script that
     * evaluates this text to run.
     */
    public static String setData_word_cloud(ArrayList<Integer> list_Data, ArrayList<String> list_name) {
        //list_Data按名字的顺序取出
        sortValue(list_Data);

        String result = "";
        for (int i = 0; i < list_name.size(); i++) {
            String string = "{ clickable : true,value:'"+list_Data_SORT.get(i)+"',name:'"+list_name.get(i)+"', itemStyle: createRandomItemStyle()}";
            if (i == list_name.size() - 1) {
                result += string;
            } else {
                result += string + ",";
            }

        }
        Log.e("wang1","["+ result.toString()+"]");
        return "[" + result + "]";
    }

    /**
     * Refills the static list_Data_SORT with the string form of each value, keeping the given
     * order so that value i pairs with name i. The list is shared, so each call overwrites the
     * previous result.
     */
    private static void sortValue(ArrayList<Integer> list_data) {
        Log.e("wang","list_data.size====="+list_data.size());
        list_Data_SORT.clear();
        //与list_name同序,第i个词用第i个值
        for (int i = 0; i < list_data.size(); i++) {
            String s = String.valueOf(list_data.get(i));
            Log.e("wang","降序后--第"+i+"个--"+s);
            list_Data_SORT.add(s);
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone. A null time
     * becomes the text "null", and parseLong then throws NumberFormatException.
     */
    public static String times(Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(Long.parseLong(String.valueOf(time))));
    }
}

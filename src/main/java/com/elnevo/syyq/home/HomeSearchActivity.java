/*
 * A search-settings screen: the user types a keyword and picks a section, a sub-tab, a time range,
 * the field to match, an info type, a dedup mode and a sort order, each through a picker that
 * writes its label into a TextView. Section and tab names arrive from an asynchronous POST that
 * fills subSection, so the section pickers do nothing until it succeeds. On confirm, the keyword
 * goes to a five-entry history stored per username. The select* methods then turn each displayed
 * label into a request code held in fields, and Home_Search_Nothing_Activity is started with all
 * of them as extras.
 */
package com.elnevo.syyq.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Home_Search_Lishi_Adapter;
import com.elnevo.syyq.db.Dao_YuQing;
import com.elnevo.syyq.empty.User_Lishi;
import com.elnevo.syyq.empty.home_search.Home_Jia_DingYue;
import com.elnevo.syyq.empty.home_search.Home_Search_Name;
import com.elnevo.syyq.framework.picker.DateTimePicker;
import com.elnevo.syyq.framework.picker.OptionPicker;
import com.elnevo.syyq.tool.MyListView;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeSearchActivity extends Father2Activity implements View.OnClickListener {
	/**
	 * Opened once in onCreate, only to read the saved username.
	 */
	private SharedPreferences data;
	private RelativeLayout home_search_first_name_relative;// 一级名
	private RelativeLayout home_search_second_name_relative;// 二级名
	private RelativeLayout home_search_above_time_relative;// 以上时间
	private RelativeLayout home_search_start_time_relative;// 起始时间
	private RelativeLayout home_search_end_time_relative;// 结束时间
	private RelativeLayout home_search_content_relative;// 全文/标题/正文/站点
	private RelativeLayout home_search_type_relative;// 资讯类型
	private RelativeLayout home_search_paichong_relative;// 不排重/正文排重/标题排重/混合排重
	private RelativeLayout home_search_paixu_relative;// 升序/降序/相关度
	private EditText home_search_edit;// 输入框
	private TextView home_search_first_name;// 一级名称
	private TextView home_search_second_name;// 二级名称
	private TextView home_search_above_time;// 以上时间
	private TextView home_search_start_time;// 起始时间
	private TextView home_search_end_time;// 结束时间
	private TextView home_search_content;// 全文/标题/正文/站点
	private TextView home_search_type;// 资讯类型
	private TextView home_search_paichong;// 不排重/正文排重/标题排重/混合排重
	private TextView home_search_paixu;// 升序/降序/相关度
	private MyListView home_search_listview;// 历史记录
	private Button home_search_clearlistview;// 清空历史记录
	/**
	 * Key for this user's history rows in the dao; an empty string when no username was saved.
	 */
	private String username;
	private Dao_YuQing dao;
	/**
	 * History shown in the list view. After onCreate it is the same object as user_list, because
	 * select() returns that list, so in-place edits followed by notifyDataSetChanged refresh the
	 * view.
	 */
	private List<User_Lishi> user_lishis;
	private Home_Search_Lishi_Adapter adapter;
	private View view1;
	private View view2;
	/**
	 * Rebuilt from subSection each time the first-name picker opens, holding each section's id and
	 * name.
	 */
	private ArrayList<Home_Jia_DingYue> name_list = new ArrayList<Home_Jia_DingYue>();// 一级名称数组
	private Home_Search_Name home_search_name;
	/**
	 * Kept as a field, whereas the end-time picker is a local in onClick.
	 */
	private DateTimePicker start_picker;

	// 网络发送的常规参数
	private String sectionId;
	/**
	 * These three ids are recomputed on each confirm, but as fields they keep the previous press's
	 * values when no section or tab name matches.
	 */
	private String sectionType;
	private String tabId;
	/**
	 * Set by selectTime just before the intent is built.
	 */
	String timeType;

	// 指定时间
	String year_start;
	/**
	 * Set only by the date picker callbacks in this class. They narrow the other picker's year
	 * range and preset the end picker, but the intent sends the TextView text, not these parts.
	 */
	String month_start;
	String day_start;
	String hour_start;
	String minte_start;
	String year_end;
	String month_end;
	String day_end;
	String hour_end;
	String minte_end;
	// 检索范围
	String field;
	// 资讯类型
	int xinxi_type;
	// 排重方式
	int set_paichong;
	// 排序方式
	String set_paixu;

	/**
	 * Labels written here must equal case labels in the select* methods. For example, 指定 maps to
	 * custom and 正文排重 maps to 1, so an untouched form sends those codes.
	 */
	private void setStartData() {
		home_search_first_name.setText("全部");// 一级名称
		home_search_second_name.setText("全部");// 二级名称
		home_search_above_time.setText("指定");// 以上时间
		home_search_start_time.setText("未选择");
		home_search_end_time.setText("未选择");
		home_search_content.setText("全文");
		home_search_type.setText("全部");
		home_search_paichong.setText("正文排重");
		home_search_paixu.setText("日期降序");
	}

	/**
	 * Sort codes differ only by case: d for date descending, D for ascending, R for relevance. Any
	 * unknown label falls back to d.
	 */
	private void selectPaixu(String paixu) {
		switch (paixu) {
			case "日期降序":
				set_paixu = "d";
				break;
			case "日期升序":
				set_paixu = "D";
				break;
			case "相关度":
				set_paixu = "R";
				break;
			default:
				set_paixu = "d";
				break;
		}
	}

	/**
	 * Unknown labels give 0, the 不排重 code, which is not the starting label's code of 1.
	 */
	private void selectPaichong(String paichong) {
		switch (paichong) {
			case "不排重":
				set_paichong = 0;
				break;
			case "正文排重":
				set_paichong = 1;
				break;
			case "标题排重":
				set_paichong = 2;
				break;
			case "混合排重":
				set_paichong = 3;
				break;
			default:
				set_paichong = 0;
				break;
		}
	}

	/**
	 * Codes 0 to 7 follow the order of the type picker's list in onClick. An unknown label gives
	 * 0, the same as 全部.
	 */
	private void selectType(String type) {
		switch (type) {
			case "全部":
				xinxi_type = 0;
				break;
			case "新闻":
				xinxi_type = 1;
				break;
			case "论坛":
				xinxi_type = 2;
				break;
			case "博客":
				xinxi_type = 3;
				break;
			case "微博":
				xinxi_type = 4;
				break;
			case "移动端":
				xinxi_type = 5;
				break;
			case "微信":
				xinxi_type = 6;
				break;
			case "纸媒":
				xinxi_type = 7;
				break;
			default:
				xinxi_type = 0;
				break;
		}
	}

	/**
	 * Unknown labels fall back to full, the code for 全文.
	 */
	private void selectContent(String content) {
		// 全文/标题/正文/站点
		switch (content) {
			case "全文":
				field = "full";
				break;
			case "标题":
				field = "title";
				break;
			case "正文":
				field = "content";
				break;
			case "站点":
				field = "site";
				break;
			default:
				field = "full";
				break;
		}
	}

	/**
	 * Covers the same eight labels the time-range picker offers. Anything else is treated as
	 * custom.
	 */
	private void selectTime(String above_time) {
		// 全部/指定/今天/近三天/近七天/本周/本月/本季
		switch (above_time) {
			case "全部":
				timeType = "all";
				break;
			case "指定":
				timeType = "custom";
				break;
			case "今天":
				timeType = "1d";
				break;
			case "近三天":
				timeType = "3d";
				break;
			case "近七天":
				timeType = "7d";
				break;
			case "本周":
				timeType = "week";
				break;
			case "本月":
				timeType = "month";
				break;
			case "本季":
				timeType = "season";
				break;
			default:
				timeType = "custom";
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_search);
		data = getSharedPreferences("data", Context.MODE_PRIVATE);
		username = data.getString("username", "");
		getHeader();
		getwidget();
		setStartData();
		dao = new Dao_YuQing(HomeSearchActivity.this);
		// Rows come back oldest first. select() reverses them and keeps five, so stored a..g are
		// shown as g, f, e, d, c.
		user_lishis = dao.selectAll(username);
		if (user_lishis != null) {
			user_lishis = select();
			if (adapter == null) {
				adapter = new Home_Search_Lishi_Adapter(HomeSearchActivity.this, user_lishis);
				home_search_listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
		home_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i indexes user_lishis, the list the adapter shows. Tapping only copies
				// the keyword into the edit box and does not start a search.
				String jilu = user_lishis.get(i).getJilu();
				home_search_edit.setText(jilu);
			}
		});
		setTitle("搜索");
		setTitleVisible(0);
		setTitleVisible(3);
		setLeftImage(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.mipmap.ic_back);
		// Returns at once. subSection is filled later in the callback.
		requestDataName();
		setRightTitle(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty keyword skips the history update, but the search below is still
				// launched with an empty keyword.
				String edit = home_search_edit.getText().toString().trim();
				if (edit != null && !edit.equals("")) {
					// The list is newest first (see select()), so the new keyword goes to the front.
					user_lishis.add(0, new User_Lishi(username, edit));
					// Keeps at most five entries by dropping the oldest from the end. For example,
					// size 7 gives i = 1, so k = 0..1 removes two and leaves 5. Size 6 removes one.
					if (user_lishis.size() >= 6) {
						int i = user_lishis.size() - 6;
						for (int k = 0; k <= i; k++) {
							user_lishis.remove(user_lishis.size() - 1);
						}
					}
					// The stored rows are rewritten oldest first, the order select() expects.
					dao.deleteAll(username);
					for (int m = user_lishis.size() - 1; m >= 0; m--) {
						dao.add(username, user_lishis.get(m).getJilu());
					}
					if (adapter == null) {
						adapter = new Home_Search_Lishi_Adapter(HomeSearchActivity.this, user_lishis);
						home_search_listview.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}

				// Sections and tabs are matched by these displayed labels, not by ids.
				String first_name = home_search_first_name.getText().toString().trim();
				String second_name = home_search_second_name.getText().toString().trim();
				// Both 全部 clears all three ids. 无二级栏目 clears tabId, and the section's own
				// sectionId/sectionType are still looked up below. If no name or title matches in
				// the loop, those fields keep their earlier values.
				if (first_name.equals("全部") && second_name.equals("全部")) {
					sectionId = null;
					sectionType = null;
					tabId = null;
				} else {
					if (second_name.equals("无二级栏目")) {
						tabId = null;
					}
					// Sections and tabs are matched by display name. If names repeat, the last
					// match wins. 全部 with 无二级栏目 can come before the names have loaded.
					for (int i = 0; subSection != null && i < subSection.size(); i++) {
						String sectionName = subSection.get(i).sectionName;
						if (sectionName.equals(first_name)) {
							sectionId = subSection.get(i).sectionId;
							sectionType = subSection.get(i).sectionType;
							ArrayList<Home_Search_Name.Tabs> tabs = subSection.get(i).tabs;
							if (tabs.size() != 0) {
								for (int j = 0; j < tabs.size(); j++) {
									if (second_name.equals(tabs.get(j).title)) {
										tabId = tabs.get(j).id;
									}
								}
							}
						}
					}
				}
				// 以上时间
				String above_time = home_search_above_time.getText().toString().trim();
				selectTime(above_time);
				// 开始时间 结束时间
				String start_time = home_search_start_time.getText().toString().trim();
				String end_time = home_search_end_time.getText().toString().trim();
				String content = home_search_content.getText().toString().trim();
				// 未选择的时间传 null
				if (start_time.equals("未选择")) {
					start_time = null;
				}
				if (end_time.equals("未选择")) {
					end_time = null;
				}
				// 全文/标题/正文/站点
				selectContent(content);
				// 资讯类型
				String type = home_search_type.getText().toString().trim();
				selectType(type);
				// 不排重/正文排重/标题排重/混合排重
				String paichong = home_search_paichong.getText().toString().trim();
				selectPaichong(paichong);
				// 升序/降序/相关度
				String paixu = home_search_paixu.getText().toString().trim();
				selectPaixu(paixu);
				// Extra types matter to the receiver: xinxi_type is an int, set_paichong is a
				// String, and the rest are Strings that may be null.
				Intent intent = new Intent(HomeSearchActivity.this, Home_Search_Nothing_Activity.class);
				intent.putExtra("keyword", edit);
				intent.putExtra("sectionId", sectionId);
				intent.putExtra("sectionType", sectionType);
				intent.putExtra("tabId", tabId);
				intent.putExtra("timetype", timeType);// 以上时间
				intent.putExtra("start", start_time);// 开始时间
				intent.putExtra("end", end_time);// 结束时间
				intent.putExtra("field", field);
				intent.putExtra("xinxi_type", xinxi_type);
				// Concatenation turns the int into text, so 1 is sent as "1".
				intent.putExtra("set_paichong", set_paichong + "");
				intent.putExtra("set_paixu", set_paixu);

				startActivity(intent);
			}
		}, "确定");
		// All nine rows share onClick(View), which dispatches on the view id.
		home_search_first_name_relative.setOnClickListener(this);
		home_search_second_name_relative.setOnClickListener(this);
		home_search_above_time_relative.setOnClickListener(this);
		home_search_start_time_relative.setOnClickListener(this);
		home_search_end_time_relative.setOnClickListener(this);
		home_search_content_relative.setOnClickListener(this);
		home_search_type_relative.setOnClickListener(this);
		home_search_paichong_relative.setOnClickListener(this);
		home_search_paixu_relative.setOnClickListener(this);
		home_search_clearlistview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deletes the stored rows and empties the shared list in place, so the adapter
				// bound to it shows nothing after the notify.
				dao.deleteAll(username);
				user_lishis.clear();
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Reused buffer returned by select(). Clearing it first is safe only because select() runs
	 * while user_lishis is still the dao's list and not this one.
	 */
	private List<User_Lishi> user_list = new ArrayList<>();

	// 倒序取最近的 5 条记录
	private List<User_Lishi> select() {
		user_list.clear();
		// Walks from the newest row backward. Once count reaches 5, the remaining iterations add
		// nothing.
		for (int i = user_lishis.size() - 1, count = 0; i >= 0; i--) {
			if (count < 5) {
				user_list.add(user_lishis.get(i));
				count++;
			}
		}
		return user_list;
	}

	/**
	 * Must run after setContentView, because findViewById looks up ids in that layout. view1 and
	 * view2 are shown and hidden together with the time rows.
	 */
	public void getwidget() {
		view1 = findViewById(R.id.home_search_view1);
		view2 = findViewById(R.id.home_search_view2);
		home_search_first_name_relative = (RelativeLayout) findViewById(R.id.home_search_first_name_relative);
		home_search_second_name_relative = (RelativeLayout) findViewById(R.id.home_search_second_name_relative);
		home_search_above_time_relative = (RelativeLayout) findViewById(R.id.home_search_above_time_relative);
		home_search_start_time_relative = (RelativeLayout) findViewById(R.id.home_search_start_time_relative);
		home_search_end_time_relative = (RelativeLayout) findViewById(R.id.home_search_end_time_relative);
		home_search_content_relative = (RelativeLayout) findViewById(R.id.home_search_content_relative);
		home_search_type_relative = (RelativeLayout) findViewById(R.id.home_search_type_relative);
		home_search_paichong_relative = (RelativeLayout) findViewById(R.id.home_search_paichong_relative);
		home_search_paixu_relative = (RelativeLayout) findViewById(R.id.home_search_paixu_relative);

		home_search_edit = (EditText) findViewById(R.id.home_search_edit);
		home_search_first_name = (TextView) findViewById(R.id.home_search_first_name);
		home_search_second_name = (TextView) findViewById(R.id.home_search_second_name);
		home_search_above_time = (TextView) findViewById(R.id.home_search_above_time);
		home_search_start_time = (TextView) findViewById(R.id.home_search_start_time);
		home_search_end_time = (TextView) findViewById(R.id.home_search_end_time);
		home_search_content = (TextView) findViewById(R.id.home_search_content);
		home_search_type = (TextView) findViewById(R.id.home_search_type);
		home_search_paichong = (TextView) findViewById(R.id.home_search_paichong);
		home_search_paixu = (TextView) findViewById(R.id.home_search_paixu);
		home_search_listview = (MyListView) findViewById(R.id.home_search_listview);
		home_search_clearlistview = (Button) findViewById(R.id.home_search_clearlistview);
	}

	/**
	 * Null until the name request succeeds, and also null if the response has no resultData.
	 */
	private ArrayList<Home_Search_Name.SubSection> subSection;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.home_search_first_name_relative:
				// With no section data yet, tapping the row does nothing.
				if (subSection != null && subSection.size() != 0) {
					name_list.clear();
					for (int i = 0; i < subSection.size(); i++) {
						name_list.add(new Home_Jia_DingYue(subSection.get(i).sectionId, subSection.get(i).sectionName));
					}
					String firstname[] = new String[name_list.size()];
					for (int i = 0; i < name_list.size(); i++) {
						name_list.get(i).getSectionName();
						firstname[i] = name_list.get(i).getSectionName();
					}
					selecter(home_search_first_name, firstname);
				}
				break;
			case R.id.home_search_second_name_relative:
				second_list = new ArrayList<>();
				String first_name = home_search_first_name.getText().toString().trim();
				// With no section chosen, the only tab option is 无二级栏目.
				if (first_name.equals("全部")) {
					selecter(home_search_second_name, new String[]{"无二级栏目"});
				} else {
					if (subSection != null) {
						// The last section whose name matches wins. tabs is a field, so with no
						// match it keeps the list from an earlier open.
						for (int i = 0; i < subSection.size(); i++) {
							if (first_name.equals(subSection.get(i).sectionName)) {
								tabs = subSection.get(i).tabs;
							}
						}
						if (tabs.size() != 0) {
							second_list.clear();
							for (int i = 0; i < tabs.size(); i++) {
								second_list.add(tabs.get(i).title);
							}
							String second[] = new String[second_list.size()];
							for (int i = 0; i < second_list.size(); i++) {
								second[i] = second_list.get(i);
							}
							selecter(home_search_second_name, second);
						}else {
							selecter(home_search_second_name, new String[]{"无二级栏目"});
						}
					}
				}
				break;
			case R.id.home_search_above_time_relative:
				// This picker is built inline rather than through selecter so it can show the
				// start and end rows only for 指定.
				OptionPicker picker = new OptionPicker(this, new String[]{"指定", "全部", "今天", "近三天",
						"近七天", "本周", "本月", "本季"});
				picker.setOffset(2);
				picker.setSelectedIndex(1);
				picker.setTextSize(11);
				picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
					@Override
					public void onOptionPicked(String option) {
						home_search_above_time.setText(option);
						if (option.equals("指定")) {
							view1.setVisibility(View.VISIBLE);
							view2.setVisibility(View.VISIBLE);
							home_search_start_time_relative.setVisibility(View.VISIBLE);
							home_search_end_time_relative.setVisibility(View.VISIBLE);
						} else {
							view1.setVisibility(View.GONE);
							view2.setVisibility(View.GONE);
							home_search_start_time_relative.setVisibility(View.GONE);
							home_search_end_time_relative.setVisibility(View.GONE);
						}
					}
				});
				picker.show();
				break;
			case R.id.home_search_start_time_relative:
				start_picker = new DateTimePicker(this, 8);
				// Refreshes the *_now fields, which serve as the default text and the year upper
				// bound.
				getNowDataTime();
				start_picker.addtext(year_now + "", month_now + "", date_now + "", hour_now + "", minute_now + "");

				// The start year runs from 1990 up to the chosen end year when there is one,
				// otherwise up to the current year.
				if (year_end != null) {
					start_picker.setRange(1990, Integer.parseInt(year_end));
				} else {
					start_picker.setRange(1990, year_now);
				}

				start_picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
					@Override
					public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
						home_search_start_time.setText(year + "." + month + "." + day + " " + hour + ":" + minute);
						year_start = year;
						month_start = month;
						day_start = day;
						hour_start = hour;
						minte_start = minute;
					}
				});
				start_picker.setLabel("年", "月", "日", "时", "分");
				start_picker.show();
				break;
			case R.id.home_search_end_time_relative:
				DateTimePicker end_picker = new DateTimePicker(this, 8);
				getNowDataTime();
				end_picker.addtext(year_now + "", month_now + "", date_now + "", hour_now + "", minute_now + "");

				// The end year runs from the chosen start year, or from 1990, up to the current
				// year.
				if (year_start != null) {
					end_picker.setRange(Integer.parseInt(year_start), year_now);
				} else {
					end_picker.setRange(1990, year_now);
				}
				// 已选起始时间时，结束时间默认从起始时间开始
				if (year_start != null && month_start != null && day_start != null && hour_start != null && minte_start != null) {
					end_picker.setSelectedItem(Integer.parseInt(year_start), Integer.parseInt(month_start), Integer.parseInt(day_start), Integer.parseInt(hour_start), Integer.parseInt(minte_start));
				}
				end_picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
					@Override
					public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
						home_search_end_time.setText(year + "." + month + "." + day + " " + hour + ":" + minute);
						year_end = year;
						month_end = month;
						day_end = day;
						hour_end = hour;
						minte_end = minute;
					}
				});
				end_picker.setLabel("年", "月", "日", "时", "分");
				end_picker.show();
				break;
			case R.id.home_search_content_relative:
				// Each picker's list must use the same labels as the matching select* switch.
				// Order does not matter, since the mapping is by label.
				selecter(home_search_content, new String[]{"全文", "标题", "正文", "站点"});
				break;
			case R.id.home_search_type_relative:
				selecter(home_search_type, new String[]{"全部", "新闻", "论坛", "博客", "微博", "移动端", "微信", "纸媒"});
				break;
			case R.id.home_search_paichong_relative:
				selecter(home_search_paichong, new String[]{"正文排重", "标题排重", "混合排重", "不排重"});
				break;
			case R.id.home_search_paixu_relative:
				selecter(home_search_paixu, new String[]{"日期降序", "日期升序", "相关度"});
				break;
		}
	}

	private ArrayList<String> second_list = new ArrayList<String>();
	private ArrayList<Home_Search_Name.Tabs> tabs;

	// 从网络上获取名字
	private void requestDataName() {
		// 联网的参数
		RequestParams params = new RequestParams();
		// The token and URL come from MyApplication and Tools. Only the user token is posted.
		params.addBodyParameter("userToken", MyApplication.usertoken);
		// Callbacks run after the request completes, so pickers opened before then see subSection
		// as null.
		MyApplication.http.send(HttpRequest.HttpMethod.POST,
				MyApplication.BondingUrl + Tools.home_search_name,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						final Gson gson = new Gson();
						name_list.clear();
						home_search_name = gson.fromJson(responseInfo.result, Home_Search_Name.class);
						// Guards against an empty body or a missing resultData by leaving
						// subSection null.
						subSection = home_search_name == null || home_search_name.resultData == null ? null : home_search_name.resultData.subSection;
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Failure only shows a toast. subSection stays null, so the section
						// pickers stay inert and confirm finds no section ids.
						Toast.makeText(HomeSearchActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	// 选中一级栏目时，二级栏目默认取其第一个
	public void selecter(final TextView textview, final String[] names) {
		// Shared by every option picker. The listener checks each picked option against the
		// section names, so choosing a section name also resets the second name.
		OptionPicker picker = new OptionPicker(this, names);
		picker.setOffset(2);
		picker.setSelectedIndex(1);
		picker.setTextSize(11);
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(String option) {
				textview.setText(option);
				// There is no break, so if section names repeat, the last match sets the tab
				// label.
				if (subSection != null) {
					for (int i = 0; i < subSection.size(); i++) {
						if (option.equals(subSection.get(i).sectionName)) {
							ArrayList<Home_Search_Name.Tabs> tabs = subSection.get(i).tabs;
							if (tabs.size() != 0) {
								home_search_second_name.setText(tabs.get(0).title);
							} else {
								home_search_second_name.setText("无二级栏目");
							}
						}
					}
				}
			}
		});
		picker.show();
	}

	// 点击返回按钮
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Filled by getNowDataTime. The month is 1-based and the hour is on the 24-hour clock.
	 */
	private int year_now;
	private int month_now;
	private int date_now;
	private int hour_now;
	private int minute_now;

	public void getNowDataTime() {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String time_now = dateFormat.format(now);
		System.out.println(time_now);
		Calendar c = Calendar.getInstance();

		year_now = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January gives 0 and this stores 1.
		month_now = c.get(Calendar.MONTH) + 1;
		date_now = c.get(Calendar.DATE);

		hour_now = c.get(Calendar.HOUR_OF_DAY);
		minute_now = c.get(Calendar.MINUTE);
	}
}

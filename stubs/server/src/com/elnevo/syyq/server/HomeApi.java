/*
 * Each handler registered here looks up the section with ArticleApi.section, gathers its articles
 * through articles() (which matches on sectionType, narrows to a tab keyword when tabId names a
 * tab, and sorts by the irUrlTime string, newest first), and wraps the result with StubServer.ok.
 * Because of that sort, index 0 is the newest article and the last index the oldest, and info,
 * within and the trend range all rely on that. Counting goes through count, which hands key/1
 * entries to TopicApi.count. The subscription lists are read from and written to the shared s.data
 * object, so a call to the update path changes what later list calls return.
 */
package com.elnevo.syyq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server, the home tab: each user's subscribed sections in order (subscriptions of
 * articles.json) and the paths of the eleven column kinds. A section's articles are those whose
 * sectionTypes hold its sectionType, newest first; a tabId keeps those whose words hold the tab's
 * keyword. Lists come a page of PAGE rows at a time; charts count the articles by site, day, media
 * type, sentiment or word. The first-level answer of a section carries its id, title (the section
 * name), tabs, dbConfigId and period (start and end: the days of its oldest and newest article).
 */
public class HomeApi {

    static final int PAGE = 5;
    static final String[] SENTIMENTS = {"正面", "中性", "负面"};
    static final String[] LISTS = {"information", "weiboInfo", "epaper", "historyWord", "clu"};
    /** 采集统计's periods, each so many days back from the section's newest article. */
    static final String[] PERIODS = {"今日", "近三天", "近七天", "全部"};
    static final int[] DAYS = {1, 3, 7, Integer.MAX_VALUE};

    static void register(StubServer s) {
        s.on("/client/subscribe/list.clientJson", r -> {
            String userId = r.user().get("id").getAsString();
            JsonArray ids = subscriptions(s, userId);
            JsonArray sub = new JsonArray();
            JsonArray no = new JsonArray();
            JsonArray all = new JsonArray();
            for (int i = 0; i < ids.size(); i++) {
                JsonObject column = brief(ArticleApi.section(s, ids.get(i).getAsString()));
                column.addProperty("id", userId + "-" + column.get("sectionId").getAsString());
                column.addProperty("userId", userId);
                column.addProperty("displayOrder", String.valueOf(i + 1));
                sub.add(column);
            }
            for (JsonElement section : s.data.getAsJsonArray("sections")) {
                all.add(brief(section.getAsJsonObject()));
                if (!ids.contains(section.getAsJsonObject().get("sectionId"))) {
                    no.add(brief(section.getAsJsonObject()));
                }
            }
            JsonObject lists = new JsonObject();
            lists.add("subSection", sub);
            lists.add("noSection", no);
            lists.add("allSection", all);
            return StubServer.ok(lists);
        });
        s.on("/client/subscribe/update.clientJson", r -> {
            JsonArray ids = new JsonArray();
            for (String id : r.param("sectionIds", "").split(",")) {
                if (ArticleApi.section(s, id) != null) {
                    ids.add(id);
                }
            }
            s.data.getAsJsonObject("subscriptions").add(r.user().get("id").getAsString(), ids);
            return StubServer.ok(null);
        });
        for (String type : LISTS) {
            s.on("/client/section/" + type + "/search.clientJson", r -> StubServer.ok(info(s, ArticleApi.section(s, r.param("sectionId")))));
            s.on("/client/section/" + type + "/list.clientJson", r -> {
                List<JsonObject> articles = articles(s, ArticleApi.section(s, r.param("sectionId")), r.param("tabId"));
                if (type.equals("clu")) {
                    articles.sort(Comparator.comparing((JsonObject a) -> a.get("clusterNum").getAsInt()).reversed());
                }
                JsonArray rows = new JsonArray();
                for (JsonElement article : StubServer.slice(ArticleApi.toArray(articles), r.page(), PAGE)) {
                    rows.add(row(s, r, article.getAsJsonObject()));
                }
                JsonObject list = new JsonObject();
                list.add("dataList", rows);
                return StubServer.ok(list);
            });
        }
        s.on("/client/section/collectStat/index.clientJson", r -> {
            JsonObject section = ArticleApi.section(s, r.param("sectionId"));
            JsonObject stat = info(s, section);
            List<JsonObject> articles = articles(s, section, null);
            List<String> categories = media(articles);
            stat.add("categories", strings(categories));
            JsonArray series = new JsonArray();
            for (int p = 0; p < PERIODS.length && !articles.isEmpty(); p++) {
                int period = p;
                series.add(serie(PERIODS[p], categories, count(articles, a -> within(a, articles.get(0), period)
                        ? List.of(a.get("mediaType").getAsString()) : List.of())));
            }
            stat.add("series", series);
            return StubServer.ok(stat);
        });
        s.on("/client/section/pie/index.clientJson", r -> {
            JsonObject section = ArticleApi.section(s, r.param("sectionId"));
            List<JsonObject> articles = articles(s, section, r.param("tabId"));
            if (articles.isEmpty()) {
                return StubServer.ok(null);
            }
            JsonObject pie = info(s, section);
            pie.add("series", TopicApi.pie(section.get("sectionName").getAsString(),
                    count(articles, a -> List.of(a.get("irSiteName").getAsString()))).get("series"));
            return StubServer.ok(pie);
        });
        s.on("/client/section/trend/index.clientJson", r -> {
            JsonObject section = ArticleApi.section(s, r.param("sectionId"));
            List<JsonObject> articles = articles(s, section, r.param("tabId"));
            if (articles.isEmpty()) {
                return StubServer.ok(null);
            }
            JsonArray trend = new JsonArray();
            for (String sentiment : SENTIMENTS) {
                Map<String, Integer> perDay = count(articles, a -> a.get("sentiment").getAsString().equals(sentiment)
                        ? List.of(day(a).toString()) : List.of());
                trend.add(TopicApi.line(sentiment, day(articles.get(articles.size() - 1)), day(articles.get(0)),
                        d -> perDay.getOrDefault(d.toString(), 0)));
            }
            JsonObject qushi = info(s, section);
            qushi.add("dataTrend", trend);
            return StubServer.ok(qushi);
        });
        s.on("/client/section/opinionIndex/index.clientJson", r -> {
            JsonObject section = ArticleApi.section(s, r.param("sectionId"));
            List<JsonObject> articles = articles(s, section, r.param("tabId"));
            Map<String, Integer> items = count(articles, a -> List.of(a.get("mediaType").getAsString()));
            JsonArray table = new JsonArray();
            items.forEach((item, total) -> {
                JsonArray cells = new JsonArray();
                cells.add(strings(List.of(item, "合计", "" + total, "" + articles.size(), "" + Math.round(total * 100.0 / articles.size()))));
                for (String sentiment : SENTIMENTS) {
                    long n = articles.stream().filter(a -> a.get("mediaType").getAsString().equals(item)
                            && a.get("sentiment").getAsString().equals(sentiment)).count();
                    cells.add(strings(List.of(item, sentiment, "" + n, "" + total, "" + Math.round(n * 100.0 / total))));
                }
                table.add(cells);
            });
            JsonObject index = info(s, section);
            index.add("indexsL", strings(List.of(SENTIMENTS)));
            index.add("itemsL", strings(new ArrayList<>(items.keySet())));
            index.add("list", table);
            return StubServer.ok(index);
        });
        s.on("/client/section/bar/index.clientJson", r -> StubServer.ok(info(s, ArticleApi.section(s, r.param("sectionId")))));
        s.on("/client/section/bar/data.clientJson", r -> {
            List<JsonObject> articles = articles(s, ArticleApi.section(s, r.param("sectionId")), r.param("tabId"));
            articles.removeIf(a -> day(a).toString().compareTo(r.param("start", "")) < 0
                    || day(a).toString().compareTo(r.param("end", "9999")) > 0);
            List<String> categories = media(articles);
            JsonArray series = new JsonArray();
            for (String sentiment : SENTIMENTS) {
                series.add(serie(sentiment, categories, count(articles, a -> a.get("sentiment").getAsString().equals(sentiment)
                        ? List.of(a.get("mediaType").getAsString()) : List.of())));
            }
            JsonObject bar = new JsonObject();
            bar.add("categories", strings(categories));
            bar.add("series", series);
            return StubServer.ok(bar);
        });
        s.on("/client/section/hotwordAnaly/index.clientJson", r -> StubServer.ok(info(s, ArticleApi.section(s, r.param("sectionId")))));
        s.on("/client/section/hotwordAnaly/data.clientJson", r -> {
            List<JsonObject> articles = articles(s, ArticleApi.section(s, r.param("sectionId")), r.param("tabId"));
            return StubServer.ok(TopicApi.pages(r, count(articles, a -> strings(a.getAsJsonArray("words")))));
        });
    }

    static JsonArray subscriptions(StubServer s, String userId) {
        JsonArray ids = s.data.getAsJsonObject("subscriptions").getAsJsonArray(userId);
        return ids == null ? new JsonArray() : ids;
    }

    static JsonObject brief(JsonObject section) {
        JsonObject brief = new JsonObject();
        for (String name : new String[]{"sectionId", "sectionType", "sectionName"}) {
            brief.add(name, section.get(name));
        }
        return brief;
    }

    /** The section's articles, newest first, those of the tab tabId only where it names one. */
    static List<JsonObject> articles(StubServer s, JsonObject section, String tabId) {
        JsonPrimitive keyword = null;
        for (JsonElement tab : section.getAsJsonArray("tabs")) {
            if (tab.getAsJsonObject().get("id").getAsString().equals(tabId)) {
                keyword = tab.getAsJsonObject().getAsJsonPrimitive("keyword");
            }
        }
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement element : s.data.getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (article.getAsJsonArray("sectionTypes").contains(section.get("sectionType"))
                    && (keyword == null || article.getAsJsonArray("words").contains(keyword))) {
                articles.add(article);
            }
        }
        articles.sort(Comparator.comparing((JsonObject a) -> a.get("irUrlTime").getAsString()).reversed());
        return articles;
    }

    static JsonObject info(StubServer s, JsonObject section) {
        List<JsonObject> articles = articles(s, section, null);
        JsonObject info = new JsonObject();
        info.add("sectionId", section.get("sectionId"));
        info.add("title", section.get("sectionName"));
        info.add("tabs", section.get("tabs"));
        info.addProperty("simOption", "0");
        info.addProperty("dbConfigId", articles.isEmpty() ? 1 : articles.get(0).get("dbConfigId").getAsInt());
        if (!articles.isEmpty()) {
            info.addProperty("start", day(articles.get(articles.size() - 1)).toString());
            info.addProperty("end", day(articles.get(0)).toString());
            info.addProperty("analyTime", day(articles.get(0)).toString());
        }
        return info;
    }

    /** An article as a list row (ArticleApi.doc) with its cluster: the article leads it. */
    static JsonObject row(StubServer s, StubServer.Request r, JsonObject article) {
        JsonObject row = ArticleApi.doc(r, article);
        row.add("cluResultId", article.get("rid"));
        row.addProperty("irPExtTag3", article.has("irPExtTag3") ? article.get("irPExtTag3").getAsString() : "");
        return row;
    }

    static LocalDate day(JsonObject article) {
        return TopicApi.day(article.get("irUrlTime").getAsString());
    }

    /** Whether the article is within the period's days of the newest article. */
    static boolean within(JsonObject article, JsonObject newest, int period) {
        return ChronoUnit.DAYS.between(day(article), day(newest)) < DAYS[period];
    }

    /** The media types of the articles, the most frequent first (the rows of 采集统计 and 舆情指数). */
    static List<String> media(List<JsonObject> articles) {
        return new ArrayList<>(count(articles, a -> List.of(a.get("mediaType").getAsString())).keySet());
    }

    /** How many articles have each key, most first. */
    static Map<String, Integer> count(List<JsonObject> articles, Function<JsonObject, List<String>> keys) {
        return TopicApi.count(articles.stream().flatMap(a -> keys.apply(a).stream().map(key -> Map.entry(key, 1))));
    }

    /** A named series with the count of each category, 0 where none. */
    static JsonObject serie(String name, List<String> categories, Map<String, Integer> counts) {
        JsonArray data = new JsonArray();
        for (String category : categories) {
            data.add(counts.getOrDefault(category, 0));
        }
        JsonObject serie = new JsonObject();
        serie.addProperty("name", name);
        serie.add("data", data);
        return serie;
    }

    static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    static List<String> strings(JsonArray values) {
        List<String> list = new ArrayList<>();
        values.forEach(v -> list.add(v.getAsString()));
        return list;
    }
}

package com.elnevo.syyq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Stand-in server, the topics (events) tab: the topic list and search, and every analysis of a
 * topic counted from its articles (topics.json: a topic names its articles by rid, or by a keyword
 * of their text). The people of a topic are its articles' authors, its organisations their sites.
 */
public class TopicApi {

    /** Topics a page of the list holds. */
    static final int PAGE = 5;

    /** The app's source names by infoType code (新闻网 1 ... 境外 8). */
    static final List<String> SOURCES = Arrays.asList("", "新闻网", "论坛", "博客", "微博", "移动端", "微信", "纸媒", "境外");

    /** The source of an article: its media type, with the app's names for news and papers. */
    static String source(JsonObject article) {
        String media = article.get("mediaType").getAsString();
        return media.equals("新闻") ? "新闻网" : media.equals("电子报") ? "纸媒" : media;
    }

    static int infoType(JsonObject article) {
        return SOURCES.indexOf(source(article));
    }

    static String text(JsonObject article, String name) {
        return article.get(name).getAsString();
    }

    static LocalDate day(String time) {
        return LocalDate.parse(time.substring(0, 10));
    }

    /** The topic of this id; an unknown id is an error. */
    static JsonObject topic(StubServer s, String id) {
        JsonObject topic = StubServer.find(s.data.getAsJsonArray("topics"), "id", id);
        if (topic == null) {
            throw new IllegalArgumentException("no topic " + id);
        }
        return topic;
    }

    /** The articles the topic holds. */
    static List<JsonObject> articles(StubServer s, JsonObject topic) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : s.data.getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (holds(topic, article)) {
                list.add(article);
            }
        }
        return list;
    }

    /** Whether an article is the topic's: one of its rids, or one whose title or content holds its keyword. */
    static boolean holds(JsonObject topic, JsonObject article) {
        return topic.has("keyword") ? ArticleApi.text(article, "full").contains(text(topic, "keyword"))
                : topic.getAsJsonArray("rids").contains(article.get("rid"));
    }

    static JsonObject docs(StubServer.Request r, String key, Stream<JsonObject> list) {
        JsonArray docs = new JsonArray();
        list.limit(10).forEach(a -> docs.add(ArticleApi.doc(r, a)));
        JsonObject data = new JsonObject();
        data.add(key, docs);
        return StubServer.ok(data);
    }

    static Comparator<JsonObject> most(String count) {
        return Comparator.comparingInt((JsonObject a) -> a.get(count).getAsInt()).reversed();
    }

    /** How often each key occurs (or the sum of its values), most first, ties in order of appearance. */
    static Map<String, Integer> count(Stream<Map.Entry<String, Integer>> keys) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        keys.forEach(k -> counts.merge(k.getKey(), k.getValue(), Integer::sum));
        return counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (a, b) -> a, LinkedHashMap::new));
    }

    static Map<String, Integer> count(List<JsonObject> list, String field) {
        return count(list.stream().map(a -> Map.entry(text(a, field), 1)));
    }

    static List<JsonObject> of(List<JsonObject> list, Predicate<JsonObject> which) {
        return list.stream().filter(which).collect(Collectors.toList());
    }

    /** A line for each day of the topic. */
    static JsonObject line(String name, JsonObject topic, ToIntFunction<LocalDate> y) {
        return line(name, day(text(topic, "start")), day(text(topic, "end")), y);
    }

    /** {name, data: [{x: the day's first millisecond, y}]} for each day from one day to another. */
    static JsonObject line(String name, LocalDate from, LocalDate to, ToIntFunction<LocalDate> y) {
        JsonArray data = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            JsonObject point = new JsonObject();
            point.addProperty("x", d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            point.addProperty("y", y.applyAsInt(d));
            data.add(point);
        }
        JsonObject series = new JsonObject();
        series.addProperty("name", name);
        series.add("data", data);
        return series;
    }

    static int on(List<JsonObject> list, LocalDate d) {
        return (int) list.stream().filter(a -> day(text(a, "irUrlTime")).equals(d)).count();
    }

    /** Each count as {keyName: its key, valueName: the count}. */
    static JsonArray pairs(Map<String, Integer> counts, String keyName, String valueName) {
        JsonArray pairs = new JsonArray();
        counts.forEach((k, v) -> {
            JsonObject pair = new JsonObject();
            pair.addProperty(keyName, k);
            pair.addProperty(valueName, v);
            pairs.add(pair);
        });
        return pairs;
    }

    /** The counts as pie slices: {series: [{name, data: [{name, y}]}]}. */
    static JsonObject pie(String name, Map<String, Integer> counts) {
        JsonObject series = new JsonObject();
        series.addProperty("name", name);
        series.add("data", pairs(counts, "name", "y"));
        JsonArray all = new JsonArray();
        all.add(series);
        JsonObject result = new JsonObject();
        result.add("series", all);
        return result;
    }

    /** The first `top` counts as bars: {categories, series: [{name, data}]}. */
    static JsonObject bar(String name, Map<String, Integer> counts, int top) {
        List<String> categories = counts.keySet().stream().limit(top).collect(Collectors.toList());
        JsonArray all = new JsonArray();
        all.add(HomeApi.serie(name, categories, counts));
        JsonObject result = new JsonObject();
        result.add("categories", HomeApi.strings(categories));
        result.add("series", all);
        return StubServer.ok(result);
    }

    /** [{pageData: [{key, value}]}] of the page (page, rows) asked for. */
    static JsonArray pages(StubServer.Request r, Map<String, Integer> counts) {
        JsonArray pairs = pairs(counts, "key", "value");
        JsonObject page = new JsonObject();
        page.add("pageData", r.param("rows") == null ? pairs : StubServer.slice(pairs, r.page(), Integer.parseInt(r.param("rows"))));
        JsonArray list = new JsonArray();
        list.add(page);
        return list;
    }

    static void register(StubServer s) throws IOException {
        s.load("topics.json");
        s.on("/client/event/search.clientJson", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement element : s.data.getAsJsonArray("topics")) {
                JsonObject topic = element.getAsJsonObject(), item = new JsonObject();
                if (text(topic, "name").contains(r.param("eventName", ""))) {
                    for (String name : new String[]{"id", "name", "start", "end", "dbConfigId"}) {
                        item.add(name, topic.get(name));
                    }
                    found.add(item);
                }
            }
            return StubServer.ok(StubServer.slice(found, r.page(), PAGE));
        });
        s.on("/client/event/info/list.clientJson", r -> {
            JsonObject topic = topic(s, r.param("extraEventId")), params = new JsonObject(), data = new JsonObject();
            params.addProperty("condId", Integer.parseInt(text(topic, "id")));
            params.addProperty("infoType", "0");
            params.add("start", topic.get("start"));
            params.add("end", topic.get("end"));
            params.addProperty("keyword", topic.has("keyword") ? text(topic, "keyword") : "");
            data.add("dbConfigId", topic.get("dbConfigId"));
            data.addProperty("title", r.param("title", ""));
            data.add("searchParams", params);
            return StubServer.ok(data);
        });
        s.on("/client/event/tendencychart-data.clientJson", r -> {
            JsonObject topic = topic(s, r.param("eventId")), event = new JsonObject(), data = new JsonObject();
            List<JsonObject> list = articles(s, topic);
            JsonArray series = new JsonArray();
            for (String source : SOURCES) {
                List<JsonObject> from = of(list, a -> source(a).equals(source));
                if (!from.isEmpty()) {
                    series.add(line(source, topic, d -> on(from, d)));
                }
            }
            event.add("id", topic.get("id"));
            event.add("name", topic.get("name"));
            data.add("event", event);
            data.add("seriesJSON", series);
            return StubServer.ok(data);
        });
        s.on("/client/event/every-hotarticle.clientJson", r ->
                docs(r, "dataList", articles(s, topic(s, r.param("eventId"))).stream().sorted(most("irCount1"))));
        s.on("/client/event/hotweibo-list.clientJson", r -> docs(r, "list",
                articles(s, topic(s, r.param("eventId"))).stream().filter(a -> infoType(a) == 4).sorted(most("irCount1"))));
        s.on("/client/event/hotnews-list.clientJson", r -> docs(r, "list",
                articles(s, topic(s, r.param("eventId"))).stream().filter(a -> infoType(a) == 1).sorted(most("irCount3"))));
        s.on("/client/event/keyword-data.clientJson", r -> StubServer.ok(pages(r, count(articles(s, topic(s, r.param("eventId")))
                .stream().flatMap(a -> StreamSupport.stream(a.getAsJsonArray("words").spliterator(), false)).map(w -> Map.entry(w.getAsString(), 1))))));
        s.on("/client/event/weibo-bb-piechart-data.clientJson", r -> StubServer.ok(pie("微博褒贬",
                count(of(articles(s, topic(s, r.param("eventId"))), a -> infoType(a) == 4), "sentiment"))));
        s.on("/client/event/media-barchart-data.clientJson", r -> {
            int infoType = Integer.parseInt(r.param("syInfoType"));
            return bar(SOURCES.get(infoType), count(of(articles(s, topic(s, r.param("eventId"))), a -> infoType(a) == infoType), "irSiteName"), 5);
        });
        // 网络炒手: the authors of the netizens' own media (论坛, 博客, 微博)
        s.on("/client/event/forum-author-list.clientJson", r -> {
            JsonObject topic = topic(s, r.param("eventId")), data = new JsonObject();
            data.add("start", topic.get("start"));
            data.add("end", topic.get("end"));
            data.add("list", pages(r, count(of(articles(s, topic), a -> infoType(a) >= 2 && infoType(a) <= 4), "irAuthors")));
            return StubServer.ok(data);
        });
        s.on("/client/event/org-piechart-data.clientJson", r -> StubServer.ok(pie("涉事组织", count(articles(s, topic(s, r.param("eventId"))), "irSiteName"))));
        s.on("/client/event/people-data.clientJson", r -> StubServer.ok(pages(r, count(articles(s, topic(s, r.param("eventId"))), "irAuthors"))));
        s.on("/client/event/weibo-trendchart-data.clientJson", r -> {
            JsonObject topic = topic(s, r.param("eventId"));
            List<JsonObject> weibo = of(articles(s, topic), a -> infoType(a) == 4);
            JsonArray series = new JsonArray();
            series.add(line("微博总数", topic, d -> on(weibo, d)));
            return StubServer.ok(series);
        });
        s.on("/client/event/weibo-author-trendchart-data.clientJson", r -> {
            JsonObject topic = topic(s, r.param("eventId"));
            List<JsonObject> weibo = of(articles(s, topic), a -> infoType(a) == 4);
            JsonArray series = new JsonArray();
            series.add(line("参与用户数", topic, d -> (int) weibo.stream().filter(a -> day(text(a, "irUrlTime")).equals(d))
                    .map(a -> text(a, "irAuthors")).distinct().count()));
            return StubServer.ok(series);
        });
        s.on("/client/event/weibo-leader-barchart-data.clientJson", r -> bar("转发数", count(of(articles(s, topic(s, r.param("eventId"))),
                a -> infoType(a) == 4).stream().map(a -> Map.entry(text(a, "irAuthors"), a.get("irCount1").getAsInt()))), 10));
    }
}

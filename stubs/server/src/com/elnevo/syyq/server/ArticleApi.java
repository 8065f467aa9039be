package com.elnevo.syyq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in server, the article screens of home/: favourites (the user's "favorites" rids), pushes
 * by e-mail and SMS (kept in "pushes"), the search form's sections, the search and the common
 * article list. Both lists are the articles that pass every filter the request names, a page of
 * PAGE at a time.
 */
public class ArticleApi {

    static final int PAGE = 4;
    /** infoType 0..7: all, then the media type of each; 纸媒 are the data's 电子报. */
    static final String[] INFO_TYPES = {"", "新闻", "论坛", "博客", "微博", "移动端", "微信", "电子报"};
    /**
     * Parameters that name a chart item: a site, media type, word, author, sentiment or day of the
     * articles. A value that names no article at all (a series label...) filters nothing.
     */
    static final String[] ITEMS = {"eqSite", "eqOrg", "eqPeople", "bbType", "extraHorizontalCatalogName", "extraSerieName",
            "extraValue", "extraKeywords", "extraCategory", "extraCond"};

    static void register(StubServer s) {
        s.data.add("pushes", new JsonArray());
        s.on("/client/favorite/add-doc.clientJson", r -> favorite(s, r, true));
        s.on("/client/favorite/delete-doc.clientJson", r -> favorite(s, r, false));
        s.on("/client/message/email.clientJson", r -> push(s, r, "email", "emails", "mailTitle", "mailContent"));
        s.on("/client/message/send-sms.clientJson", r -> push(s, r, "sms", "mobiles", "message"));
        s.on("/client/search/subSection.clientJson", r -> {
            JsonArray subSection = new JsonArray();
            for (JsonElement id : s.data.getAsJsonObject("subscriptions").getAsJsonArray(r.user().get("id").getAsString())) {
                JsonObject section = section(s, id.getAsString()).deepCopy();
                for (JsonElement tab : section.getAsJsonArray("tabs")) {
                    tab.getAsJsonObject().add("searchExpression", tab.getAsJsonObject().get("keyword"));
                }
                subSection.add(section);
            }
            JsonObject resultData = new JsonObject();
            resultData.add("subSection", subSection);
            return StubServer.ok(resultData);
        });
        s.on("/client/search/commonSearch.clientJson", r -> {
            List<JsonObject> hits = hits(s, r);
            JsonObject resultData = new JsonObject();
            resultData.add("dbConfigId", hits.isEmpty() ? null : hits.get(0).get("dbConfigId"));
            resultData.add("dataList", page(s, r, hits));
            return StubServer.ok(resultData);
        });
        s.on("/client/common/list/show.clientJson", r -> {
            JsonObject resultData = new JsonObject();
            resultData.add("listDocs", page(s, r, hits(s, r)));
            return StubServer.ok(resultData);
        });
    }

    /** An article as the lists answer it: its page made absolute and the user's favorite flag. */
    public static JsonObject doc(StubServer.Request r, JsonObject article) {
        JsonObject doc = article.deepCopy();
        doc.addProperty("articleUrlName", r.url(article.get("articleUrlName").getAsString()));
        doc.addProperty("favorite", r.user().getAsJsonArray("favorites").contains(article.get("rid")));
        return doc;
    }

    /** Adds or removes the rids; an rid of no article is not found (404) and changes nothing. */
    static JsonObject favorite(StubServer s, StubServer.Request r, boolean add) {
        JsonArray favorites = r.user().getAsJsonArray("favorites");
        String[] rids = r.param("rids", "").split(",");
        for (String rid : rids) {
            if (CoreApi.article(s, rid) == null) {
                return null;
            }
        }
        for (String rid : rids) {
            JsonPrimitive id = new JsonPrimitive(rid);
            if (add && !favorites.contains(id)) {
                favorites.add(id);
            } else if (!add) {
                favorites.remove(id);
            }
        }
        return StubServer.ok(null);
    }

    /** Records a push by the user: its kind, and the parameters named, the first one the recipients. */
    static JsonObject push(StubServer s, StubServer.Request r, String kind, String... names) {
        if (r.param(names[0], "").isEmpty()) {
            return StubServer.result("400", null);
        }
        JsonObject push = new JsonObject();
        push.addProperty("kind", kind);
        push.add("sender", r.user().get("id"));
        push.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        for (String name : names) {
            push.addProperty(name, r.param(name));
        }
        s.data.getAsJsonArray("pushes").add(push);
        return StubServer.ok(null);
    }

    static JsonObject section(StubServer s, String sectionId) {
        return StubServer.find(s.data.getAsJsonArray("sections"), "sectionId", sectionId);
    }

    static JsonArray page(StubServer s, StubServer.Request r, List<JsonObject> hits) {
        JsonArray page = new JsonArray();
        for (JsonElement article : StubServer.slice(toArray(hits), r.page(), PAGE)) {
            page.add(doc(r, article.getAsJsonObject()));
        }
        return page;
    }

    /** The articles passing every filter, newest first, oldest first (sort D) or most mentions first (R). */
    static List<JsonObject> hits(StubServer s, StubServer.Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement article : s.data.getAsJsonArray("articles")) {
            all.add(article.getAsJsonObject());
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject article : all) {
            if (passes(s, r, article, all)) {
                hits.add(article);
            }
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject a) -> a.get("irUrlTime").getAsString()).reversed();
        String keyword = r.param("keyword", "");
        switch (r.param("sort", "d")) {
            case "D":
                hits.sort(newest.reversed());
                break;
            case "R":
                // the more often the keyword stands in an article, the shorter it gets without it
                hits.sort(Comparator.comparing((JsonObject a) -> text(a, "full").replace(keyword, "").length()
                        - text(a, "full").length()).thenComparing(newest));
                break;
            default:
                hits.sort(newest);
        }
        return hits;
    }

    static boolean passes(StubServer s, StubServer.Request r, JsonObject a, List<JsonObject> all) {
        JsonArray words = a.getAsJsonArray("words");
        JsonObject section = section(s, r.param("sectionId", r.param("extraSectionId", "")));
        String type = r.param("sectionType", section == null ? "" : section.get("sectionType").getAsString());
        if (!type.isEmpty() && !a.getAsJsonArray("sectionTypes").contains(new JsonPrimitive(type))) {
            return false;
        }
        String tabId = r.param("tabId", r.param("extraTapId", ""));
        for (JsonElement one : s.data.getAsJsonArray("sections")) {
            for (JsonElement tab : one.getAsJsonObject().getAsJsonArray("tabs")) {
                if (tab.getAsJsonObject().get("id").getAsString().equals(tabId) && !words.contains(tab.getAsJsonObject().get("keyword"))) {
                    return false;
                }
            }
        }
        // a cell of 采集统计: its period (extraTime), counted as the table counts it
        int period = Arrays.asList(HomeApi.PERIODS).indexOf(r.param("extraTime", ""));
        if (period >= 0 && section != null && !HomeApi.within(a, HomeApi.articles(s, section, null).get(0), period)) {
            return false;
        }
        // a cell of 舆情指数: its row (extraItemName) is a media type of the table, its column (extraIndexName) a sentiment
        String row = r.param("extraItemName", "");
        if (!row.isEmpty() && section != null) {
            String media = HomeApi.media(HomeApi.articles(s, section, tabId)).get(Integer.parseInt(row));
            String sentiment = HomeApi.SENTIMENTS[Integer.parseInt(r.param("extraIndexName", "0"))];
            if (!a.get("mediaType").getAsString().equals(media) || !a.get("sentiment").getAsString().equals(sentiment)) {
                return false;
            }
        }
        String dbConfigId = r.param("dbConfigId", "");
        if (!dbConfigId.isEmpty() && !a.get("dbConfigId").getAsString().equals(dbConfigId)) {
            return false;
        }
        int infoType = Integer.parseInt(r.param("infoType", "0"));
        if (infoType > 0 && !INFO_TYPES[infoType].equals(a.get("mediaType").getAsString())) {
            return false;
        }
        if (!text(a, r.param("field", "full")).contains(r.param("keyword", ""))) {
            return false;
        }
        // the reposts of an article, or the cluster of a hot spot: the other articles on its first word
        String of = r.param("extraRid", r.param("extraCluId", ""));
        if (!of.isEmpty()) {
            JsonObject lead = CoreApi.article(s, of);
            JsonElement word = lead == null ? new JsonPrimitive(of) : lead.getAsJsonArray("words").get(0);
            if (a.get("rid").getAsString().equals(of) || !words.contains(word)) {
                return false;
            }
        }
        JsonObject topic = StubServer.find(s.data.getAsJsonArray("topics"), "id", r.param("extraEventId", r.param("eventId", "")));
        if (topic != null && !TopicApi.holds(topic, a)) {
            return false;
        }
        for (String name : ITEMS) {
            String value = r.param(name, "");
            if (!value.isEmpty() && !names(a, value) && all.stream().anyMatch(b -> names(b, value))) {
                return false;
            }
        }
        // the weibo posts of a sentiment: the pie of bbType counts the topic's weibo only
        if (!r.param("bbType", "").isEmpty() && !a.get("mediaType").getAsString().equals("微博")) {
            return false;
        }
        return inTime(r, a.get("irUrlTime").getAsString());
    }

    static boolean names(JsonObject a, String value) {
        for (String field : new String[]{"rid", "irSiteName", "mediaType", "irAuthors", "sentiment"}) {
            if (a.get(field).getAsString().equals(value)) {
                return true;
            }
        }
        return a.getAsJsonArray("words").contains(new JsonPrimitive(value)) || a.get("irUrlTime").getAsString().contains(value);
    }

    /** The text a keyword is looked for in: full (title and content), title, content or site. */
    static String text(JsonObject a, String field) {
        switch (field) {
            case "title":
                return a.get("irUrlTitle").getAsString();
            case "content":
                return a.get("irContent").getAsString();
            case "site":
                return a.get("irSiteName").getAsString();
            default:
                return a.get("irUrlTitle").getAsString() + "\n" + a.get("irContent").getAsString();
        }
    }

    /** timeType all, a span up to now (1d, 3d, 7d, week, month, season), or else the start..end given. */
    static boolean inTime(StubServer.Request r, String time) {
        String type = r.param("timeType", "custom");
        Calendar from = Calendar.getInstance();
        switch (type) {
            case "all":
                return true;
            case "custom":
                return minute(time, "00").compareTo(minute(r.param("start", ""), "00")) >= 0
                        && minute(time, "00").compareTo(minute(r.param("end", "9999"), "99")) <= 0;
            case "3d":
            case "7d":
                from.add(Calendar.DATE, 1 - Integer.parseInt(type.substring(0, 1)));
                break;
            case "week":
                from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
                break;
            case "month":
                from.set(Calendar.DATE, 1);
                break;
            case "season":
                from.set(Calendar.DATE, 1);
                from.set(Calendar.MONTH, from.get(Calendar.MONTH) / 3 * 3);
                break;
        }
        return minute(time, "00").compareTo(new SimpleDateFormat("yyyyMMdd0000").format(from.getTime())) >= 0;
    }

    /** A time such as "2026.12.1 8:05" or "2026-12-01 08:05:00" as "202612010805"; missing parts are fill. */
    static String minute(String time, String fill) {
        String[] parts = time.split("\\D+");
        StringBuilder minute = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            String part = i < parts.length && !parts[i].isEmpty() ? parts[i] : (i == 0 ? "" : fill);
            minute.append(part.length() == 1 ? "0" + part : part);
        }
        return minute.toString();
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }
}

/*
 * Messages, tasks and users are read from and changed in the shared s.data object, so marking
 * read, handling a task or adding one shows up in later calls. Both list paths order items by
 * comparing sendTime strings, newest first, filter them for the requesting user, and page them
 * through list, which slices rows at a time (10 when no rows parameter is given). The counts
 * object uses messageType as an index into a two-slot array and adds the user's tasks whose
 * conductState is 0. A new task gets the highest existing id plus one, but never less than 101.
 * Each named receiver starts as its own handler with state 0 and an empty comment.
 */
package com.elnevo.syyq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the messages tab: in-site messages (system or pushed by a user, read per user)
 * and supervision tasks (an article sent to receivers, each with a handling state, a comment and
 * a handler) of messages.json. Marking read, submitting a handling result and pushing a task
 * change the data in memory.
 */
public class MessageApi {

    static void register(StubServer s) throws IOException {
        s.load("messages.json");
        s.on("/client/message/list.clientJson", r -> {
            String id = id(r.user());
            JsonArray applist = new JsonArray();
            for (JsonObject m : sorted(s.data.getAsJsonArray("messages"))) {
                boolean received = has(m, "to", id);
                boolean sent = id.equals(str(m, "sender"));
                String keyword = r.param("keyword", "");
                if ((received || sent) && m.get("messageType").getAsString().equals(r.param("messageType", m.get("messageType").getAsString()))
                        && (!"1".equals(r.param("myReceiver")) || received) && (!"1".equals(r.param("mySend")) || sent)
                        && m.get("docTitle").getAsString().contains(keyword)) {
                    applist.add(row(m.get("id"), received && !has(m, "read", id) ? 0 : 1, m.getAsJsonArray("rids").get(0),
                            m.get("docTitle"), m.get("sendTime"), m.get("mediaName")));
                }
            }
            return list(r, applist);
        });
        s.on("/client/message/update.clientJson", r -> {
            JsonObject m = StubServer.find(s.data.getAsJsonArray("messages"), "id", r.param("id"));
            boolean ok = m != null && has(m, "to", id(r.user()));
            if (ok && !has(m, "read", id(r.user()))) {
                m.getAsJsonArray("read").add(id(r.user()));
            }
            JsonObject result = new JsonObject();
            result.addProperty("result", ok ? "success" : "fail");
            return StubServer.ok(result);
        });
        s.on("/client/message/system-detail.clientJson", r -> {
            JsonObject m = StubServer.find(s.data.getAsJsonArray("messages"), "id", r.param("id"));
            if (m == null) {
                return StubServer.result("404", null);
            }
            List<String> names = new ArrayList<>();
            for (JsonElement to : m.getAsJsonArray("to")) {
                names.add(user(s, to.getAsString()).get("nickName").getAsString());
            }
            JsonObject result = new JsonObject();
            result.add("docTitle", m.get("docTitle"));
            result.add("docData", m.get("sendTime"));
            result.addProperty("sender", m.get("sender").isJsonNull() ? s.data.getAsJsonObject("customer").get("customerNameAb").getAsString()
                    : user(s, str(m, "sender")).get("nickName").getAsString());
            result.addProperty("receivers", String.join("、", names));
            result.add("remarks", m.get("remarks"));
            result.addProperty("docNumber", m.getAsJsonArray("rids").size());
            JsonArray dataList = new JsonArray();
            for (JsonElement rid : m.getAsJsonArray("rids")) {
                dataList.add(ArticleApi.doc(r, CoreApi.article(s, rid.getAsString())));
            }
            JsonObject resultData = new JsonObject();
            resultData.add("result", result);
            resultData.add("dataList", dataList);
            return StubServer.ok(resultData);
        });
        s.on("/client/message/count.clientJson", r -> StubServer.ok(counts(s, id(r.user()))));
        s.on("/client/supervise/message/count.clientJson", r -> StubServer.ok(counts(s, id(r.user()))));
        s.on("/client/supervise/message/receiveList.clientJson", r -> {
            JsonArray applist = new JsonArray();
            for (JsonObject task : sorted(s.data.getAsJsonArray("tasks"))) {
                JsonObject mine = receiver(task, id(r.user()));
                if (mine != null && mine.get("conductState").getAsString().equals(r.param("state", "0"))) {
                    applist.add(taskRow(s, task, mine.get("conductState").getAsInt() == 0 ? 0 : 1));
                }
            }
            return list(r, applist);
        });
        s.on("/client/supervise/message/sendList.clientJson", r -> {
            JsonArray applist = new JsonArray();
            for (JsonObject task : sorted(s.data.getAsJsonArray("tasks"))) {
                if (id(r.user()).equals(str(task, "sender"))) {
                    applist.add(taskRow(s, task, 1));
                }
            }
            return list(r, applist);
        });
        s.on("/client/supervise/message/csp-detail.clientJson", r -> {
            JsonObject task = StubServer.find(s.data.getAsJsonArray("tasks"), "id", r.param("id"));
            JsonObject mine = task == null ? null : receiver(task, id(r.user()));
            if (mine == null) {
                return StubServer.result("404", null);
            }
            JsonObject handler = user(s, str(mine, "handler"));
            JsonObject receiverData = receiverData(handler, mine);
            receiverData.add("userid", handler.get("id"));
            JsonObject resultData = new JsonObject();
            resultData.add("articleData", articleData(s, task));
            resultData.add("sendIn", r.user().get("sendIn"));
            resultData.add("receiverData", receiverData);
            return StubServer.ok(resultData);
        });
        s.on("/client/supervise/message/omp-detail.clientJson", r -> {
            JsonObject task = StubServer.find(s.data.getAsJsonArray("tasks"), "id", r.param("id"));
            if (task == null) {
                return StubServer.result("404", null);
            }
            JsonArray receivers = new JsonArray();
            for (JsonElement element : task.getAsJsonArray("receivers")) {
                receivers.add(receiverData(user(s, str(element.getAsJsonObject(), "userId")), element.getAsJsonObject()));
            }
            JsonObject resultData = new JsonObject();
            resultData.add("articleData", articleData(s, task));
            resultData.add("receiverData", receivers);
            return StubServer.ok(resultData);
        });
        s.on("/client/supervise/message/update.clientJson", r -> {
            JsonObject task = StubServer.find(s.data.getAsJsonArray("tasks"), "id", r.param("id"));
            JsonObject mine = task == null ? null : receiver(task, id(r.user()));
            if (mine == null) {
                return StubServer.result("404", null);
            }
            int state = Integer.parseInt(r.param("conductState", "0"));
            mine.addProperty("conductState", state);
            mine.addProperty("conductComment", r.param("conductComment", ""));
            // the handler is the first user named, else the user; in hand (2), each named user gets the task
            List<String> userIds = ids(s, r.param("userIds", ""));
            mine.addProperty("handler", userIds.isEmpty() ? id(r.user()) : userIds.get(0));
            for (String userId : state == 2 ? userIds : new ArrayList<String>()) {
                if (receiver(task, userId) == null) {
                    task.getAsJsonArray("receivers").add(newReceiver(userId));
                }
            }
            return StubServer.ok(null);
        });
        s.on("/client/supervise/message/add.clientJson", r -> {
            List<String> userIds = ids(s, r.param("userIds", ""));
            if (CoreApi.article(s, r.param("rid", "")) == null || userIds.isEmpty()) {
                return StubServer.result("400", null);
            }
            JsonObject task = new JsonObject();
            JsonArray tasks = s.data.getAsJsonArray("tasks");
            int next = 101;
            for (JsonElement element : tasks) {
                next = Math.max(next, element.getAsJsonObject().get("id").getAsInt() + 1);
            }
            task.addProperty("id", String.valueOf(next));
            task.addProperty("rid", r.param("rid"));
            task.add("sender", r.user().get("id"));
            task.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            task.addProperty("sendRemarks", r.param("sendRemarks", ""));
            JsonArray receivers = new JsonArray();
            for (String userId : userIds) {
                receivers.add(newReceiver(userId));
            }
            task.add("receivers", receivers);
            tasks.add(task);
            return StubServer.ok(null);
        });
        s.on("/client/supervise/user/list.clientJson", r -> {
            // the users who can receive tasks: grouped by department for 超级管理员, else those of the asker's department
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement element : s.data.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                String group = user.get("cspConfigId").getAsString();
                if (user.get("sendIn").getAsBoolean() && ("超级管理员".equals(r.param("role"))
                        || group.equals(r.user().get("cspConfigId").getAsString()))) {
                    if (!groups.containsKey(group)) {
                        JsonObject g = new JsonObject();
                        g.add("cspConfigId", user.get("cspConfigId"));
                        g.add("cspConfigName", user.get("cspConfigName"));
                        g.add("userData", new JsonArray());
                        groups.put(group, g);
                    }
                    JsonObject one = new JsonObject();
                    one.add("userId", user.get("id"));
                    one.add("userName", user.get("nickName"));
                    groups.get(group).getAsJsonArray("userData").add(one);
                }
            }
            if ("超级管理员".equals(r.param("role"))) {
                JsonArray all = new JsonArray();
                groups.values().forEach(all::add);
                return StubServer.ok(all);
            }
            JsonObject resultData = new JsonObject();
            resultData.add("userData", groups.isEmpty() ? new JsonArray() : groups.values().iterator().next().get("userData"));
            return StubServer.ok(resultData);
        });
    }

    /** Unread messages by type, and count: all unread messages plus the tasks not handled yet. */
    static JsonObject counts(StubServer s, String id) {
        int[] unread = new int[2];
        for (JsonElement element : s.data.getAsJsonArray("messages")) {
            JsonObject m = element.getAsJsonObject();
            if (has(m, "to", id) && !has(m, "read", id)) {
                unread[m.get("messageType").getAsInt()]++;
            }
        }
        int tasks = 0;
        for (JsonElement element : s.data.getAsJsonArray("tasks")) {
            JsonObject mine = receiver(element.getAsJsonObject(), id);
            tasks += mine != null && mine.get("conductState").getAsInt() == 0 ? 1 : 0;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("systemCount", unread[0]);
        counts.addProperty("othersCount", unread[1]);
        counts.addProperty("allCount", unread[0] + unread[1]);
        counts.addProperty("count", unread[0] + unread[1] + tasks);
        return counts;
    }

    static JsonObject list(StubServer.Request r, JsonArray applist) {
        JsonObject resultData = new JsonObject();
        resultData.add("applist", StubServer.slice(applist, r.page(), Integer.parseInt(r.param("rows", "10"))));
        return StubServer.ok(resultData);
    }

    static JsonObject row(JsonElement id, int state, JsonElement rid, JsonElement title, JsonElement time, JsonElement media) {
        JsonObject row = new JsonObject();
        row.add("id", id);
        row.addProperty("state", state);
        row.add("docRid", rid);
        row.add("docTitle", title);
        row.add("docDate", time);
        row.add("sendTime", time);
        row.add("mediaName", media);
        return row;
    }

    static JsonObject taskRow(StubServer s, JsonObject task, int state) {
        JsonObject article = CoreApi.article(s, str(task, "rid"));
        return row(task.get("id"), state, task.get("rid"), article.get("irUrlTitle"), task.get("sendTime"), article.get("irSiteName"));
    }

    static JsonObject articleData(StubServer s, JsonObject task) {
        JsonObject article = CoreApi.article(s, str(task, "rid"));
        String content = article.get("irContent").getAsString();
        JsonObject data = new JsonObject();
        data.add("rid", article.get("rid"));
        data.add("urlTitle", article.get("irUrlTitle"));
        data.add("irUrlTime", article.get("irUrlTime"));
        data.add("irSiteName", article.get("irSiteName"));
        data.add("irUrlName", article.get("irUrlName"));
        data.add("irContent", article.get("irContent"));
        data.addProperty("irAbstract", content.contains("，") ? content.substring(0, content.indexOf('，')) : content);
        data.add("cspConfigId", article.get("dbConfigId"));
        return data;
    }

    static JsonObject receiverData(JsonObject user, JsonObject receiver) {
        JsonObject data = new JsonObject();
        data.add("username", user.get("nickName"));
        data.add("cspConfigName", user.get("cspConfigName"));
        data.add("conductState", receiver.get("conductState"));
        data.add("conductComment", receiver.get("conductComment"));
        return data;
    }

    static JsonObject newReceiver(String userId) {
        JsonObject receiver = new JsonObject();
        receiver.addProperty("userId", userId);
        receiver.addProperty("handler", userId);
        receiver.addProperty("conductState", 0);
        receiver.addProperty("conductComment", "");
        return receiver;
    }

    /** The known user ids of a comma-separated list. */
    static List<String> ids(StubServer s, String list) {
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(list.split(","))) {
            if (user(s, id.trim()) != null) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    static JsonObject receiver(JsonObject task, String userId) {
        return StubServer.find(task.getAsJsonArray("receivers"), "userId", userId);
    }

    static JsonObject user(StubServer s, String id) {
        return StubServer.find(s.data.getAsJsonArray("users"), "id", id);
    }

    /** Newest first. */
    static List<JsonObject> sorted(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        items.forEach(element -> list.add(element.getAsJsonObject()));
        list.sort((a, b) -> b.get("sendTime").getAsString().compareTo(a.get("sendTime").getAsString()));
        return list;
    }

    static boolean has(JsonObject item, String array, String id) {
        return item.getAsJsonArray(array).contains(new JsonPrimitive(id));
    }

    static String str(JsonObject item, String name) {
        return item.get(name).isJsonNull() ? null : item.get(name).getAsString();
    }

    static String id(JsonObject user) {
        return user.get("id").getAsString();
    }
}

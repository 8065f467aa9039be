package com.elnevo.syyq.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in server, binding and login: the customer, the users and their tokens (core.json).
 */
public class CoreApi {

    /** Paths answered without a token. */
    static final List<String> OPEN = Arrays.asList("/client/bound.clientJson", "/client/login.clientJson",
            "/client/userAgreement.clientJson");

    static final String[] SWITCHES = {"sendSMS", "sendEmail", "sendIn", "sendOut", "share", "event"};

    /** The page of an article (its articleUrlName), or null. */
    static String page(StubServer s, String rid) {
        JsonObject article = article(s, rid);
        return article == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + article.get("irUrlTitle").getAsString()
                + "</title></head><body><h3>" + article.get("irUrlTitle").getAsString() + "</h3><p>"
                + article.get("irSiteName").getAsString() + " " + article.get("irUrlTime").getAsString() + "</p><p>"
                + article.get("irContent").getAsString() + "</p></body></html>";
    }

    /** The article of the data with this rid, or null. */
    public static JsonObject article(StubServer s, String rid) {
        return StubServer.find(s.data.getAsJsonArray("articles"), "rid", rid);
    }

    static void register(StubServer s) throws IOException {
        s.load("core.json");
        JsonObject customer = s.data.getAsJsonObject("customer");
        s.on("/client/bound.clientJson", r -> {
            JsonObject bound = new JsonObject();
            bound.addProperty("customerName", customer.get("customerName").getAsString());
            bound.addProperty("customerNameAb", customer.get("customerNameAb").getAsString());
            bound.addProperty("csplogoUrl", r.url(customer.get("logo").getAsString()));
            return StubServer.ok(bound);
        });
        s.on("/client/login.clientJson", r -> {
            for (JsonElement element : s.data.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.get("userName").getAsString().equals(r.param("userName"))
                        && user.get("password").getAsString().equals(r.param("password"))) {
                    JsonObject login = new JsonObject();
                    login.addProperty("result", s.login(user));
                    for (String name : SWITCHES) {
                        login.add(name, user.get(name));
                    }
                    user.addProperty("registrationId", r.param("registrationId", ""));
                    return StubServer.ok(login);
                }
            }
            return StubServer.result("302", null);
        });
        s.on("/client/userAgreement.clientJson", r -> customer.get("agreement").getAsString());
        s.on("/client/user/search.clientJson", r -> {
            JsonObject user = r.user();
            JsonObject me = new JsonObject();
            me.add("id", user.get("id"));
            me.add("userName", user.get("userName"));
            me.add("nickName", user.get("nickName"));
            me.addProperty("userHeadUrl", r.url(user.get("avatar").getAsString()));
            me.add("customerName", customer.get("customerName"));
            me.addProperty("csplogoUrl", r.url(customer.get("logo").getAsString()));
            return StubServer.ok(me);
        });
    }
}

/*
 * Calling register loads reports.json and then sets "registrations" to a new empty object, so
 * message switches live only in memory and start over each time register runs. Report and
 * favourite searches both go through page: ten items per page, with the page count rounded up as
 * (size + 9) / 10, for example 23 items give 3 pages. An uploaded avatar has its last four
 * characters cut off before MIME Base64 decoding. The bytes are stored in s.files under a random
 * name, and the user's avatar becomes the matching /files path.
 */
package com.elnevo.syyq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Base64;
import java.util.UUID;

/**
 * Stand-in server, the reports and me tabs: the reports (reports.json, their files under /files),
 * the user's new avatar, the user's favourites and the message switches of each registration.
 */
public class MeApi {

    static void register(StubServer s) throws IOException {
        s.load("reports.json");
        s.data.add("registrations", new JsonObject());
        s.on("/client/report/search.clientJson", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement report : s.data.getAsJsonArray("reports")) {
                if (report.getAsJsonObject().get("title").getAsString().contains(r.param("title", ""))) {
                    found.add(report);
                }
            }
            return StubServer.ok(page(found, r.page(), "tota"));
        });
        s.on("/client/user/updateString.clientJson", r -> {
            JsonObject user = r.user();
            if (!user.get("id").getAsString().equals(r.param("id"))) {
                return StubServer.result("403", null);
            }
            String file = r.param("userHeadLogoFile", "");
            String name = "avatar_" + UUID.randomUUID() + ".png";
            s.files.put(name, Base64.getMimeDecoder().decode(file.substring(0, file.length() - ".png".length())));
            user.addProperty("avatar", "/files/" + name);
            return StubServer.ok(null);
        });
        s.on("/client/favorite/search.clientJson", r -> {
            JsonArray saved = new JsonArray();
            for (JsonElement rid : r.user().getAsJsonArray("favorites")) {
                saved.add(ArticleApi.doc(r, CoreApi.article(s, rid.getAsString())));
            }
            JsonArray resultData = new JsonArray();
            resultData.add(page(saved, r.page(), "total"));
            return StubServer.ok(resultData);
        });
        s.on("/client/registration/search.clientJson", r -> StubServer.ok(registration(s, r)));
        s.on("/client/registration/update.clientJson", r -> {
            JsonObject answer = registration(s, r);
            JsonObject switches = answer.getAsJsonObject("userRegistration");
            switches.addProperty("messageSystem", Boolean.parseBoolean(r.param("messageSystem")));
            switches.addProperty("messageUser", Boolean.parseBoolean(r.param("messageUser")));
            return StubServer.ok(answer);
        });
    }

    /** A page of ten items (all where no page is asked); the two beans spell the totals' keys "tota..." and "total...". */
    static JsonObject page(JsonArray items, int page, String total) {
        JsonObject part = new JsonObject();
        part.add("pageData", StubServer.slice(items, page, 10));
        part.addProperty("pageNumber", page);
        part.addProperty(total + "Pages", (items.size() + 9) / 10);
        part.addProperty(total + "Records", items.size());
        return part;
    }

    /** The switches of the request's registrationId; a registration not seen yet has both on. */
    static JsonObject registration(StubServer s, StubServer.Request r) {
        String id = r.param("registrationId", "");
        JsonObject registrations = s.data.getAsJsonObject("registrations");
        if (!registrations.has(id)) {
            JsonObject switches = new JsonObject();
            switches.addProperty("registrationId", id);
            switches.addProperty("messageSystem", true);
            switches.addProperty("messageUser", true);
            registrations.add(id, switches);
        }
        JsonObject answer = new JsonObject();
        answer.add("userRegistration", registrations.get(id));
        return answer;
    }
}

package com.velvebex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the search suggestion service the app asks at ApiClient.Search_Suggetion_Url.
 * GET sg/?output=json&nresults=N&command=TEXT answers
 * {"gossip":{"qry":TEXT,"gprid":ID,"results":[{"key":..,"mrk":..},..]}} with up to N entries of
 * the word list suggest-words.txt: those starting with TEXT, then those containing it (ignoring
 * case), in file order. mrk is where TEXT starts in key. An empty TEXT or no match gives an
 * empty results list. Started by StubServers.
 */
public class SuggestionServer {

    static HttpServer start(int port) throws IOException {
        final List<String> words = StubServers.lines("suggest-words.txt");
        HttpServer server = StubServers.create(port);
        server.createContext("/sg/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = StubServers.query(exchange);
                String command = query.containsKey("command") ? query.get("command") : "";
                int limit = query.containsKey("nresults") ? Integer.parseInt(query.get("nresults")) : 10;
                StringBuilder results = new StringBuilder();
                for (String key : suggestions(words, command, limit)) {
                    results.append(results.length() == 0 ? "" : ",")
                            .append("{\"key\":").append(StubServers.quote(key))
                            .append(",\"mrk\":").append(key.toLowerCase(Locale.ROOT).indexOf(command.trim().toLowerCase(Locale.ROOT)))
                            .append('}');
                }
                String body = "{\"gossip\":{\"qry\":" + StubServers.quote(command)
                        + ",\"gprid\":" + StubServers.quote(Integer.toHexString(command.hashCode()))
                        + ",\"results\":[" + results + "]}}";
                StubServers.reply(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", body.getBytes("UTF-8"));
            }
        });
        server.start();
        return server;
    }

    static List<String> suggestions(List<String> words, String command, int limit) {
        String typed = command.trim().toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        if (typed.isEmpty()) {
            return found;
        }
        for (String word : words) {
            if (found.size() < limit && word.toLowerCase(Locale.ROOT).startsWith(typed)) {
                found.add(word);
            }
        }
        for (String word : words) {
            if (found.size() < limit && !found.contains(word) && word.toLowerCase(Locale.ROOT).contains(typed)) {
                found.add(word);
            }
        }
        return found;
    }
}

/*
 * Replacement for the price server (the PriceReaderApi paths in the app's URL class), which can't
 * be had here: a small HTTP server that answers from the data file prices.json. See README.md.
 * Start: mvn -q compile exec:java -Dexec.args="8080 [data file]"
 */
package priceserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PriceServer {

    private static final String BASE = "/PriceReaderApi/";

    private final JsonObject data;

    PriceServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null);
        System.out.println("Price server on port " + server.getAddress().getPort());
    }

    /** Serves the data file, or the bundled prices.json when it is null, on the port (0: a free one). */
    public static HttpServer start(int port, String dataFile) throws IOException {
        JsonObject data;
        InputStream in = dataFile == null ? PriceServer.class.getResourceAsStream("prices.json") : new FileInputStream(dataFile);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        final PriceServer priceServer = new PriceServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext(BASE, exchange -> priceServer.handle(exchange));
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(BASE.length()).split("/");
        JsonElement answer = answer(path);
        byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer to a path below PriceReaderApi/, or null when there is none. */
    JsonElement answer(String[] path) {
        JsonArray products = data.getAsJsonArray("products");
        if (path.length == 2 && path[0].equals("password"))
            return new Gson().toJsonTree(path[1].equals(data.get("password").getAsString()));
        if (path.length == 2 && path[0].equals("products") && path[1].equals("count")) {
            JsonObject count = new JsonObject();
            count.addProperty("products_count", products.size());
            return count;
        }
        if (path.length == 3 && path[0].equals("products")) {
            switch (path[1]) {
                case "reference":
                    return find("product_reference", path[2]);
                case "barcode":
                    return find("product_barcode", path[2]);
                case "function":
                    JsonElement reference = data.getAsJsonObject("functions").get(path[2]);
                    return reference == null ? null : find("product_reference", reference.getAsString());
                default:
                    return page(products, path[1], path[2]);
            }
        }
        return null;
    }

    private static JsonElement page(JsonArray products, String limit, String offset) {
        int from, to;
        try {
            from = Math.min(products.size(), Integer.parseInt(offset));
            to = Math.min(products.size(), from + Integer.parseInt(limit));
        } catch (NumberFormatException e) {
            return null;
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++)
            page.add(products.get(i));
        return page;
    }

    private JsonElement find(String field, String value) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            JsonElement found = product.getAsJsonObject().get(field);
            if (found != null && value.equals(found.getAsString()))
                return product;
        }
        return null;
    }
}

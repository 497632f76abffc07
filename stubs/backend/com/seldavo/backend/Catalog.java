/*
 * Loads one JSON object from the data file and answers every lookup by scanning its arrays in
 * order. A missing or wrongly typed top-level key gives an empty array or object, or the caller's
 * fallback, and a lookup by id gives null when nothing matches. skuJson and operatorJson join a
 * SKU to its operator and that operator's country, so both expect every operator and country they
 * reference to exist.
 */
package com.seldavo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Part of the stand-in for the app's backend (see BackendServer): the read-only catalogue of
 * operators, SKUs, countries, cities, deals, partner apps, vouchers and settings, read from
 * backend-data.json. The file is found through -Dxload.backend.data=<path>, else as
 * stubs/backend/backend-data.json under the working directory (the project directory when Maven
 * runs the tests).
 */
public class Catalog {

    public static final String DATA_PROPERTY = "xload.backend.data";
    public static final String DEFAULT_PATH = "stubs/backend/backend-data.json";

    public final JsonObject root;

    public Catalog(JsonObject root) {
        this.root = root;
    }

    public static Catalog load() throws IOException {
        return load(locate());
    }

    public static Catalog load(Path path) throws IOException {
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        return new Catalog(JsonParser.parseString(text).getAsJsonObject());
    }

    /**
     * The data file: the system property wins; otherwise the default path is tried in the working
     * directory and its parents, so a run from a sub-folder still finds it.
     */
    public static Path locate() throws IOException {
        String property = System.getProperty(DATA_PROPERTY);
        if (property != null && !property.isEmpty()) {
            Path path = Paths.get(property);
            if (!Files.isRegularFile(path)) {
                throw new IOException("Backend data file not found: " + path.toAbsolutePath());
            }
            return path;
        }
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path candidate = d.resolve(DEFAULT_PATH);
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
        }
        throw new IOException("Backend data file not found: set -D" + DATA_PROPERTY
                + " or run from the project directory (" + DEFAULT_PATH + ")");
    }

    public JsonArray array(String key) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public JsonObject object(String key) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public int integer(String key, int fallback) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsInt() : fallback;
    }

    public double number(String key, double fallback) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsDouble() : fallback;
    }

    public String text(String key, String fallback) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : fallback;
    }

    public JsonObject country(int countryId) {
        for (JsonElement e : array("countries")) {
            if (e.getAsJsonObject().get("country_id").getAsInt() == countryId) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The country whose dial code starts the number (longest match), or null.
     */
    public JsonObject countryOfNumber(String digits) {
        JsonObject best = null;
        for (JsonElement e : array("countries")) {
            String dial = e.getAsJsonObject().get("dial_code").getAsString();
            if (digits.startsWith(dial) && (best == null || dial.length() > best.get("dial_code").getAsString().length())) {
                best = e.getAsJsonObject();
            }
        }
        return best;
    }

    public JsonObject operator(int operatorId) {
        for (JsonElement e : array("operators")) {
            if (e.getAsJsonObject().get("operator_id").getAsInt() == operatorId) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The operator whose prefix starts the number in international form without "+" (longest
     * prefix wins), or null.
     */
    public JsonObject operatorOfNumber(String digits) {
        JsonObject best = null;
        int bestLength = 0;
        for (JsonElement e : array("operators")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("prefixes")) {
                String prefix = p.getAsString();
                if (digits.startsWith(prefix) && prefix.length() > bestLength) {
                    best = e.getAsJsonObject();
                    bestLength = prefix.length();
                }
            }
        }
        return best;
    }

    public JsonObject sku(long skuId) {
        for (JsonElement e : array("skus")) {
            if (e.getAsJsonObject().get("id").getAsLong() == skuId) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * A SKU in the form the app's Sku class reads: id, country, country_id, operator,
     * operator_id, SKU, price, product_currency, description, title.
     */
    public JsonObject skuJson(JsonObject sku) {
        JsonObject operator = operator(sku.get("operator_id").getAsInt());
        JsonObject country = country(operator.get("country_id").getAsInt());
        JsonObject json = new JsonObject();
        json.addProperty("id", sku.get("id").getAsLong());
        json.addProperty("country", country.get("country").getAsString());
        json.addProperty("country_id", country.get("country_id").getAsInt());
        json.addProperty("operator", operator.get("name").getAsString());
        json.addProperty("operator_id", operator.get("operator_id").getAsInt());
        json.addProperty("SKU", sku.get("SKU").getAsInt());
        json.addProperty("price", sku.get("price").getAsDouble());
        json.addProperty("product_currency", operator.get("currency").getAsString());
        json.addProperty("description", sku.get("description").getAsString());
        json.addProperty("title", sku.get("title").getAsString());
        return json;
    }

    /**
     * An operator in the form the app's Operator class reads, with its SKUs of one type ("load"
     * or "data").
     */
    public JsonObject operatorJson(JsonObject operator, String skuType) {
        JsonObject json = new JsonObject();
        json.addProperty("operator_id", operator.get("operator_id").getAsInt());
        json.addProperty("name", operator.get("name").getAsString());
        json.addProperty("currency", operator.get("currency").getAsString());
        JsonArray skus = new JsonArray();
        for (JsonElement e : array("skus")) {
            JsonObject sku = e.getAsJsonObject();
            if (sku.get("operator_id").getAsInt() == operator.get("operator_id").getAsInt()
                    && (skuType == null || skuType.equals(sku.get("type").getAsString()))) {
                skus.add(skuJson(sku));
            }
        }
        json.add("skus", skus);
        return json;
    }
}

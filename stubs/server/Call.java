/*
 * One request to the stand-in server (see StubServer): its path, JSON body, the caller (from the token) and helpers
 * to read the body and page through lists.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Call {

    final StubServer server;
    final State state;
    final String path;
    final JsonObject body;
    private final String[] tokens;
    /** The envelope's message on success; a handler may set it. */
    String message = "操作成功";

    Call(StubServer server, State state, String path, JsonObject body, String... headerTokens) {
        this.server = server;
        this.state = state;
        this.path = path;
        this.body = body;
        this.tokens = headerTokens;
    }

    /** The same caller's request with another body (a link made for one row keeps the caller's user). */
    Call with(JsonObject otherBody) {
        return new Call(server, state, path, otherBody, tokens);
    }

    /** The first of the keys that the body holds as a non-empty value, else null. */
    String str(String... keys) {
        for (String k : keys) {
            JsonElement e = body.get(k);
            if (e != null && !e.isJsonNull()) {
                String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                if (!s.isEmpty()) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * A password the body carries: encrypted as PasswordParms sends it (o = Base64 of AES/ECB/PKCS5 under the 16-digit
     * key n), else in plain under one of the keys.
     */
    String secret(String... keys) {
        String n = str("n"), o = str("o");
        if (n == null || o == null) {
            return str(keys);
        }
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    java.util.Arrays.copyOf(n.getBytes(java.nio.charset.StandardCharsets.UTF_8), 16), "AES"));
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(o)), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    int integer(int fallback, String... keys) {
        try {
            String s = str(keys);
            return s == null ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The caller, from header token/Authorization/accessToken or the body's token; null when not logged in. */
    JsonObject userOrNull() {
        for (String t : tokens) {
            JsonObject u = state.userByToken(t == null ? null : t.replaceFirst("^Bearer ", ""));
            if (u != null) {
                return u;
            }
        }
        return state.userByToken(str("token", "accessToken"));
    }

    /** The caller; a request of a gated screen without a valid login is answered with NOT_LOGGED_IN. */
    JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) {
            throw new StubServer.Fail(Routes.NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    String userId() {
        return user().get("userId").getAsString();
    }

    /**
     * 1-based page number (pageIndex, pageNo, pageNum, page, pageId, or the min_id cursor the pages hand back); a name
     * sent as 0 (a field the caller left unset beside its cursor) gives way to the next.
     */
    int pageIndex() {
        for (String k : new String[]{"pageIndex", "pageNo", "pageNum", "page", "pageId", "current", "min_id", "minId"}) {
            if (integer(0, k) >= 1) return integer(0, k);
        }
        return 1;
    }

    /** Rows a page; a size sent as 0 (a RequestListParm whose caller set only its pageId) takes the default 20. */
    int pageSize() {
        int size = integer(20, "pageSize", "limit", "size");
        return size >= 1 ? size : 20;
    }

    /** One page of the items as the TotalEntity callers read it: list, total, and the next page's id. */
    JsonObject page(List<JsonObject> items) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject o : slice(items)) {
            list.add(o);
        }
        out.add("list", list);
        out.addProperty("total", items.size());
        boolean more = pageIndex() * pageSize() < items.size();
        out.addProperty("pageId", more ? String.valueOf(pageIndex() + 1) : "");
        out.addProperty("minId", more ? String.valueOf(pageIndex() + 1) : "");
        out.addProperty("hasNext", more);
        return out;
    }

    List<JsonObject> slice(List<JsonObject> items) {
        int from = Math.min(items.size(), (pageIndex() - 1) * pageSize());
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize())));
    }
}

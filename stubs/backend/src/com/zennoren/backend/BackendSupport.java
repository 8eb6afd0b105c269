// Backend stand-in for the app's server: helpers for BackendServer (JSON request fields, multipart
// upload parsing, generated PNG pictures, small HTML pages, dates and seed values).
package com.zennoren.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class BackendSupport {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);
    private static final Pattern TODAY = Pattern.compile("^today(?:([+-])(\\d+))?(.*)$", Pattern.DOTALL);
    private static final int[] PALETTE = {0x1FA4FC, 0x67C002, 0xE8BE15, 0xE53E44, 0x8E5AD8, 0x20B2AA, 0xF08A24, 0x5C7CFA};

    /** One uploaded file part. */
    static final class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    private BackendSupport() {
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Reads a JSON object body into name -> text. Numbers and booleans become their text, JSON null
     * becomes null, nested arrays/objects are left out. An empty body counts as {}. Returns null
     * when the body is not a JSON object.
     */
    static Map<String, String> parseFields(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new LinkedHashMap<String, String>();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? strings(e.getAsJsonObject()) : null;
        } catch (JsonParseException ex) {
            return null;
        }
    }

    /** The primitive members of a JSON object as texts ("today..." values resolved). */
    static Map<String, String> strings(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            JsonElement v = en.getValue();
            if (v.isJsonNull()) {
                m.put(en.getKey(), null);
            } else if (v.isJsonPrimitive()) {
                m.put(en.getKey(), v.getAsString());
            }
        }
        return m;
    }

    /** Seed value: "today", "today+N" or "today-N" (plus any suffix such as " 10:15:00") becomes a date. */
    static String seedValue(String v) {
        if (v == null) {
            return null;
        }
        Matcher m = TODAY.matcher(v);
        if (!m.matches()) {
            return v;
        }
        LocalDate d = LocalDate.now();
        if (m.group(1) != null) {
            long n = Long.parseLong(m.group(2));
            d = "+".equals(m.group(1)) ? d.plusDays(n) : d.minusDays(n);
        }
        return d.format(DAY) + m.group(3);
    }

    /** Strict yyyy-MM-dd date, or null. */
    static LocalDate day(String v) {
        if (v == null) {
            return null;
        }
        try {
            return LocalDate.parse(v.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * Finds the form part called {@code name} in a multipart/form-data body, or null. The body is
     * handled as ISO-8859-1 text so that byte positions and bytes survive unchanged.
     */
    static Part multipartFile(String contentType, byte[] body, String name) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null || boundary.isEmpty()) {
            return null;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = headEnd < 0 ? -1 : all.indexOf("\r\n" + delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(all.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (name.equals(headerParam(head, "name"))) {
                Part p = new Part();
                p.fileName = headerParam(head, "filename");
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)").matcher(head);
                p.contentType = ct.find() ? ct.group(1).trim() : null;
                p.bytes = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                return p;
            }
            pos = all.indexOf(delim, next + 2);
        }
        return null;
    }

    private static String headerParam(String head, String param) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A small solid-colour PNG (with a darker top band); the colour is picked from the name. */
    static byte[] png(String name, int w, int h) {
        int rgb = PALETTE[(name.hashCode() & 0x7fffffff) % PALETTE.length];
        int dark = (rgb >> 1) & 0x7f7f7f;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0);
                int c = y < h / 6 ? dark : rgb;
                for (int x = 0; x < w; x++) {
                    z.write(c >> 16);
                    z.write(c >> 8);
                    z.write(c);
                }
            }
            z.close();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A plain HTML page; each line of {@code body} becomes a paragraph. */
    static String page(String title, String body) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>")
                .append(esc(title)).append("</title></head><body><h3>").append(esc(title)).append("</h3>");
        for (String line : (body == null ? "" : body).split("\n")) {
            sb.append("<p>").append(esc(line)).append("</p>");
        }
        return sb.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }
}

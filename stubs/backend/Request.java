package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One call: its name, its fields and its uploaded files. */
public class Request {
    public final BackendServer server;
    public final String name;
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** Uploaded files by field name; each is kept in the store and has a URL. */
    public final Map<String, String> fileUrls = new LinkedHashMap<>();

    Request(BackendServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public String param(String key) {
        String value = fields.get(key);
        return value == null ? "" : value;
    }

    public int intParam(String key, int otherwise) {
        try {
            return Integer.parseInt(param(key).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The signed-in account of this call's token, or null. */
    public Map<String, Object> user() {
        return server.store.userByToken(param("token"));
    }

    void parseMultipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = between(headers, "name=\"", "\"");
            String filename = between(headers, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename == null) {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                String stored = server.store.nextId("file") + "_" + filename;
                server.store.files.put(stored, bytes);
                // Several files under one name are kept as name, name1, name2, ...
                fileUrls.put(fileUrls.containsKey(name) ? name + fileUrls.size() : name, server.baseUrl() + "files/" + stored);
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        return text.substring(from, text.indexOf(end, from));
    }
}

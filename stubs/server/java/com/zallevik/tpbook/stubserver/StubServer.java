// Stand-in replacement of the app's backend for tests and local runs (JDK HttpServer + Gson, 127.0.0.1 only).
// Every answer is computed from stubserver/*.json and the in-memory state; tests start it in-process, main() runs it alone.
//
// baseUrl() = http://127.0.0.1:<port>/story/api/v1/  (the app's ApiStores/BookApi paths are relative to it).
// Image upload for book.service.FileService.upLoad (feedback/avatar images):
//   POST <baseUrl>file/upload, multipart/form-data with one file part (any field name, with a filename; a raw image
//   body works too), any or no Authorization  ->  {"status":0,"message":"上传成功","url":"http://127.0.0.1:<port>/files/1.jpg"}
//   The url is absolute, so BaseService.PhotoUrl and EndWithUrl can be "".
// Outside the API: chapter pages site/<source key>/<book id>/<chapter id>.html (read with Jsoup), covers
// img/cover/<id>.png, banners img/banner/<n>.png, uploads files/<name>, notice pages page/<key>.html, download/app.apk.
// storyinfo/chapterList/compress answers with a gzip body and Content-Encoding: gzip.
package com.zallevik.tpbook.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class StubServer {

    private static final String API = "/story/api/v1/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final ExecutorService mPool;
    private final String mRoot;
    private final StubApi mApi;

    private StubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mRoot = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        mApi = new StubApi(StubData.load(mRoot));
        mPool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mPool);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The Retrofit base URL, ending with "/". */
    public String baseUrl() {
        return mRoot + API.substring(1);
    }

    public void stop() {
        mServer.stop(0);
        mPool.shutdownNow();
    }

    /** The last SMS code made for this phone by user/register/sendSms (never sent anywhere), or null. */
    public String smsCode(String phone) {
        return mApi.smsCode(phone);
    }

    /** This access token now gets HTTP 401; its refresh token still works with oauth/token. */
    public void expireToken(String accessToken) {
        mApi.expireToken(accessToken);
    }

    /** Every access token issued so far now gets HTTP 401. */
    public void expireTokens() {
        mApi.expireTokens();
    }

    /** The version system/checkUpdate offers (compared with the app's versionName); mandatory sets mustFlag. */
    public void setLatestVersion(String versionName, boolean mandatory) {
        mApi.setLatestVersion(versionName, mandatory);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server: " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json;charset=UTF-8";
        boolean gzip = false;
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Object res = !path.startsWith(API) ? mApi.file(path.substring(1))
                    : mApi.call(new StubApi.Req(path.substring(API.length()), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("Content-Type"), body));
            if (res instanceof Object[]) {
                type = (String) ((Object[]) res)[0];
                out = (byte[]) ((Object[]) res)[1];
            } else if (res == null || res instanceof Integer) {
                code = res == null ? 404 : 401;
                out = GSON.toJson(res == null ? StubApi.map("status", 404, "message", "Not Found", "path", path)
                        : StubApi.map("error", "invalid_token", "error_description", "access token invalid or expired"))
                        .getBytes(StandardCharsets.UTF_8);
            } else if (res instanceof StubApi.Gz) {
                gzip = true;
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (GZIPOutputStream z = new GZIPOutputStream(buf)) {
                    z.write(GSON.toJson(((StubApi.Gz) res).body).getBytes(StandardCharsets.UTF_8));
                }
                out = buf.toByteArray();
            } else {
                out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = GSON.toJson(StubApi.map("status", 500, "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (gzip) ex.getResponseHeaders().set("Content-Encoding", "gzip");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}

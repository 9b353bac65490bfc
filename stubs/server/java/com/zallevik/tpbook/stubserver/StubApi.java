// Stand-in replacement of the app's backend for tests and local runs: the handlers of every API path and the
// in-memory state (users, SMS codes, tokens, shelves, collected lists, comments, feedback, sign-in days, VIP days).
package com.zallevik.tpbook.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StubApi {

    /** A reply that goes out gzip-compressed (Content-Encoding: gzip). */
    static final class Gz {
        final Object body;

        Gz(Object body) {
            this.body = body;
        }
    }

    static class User {
        int id;
        String phone, nickName, userImage, openid, wechatNick;
        Integer sex;
        Set<String> shelf = new LinkedHashSet<>(), gathers = new LinkedHashSet<>();
        TreeSet<LocalDate> signs = new TreeSet<>();
        LocalDate vipUntil;
        List<Map<String, Object>> feedback = new ArrayList<>();
    }

    /** One API call: path relative to the base URL; query and form fields, else the JSON body's fields. */
    static class Req {
        final String path, auth, type;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();
        JsonObject json;

        Req(String path, String query, String auth, String type, byte[] body) {
            this.path = path;
            this.auth = auth;
            this.type = type;
            this.body = body;
            fields(query);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type != null && type.contains("x-www-form-urlencoded")) fields(text);
            else if (text.startsWith("{")) json = JsonParser.parseString(text).getAsJsonObject();
        }

        private void fields(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String s(String k) {
            if (params.containsKey(k)) return params.get(k);
            JsonElement e = json == null ? null : json.get(k);
            return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (Exception e) {
                return def;
            }
        }

        JsonObject obj(String k) {
            JsonElement e = json == null ? null : json.get(k);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }
    }

    private final StubData d;
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, User> mUsers = new LinkedHashMap<>();
    private final Map<String, User> mAccess = new HashMap<>();
    private final Map<String, User> mRefresh = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Set<String> mVerified = new HashSet<>();
    private final Set<String> mUsedTickets = new HashSet<>();
    private final Map<String, List<Map<String, Object>>> mComments = new HashMap<>();
    private final Map<String, Object[]> mFiles = new HashMap<>();
    private String mLatest;
    private boolean mMandatory;
    private int mNextId = 10001;

    StubApi(StubData data) {
        d = data;
        mLatest = d.update.version;
        mMandatory = d.update.mandatory;
        for (StubData.Comment c : d.comments) {
            String content = Base64.getEncoder().encodeToString(c.text.getBytes(StandardCharsets.UTF_8));
            comments(c.storyId).add(map("nickName", c.nickName, "title", "", "content", content,
                    "created", c.created, "updated", c.created, "starNum", c.starNum));
        }
    }

    // ---- calls for tests and the server ----

    synchronized String smsCode(String phone) {
        return mCodes.get(phone);
    }

    synchronized void expireToken(String accessToken) {
        mAccess.remove(accessToken);
    }

    synchronized void expireTokens() {
        mAccess.clear();
    }

    synchronized void setLatestVersion(String versionName, boolean mandatory) {
        mLatest = versionName;
        mMandatory = mandatory;
    }

    // ---- the API ----

    /** Returns a JSON-able reply, a Gz, Integer 401 (unknown bearer token / login needed), or null (404). */
    synchronized Object call(Req r) {
        User u = null;
        // Only a bearer token is examined; a Basic header or any other scheme counts as no login,
        // so client credentials are never checked, unlike an OAuth 2.0 token endpoint, which
        // authenticates its client.
        if (r.auth != null && r.auth.regionMatches(true, 0, "bearer ", 0, 7)) {
            u = mAccess.get(r.auth.substring(7).trim());
            if (u == null) return 401;
        }
        if (r.path.equals("file/upload")) return upload(r);
        Object res = open(r, u);
        if (res != null || u == null && own(r.path)) return res != null ? res : 401;
        return u == null ? null : mine(r, u);
    }

    private static boolean own(String path) {
        return path.startsWith("user/") && !path.startsWith("user/register") && !path.equals("user/login")
                || path.startsWith("bookcase/") || path.equals("storycommont/save") || path.equals("system/feedback")
                || path.equals("system/list") || path.equals("wechat/bindWechat");
    }

    /** Paths open to anyone (Basic client credentials or none); u is set when a valid bearer token came along. */
    private Object open(Req r, User u) {
        StubData.Book b = d.book(r.s("storyId"));
        switch (r.path) {
            case "oauth/token": {
                // the refresh token stays valid, so calls that got 401 together can each refresh with it
                User x = "refresh_token".equals(r.s("grant_type")) ? mRefresh.get(r.s("refresh_token")) : null;
                if (x == null) return reply(1, "登录状态已失效，请重新登录");
                Map<String, Object> m = issue(x, r.s("refresh_token"));
                m.put("status", 0);
                return m;
            }
            case "user/register/sendSms": {
                String phone = r.s("username");
                if (phone == null || !phone.matches("1[3-9]\\d{9}")) return reply(1, "手机号格式不正确");
                // No text message is sent: the six-digit code only lands in mCodes, where tests
                // read it through smsCode.
                mCodes.put(phone, String.format("%06d", mRandom.nextInt(1000000)));
                mVerified.remove(phone);
                return ok(map("smsFlag", true));
            }
            case "user/register/checkSms": {
                String phone = r.s("username"), code = mCodes.get(phone);
                if (code == null) return reply(1, "请先获取验证码");
                if (!code.equals(r.s("password"))) return reply(1, "验证码错误");
                mVerified.add(phone);
                User x = mUsers.get(phone);
                JsonObject wx = r.obj("wechatAuthorization");
                Object err = x != null && wx != null ? bind(x, wx) : null;
                return err != null ? err : ok(map("smsFlag", true, "userCheck", x != null, "openid", x == null ? null : x.openid));
            }
            case "user/register": {
                String phone = r.s("username"), pw = r.s("password");
                JsonObject wx = r.obj("wechatAuthorization");
                if (mUsers.containsKey(phone)) return reply(1, "该手机号已注册");
                boolean byWx = wx != null && mVerified.contains(phone) && pw != null && pw.equals(str(wx, "openid"));
                if (pw == null || !pw.equals(mCodes.get(phone)) && !byWx) return reply(1, "验证码错误");
                User x = new User();
                x.id = mNextId++;
                x.phone = phone;
                x.nickName = "书友" + phone.substring(phone.length() - 4);
                Object err = wx != null ? bind(x, wx) : null;
                if (err != null) return err;
                mUsers.put(phone, x);
                return reply(0, "注册成功");
            }
            case "user/login": {
                User x = mUsers.get(r.s("username"));
                String pw = r.s("password");
                if (x == null) return reply(1, "该手机号未注册");
                if (pw == null || !pw.equals(x.openid) && !pw.equals(mCodes.get(x.phone))) return reply(1, "验证码错误");
                return ok(issue(x, UUID.randomUUID().toString()));
            }
            case "wechat/loginByWechat": {
                String openid = r.s("openid");
                if (openid == null || openid.isEmpty()) return reply(1, "授权信息无效");
                for (User x : mUsers.values()) {
                    if (openid.equals(x.openid)) return ok(x.phone);
                }
                return ok("");
            }
            case "system/checkUpdate": {
                boolean need = compare(mLatest, r.s("version")) > 0;
                return ok(map("appVersion", mLatest, "version", mLatest, "needUpdate", need ? 1 : 0,
                        "mustFlag", need && mMandatory ? 1 : 0, "updateNote", d.update.note,
                        "updateUrl", d.root + "download/app.apk", "appName", r.s("appName")));
            }
            case "system/notice": {
                List<Object> out = new ArrayList<>();
                for (StubData.Notice n : d.notices) {
                    out.add(map("id", n.id, "noticeDes", n.noticeDes, "noticeType", n.noticeType,
                            "noticeUrl", n.page == null ? null : d.root + "page/" + n.page + ".html"));
                }
                return ok(out);
            }
            case "bookcity/main": {
                int model = r.i("model", 0);
                List<Object> banners = new ArrayList<>(), templates = new ArrayList<>();
                for (int i = 0; i < d.banners.size(); i++) {
                    StubData.Banner n = d.banners.get(i);
                    if (n.model != model) continue;
                    banners.add(map("title", n.title, "imageUrl", d.root + "img/banner/" + i + ".png", "linkType", n.linkType,
                            "linkUrl", n.linkType == 1 ? d.root + "page/" + n.link + ".html" : n.link));
                }
                for (StubData.Rule t : d.templates) {
                    if (t.model != model) continue;
                    List<StubData.Book> l = d.pick(t, null);
                    templates.add(map("templateId", t.templateId, "templateDes", t.templateDes, "moreFlag", t.moreFlag,
                            "storyList", d.json(l.subList(0, Math.min(t.size, l.size())))));
                }
                return ok(map("bannerDtoList", banners, "templateList", templates));
            }
            case "bookcity/more": {
                for (StubData.Rule t : d.templates) {
                    if (t.templateId.equals(r.s("templateId"))) return ok(page(d.json(d.pick(t, null)), r, 10));
                }
                return reply(1, "栏目不存在");
            }
            case "bookcity/like": {
                Set<String> shelf = u == null ? Collections.emptySet() : u.shelf;
                return ok(page(d.json(d.books.stream().filter(x -> !shelf.contains(x.id))
                        .sorted(StubData.order("star")).collect(Collectors.toList())), r, 10));
            }
            case "bookcity/hotList": {
                List<Object> names = d.books.stream().sorted(StubData.order("popularity"))
                        .map(x -> map("name", x.name)).collect(Collectors.toList());
                return ok(slice(names, r.i("pageNum", 1), r.i("pageSize", 4)));
            }
            case "bookcity/dimList": {
                String q = r.s("storyName") != null ? r.s("storyName") : r.s("query");
                return ok(find(q).stream().limit(10).map(x -> map("name", x.name)).collect(Collectors.toList()));
            }
            case "bookcity/search":
                return ok(page(d.json(find(r.s("name"))), r, 20));
            case "storysearch/plate": {
                Map<String, Object> out = new LinkedHashMap<>();
                for (int g = 1; g <= 2; g++) {
                    Map<String, List<StubData.Book>> plates = new LinkedHashMap<>();
                    for (StubData.Book x : d.books) {
                        if (x.gender == g) plates.computeIfAbsent(x.plate, k -> new ArrayList<>()).add(x);
                    }
                    List<Object> list = new ArrayList<>();
                    plates.forEach((p, l) -> list.add(map("plate", p, "num", l.size(), "plateImageUrl", d.cover(l.get(0)),
                            "imageList", l.stream().limit(3).map(d::cover).collect(Collectors.toList()))));
                    out.put(g == 1 ? "plateManList" : "plateWomenList", list);
                }
                return ok(out);
            }
            case "storysearch/plate/top": {
                int type = r.i("topType", 1);
                List<StubData.Book> l = d.books.stream()
                        .filter(x -> x.plate.equals(r.s("plate")) && (type != 4 || x.finished == 1))
                        .sorted(StubData.order(type == 2 ? "time" : type == 3 ? "star" : "popularity"))
                        .collect(Collectors.toList());
                return ok(page(d.json(l), r, 10));
            }
            case "storysearch/topType":
                return ok(d.topTypes.stream().map(t -> map("name", t.name, "topType", d.topTypes.indexOf(t) + 1))
                        .collect(Collectors.toList()));
            case "storysearch/top": {
                int type = r.i("topType", 1);
                if (type < 1 || type > d.topTypes.size()) return reply(1, "榜单不存在");
                return ok(page(d.json(d.pick(d.topTypes.get(type - 1), r.i("gender", 1))), r, 20));
            }
            case "bookgather/list": {
                int type = r.i("type", 1);
                List<Object> l = d.gathers.stream().filter(g -> g.gender == r.i("gender", 1))
                        .sorted(type == 2 ? Comparator.comparing((StubData.Gather g) -> g.created).reversed()
                                : Comparator.comparingInt(g -> -(type == 3 ? stores(g) : g.hot)))
                        .map(this::gather).collect(Collectors.toList());
                return ok(pageOf(l, r.i("pageNum", 1), r.i("pageSize", 21)));
            }
            case "bookgather/storyList": {
                StubData.Gather g = d.gather(r.s("id"));
                if (g == null) return reply(1, "书单不存在");
                return ok(map("status", u != null && u.gathers.contains(g.id) ? 0 : 1,
                        "list", d.json(g.books.stream().map(d::book).collect(Collectors.toList()))));
            }
            default:
                break;
        }
        if (!r.path.startsWith("storyinfo/") && !r.path.equals("storycommont/list")) return null;
        if (b == null) return reply(1, "书籍不存在");
        switch (r.path) {
            case "storyinfo/detail/main":
                return ok(d.json(b));
            case "storyinfo/detail/author": {
                List<StubData.Book> l = d.books.stream().filter(x -> x != b && x.author.equals(b.author)).collect(Collectors.toList());
                if (l.isEmpty()) l = d.books.stream().filter(x -> x != b && x.plate.equals(b.plate)).collect(Collectors.toList());
                return ok(d.json(l));
            }
            case "storyinfo/rcommendStory":
                return ok(d.json(d.books.stream().filter(x -> x != b && x.gender == b.gender)
                        .sorted(StubData.order("popularity")).limit(6).collect(Collectors.toList())));
            case "storyinfo/chapterList/compress":
                return new Gz(ok(catalog(b, b.sources.get(0))));
            case "storyinfo/chapter/list":
                return ok(catalog(b, b.sources.get(0)));
            case "storyinfo/chapter/change":
                return b.sources.contains(r.s("source")) ? ok(catalog(b, r.s("source"))) : reply(1, "来源不存在");
            case "storyinfo/chapter/first": {
                StubData.Site s = d.sites.get(b.sources.get(0));
                return ok(map("name", b.chapters.get(0).title, "link", d.link(b, b.sources.get(0)).replace("[chapterId]", s.key + "1"),
                        "contentPath", s.contentPath, "filterWords", s.filterWords, "removePath", s.removePath));
            }
            case "storyinfo/chapter/content": {
                if (b.cpFlag != 1) return reply(1, "本书请到来源网站阅读");
                String id = r.s("chapterId") == null ? "" : r.s("chapterId").replaceAll(".*/|\\.html$", "");
                for (String src : b.sources) {
                    int i = index(b, d.sites.get(src), id);
                    if (i >= 0) return ok(String.join("\n", b.chapters.get(i).text));
                }
                return reply(1, "章节不存在");
            }
            case "storycommont/list":
                return ok(map("reviews", comments(b.id)));
            default:
                return null;
        }
    }

    /** Paths for a signed-in user (valid bearer token). */
    private Object mine(Req r, User u) {
        switch (r.path) {
            case "user/userInfo":
                return ok(map("id", u.id, "nickName", u.nickName, "wechatNick", u.wechatNick, "loginname", u.phone,
                        "userImage", u.userImage, "sex", u.sex, "readDayNum", u.signs.size(), "vipNum", vipDays(u)));
            case "user/modify-info":
                if (r.s("nickName") != null && !r.s("nickName").trim().isEmpty()) u.nickName = r.s("nickName").trim();
                if (r.s("userImage") != null) u.userImage = r.s("userImage");
                if (r.s("sex") != null) u.sex = r.i("sex", 0);
                return reply(0, "修改成功");
            case "user/sign":
                return u.signs.add(LocalDate.now()) ? reply(0, "签到成功") : reply(1, "今天已经签到过了");
            case "user/userSignDayList": {
                LocalDate now = LocalDate.now();
                return ok(u.signs.stream().filter(x -> x.getYear() == now.getYear() && x.getMonth() == now.getMonth())
                        .map(LocalDate::getDayOfMonth).collect(Collectors.toList()));
            }
            case "user/ticket": {
                String code = r.s("ticketNo") == null ? "" : r.s("ticketNo").trim();
                Integer days = d.tickets.get(code);
                if (code.isEmpty()) return reply(1, "请输入兑换码");
                if (days == null) return reply(1, "兑换码无效");
                if (!mUsedTickets.add(code)) return reply(2, "兑换码已被使用");
                LocalDate from = u.vipUntil == null || u.vipUntil.isBefore(LocalDate.now()) ? LocalDate.now() : u.vipUntil;
                u.vipUntil = from.plusDays(days);
                return reply(0, "兑换成功，VIP增加" + days + "天");
            }
            case "wechat/bindWechat": {
                Object err = bind(u, r.json == null ? new JsonObject() : r.json);
                return err != null ? err : ok(true);
            }
            case "system/feedback": {
                String text = r.s("suggestion");
                if (text == null || text.trim().isEmpty()) return reply(1, "反馈内容不能为空");
                u.feedback.add(0, map("createTime", now(), "feedbackData", text,
                        "images", r.s("images") == null ? "" : r.s("images"), "replyData", ""));
                return reply(0, "反馈成功");
            }
            case "system/list":
                return ok(pageOf(u.feedback, r.i("pageNum", 1), r.i("pageSize", 20)));
            case "storycommont/save": {
                StubData.Book b = d.book(r.s("storyId"));
                String text = r.s("comment");
                if (b == null) return reply(1, "书籍不存在");
                if (text == null || text.trim().isEmpty()) return reply(1, "评论内容不能为空");
                try {
                    Base64.getMimeDecoder().decode(text);
                } catch (IllegalArgumentException e) {
                    return reply(1, "评论内容无效");
                }
                comments(b.id).add(0, map("avatar", u.userImage, "nickName", u.nickName, "title", "", "content", text,
                        "created", now(), "updated", now(), "starNum", Math.max(0, Math.min(5, r.i("starNum", 0)))));
                return reply(0, "评论成功");
            }
            case "bookcase/setStatus": {
                String id = r.s("storyId");
                boolean add = r.i("status", 0) == 0;
                if (r.i("type", 0) == 1) {
                    if (d.gather(id) == null) return reply(1, "书单不存在");
                    if (add) u.gathers.add(id);
                    else u.gathers.remove(id);
                    return reply(0, add ? "收藏成功" : "已取消收藏");
                }
                if (d.book(id) == null) return reply(1, "书籍不存在");
                if (add) u.shelf.add(id);
                else u.shelf.remove(id);
                return reply(0, add ? "已加入书架" : "已移出书架");
            }
            case "bookcase/myStory":
                return ok(page(d.json(u.shelf.stream().map(d::book).collect(Collectors.toList())), r, 20));
            case "bookcase/myBookGather":
                return ok(pageOf(u.gathers.stream().map(g -> gather(d.gather(g))).collect(Collectors.toList()),
                        r.i("pageNum", 1), r.i("pageSize", 20)));
            default:
                return null;
        }
    }

    /** POST file/upload (open): multipart (first part with a file name) or a raw image body; reply {status, url}. */
    synchronized Object upload(Req r) {
        byte[] data = r.body;
        String type = r.type, ext = "png";
        int bi = type == null ? -1 : type.indexOf("boundary=");
        if (bi >= 0) {
            String boundary = "--" + type.substring(bi + 9).split(";")[0].replace("\"", "").trim();
            String all = new String(r.body, StandardCharsets.ISO_8859_1);
            data = null;
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                String head = h < 0 ? "" : part.substring(0, h);
                int f = head.indexOf("filename=\"");
                if (f < 0) continue;
                String name = head.substring(f + 10, head.indexOf('"', f + 10));
                if (name.contains(".")) ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                String body = part.substring(h + 4);
                data = (body.endsWith("\r\n") ? body.substring(0, body.length() - 2) : body).getBytes(StandardCharsets.ISO_8859_1);
                break;
            }
        }
        if (data == null || data.length == 0) return reply(1, "没有收到图片");
        String name = (mFiles.size() + 1) + "." + ext;
        mFiles.put(name, new Object[]{"image/" + ("jpg".equals(ext) ? "jpeg" : ext), data});
        return map("status", 0, "message", "上传成功", "url", d.root + "files/" + name);
    }

    /** Non-API GET paths (relative to the server root): {content type, bytes}, or null. */
    synchronized Object[] file(String path) throws IOException {
        String[] p = path.split("/");
        if (path.startsWith("img/cover/") && p.length == 3) {
            StubData.Book b = d.book(p[2].replace(".png", ""));
            return b == null ? null : new Object[]{"image/png", StubData.png(60, 80, b.color)};
        }
        if (path.startsWith("img/banner/") && p.length == 3) {
            int i = Integer.parseInt(p[2].replace(".png", ""));
            return i < d.banners.size() ? new Object[]{"image/png", StubData.png(320, 120, d.banners.get(i).color)} : null;
        }
        if (path.startsWith("files/")) return mFiles.get(path.substring(6));
        if (path.startsWith("site/") && p.length == 4) {
            StubData.Book b = d.book(p[2]);
            for (String src : b == null ? List.<String>of() : b.sources) {
                StubData.Site s = d.sites.get(src);
                int i = s.key.equals(p[1]) ? index(b, s, p[3].replace(".html", "")) : -1;
                if (i >= 0) return html(d.page(b, s, i));
            }
            return null;
        }
        if (path.startsWith("page/") && p.length == 2) {
            StubData.Page g = d.pages.get(p[1].replace(".html", ""));
            return g == null ? null : html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + g.title
                    + "</title></head><body><h1>" + g.title + "</h1><p>" + g.text + "</p></body></html>");
        }
        if (path.equals("download/app.apk")) {
            // The download is a zip holding only version.txt with the latest version name, not an
            // installable APK, though the content type names one.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry("version.txt"));
                z.write(mLatest.getBytes(StandardCharsets.UTF_8));
            }
            return new Object[]{"application/vnd.android.package-archive", out.toByteArray()};
        }
        return null;
    }

    // ---- helpers ----

    private static Object[] html(String s) {
        return new Object[]{"text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)};
    }

    private Map<String, Object> catalog(StubData.Book b, String source) {
        StubData.Site s = d.sites.get(source);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) list.add(s.key + (i + 1) + "_" + b.chapters.get(i).title);
        return map("chapterList", list, "link", d.link(b, source), "contentPath", s.contentPath,
                "filterWords", s.filterWords, "removePath", s.removePath);
    }

    /** Chapter id = source key + number from 1; -1 if it is not one of the book's chapters in that source. */
    private static int index(StubData.Book b, StubData.Site s, String id) {
        try {
            int i = id.startsWith(s.key) ? Integer.parseInt(id.substring(s.key.length())) - 1 : -1;
            return i < b.chapters.size() ? i : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private List<StubData.Book> find(String q) {
        if (q == null || q.trim().isEmpty()) return new ArrayList<>();
        String k = q.trim().toLowerCase();
        return d.books.stream().filter(x -> x.name.toLowerCase().contains(k) || x.author.toLowerCase().contains(k))
                .sorted(StubData.order("popularity")).collect(Collectors.toList());
    }

    private int stores(StubData.Gather g) {
        return g.store + (int) mUsers.values().stream().filter(x -> x.gathers.contains(g.id)).count();
    }

    private Map<String, Object> gather(StubData.Gather g) {
        List<String> covers = g.books.stream().map(id -> d.cover(d.book(id))).collect(Collectors.toList());
        return map("id", g.id, "name", g.name, "intro", g.intro, "covers", String.join(",", covers) + ",",
                "imageUrl", covers.get(0), "storyNum", g.books.size(), "storeNum", stores(g));
    }

    private List<Map<String, Object>> comments(String storyId) {
        return mComments.computeIfAbsent(storyId, k -> new ArrayList<>());
    }

    private Object bind(User x, JsonObject wx) {
        String openid = str(wx, "openid");
        if (openid == null || openid.isEmpty()) return reply(1, "授权信息无效");
        for (User o : mUsers.values()) {
            if (o != x && openid.equals(o.openid)) return reply(1, "该微信已绑定其他账号");
        }
        x.openid = openid;
        x.wechatNick = str(wx, "name");
        return null;
    }

    private Map<String, Object> issue(User x, String refresh) {
        String access = UUID.randomUUID().toString();
        mAccess.put(access, x);
        mRefresh.put(refresh, x);
        // expires_in is the token's lifetime in seconds in OAuth 2.0, but nothing here times a
        // token out: an access token stays in mAccess until expireToken or expireTokens drops it.
        return map("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", 7200,
                "jti", UUID.randomUUID().toString(), "id", x.id);
    }

    private static int vipDays(User u) {
        return u.vipUntil == null ? 0 : (int) Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), u.vipUntil));
    }

    /** Compares dotted version names by number; a missing one counts as 0. */
    static int compare(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\D+"), y = (b == null ? "0" : b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static Map<String, Object> page(List<?> all, Req r, int size) {
        return pageOf(all, r.i("pageNum", 1), r.i("pageSize", size));
    }

    /** One page (pageNum 0 and 1 both mean the first) with the paging counters. */
    static Map<String, Object> pageOf(List<?> all, int num, int size) {
        List<?> l = slice(all, num, size);
        return map("total", all.size(), "pageNum", Math.max(1, num), "pageSize", size,
                "pages", (all.size() + Math.max(1, size) - 1) / Math.max(1, size), "size", l.size(), "list", l);
    }

    static List<?> slice(List<?> all, int num, int size) {
        int from = Math.min(all.size(), (Math.max(1, num) - 1) * Math.max(1, size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    static Map<String, Object> ok(Object data) {
        return map("status", 0, "message", "成功", "data", data);
    }

    /** status 0 with a message, or a mistake: message and details carry the text the app shows. */
    static Map<String, Object> reply(int status, String msg) {
        return map("status", status, "message", msg, "details", msg);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}

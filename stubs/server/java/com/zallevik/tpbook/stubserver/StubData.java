// Stand-in replacement of the app's backend for tests and local runs: the data model (books, sources, store layout,
// lists, notices, tickets, version) read from stubserver/books.json and stubserver/store.json, and the shapes built from it.
package com.zallevik.tpbook.stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class StubData {

    static class Book {
        String id, name, author, plate, intro, updated, color;
        int gender, cpFlag, finished, popularity, retain;
        double star;
        List<String> sources;
        List<Chapter> chapters;
    }

    static class Chapter {
        String title;
        List<String> text;
    }

    static class Site {
        String key, contentPath, removePath, open, close;
        List<String> filterWords;
    }

    /** A store section or a ranking: which books (filters) in which order (sort), how many. */
    static class Rule {
        String templateId, templateDes, name, sort;
        int model, size;
        Integer gender, finished, cpFlag;
        boolean moreFlag;
    }

    static class Banner {
        int model, linkType;
        String title, link, color;
    }

    static class Notice {
        String id, noticeDes, page;
        int noticeType;
    }

    static class Page {
        String title, text;
    }

    static class Gather {
        String id, name, intro, created;
        int gender, hot, store;
        List<String> books;
    }

    static class Comment {
        String storyId, nickName, text, created;
        int starNum;
    }

    static class Update {
        String version, note;
        boolean mandatory;
    }

    List<Book> books;
    Map<String, Site> sites;
    List<Rule> templates, topTypes;
    List<Banner> banners;
    List<Notice> notices;
    Map<String, Page> pages;
    List<Gather> gathers;
    Map<String, Integer> tickets;
    List<Comment> comments;
    Update update;
    transient String root;

    static StubData load(String root) throws IOException {
        Gson gson = new Gson();
        StubData d = gson.fromJson(read("store.json"), StubData.class);
        d.books = gson.fromJson(read("books.json"), StubData.class).books;
        d.root = root;
        return d;
    }

    /** From the class path (stubserver/), else from the folder stubs/server/data. */
    private static String read(String name) throws IOException {
        try (InputStream in = StubData.class.getResourceAsStream("/stubserver/" + name)) {
            byte[] b = in != null ? in.readAllBytes()
                    : Files.readAllBytes(Paths.get("stubs/server/data", name));
            return new String(b, StandardCharsets.UTF_8);
        }
    }

    Book book(String id) {
        for (Book b : books) {
            if (b.id.equals(id)) return b;
        }
        return null;
    }

    Gather gather(String id) {
        for (Gather g : gathers) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    String cover(Book b) {
        return root + "img/cover/" + b.id + ".png";
    }

    /** Link template of a source; the app puts the chapter id in place of [chapterId]. */
    String link(Book b, String source) {
        return root + "site/" + sites.get(source).key + "/" + b.id + "/[chapterId].html";
    }

    static Comparator<Book> order(String sort) {
        if ("star".equals(sort)) return Comparator.comparingDouble((Book b) -> -b.star);
        if ("time".equals(sort)) return Comparator.comparing((Book b) -> b.updated).reversed();
        return Comparator.comparingInt((Book b) -> -b.popularity);
    }

    List<Book> pick(Rule r, Integer gender) {
        return books.stream()
                .filter(b -> (r.gender == null || b.gender == r.gender) && (gender == null || b.gender == gender)
                        && (r.finished == null || b.finished == r.finished) && (r.cpFlag == null || b.cpFlag == r.cpFlag))
                .sorted(order(r.sort)).collect(Collectors.toList());
    }

    /** The book shape of every list (StoryListBean, flat store rows, MyBookListBean). */
    Map<String, Object> json(Book b) {
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        Map<String, Object> urls = new LinkedHashMap<>();
        for (String s : b.sources) {
            urls.put(s, StubApi.map("lastChapterName", last.title, "lastChapterTime", b.updated,
                    "thisSourceFlag", s.equals(b.sources.get(0))));
        }
        int words = 0;
        for (Chapter c : b.chapters) {
            for (String t : c.text) words += t.length();
        }
        return StubApi.map("id", b.id, "name", b.name, "author", b.author, "gender", b.gender, "plate", b.plate,
                "intro", b.intro, "info", b.intro, "star", String.valueOf(b.star), "cpFlag", b.cpFlag,
                "imageUrl", cover(b), "wordsCount", String.valueOf(words), "popularity", String.valueOf(b.popularity),
                "readerRetain", b.retain, "writeStatus", b.finished, "lastChapterName", last.title,
                "lastChapterNum", b.chapters.size(), "lastChapterTime", b.updated, "lastTime", b.updated,
                "urlJson", new Gson().toJson(urls),
                "defaultUrl", link(b, b.sources.get(0)).replace("[chapterId]", sites.get(b.sources.get(0)).key + "1"));
    }

    List<Map<String, Object>> json(List<Book> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : list) out.add(json(b));
        return out;
    }

    /** Chapter page of a source website, read by the app with Jsoup through contentPath/removePath/filterWords. */
    String page(Book b, Site s, int index) {
        Chapter c = b.chapters.get(index);
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(c.title).append("</title></head><body><h1>").append(c.title).append("</h1>").append(s.open);
        for (String t : c.text) sb.append("<p>").append(t).append("</p>");
        sb.append(s.close);
        if (index + 1 < b.chapters.size()) sb.append("<a href=\"").append(s.key).append(index + 2).append(".html\">下一章</a>");
        return sb.append("</body></html>").toString();
    }

    /** A tiny solid PNG (covers, banners). */
    static byte[] png(int w, int h, String hex) throws IOException {
        int rgb = Integer.parseInt(hex, 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int k = y > h * 3 / 4 ? 0xffffff : rgb;
                    z.write(k >> 16);
                    z.write(k >> 8);
                    z.write(k);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream hdr = new ByteArrayOutputStream();
        DataOutputStream ho = new DataOutputStream(hdr);
        ho.writeInt(w);
        ho.writeInt(h);
        ho.write(new byte[]{8, 2, 0, 0, 0});
        chunk(o, "IHDR", hdr.toByteArray());
        chunk(o, "IDAT", raw.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }
}

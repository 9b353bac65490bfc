/*
 * Fetches web pages with Jsoup and strips markup and unwanted text from the elements a CSS
 * selector picks, and also compares dates and runs a small two-thread demo. The fetch helper
 * returns null when the network check fails, the URL lacks "http" or the request throws. Each body
 * method treats that null as failure: the listener variant calls onError, and the returning
 * variant gives "". The demo in main starts thread A, which starts thread B and spins on the
 * volatile coreB until B stores a nonzero value.
 */
package com.zallevik.tpbook.utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;

public class TestUtil {

    int s1 = 100;
    int s2 = 99;

    /**
     * Volatile so thread A's spinning read sees thread B's write; 0 means "not yet computed", so
     * storing 0 would leave A looping.
     */
    volatile int coreB = 0;

    private Thread threadA = new Thread(new Runnable() {
        @Override
        public void run() {
            doSomething();
        }
    });
    private Thread threadB = new Thread(new Runnable() {
        @Override
        public void run() {
            System.out.println("统计B的成绩结束");
            setCoreB(59);
        }
    });

    /**
     * Returns null without connecting when the network is reported unavailable or the URL has no
     * "http"; an IOException is printed and also yields null. ignoreContentType lets Jsoup parse
     * responses that are not HTML.
     */
    private static Document getDoucumentBeanty(String url) {
        if(!NetworkUtils.isAvailable()){
            return null;
        }
        Document doc = null;
        Connection connection;
        try {
            if(url.contains("http")){
                connection = Jsoup.connect(url);
                connection.ignoreContentType(true);
                doc = connection.get();
            }

        } catch (IOException e) {
             e.printStackTrace();
        }
        return doc;
    }
    /**
     * outerHtml keeps the matched elements' own tags, unlike the html() calls below; document must
     * be non-null.
     */
    public static String getDocumentBody(Document document,String selector){
        return document.select(selector).outerHtml();
    }

    /**
     * Synchronized on the class, so only one listener fetch runs at a time. The pipeline is fetch,
     * select inner HTML, literal tag cleanup, removal of the first link span, then the optional
     * removeTag rule, ending in exactly one onGet or onError unless onGet itself throws.
     */
    public static synchronized void getDocumentBody(String url, String selector,String removeTag,BodyGettedListenner listennter) {
        try {
            String tagName = "";
            String tagFilter = "";
            Document doc = getDoucumentBeanty(url);
            if(doc == null){
                listennter.onError();
                return;
            }
            String all = doc.select(selector).html();
            all = all.replaceAll("&nbsp;","");
            all = all.replaceAll("<br>","");
            all = all.replaceAll("《br》","");
            all = all.replaceAll("&amp；","");
            all = all.replaceAll("<div>","");
            all = all.replaceAll("</br>","");
            all = all.replaceAll("</div>","");
            all = all.replaceAll("</p>","");
            all = all.replaceAll("< b r >","");
            all = all.replaceAll("< d i v >","");
            all = all.replaceAll("< / b r >","");
            all = all.replaceAll("< / d i v >","");
            all = all.replaceAll("< / p >","");
            all = all.replaceAll("< p >","");
            all = all.replaceAll("<p>","");
            String stringOne = "";
            String stringTwo = "";
            try {
                // Cuts from the first "<a href" up to but not including the first "</a>"; a
                // missing marker gives -1 and substring throws, so stringOne stays "".
                stringOne = all.substring(all.indexOf("<a href"),all.indexOf("</a>"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stringTwo = all.substring(all.indexOf("< a h r e f"),all.indexOf("< / a >"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 链接文本按原样删除，不作为正则
            String all2 = all.replace(stringOne, "");

            String other = all2.replace(stringTwo, "");

            // removeTag has the form "name:filter", for example "script:foo" gives tagName
            // "script" and tagFilter "foo"; "span:" leaves tagFilter empty, and without a colon
            // the whole string is the name.
            if(!StringUtil.isBlank(removeTag)){
                try {
                    //若有则除去规则
                    if(removeTag.contains(":")){
                        tagName = removeTag.substring(0,removeTag.indexOf(":"));
                        if(removeTag.length() > removeTag.indexOf(":") + 1){
                            tagFilter = removeTag.substring(removeTag.indexOf(":") + 1);
                        }
                    } else {
                        tagName = removeTag;
                    }
                    if(!StringUtil.isBlank(tagFilter)) {
                        // The filter is a case-sensitive regex, while tagName goes through the
                        // case-insensitive removeTag.
                        other = other.replaceAll(tagFilter, "");
                    }
                    other = removeTag(other,tagName);

                } catch (Exception e) {
                     e.printStackTrace();
                }
            }

            listennter.onGet(other);
        } catch (Exception e) {
            e.printStackTrace();
            listennter.onError();
        }
    }

    public static String getDocumentBody(String url, String selector,List<String> wrongTags,final String removeTag) {
        String body = "";
        try {
            Document doc = getDoucumentBeanty(url);
            if(doc == null){
                // Unlike the listener variant, failure is signalled only by an empty string.
                return "";
            }
            body = doc.select(selector).html();
            if(!StringUtil.isBlank(removeTag)){
                try {
                    body = removeTag(body,removeTag);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad removeTag pattern returns the body early, skipping wrongTags and the
                    // entity cleanup below.
                    return body;
                }
            }

            if(wrongTags != null && wrongTags.size() > 0){
                for (String tag : wrongTags){
                    if(body.contains(tag)){
                        // The raw tag is checked with contains, but the trimmed tag is applied as
                        // a regex.
                        body = body.replaceAll(tag.trim(),"");
                    }
                }
            }
            body = body.replaceAll("&nbsp;","");
            body = body.replaceAll("<br>","");
            body = body.replaceAll("《br》","");
            body = body.replaceAll("&amp；","");
            body = body.replaceAll("<br>","");
            body = body.replaceAll("<br>","");
            body = body.replaceAll("<div>","");
            body = body.replaceAll("</br>","");
            body = body.replaceAll("</div>","");
            body = body.replaceAll("</p>","");
            body = body.replaceAll("< b r >","");
            body = body.replaceAll("< d i v >","");
            body = body.replaceAll("< / b r >","");
            body = body.replaceAll("< / d i v >","");
            body = body.replaceAll("< / p >","");
            body = body.replaceAll("< p >","");
            body = body.replaceAll("<p>","");

            return body;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return body;
    }

    /**
     * Lazy match, so nested divs are cut short: "<div><div>x</div>y</div>" loses
     * "<div><div>x</div>" and leaves "y</div>".
     */
    private static String removeTag(String transformationResult) {
        Pattern pattern = Pattern.compile("<div[^>]*?>[\\s\\S]*?<\\/div>",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(transformationResult);
        transformationResult = matcher.replaceAll("");

        return transformationResult;
    }

    /**
     * The argument is compiled as a case-insensitive regex; an invalid one throws
     * PatternSyntaxException, which both callers catch.
     */
    private static String removeTag(String transformationResult,String removeTag) {
        Pattern pattern = Pattern.compile(removeTag,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(transformationResult);
        transformationResult = matcher.replaceAll("");

        return transformationResult;
    }

    public static void main(String[] args) {
        TestUtil util = new TestUtil();

        util.startThreadA();

    }

    /**
     * Runs on thread A, starts B, then busy-waits; with B storing 59 the total printed is 100 + 99
     * + 59 = 258.
     */
    private void doSomething() {

        System.out.println("S1成绩:" + s1);
        System.out.println("S2成绩:" + s2);
        System.out.println("B成绩还在计算");
        threadB.start();
        while (getCoreB() == 0){
            // 等待线程B算出成绩
        }
        System.out.println("B成绩:" + getCoreB());
        System.out.println("总成绩：" + (s1 + s2 + getCoreB()));

    }

    private void startThreadA() {
        // A Thread can start only once, so a second call throws IllegalThreadStateException.
        threadA.start();
    }

    private void setCoreB(int i) {
        this.coreB = i;
    }
    private int getCoreB() {
        return this.coreB;
    }

    private static boolean isSameDay(Calendar cal1, Calendar cal2) {

        // A null argument gives false; era is checked too so matching year numbers in different
        // eras differ.
        if(cal1 != null && cal2 != null) {

            // Calendar.ERA：历史时期标志

            // Calendar.YEAR：当前年份

            // Calendar.DAY_OF_YEAR：一年中的第几天

            if(cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                    cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)) {

                return true;

            }

        }

        return false;

    }

    /**
     * Both strings are read as epoch milliseconds and formatted in the default time zone, so "same
     * day" depends on that zone; non-numeric input throws NumberFormatException and returns false.
     */
    public static boolean isSameData(String lastUpdateTime,String currentUpdateTime) {
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            Long lastLong  = new Long(lastUpdateTime);
            Long currentLong  = new Long(currentUpdateTime);
            String lastDateStr =  sdf.format(lastLong);
            String currentDateStr =  sdf2.format(currentLong);
            return lastDateStr.equals(currentDateStr);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Callback for the listener-based getDocumentBody, which reports either the cleaned body or a
     * failure.
     */
    public interface BodyGettedListenner{

        void onGet(String htmlBody);
        void onError();

    }
}

package cn.obnotra.iov.app.appserver;

/** Addresses of the crawler server; stubs/crawler/CrawlerServer stands in for it on this machine. */
public class AppCrawlerUrl {

    public static final String HOST = "http://localhost:8086";
    public static final String CUSTOM_QUERY_BREAK_RULE = HOST + "/breakrules/query";
    public static final String CUSTOM_QUERY_BREAK_RULE_VERIFY_IMAGE = HOST + "/breakrules/verifyimage";
}

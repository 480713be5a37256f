/*
 * Stand-in for the app's crawler server (JDK only): answers the break-rules query from cars.txt
 * and serves verification images. Run from the project's root: java stubs/crawler/CrawlerServer.java
 */
package crawler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves two handlers on localhost port 8086 from one instance, so the codes that verifyImage
 * issues per uid and city are what query later checks. verifyImage draws a random four-digit code
 * into a PNG and prints it. query, given a verify value, compares it with that code, then walks
 * cars.txt for a car line whose city, plate and number endings match, returning the records after
 * it up to the next car line.
 */
public class CrawlerServer {

    /** cars.txt: a "car" line, then that car's records. */
    private List<String> mLines;
    /** The verification code last issued for each "uid|city". */
    private final Map<String, String> mCodes = new HashMap<>();

    public static HttpServer start() throws IOException {
        CrawlerServer crawler = new CrawlerServer();
        crawler.mLines = Files.readAllLines(Paths.get("stubs/crawler/cars.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8086), 0);
        server.createContext("/breakrules/query", crawler::query);
        server.createContext("/breakrules/verifyimage", crawler::verifyImage);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("crawler server stand-in on http://localhost:8086");
    }

    private void query(HttpExchange exchange) throws IOException {
        Map<String, String> q = params(exchange);
        // Cities that ask for no code send none.
        String code = q.containsKey("verify") ? mCodes.get(q.get("uid") + "|" + q.get("city")) : null;
        boolean verified = code == null || code.equals(q.get("verify"));
        String json = verified ? "{\"resultcode\":\"201\",\"reason\":\"未查到该车辆，请核对车辆信息\"}"
                : "{\"resultcode\":\"203\",\"reason\":\"验证码错误\"}";
        for (int i = 0; i < mLines.size() && verified; i++) {
            String[] car = mLines.get(i).split("\\|");
            if (car[0].equals("car") && car[1].equals(q.get("city")) && car[2].equals(q.get("hphm"))
                    && matches(car[3], q.get("classno")) && matches(car[4], q.get("engineno"))
                    && matches(car[5], q.get("registno"))) {
                StringBuilder lists = new StringBuilder();
                while (++i < mLines.size() && !mLines.get(i).startsWith("car|")) {
                    lists.append(lists.length() == 0 ? "" : ",").append(String.format("{\"date\":\"%s\",\"area\":\"%s\","
                            + "\"act\":\"%s\",\"fen\":\"%s\",\"money\":\"%s\",\"handled\":\"%s\"}",
                            (Object[]) mLines.get(i).split("\\|")));
                }
                json = "{\"resultcode\":\"200\",\"reason\":\"查询成功\",\"result\":{\"lists\":[" + lists + "]}}";
                break;
            }
        }
        send(exchange, json.getBytes(StandardCharsets.UTF_8));
    }

    /** A number sent is the whole or its last characters. */
    private static boolean matches(String number, String sent) {
        return sent == null || (!sent.isEmpty() && number.endsWith(sent));
    }

    private void verifyImage(HttpExchange exchange) throws IOException {
        Map<String, String> q = params(exchange);
        String code = String.format("%04d", (int) (Math.random() * 10000));
        mCodes.put(q.get("uid") + "|" + q.get("city"), code);
        System.out.println("code for uid '" + q.get("uid") + "', city " + q.get("city") + ": " + code);

        BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.fillRect(0, 0, 96, 40);
        g.setColor(Color.BLACK);
        g.setFont(g.getFont().deriveFont(24f));
        g.drawString(code, 18, 29);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, png.toByteArray());
    }

    private static Map<String, String> params(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}

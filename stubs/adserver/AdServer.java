// Stand-in for the ad code's config and promotion server: a plain local HTTP server, reached by no
// one but this machine. It serves the ad config JSON (the same fields as the default config in
// src/main/res/raw/ads_default_config.json, plus a list of promoted apps) and one placeholder
// promotion image.
//
// Run from the project root:  java stubs/adserver/AdServer.java [port]   (default port 8642)
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class AdServer {

    public static final int DEFAULT_PORT = 8642;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String base = "http://127.0.0.1:" + port;

        byte[] config = configJson(base).getBytes(StandardCharsets.UTF_8);
        byte[] image = promoPng();
        byte[] page = "<html><body><h1>Stand-in promoted app</h1></body></html>".getBytes(StandardCharsets.UTF_8);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config.json", exchange -> send(exchange, "application/json; charset=utf-8", config));
        server.createContext("/promo.png", exchange -> send(exchange, "image/png", image));
        server.createContext("/promo", exchange -> send(exchange, "text/html; charset=utf-8", page));
        server.start();
        System.out.println("Stand-in ad server on " + base + "/config.json (Ctrl+C to stop)");
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String configJson(String base) {
        return "{\n"
                + "  \"config_server_url\": \"" + base + "/config.json\",\n"
                + "  \"NORROLINMediationConfig_AdBanner\": \"admob#mopub\",\n"
                + "  \"NORROLINMediationConfig_Interstitial\": \"admob#mopub#adcolony\",\n"
                + "  \"NORROLINMediationConfig_VideoInterstitial\": \"adcolony#vungle#admob#mopub\",\n"
                + "  \"NORROLINMediationConfig_NativeAd\": \"facebook#mopub#admob\",\n"
                + "  \"adid_admob_banner\": \"standin-admob-banner\",\n"
                + "  \"adid_admob_interstitial\": \"standin-admob-interstitial\",\n"
                + "  \"adid_admob_interstitial_video\": \"standin-admob-interstitial-video\",\n"
                + "  \"adid_admob_native\": \"standin-admob-native\",\n"
                + "  \"adid_mopub_banner\": \"standin-mopub-banner\",\n"
                + "  \"adid_mopub_interstitial\": \"standin-mopub-interstitial\",\n"
                + "  \"adid_mopub_interstitial_video\": \"standin-mopub-interstitial-video\",\n"
                + "  \"adid_mopub_native\": \"standin-mopub-native\",\n"
                + "  \"adid_facebook_native\": \"standin-facebook-native\",\n"
                + "  \"adid_adcolony_appid\": \"standin-adcolony-app\",\n"
                + "  \"adid_adcolony_zoneid\": \"standin-adcolony-zone\",\n"
                + "  \"adid_vungle\": \"standin-vungle-app\",\n"
                + "  \"percent_video_interstitial_ad\": 30,\n"
                + "  \"recirculate_ad_network_enable\": 1,\n"
                + "  \"fullscreen_ad_free_when_open_app_time_interval\": 30,\n"
                + "  \"fullscreen_ad_free_between_ad_show_min_time_interval\": 60,\n"
                + "  \"cost_one_day_free_ad\": 100,\n"
                + "  \"notifications\": [\n"
                + "    {\n"
                + "      \"package_name\": \"com.example.standin.promoted\",\n"
                + "      \"ad_image\": \"" + base + "/promo.png\",\n"
                + "      \"url\": \"" + base + "/promo\",\n"
                + "      \"installed_reward_points\": 200\n"
                + "    }\n"
                + "  ]\n"
                + "}\n";
    }

    /**
     * A solid-colour 300 x 150 PNG with the word "Ad" drawn in strokes (no fonts needed).
     */
    private static byte[] promoPng() throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0x3F, 0x7F, 0xBF));
        g.fillRect(0, 0, 300, 150);
        g.setColor(Color.WHITE);
        g.setStroke(new BasicStroke(10, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        // "A"
        g.drawLine(90, 120, 120, 30);
        g.drawLine(120, 30, 150, 120);
        g.drawLine(103, 85, 137, 85);
        // "d"
        g.drawOval(165, 70, 40, 50);
        g.drawLine(205, 30, 205, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

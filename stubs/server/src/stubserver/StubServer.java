/*
 * Stand-in for the servers the app calls: quran-app.example, server.example, app-server.example,
 * www.app-server.example, app.example, files.example, content.example, messages.example,
 * updates.example, update-server.example and translations.example. stubs/hosts maps all of them
 * to 127.0.0.1; this server answers every path there on port 80 (http) and 443 (https).
 *
 * Every reply is worked out from the request and the plain-text files under its data folder
 * (stubs/server/data): reciters/, translations/, tafsirs/ (the download lists and the files built
 * from them), messages/ (the inbox), update/ (no newer version, no database change). The licence
 * server (themes.php) always refuses and the payment pages only lead to paynotsuccess.php.
 *
 * The https certificate is made at run time with the JDK's keytool: the trust store goes where
 * -Djavax.net.ssl.trustStore points (default target/stubserver/truststore.p12, password
 * "changeit"), the server's key store next to it. Only a JVM given that trust store trusts it.
 *
 * Tests: StubServer.start(new File("stubs/server/data")) ... StubServer.stop(); what the app sent
 * can be read back with registered(), comments(), logs(), licenceRequests(), payments(),
 * updateReports() and requests(). Always stop() it (the JDK server's dispatcher threads keep a JVM
 * alive); start() stops this class's earlier server first. By hand: java stubserver.StubServer [dataDir [httpPort httpsPort]].
 */
package stubserver;

import com.sun.net.httpserver.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.time.LocalDateTime;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    static final String[] HOSTS = {"quran-app.example", "server.example", "app-server.example",
            "www.app-server.example", "app.example", "files.example", "content.example", "messages.example",
            "updates.example", "update-server.example", "translations.example", "localhost"};
    /** Verses per sura (Hafs count), for the database's verse id qid (see qid()). */
    static final int[] VERSES = {7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52, 99, 128, 111,
            110, 98, 135, 112, 78, 118, 64, 77, 227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83, 182, 88, 75, 85, 54, 53,
            89, 59, 37, 35, 38, 29, 18, 45, 60, 49, 62, 55, 78, 96, 29, 22, 24, 13, 14, 11, 11, 18, 12, 12, 30, 52,
            52, 44, 28, 28, 20, 56, 40, 31, 50, 40, 46, 42, 29, 19, 36, 25, 22, 17, 19, 26, 30, 20, 15, 21, 11, 8, 8,
            19, 5, 8, 8, 11, 11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6};
    static final String PASS = "changeit";
    static final int RATE = 8000; // audio: 8 kHz, 8-bit mono WAV

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static File data;
    private static final Map<String, String> registered = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> comments = new CopyOnWriteArrayList<>(), logs = new CopyOnWriteArrayList<>(),
            licenceRequests = new CopyOnWriteArrayList<>(), payments = new CopyOnWriteArrayList<>(), updateReports = new CopyOnWriteArrayList<>();
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static final AtomicInteger views = new AtomicInteger();

    /** Starts on ports 80 and 443 (needs root). Any server this class started before is stopped first. */
    public static void start(File dataDir) throws IOException { start(dataDir, 80, 443); }

    public static synchronized void start(File dataDir, int httpPort, int httpsPort) throws IOException {
        stop();
        if (!new File(dataDir, "reciters").isDirectory()) throw new IOException("no data folder: " + dataDir.getAbsolutePath());
        data = dataDir.getAbsoluteFile();
        for (List<?> l : Arrays.asList(comments, logs, licenceRequests, payments, updateReports, requests)) l.clear();
        registered.clear();
        views.set(0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        try {
            InetAddress lo = InetAddress.getLoopbackAddress();
            http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
            https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[] {http, https}) { s.createContext("/", StubServer::handle); s.setExecutor(pool); s.start(); }
        } catch (IOException | RuntimeException e) { stop(); throw e; }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null; https = null; pool = null;
    }

    /** regId -> imei of the devices registered (register.php) and not unregistered since. */
    public static Map<String, String> registered() { return registered; }
    /** comment.php posts: mainId, title, message, email, mobile, imei. */
    public static List<Map<String, String>> comments() { return comments; }
    /** msglog.php entries: imei, msgid, status (a batch's allLogs entries are listed one by one). */
    public static List<Map<String, String>> logs() { return logs; }
    /** themes.php posts (all refused). */
    public static List<Map<String, String>> licenceRequests() { return licenceRequests; }
    /** Fields posted to the payment pages. */
    public static List<Map<String, String>> payments() { return payments; }
    /** checkupdate.php failure reports (catchID, catchResult). */
    public static List<Map<String, String>> updateReports() { return updateReports; }
    /** "METHOD host path" of every request, in order. */
    public static List<String> requests() { return requests; }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        if (args.length > 2) start(dir, Integer.parseInt(args[1]), Integer.parseInt(args[2])); else start(dir);
        System.out.println("stub server up; trust store " + trustStore().getAbsolutePath() + " (password " + PASS + ")");
        Thread.currentThread().join();
    }

    // dispatch

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            requests.add(method + " " + host + " " + path);
            Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            form(ex.getRequestURI().getRawQuery()).forEach(f::putIfAbsent);
            Matcher m;
            switch (path) {
                case "/app/register.php": registered.put(f.getOrDefault("regId", ""), f.getOrDefault("imei", "")); text(ex, "registered"); return;
                case "/app/register.php/unregister": registered.remove(f.getOrDefault("regId", "")); text(ex, "unregistered"); return;
                case "/app/comment.php": comments.add(f); text(ex, "received"); return;
                case "/app/views.php": text(ex, "###" + views.incrementAndGet() + "###"); return;
                case "/demo1/msgrefresh.php": text(ex, messages(f.get("maxMainId"))); return;
                case "/demo1/msglog.php": log(f); text(ex, "##1##"); return;
                case "/app/ghary.php": text(ex, list("reciters")); return;
                case "/app/tafsir.php": text(ex, list("tafsirs")); return;
                case "/api/tarjomeh.php": text(ex, list("translations")); return;
                case "/data/tafsirvolume.txt": text(ex, tafsirVolumes()); return;
                case "/app/update.php": text(ex, update(method.equals("POST") ? f.get("apv") : null)); return;
                case "/app/checkupdate.php": text(ex, nextCommand(f)); return;
                case "/api/themes.php": licenceRequests.add(f); text(ex, "##" + lastCommandId() + ",n," + (minutesSince2013() + 24 * 60) + ",u##"); return;
                default:
            }
            if ((m = Pattern.compile("/menhaj/MenhajData/(\\w+)\\.(txt|ta)").matcher(path)).matches()) {
                Doc d = find(m.group(2).equals("txt") ? "reciters" : "translations", m.group(1));
                if (d != null) { text(ex, m.group(2).equals("txt") ? timings(d) : translation(d)); return; }
            } else if ((m = Pattern.compile("/data/(\\w+)\\.(info|tf)").matcher(path)).matches()) {
                Doc d = find("tafsirs", m.group(1));
                if (d != null) { send(ex, 200, "application/octet-stream", tafsirFiles(d)[m.group(2).equals("info") ? 0 : 1], true); return; }
            } else if ((m = Pattern.compile("/data/(\\w+)/(\\d+)\\.ns").matcher(path)).matches()) {
                Doc d = find("reciters", m.group(1));
                byte[] wav = d == null ? null : audio(d, Integer.parseInt(m.group(2)));
                if (wav != null) { send(ex, 200, "audio/wav", wav, false); return; }
            } else if ((m = Pattern.compile("/demo1/images/(\\w+)\\.png").matcher(path)).matches()) {
                Doc d = find("messages/images", m.group(1));
                if (d != null) { send(ex, 200, "image/png", picture(d), false); return; }
            } else if (path.endsWith("/irankish_payment/index.php") || path.endsWith("/customActive/kh_tollab.php")) {
                payments.add(f);
                html(ex, paymentForm(f));
                return;
            } else if (path.endsWith("/paynotsuccess.php")) {
                html(ex, page("پرداخت انجام نشد", "<p>پرداخت شما انجام نشد و مبلغی کسر نگردید.</p>"));
                return;
            }
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(UTF_8), false);
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", ("stub server error: " + e).getBytes(UTF_8), false);
        } finally {
            ex.close();
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return m;
        for (String p : body.split("&")) {
            int eq = p.indexOf('=');
            String k = eq < 0 ? p : p.substring(0, eq), v = eq < 0 ? "" : p.substring(eq + 1);
            try { k = URLDecoder.decode(k, UTF_8); v = URLDecoder.decode(v, UTF_8); } catch (IllegalArgumentException bad) { }
            m.put(k, v);
        }
        return m;
    }

    static void text(HttpExchange ex, String s) throws IOException { send(ex, 200, "text/plain; charset=utf-8", s.getBytes(UTF_8), false); }

    static void html(HttpExchange ex, String s) throws IOException { send(ex, 200, "text/html; charset=utf-8", s.getBytes(UTF_8), false); }

    /** chunked: no Content-Length (the tafsir download then asks tafsirvolume.txt for the size). */
    static void send(HttpExchange ex, int code, String type, byte[] b, boolean chunked) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, chunked ? 0 : b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    // data files

    /** A data file: "key: value" header lines ('#' lines are comments) up to a blank line, then the body. */
    static final class Doc {
        String key;
        final Map<String, String> head = new LinkedHashMap<>();
        final List<String> body = new ArrayList<>();
        int id() { return Integer.parseInt(head.getOrDefault("id", key)); }
        List<String[]> rows(int fields) { // non-blank body lines split on spaces into at most `fields` parts
            List<String[]> r = new ArrayList<>();
            for (String l : body) if (!l.isBlank() && !l.startsWith("#")) r.add(l.trim().split("\\s+", fields));
            return r;
        }
    }

    static Doc doc(File f) throws IOException {
        Doc d = new Doc();
        d.key = f.getName().replaceFirst("\\.txt$", "");
        boolean head = true;
        for (String l : Files.readAllLines(f.toPath(), UTF_8)) {
            if (head && l.isBlank()) head = false;
            else if (head && l.startsWith("#")) continue;
            else if (head && l.indexOf(':') > 0) d.head.put(l.substring(0, l.indexOf(':')).trim(), l.substring(l.indexOf(':') + 1).trim());
            else { head = false; d.body.add(l); }
        }
        return d;
    }

    static Doc find(String dir, String key) throws IOException {
        File f = new File(new File(data, dir), key + ".txt");
        return key.matches("\\w+") && f.isFile() ? doc(f) : null;
    }

    static List<Doc> docs(String dir) throws IOException {
        List<Doc> l = new ArrayList<>();
        File[] fs = new File(data, dir).listFiles((d, n) -> n.endsWith(".txt"));
        for (File f : fs == null ? new File[0] : fs) l.add(doc(f));
        l.sort(Comparator.comparingInt(Doc::id));
        return l;
    }

    /** ghary.php / tafsir.php / tarjomeh.php: "##id%key%name@id%key%name##" of what the folder holds. */
    static String list(String dir) throws IOException {
        List<String> items = new ArrayList<>();
        for (Doc d : docs(dir)) items.add(d.id() + "%" + d.key + "%" + d.head.getOrDefault("name", d.key));
        return "##" + String.join("@", items) + "##";
    }

    /**
     * The verse id of the app's database (Quran.id, src/main/db/dbquran.sql): sura 1 is 1..7; a later
     * sura's ids follow all earlier verses plus one bismillah id (verse 0) per earlier sura but 1 (that
     * of sura 9 is unused), its own verse 0 being its bismillah. So 64:1 is 5263, 114:6 is 6349.
     */
    static int qid(int sura, int verse) {
        if (sura < 1 || sura > 114 || verse < (sura == 1 || sura == 9 ? 1 : 0) || verse > VERSES[sura - 1])
            throw new IllegalArgumentException("no verse " + sura + ":" + verse);
        int q = verse + sura - 1;
        for (int s = 1; s < sura; s++) q += VERSES[s - 1];
        return q;
    }

    /** MenhajData framing: U+AFC9 payload U+AFC9, with line breaks inside sent as U+AFCA / U+AFCB. */
    static String frame(CharSequence payload) {
        return "\uafc9" + payload.toString().replace('\n', '\uafca').replace('\r', '\uafcb') + "\uafc9\n";
    }

    /** MenhajData/<reciter>.txt: rows (verse, sura, second, tenth as chars) split by U+AFC8, U+AFCD, then 114 sura sizes. */
    static String timings(Doc d) {
        StringBuilder b = new StringBuilder();
        for (String[] r : d.rows(3)) {
            int sura = Integer.parseInt(r[0]), verse = Integer.parseInt(r[1]), tenths = (int) Math.round(Double.parseDouble(r[2]) * 10);
            qid(sura, verse);
            if (b.length() > 0) b.append('\uafc8');
            b.append((char) verse).append((char) sura).append((char) (tenths / 10)).append((char) (tenths % 10));
        }
        b.append('\uafcd');
        for (int s = 1; s <= 114; s++) {
            byte[] wav = audio(d, s);
            b.append(s > 1 ? "," : "").append(wav == null ? 0 : wav.length);
        }
        return frame(b);
    }

    /** MenhajData/<translation>.ta: rows (verse as char, qid as char, text) split by U+AFC8. */
    static String translation(Doc d) {
        StringBuilder b = new StringBuilder();
        for (String[] r : d.rows(3)) {
            int sura = Integer.parseInt(r[0]), verse = Integer.parseInt(r[1]);
            if (b.length() > 0) b.append('\uafc8');
            b.append((char) verse).append((char) qid(sura, verse)).append(r.length > 2 ? r[2] : "");
        }
        return frame(b);
    }

    /** A sura's audio: WAV lasting to 4 s past its last verse start, a short tone at each verse start; null if the reciter lacks the sura. */
    static byte[] audio(Doc d, int sura) {
        List<Double> starts = new ArrayList<>();
        for (String[] r : d.rows(3)) if (Integer.parseInt(r[0]) == sura) starts.add(Double.parseDouble(r[2]));
        if (starts.isEmpty()) return null;
        int n = (int) ((Collections.max(starts) + 4) * RATE);
        byte[] w = new byte[44 + n];
        ByteArrayOutputStream h = new ByteArrayOutputStream();
        h.writeBytes("RIFF".getBytes(UTF_8)); le(h, 36 + n, 4); h.writeBytes("WAVEfmt ".getBytes(UTF_8));
        le(h, 16, 4); le(h, 1, 2); le(h, 1, 2); le(h, RATE, 4); le(h, RATE, 4); le(h, 1, 2); le(h, 8, 2);
        h.writeBytes("data".getBytes(UTF_8)); le(h, n, 4);
        System.arraycopy(h.toByteArray(), 0, w, 0, 44);
        Arrays.fill(w, 44, w.length, (byte) 128);
        for (double s : starts)
            for (int i = (int) (s * RATE), e = Math.min(n, i + RATE / 4); i < e; i++)
                w[44 + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * 660 * i / RATE));
        return w;
    }

    static void le(ByteArrayOutputStream o, int v, int bytes) { for (int i = 0; i < bytes; i++) o.write(v >> (8 * i)); }

    /**
     * data/<tafsir>.info and .tf. Each entry "@ sura first last" + text lines puts into .tf a 2-byte
     * length and the text in UTF-8, and into .info U+AFCA sura first U+AFCB last (as chars), the text's
     * offset, U+AFC9, its byte length; .info ends with U+AFCA (tafsir.loadAyeh reads up to the next one).
     */
    static byte[][] tafsirFiles(Doc d) {
        ByteArrayOutputStream tf = new ByteArrayOutputStream();
        StringBuilder info = new StringBuilder();
        List<String> entry = new ArrayList<>(d.body);
        entry.add("@");
        String[] at = null;
        StringBuilder text = new StringBuilder();
        for (String l : entry) {
            if (!l.startsWith("@")) { if (at != null) text.append(l).append('\n'); continue; }
            if (at != null) {
                byte[] t = text.toString().strip().getBytes(UTF_8);
                int sura = Integer.parseInt(at[0]), first = Integer.parseInt(at[1]), last = Integer.parseInt(at[2]);
                qid(sura, last);
                info.append('\uafca').append((char) sura).append((char) first).append('\uafcb').append((char) last)
                        .append(tf.size()).append('\uafc9').append(t.length);
                tf.write(t.length >> 8); tf.write(t.length); tf.writeBytes(t);
            }
            at = l.substring(1).trim().split("\\s+");
            text.setLength(0);
        }
        info.append('\uafca');
        return new byte[][] {info.toString().getBytes(UTF_8), tf.toByteArray()};
    }

    /** tafsirvolume.txt: "key,size,key,size" with the size of each tafsir's .tf file. */
    static String tafsirVolumes() throws IOException {
        List<String> l = new ArrayList<>();
        for (Doc d : docs("tafsirs")) l.add(d.key + "," + tafsirFiles(d)[1].length);
        return String.join(",", l);
    }

    /** msgrefresh.php: "##@@m1%%%m2##@@", each "msg#title#imageUrl#html#mainId#posts#sendDate" (no '#' inside fields). */
    static String messages(String maxMainId) throws IOException {
        int max;
        try { max = Integer.parseInt(maxMainId.trim()); } catch (RuntimeException e) { max = 0; }
        List<String> items = new ArrayList<>();
        for (Doc d : docs("messages")) {
            if (d.id() <= max) continue;
            String img = d.head.getOrDefault("image", "");
            String url = img.isEmpty() ? "" : "http://messages.example/demo1/images/" + img + ".png";
            items.add(String.join("#", "msg", clean(d.head.get("title")), url, clean(String.join("\n", d.body).strip()),
                    String.valueOf(d.id()), clean(d.head.getOrDefault("posts", "1")), clean(d.head.get("date"))));
        }
        return "##@@" + String.join("%%%", items) + "##@@";
    }

    static String clean(String s) {
        s = s == null ? "" : s.replace('#', '\uff03');
        while (s.contains("%%%") || s.contains("##@@")) s = s.replace("%%%", "%%").replace("##@@", "#@@");
        return s;
    }

    static byte[] picture(Doc d) throws IOException {
        String[] p = d.rows(4).get(0);
        int w = Integer.parseInt(p[0]), h = Integer.parseInt(p[1]);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(p[2], 16)));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(Integer.parseInt(p[3], 16)));
        g.fillRect(w / 8, h / 4, w * 3 / 4, h / 2);
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    /** msglog.php: one entry, or for a batch every "imei,msgid,status#" of allLogs. */
    static void log(Map<String, String> f) {
        String all = f.getOrDefault("allLogs", "");
        if (all.isEmpty()) { logs.add(f); return; }
        for (String e : all.split("#")) {
            String[] p = e.split(",");
            if (p.length == 3) logs.add(Map.of("imei", p[0], "msgid", p[1], "status", p[2]));
        }
    }

    /** Highest published version in update/releases.txt ("versionCode size url"), or null. */
    static String[] latestRelease() throws IOException {
        String[] best = null;
        Doc d = find("update", "releases");
        if (d != null) for (String[] r : d.rows(3)) if (r.length == 3 && (best == null || Integer.parseInt(r[0]) > Integer.parseInt(best[0]))) best = r;
        return best;
    }

    /**
     * update.php. GET (updates.example, UpdateConfigTask): "version*size*url" of the latest release.
     * POST with apv (update-server.example, UpdateCheckTask): "###version@url@size###"; with no newer
     * release than apv the version is apv itself, so the app finds itself up to date.
     */
    static String update(String apv) throws IOException {
        String[] r = latestRelease();
        if (apv == null) return r == null ? "0*0*-" : r[0] + "*" + r[1] + "*" + r[2];
        int mine;
        try { mine = Integer.parseInt(apv.trim()); } catch (RuntimeException e) { mine = 0; }
        if (r != null && Integer.parseInt(r[0]) > mine) return "###" + r[0] + "@" + r[2] + "@" + r[1] + "###";
        return "###" + mine + "@http://update-server.example/app/update.php?current=" + mine + "@0###";
    }

    /** checkupdate.php: the first change in update/commands.txt whose id is above the posted id, else "##end##". */
    static String nextCommand(Map<String, String> f) throws IOException {
        if (f.containsKey("catchID")) updateReports.add(f);
        int id;
        try { id = Integer.parseInt(f.getOrDefault("id", "0").trim()); } catch (RuntimeException e) { id = 0; }
        Doc d = find("update", "commands");
        if (d != null) for (String[] r : d.rows(1)) if (Integer.parseInt(r[0].split("@@")[0]) > id) return "##" + r[0] + "##";
        return "##end##";
    }

    static int lastCommandId() throws IOException {
        int max = 0;
        Doc d = find("update", "commands");
        if (d != null) for (String[] r : d.rows(1)) max = Math.max(max, Integer.parseInt(r[0].split("@@")[0]));
        return max;
    }

    /** The app's clock for Validdate: ((year-2013)*365 + day of year from 0) days, in minutes. */
    static int minutesSince2013() {
        LocalDateTime t = LocalDateTime.now();
        return ((t.getYear() - 2013) * 365 + t.getDayOfYear() - 1) * 24 * 60 + t.getHour() * 60 + t.getMinute();
    }

    // payment pages

    static String paymentForm(Map<String, String> f) {
        StringBuilder b = new StringBuilder("<p>درگاه پرداخت آزمایشی: هیچ پرداختی انجام نمی‌شود.</p>\n")
                .append("<form method=\"get\" action=\"paynotsuccess.php\">\n<input type=\"hidden\" name=\"action\" value=\"close\">\n")
                .append("<input type=\"hidden\" name=\"imei\" value=\"").append(esc(f.get("imei"))).append("\">\n");
        for (String k : new String[] {"name", "mobile", "email"})
            b.append("<p>").append(k).append(": <input name=\"").append(k).append("\" value=\"").append(esc(f.get(k))).append("\"></p>\n");
        return page("پرداخت", b.append("<p>card: <input name=\"card\"></p>\n<input type=\"submit\" value=\"پرداخت\">\n</form>\n").toString());
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n<h3>" + title + "</h3>\n"
                + body + "<p><a href=\"paynotsuccess.php?action=reopen\">تلاش دوباره</a> | "
                + "<a href=\"paynotsuccess.php?action=close\">بازگشت</a></p>\n</body></html>\n";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // certificate

    static File trustStore() {
        return new File(System.getProperty("javax.net.ssl.trustStore", "target/stubserver/truststore.p12")).getAbsoluteFile();
    }

    /** Makes (once) a key pair whose certificate names every host, and a trust store holding only it. */
    static SSLContext sslContext() throws IOException {
        File trust = trustStore(), dir = trust.getParentFile(), keys = new File(dir, "stubserver-keys.p12"), cer = new File(dir, "stubserver.cer");
        try {
            if (!keys.isFile() || !trust.isFile()) {
                dir.mkdirs();
                keys.delete(); trust.delete();
                StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
                for (String h : HOSTS) san.append(",dns:").append(h);
                keytool("-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=stub server", "-ext", san.toString(), "-keystore", keys.getPath(), "-storetype", "PKCS12",
                        "-storepass", PASS, "-keypass", PASS);
                keytool("-exportcert", "-alias", "stubserver", "-keystore", keys.getPath(), "-storepass", PASS, "-file", cer.getPath());
                keytool("-importcert", "-noprompt", "-alias", "stubserver", "-file", cer.getPath(), "-keystore", trust.getPath(),
                        "-storetype", "PKCS12", "-storepass", PASS);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) { ks.load(in, PASS.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS.toCharArray());
            SSLContext ctx;
            try { // Robolectric puts Conscrypt first among the providers, and the JDK's own TLS then fails: use Conscrypt when it is there
                ctx = SSLContext.getInstance("TLS", (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null));
            } catch (ReflectiveOperationException | LinkageError noConscrypt) {
                ctx = SSLContext.getInstance("TLS", "SunJSSE");
            }
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("stub server certificate: " + e, e);
        }
    }

    static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/keytool").getPath()));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }
}

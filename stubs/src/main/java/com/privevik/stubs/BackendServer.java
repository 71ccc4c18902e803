// Stand-in for the app's backend server (its REST API): an HTTP server on 127.0.0.1 that keeps the
// operation requests and templates it receives. Its licence endpoint always refuses.
package com.privevik.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    /** Content keys every operation request must carry. */
    private static final String[] REQUIRED_CONTENT = {"startDate", "finishDate", "note", "replacementType"};

    public final List<JsonObject> operationRequests = new CopyOnWriteArrayList<>();
    /** Multipart bodies as received: kiosk templates in order, template requests by person id. */
    public final List<String> kioskTemplates = new CopyOnWriteArrayList<>();
    public final Map<String, String> templateRequests = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Port 0 takes any free port. */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/core/lightprocess/operationrequests/create", this::createOperationRequest);
        server.createContext("/core/templates/kiosk/create", exchange -> {
            String body = keepIfComplete(exchange, "faceCapture");
            if (body != null) kioskTemplates.add(body);
        });
        server.createContext("/core/templaterequests/facial/", exchange -> {
            String body = keepIfComplete(exchange, "faceImage");
            if (body != null) templateRequests.put(exchange.getRequestURI().getPath().replaceAll(".*/", ""), body);
        });
        server.createContext("/core/devicekiosks/", exchange -> answer(exchange, 403, null));
        server.start();
    }

    /** The base URL to hand to setBaseUrlRest. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void createOperationRequest(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(read(exchange, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject content = request.getAsJsonObject("operationRequestContent");
        for (String key : REQUIRED_CONTENT) {
            if (content == null || !content.has(key)) {
                answer(exchange, 400, "operationRequestContent." + key + " is required");
                return;
            }
        }
        operationRequests.add(request);
        answer(exchange, 201, null);
    }

    /** Answers 400 unless the multipart body holds the template and the image part; else 204/201. */
    private static String keepIfComplete(HttpExchange exchange, String imagePart) throws IOException {
        String body = read(exchange, StandardCharsets.ISO_8859_1);
        for (String part : new String[]{"template", imagePart}) {
            if (!body.contains("name=\"" + part + "\"")) {
                answer(exchange, 400, part + " is required");
                return null;
            }
        }
        answer(exchange, imagePart.equals("faceCapture") ? 204 : 201, null);
        return body;
    }

    private static String read(HttpExchange exchange, Charset charset) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), charset);
    }

    private static void answer(HttpExchange exchange, int code, String message) throws IOException {
        byte[] body = message == null ? new byte[0] : new Gson().toJson(Map.of("message", message)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Runs the server alone: port from the first argument or -Dbackend.port (0 = any free port). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0);
        System.out.println("backend stand-in at " + new BackendServer(port).url());
    }
}

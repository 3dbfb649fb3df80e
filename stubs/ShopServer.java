// Stand-in for the shop's web server, for trying the program and for its tests.
// Start it with: java stubs/ShopServer.java  (it listens on the port of shopURL in install/privatelabel.xml)
// /price?product=P&quantity=Q answers base + Q x unit from stubs/prices.properties (unknown product: 404).
// /register always refuses the licence key (403).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ShopServer {
	public static void main(String[] args) throws Exception {
		Properties label = new Properties();
		label.loadFromXML(new FileInputStream("install/privatelabel.xml"));
		Properties prices = new Properties();
		prices.load(new FileInputStream("stubs/prices.properties"));
		URI shop = URI.create(label.getProperty("shopURL"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", shop.getPort()), 0);
		server.createContext(shop.getPath() + "/price", exchange -> {
			Map<String, String> query = query(exchange);
			String base = prices.getProperty(query.get("product") + ".base");
			String unit = prices.getProperty(query.get("product") + ".unit");
			if (base == null || unit == null) {
				answer(exchange, 404, "Unknown product");
			} else {
				BigDecimal price = new BigDecimal(base).add(new BigDecimal(unit).multiply(new BigDecimal(query.get("quantity"))));
				answer(exchange, 200, price.setScale(2).toPlainString());
			}
		});
		server.createContext(shop.getPath() + "/register", exchange -> answer(exchange, 403, "The licence key was refused."));
		server.start();
		System.out.println("Shop stand-in on " + shop);
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> result = new HashMap<>();
		String q = exchange.getRequestURI().getQuery();
		for (String pair : (q == null ? "" : q).split("&")) {
			String[] kv = pair.split("=", 2);
			result.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		return result;
	}

	static void answer(HttpExchange exchange, int status, String text) throws java.io.IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

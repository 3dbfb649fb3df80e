// Stand-in for the shop's web server: java stubs/ShopServer.java (port of shopURL in install/privatelabel.xml).
// /price?product=P&quantity=Q answers base + Q x unit from stubs/prices.properties (unknown product: 404).
// /register: the licence service, which refuses every key (403).
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.util.*;

public class ShopServer {
	public static void main(String[] args) throws Exception {
		Properties label = new Properties(), prices = new Properties();
		label.loadFromXML(new FileInputStream("install/privatelabel.xml"));
		prices.load(new FileInputStream("stubs/prices.properties"));
		URI shop = URI.create(label.getProperty("shopURL"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", shop.getPort()), 0);
		server.createContext(shop.getPath() + "/price", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getQuery().split("&")) {
				query.put(pair.split("=")[0], pair.split("=")[1]);
			}
			String base = prices.getProperty(query.get("product") + ".base"), unit = prices.getProperty(query.get("product") + ".unit");
			if (base == null) {
				answer(exchange, 404, "Unknown product");
			} else {
				answer(exchange, 200, new BigDecimal(base).add(new BigDecimal(unit).multiply(new BigDecimal(query.get("quantity")))).setScale(2).toPlainString());
			}
		});
		server.createContext(shop.getPath() + "/register", exchange -> answer(exchange, 403, "The licence key was refused."));
		server.start();
		System.out.println("Shop stand-in on " + shop);
	}

	static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}

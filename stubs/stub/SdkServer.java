// Stand-in for the SDK's server: JDK HTTP server on 127.0.0.1, port 0; records every request.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkServer {
	public final List<String> m_requests = new CopyOnWriteArrayList<String>();
	private final HttpServer m_server;
	private int m_billCount = 0;

	public SdkServer(final String... payTypes) throws IOException {
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring(1);
				String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
				m_requests.add(name + " " + body);
				JSONObject answer = new JSONObject();
				try {
					if (name.equals("paytypes")) {
						answer.put("paytypes", new JSONArray(Arrays.asList(payTypes)));
					} else if (name.equals("billno")) {
						answer.put("billno", "B" + ++m_billCount);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				byte[] out = answer.toString().getBytes("UTF-8");
				exchange.sendResponseHeaders(200, out.length);
				exchange.getResponseBody().write(out);
				exchange.close();
			}
		});
		m_server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + m_server.getAddress().getPort();
	}

	public void stop() {
		m_server.stop(0);
	}
}

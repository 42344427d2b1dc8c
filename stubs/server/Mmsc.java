/*
 * Stand-in for the operator's MMSC reached through its WAP proxy (ConnectionManager.postMms): the
 * route /mmsc accepts a POST of an MMS message and keeps its bytes.
 */
package stubs.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Mmsc {

	/** The bodies of the MMS messages received, in order. */
	public static final List<byte[]> received = new CopyOnWriteArrayList<byte[]>();

	static void register(ReplacementServer server) {
		server.route("/mmsc", exchange -> {
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			if (!"POST".equals(exchange.getRequestMethod()) || !type.startsWith("application/vnd.wap.mms-message")) {
				ReplacementServer.send(exchange, 400, "text/plain", new byte[0]);
				return;
			}
			byte[] body = ReplacementServer.readAll(exchange.getRequestBody());
			received.add(body);
			System.out.println("mmsc " + body.length + " bytes");
			ReplacementServer.send(exchange, 200, "text/plain", new byte[0]);
		});
	}
}

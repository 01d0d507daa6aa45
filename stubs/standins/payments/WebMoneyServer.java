package standins.payments;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

import standins.StandInHttp;

/**
 * Stand-in for the WebMoney server that WebMoney posts its XML to (webmoney.properties url):
 * invoice (QR code), init (order shown by the register's QR code), token (buyer's token), invoices (states),
 * reject and refund; answers are "&lt;method&gt;.response" with retval (0 is success) and retdesc. An invoice stays
 * UNPAID until the buyer pays it: opening GET &lt;url&gt;/pay/&lt;order&gt; pays it, ?decline rejects it; a token payment is
 * paid at once. Requests other than token need the participant's WMID. Invoices are kept in memory.
 */
public final class WebMoneyServer {

	private final String baseUrl;
	private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() / 1000);
	private final Map<String, Invoice> invoices = new LinkedHashMap<>();

	private static final class Invoice {
		String orderId;
		String posId;
		BigDecimal amount;
		BigDecimal refunded = BigDecimal.ZERO;
		String state = "UNPAID";
	}

	public WebMoneyServer(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		String method = StandInHttp.path(exchange);
		if (method.startsWith("pay/")) {
			StandInHttp.send(exchange, 200, "text/plain; charset=utf-8", pay(method.substring(4), !StandInHttp.query(exchange).containsKey("decline")) + "\n");
			return;
		}
		StringBuilder reply = new StringBuilder();
		String result;
		try {
			Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(StandInHttp.bodyText(exchange).getBytes(StandardCharsets.UTF_8)));
			Element root = request.getDocumentElement();
			if (!method.equals("token") && text(root, "wmid").isEmpty()) {
				throw new IllegalStateException("Не указан идентификатор участника (WMID)");
			}
			result = answer(method, root, reply);
		} catch (IllegalStateException e) {
			result = e.getMessage();
		} catch (Exception e) {
			result = "Неверный запрос: " + e.getMessage();
		}
		boolean ok = result == null;
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + method + ".response><retval>" + (ok ? 0 : 1) + "</retval><retdesc>"
				+ escape(ok ? "OK" : result) + "</retdesc>" + (ok ? reply : "") + "</" + method + ".response>";
		StandInHttp.send(exchange, 200, "application/xml; charset=utf-8", xml);
	}

	/** Fills the reply's elements; null on success, else the error text. */
	private String answer(String method, Element root, StringBuilder reply) {
		switch (method) {
			case "invoice": {
				Invoice invoice = create(text(root, "posid"), new BigDecimal(text(root, "amount")), null);
				reply.append("<qrcode><posid>").append(escape(invoice.posId)).append("</posid><amount>").append(invoice.amount)
						.append("</amount><orderid>").append(invoice.orderId).append("</orderid><qrcode>")
						.append(escape(baseUrl + "/pay/" + invoice.orderId)).append("</qrcode></qrcode>");
				return null;
			}
			case "init":
				create(text(root, "posid"), new BigDecimal(text(root, "amount")), text(root, "orderid"));
				return null;
			case "token": {
				if (text(root, "token").isEmpty()) {
					return "Не передан токен покупателя";
				}
				Invoice invoice = create(text(root, "posid"), new BigDecimal(text(root, "amount")), null);
				invoice.state = "PAID";
				reply.append("<tokenpayment><posid>").append(escape(invoice.posId)).append("</posid><orderid>").append(invoice.orderId)
						.append("</orderid><amount>").append(invoice.amount).append("</amount></tokenpayment>");
				return null;
			}
			case "invoices":
				reply.append("<invoices>");
				for (Invoice invoice : invoices.values()) {
					if (invoice.posId.equals(text(root, "posid")) && (text(root, "orderid").isEmpty() || invoice.orderId.equals(text(root, "orderid")))) {
						reply.append("<invoice><orderid>").append(invoice.orderId).append("</orderid><state>").append(invoice.state)
								.append("</state><amount>").append(invoice.amount).append("</amount></invoice>");
					}
				}
				reply.append("</invoices>");
				return null;
			case "reject": {
				Invoice invoice = find(root);
				if ("PAID".equals(invoice.state)) {
					return "Счёт " + invoice.orderId + " уже оплачен";
				}
				invoice.state = "REJECTED";
				return null;
			}
			case "refund": {
				Invoice invoice = find(root);
				BigDecimal amount = new BigDecimal(text(root, "amount"));
				if (!"PAID".equals(invoice.state)) {
					return "Счёт " + invoice.orderId + " не оплачен";
				}
				if (invoice.refunded.add(amount).compareTo(invoice.amount) > 0) {
					return "Сумма возврата больше остатка счёта " + invoice.amount.subtract(invoice.refunded);
				}
				invoice.refunded = invoice.refunded.add(amount);
				return null;
			}
			default:
				return "Нет метода " + method;
		}
	}

	private Invoice create(String posId, BigDecimal amount, String orderId) {
		if (posId.isEmpty() || amount.signum() <= 0) {
			throw new IllegalStateException("Не указана касса или сумма");
		}
		if (orderId != null && (orderId.isEmpty() || invoices.containsKey(orderId))) {
			throw new IllegalStateException("Заказ " + orderId + " уже есть или не указан");
		}
		Invoice invoice = new Invoice();
		invoice.orderId = orderId != null ? orderId : String.valueOf(sequence.incrementAndGet());
		invoice.posId = posId;
		invoice.amount = amount;
		invoices.put(invoice.orderId, invoice);
		System.out.printf("WebMoney: invoice %s for %s, pay it: GET %s/pay/%s%n", invoice.orderId, amount, baseUrl, invoice.orderId);
		return invoice;
	}

	private Invoice find(Element root) {
		Invoice invoice = invoices.get(text(root, "orderid"));
		if (invoice == null || !invoice.posId.equals(text(root, "posid"))) {
			throw new IllegalStateException("Заказ " + text(root, "orderid") + " не найден");
		}
		return invoice;
	}

	/** The buyer's step: pays or rejects an unpaid invoice. */
	public synchronized String pay(String orderId, boolean accept) {
		Invoice invoice = invoices.get(orderId);
		if (invoice == null) {
			return "Заказ " + orderId + " не найден";
		}
		if (!"UNPAID".equals(invoice.state)) {
			return "Счёт " + orderId + ": " + invoice.state;
		}
		invoice.state = accept ? "PAID" : "REJECTED";
		System.out.println("WebMoney: invoice " + orderId + " " + invoice.state);
		return "Счёт " + orderId + " на " + invoice.amount + ": " + invoice.state;
	}

	/** Text of the first element of that name anywhere in the request; empty when there is none. */
	private static String text(Element root, String name) {
		NodeList nodes = root.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}

package standins.payments;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import standins.StandInHttp;

/**
 * Stand-in for the Yandex Pay SBP service that YandexPaySBPImpl calls (yandex_pay.properties url): accounts of
 * the user token (Authorization header), orders with an SBP QR code, order status, cancel, refund and the daily
 * report. An order waits (status 0) until the buyer pays it: opening the link of its QR code (GET
 * &lt;url&gt;/pay/&lt;order&gt;) pays it (status 1), adding ?decline declines it (status 2); an order with a buyer's
 * token (clientToken) is paid at once. Orders are kept in memory.
 */
public final class YandexPayServer {

	private static final int WAITING = 0;
	private static final int PAID = 1;
	private static final int DECLINED = 2;

	private final String baseUrl;
	private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() / 1000);
	private final Map<String, Order> orders = new LinkedHashMap<>();

	private static final class Order {
		String id;
		String token;
		String accountKey;
		String orderNumber;
		BigDecimal amount;
		BigDecimal refunded = BigDecimal.ZERO;
		int status = WAITING;
		String message = "Ожидает оплаты";
		LocalDateTime created = LocalDateTime.now();
	}

	public YandexPayServer(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = StandInHttp.path(exchange);
		String[] parts = path.split("/");
		if (parts[0].equals("pay") && parts.length == 2) {
			String result = pay(parts[1], !StandInHttp.query(exchange).containsKey("decline"));
			StandInHttp.send(exchange, 200, "text/plain; charset=utf-8", result + "\n");
			return;
		}
		String token = exchange.getRequestHeaders().getFirst("Authorization");
		if (token == null || token.trim().isEmpty()) {
			StandInHttp.sendError(exchange, 401, "Не передан токен пользователя");
			return;
		}
		if (path.equals("accounts")) {
			StandInHttp.sendJson(exchange, 200, accounts(token));
		} else if (path.equals("orders") && "POST".equals(exchange.getRequestMethod())) {
			createOrder(exchange, token, StandInHttp.bodyJson(exchange));
		} else if (path.equals("reports/daily")) {
			StandInHttp.sendJson(exchange, 200, dailyReport(token, StandInHttp.query(exchange).get("from")));
		} else if (parts[0].equals("orders") && parts.length >= 2) {
			Order order = orders.get(parts[1]);
			if (order == null || !order.token.equals(token)) {
				StandInHttp.sendError(exchange, 404, "Заказ " + parts[1] + " не найден");
			} else if (parts.length == 2) {
				StandInHttp.sendJson(exchange, 200, status(order));
			} else if (parts[2].equals("cancel")) {
				cancel(exchange, order);
			} else if (parts[2].equals("refund")) {
				refund(exchange, order, StandInHttp.bodyJson(exchange));
			} else {
				StandInHttp.sendError(exchange, 404, "Нет метода " + path);
			}
		} else {
			StandInHttp.sendError(exchange, 404, "Нет метода " + path);
		}
	}

	/** The accounts of a token: a current account whose key is made from the token. */
	private List<Map<String, Object>> accounts(String token) {
		Map<String, Object> account = new LinkedHashMap<>();
		account.put("key", accountKey(token));
		account.put("name", "Расчетный счет");
		account.put("description", "Счет " + accountKey(token));
		account.put("active", true);
		List<Map<String, Object>> result = new ArrayList<>();
		result.add(account);
		return result;
	}

	private static String accountKey(String token) {
		return String.format("40702810%012d", Math.floorMod((long) token.trim().hashCode(), 1_000_000_000_000L));
	}

	private void createOrder(HttpExchange exchange, String token, JsonNode body) throws IOException {
		if (!accountKey(token).equals(body.path("accountKey").asText())) {
			StandInHttp.sendError(exchange, 400, "Счет " + body.path("accountKey").asText() + " не принадлежит пользователю");
			return;
		}
		BigDecimal amount = body.path("amount").decimalValue().setScale(2, RoundingMode.HALF_UP);
		if (amount.signum() <= 0) {
			StandInHttp.sendError(exchange, 400, "Неверная сумма заказа " + amount);
			return;
		}
		Order order = new Order();
		order.id = String.valueOf(sequence.incrementAndGet());
		order.token = token;
		order.accountKey = accountKey(token);
		order.orderNumber = body.path("orderNumber").asText(null);
		order.amount = amount;
		orders.put(order.id, order);
		String clientToken = body.path("clientToken").asText("");
		if (!clientToken.isEmpty()) {
			order.status = PAID;
			order.message = "Оплачен по токену покупателя";
		}
		System.out.printf("Yandex Pay: order %s for %s, pay it: GET %s/pay/%s%n", order.id, amount, baseUrl, order.id);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("orderId", order.id);
		answer.put("qrCode", baseUrl + "/pay/" + order.id);
		StandInHttp.sendJson(exchange, 200, answer);
	}

	/** The buyer's step: pays or declines a waiting order. */
	public synchronized String pay(String orderId, boolean accept) {
		Order order = orders.get(orderId);
		if (order == null) {
			return "Заказ " + orderId + " не найден";
		}
		if (order.status != WAITING) {
			return "Заказ " + orderId + " уже " + (order.status == PAID ? "оплачен" : "отклонен");
		}
		order.status = accept ? PAID : DECLINED;
		order.message = accept ? "Оплачен через СБП" : "Покупатель отказался от оплаты";
		System.out.println("Yandex Pay: order " + orderId + ": " + order.message);
		return "Заказ " + orderId + " на " + order.amount + ": " + order.message;
	}

	private static Map<String, Object> status(Order order) {
		Map<String, Object> event = new LinkedHashMap<>();
		event.put("operationId", order.id);
		event.put("status", order.status);
		event.put("message", order.message);
		return event;
	}

	private void cancel(HttpExchange exchange, Order order) throws IOException {
		if (order.status == PAID) {
			StandInHttp.sendError(exchange, 409, "Заказ " + order.id + " уже оплачен");
			return;
		}
		order.status = DECLINED;
		order.message = "Заказ отменен кассой";
		StandInHttp.sendJson(exchange, 200, status(order));
	}

	private void refund(HttpExchange exchange, Order order, JsonNode body) throws IOException {
		BigDecimal amount = body.path("amount").decimalValue().setScale(2, RoundingMode.HALF_UP);
		Map<String, Object> event = new LinkedHashMap<>();
		event.put("operationId", order.id);
		if (order.status != PAID) {
			event.put("status", DECLINED);
			event.put("message", "Заказ " + order.id + " не оплачен");
		} else if (amount.signum() <= 0 || order.refunded.add(amount).compareTo(order.amount) > 0) {
			event.put("status", DECLINED);
			event.put("message", "Сумма возврата больше остатка заказа " + order.amount.subtract(order.refunded));
		} else {
			order.refunded = order.refunded.add(amount);
			event.put("status", PAID);
			event.put("message", "Возврат " + amount + " выполнен");
		}
		StandInHttp.sendJson(exchange, 200, event);
	}

	/** Lines of the report: the token's orders created since "from" and their totals. */
	private List<String> dailyReport(String token, String from) {
		LocalDateTime since = from == null ? LocalDateTime.MIN : LocalDateTime.parse(from);
		List<String> lines = new ArrayList<>();
		lines.add("Отчет Яндекс Пэй (СБП)");
		BigDecimal paid = BigDecimal.ZERO;
		BigDecimal refunded = BigDecimal.ZERO;
		int count = 0;
		for (Order order : orders.values()) {
			if (order.token.equals(token) && !order.created.isBefore(since) && order.status == PAID) {
				lines.add("Заказ " + order.id + " " + order.amount);
				paid = paid.add(order.amount);
				refunded = refunded.add(order.refunded);
				count++;
			}
		}
		lines.add("Оплачено заказов: " + count + " на " + paid);
		lines.add("Возвращено: " + refunded);
		lines.add("Итого: " + paid.subtract(refunded));
		return lines;
	}
}

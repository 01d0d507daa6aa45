package standins.payments;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import standins.StandInHttp;

/**
 * Stand-in for the lottery operator's server that LotteryServiceImpl calls (lottery.properties url, and testUrl for
 * the test server, each its own instance with its own lotteries): sale places (X-Inn, X-Kkt-Number headers),
 * lotteries and their draws, ticket validation, registration (sale), cancel, win check, win hold and payout status,
 * SMS resend. A sale place is registered by opening its registerUrl. A registered ticket gets a verification code
 * (on its slip); it wins when the last digit of its number is 7 (ten ticket prices), once the code matches.
 * Everything is kept in memory.
 */
public final class LotteryServer {

	private final String baseUrl;
	private final List<Map<String, Object>> products = new ArrayList<>();
	private final Set<String> places = new HashSet<>();
	private final Map<String, Ticket> tickets = new LinkedHashMap<>();
	private final Map<String, Ticket> holds = new HashMap<>();
	private final AtomicLong sequence = new AtomicLong();
	private final Random random = new Random();

	private static final class Ticket {
		String number;
		String productCode;
		String draw;
		String numbers;
		String phone;
		String code;
		BigDecimal price;
		boolean cancelled;
		boolean paid;
		String paymentId;
	}

	/**
	 * @param prefix first digits of the lotteries' codes and barcodes: the production and the test server differ
	 */
	public LotteryServer(String baseUrl, String prefix) {
		this.baseUrl = baseUrl;
		products.add(product(prefix + "1", "Лото 6 из 45", "DRAW_LOTTERY", "ELECTRONIC_DRAW", "100"));
		products.add(product(prefix + "2", "Моментальная лотерея", "INSTANTLY_LOTTERY", "TYPOGRAPHIC_DRAW", "50"));
	}

	private Map<String, Object> product(String code, String name, String type, String subType, String minPrice) {
		Map<String, Object> product = new LinkedHashMap<>();
		product.put("productCode", code);
		product.put("barcode", "46" + code);
		product.put("productName", name);
		product.put("productDescription", name);
		product.put("productType", type);
		product.put("productSubType", subType);
		product.put("minPrice", new BigDecimal(minPrice));
		return product;
	}

	/** The coming draws: one a day at 21:00, numbered by days since 2020-01-01; sales close an hour before. */
	private List<Map<String, Object>> draws() {
		List<Map<String, Object>> draws = new ArrayList<>();
		LocalDateTime first = LocalDate.now().atTime(21, 0);
		if (LocalDateTime.now().isAfter(first.minusHours(1))) {
			first = first.plusDays(1);
		}
		for (int i = 0; i < 3; i++) {
			LocalDateTime date = first.plusDays(i);
			Map<String, Object> draw = new LinkedHashMap<>();
			draw.put("drawNumber", String.valueOf(ChronoUnit.DAYS.between(LocalDate.of(2020, 1, 1), date.toLocalDate())));
			draw.put("drawDate", date.toString());
			draw.put("salesDeadline", date.minusHours(1).toString());
			draws.add(draw);
		}
		return draws;
	}

	private Map<String, Object> findProduct(String code) {
		for (Map<String, Object> product : products) {
			if (product.get("productCode").equals(code)) {
				Map<String, Object> result = new LinkedHashMap<>(product);
				if ("DRAW_LOTTERY".equals(product.get("productType"))) {
					result.put("draws", draws());
				}
				return result;
			}
		}
		return null;
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = StandInHttp.path(exchange);
		String place = exchange.getRequestHeaders().getFirst("X-Inn") + "/" + exchange.getRequestHeaders().getFirst("X-Kkt-Number");
		if (path.equals("register")) {
			Map<String, String> query = StandInHttp.query(exchange);
			places.add(query.get("inn") + "/" + query.get("kkt"));
			StandInHttp.send(exchange, 200, "text/plain; charset=utf-8", "Касса ИНН " + query.get("inn") + ", ККТ " + query.get("kkt") + " зарегистрирована\n");
		} else if (path.equals("sale-place")) {
			Map<String, Object> info = new LinkedHashMap<>();
			info.put("registered", places.contains(place));
			if (!places.contains(place)) {
				info.put("message", place.contains("null") ? "Касса не передала ИНН и номер ККТ" : "Касса не зарегистрирована у оператора");
				info.put("registerUrl", baseUrl + "/register?inn=" + exchange.getRequestHeaders().getFirst("X-Inn")
						+ "&kkt=" + exchange.getRequestHeaders().getFirst("X-Kkt-Number"));
			}
			StandInHttp.sendJson(exchange, 200, info);
		} else if (path.equals("products")) {
			List<Map<String, Object>> all = new ArrayList<>();
			products.forEach(p -> all.add(findProduct((String) p.get("productCode"))));
			StandInHttp.sendJson(exchange, 200, all);
		} else if (path.startsWith("products/")) {
			Map<String, Object> product = findProduct(path.substring("products/".length()));
			if (product == null) {
				StandInHttp.sendError(exchange, 404, "Лотерея " + path.substring("products/".length()) + " не найдена");
			} else {
				StandInHttp.sendJson(exchange, 200, product);
			}
		} else {
			JsonNode body = StandInHttp.bodyJson(exchange);
			try {
				StandInHttp.sendJson(exchange, 200, ticketOperation(path, body));
			} catch (IllegalStateException e) {
				StandInHttp.sendError(exchange, 400, e.getMessage());
			}
		}
	}

	private Object ticketOperation(String path, JsonNode body) {
		switch (path) {
			case "tickets/validate":
				return validate(body);
			case "tickets/register":
				return register(body);
			case "tickets/cancel":
				Ticket cancelled = sold(body.path("ticketNumber").asText());
				if (cancelled.paid) {
					throw new IllegalStateException("По билету уже выплачен выигрыш");
				}
				cancelled.cancelled = true;
				return new LinkedHashMap<>();
			case "tickets/verify":
				return verify(body);
			case "tickets/resend-sms":
				Ticket ticket = sold(body.path("ticketNumber").asText());
				if (ticket.phone == null || ticket.phone.isEmpty()) {
					throw new IllegalStateException("У билета нет номера телефона");
				}
				System.out.println("Lottery: SMS to " + ticket.phone + ": билет " + ticket.number + ", код " + ticket.code);
				return new LinkedHashMap<>();
			case "wins/hold":
				return hold(body);
			case "wins/status":
				Ticket won = holds.get(body.path("paymentId").asText());
				if (won == null) {
					throw new IllegalStateException("Выплата " + body.path("paymentId").asText() + " не найдена");
				}
				holds.remove(won.paymentId);
				won.paid = "OK".equals(body.path("status").asText());
				won.paymentId = null;
				return new LinkedHashMap<>();
			default:
				throw new IllegalStateException("Нет метода " + path);
		}
	}

	private Map<String, Object> productOf(JsonNode body) {
		Map<String, Object> product = findProduct(body.path("productCode").asText());
		if (product == null) {
			throw new IllegalStateException("Лотерея " + body.path("productCode").asText() + " не найдена");
		}
		return product;
	}

	/** Checks the ticket can be sold and gives its price and, for a draw lottery, its numbers (a quick pick). */
	private Map<String, Object> validate(JsonNode body) {
		Map<String, Object> product = productOf(body);
		String number = body.path("ticketNumber").asText("");
		if (!number.isEmpty() && tickets.containsKey(number) && !tickets.get(number).cancelled) {
			throw new IllegalStateException("Билет " + number + " уже продан");
		}
		if (!number.isEmpty() && !number.startsWith((String) product.get("barcode"))) {
			throw new IllegalStateException("Билет " + number + " не от этой лотереи");
		}
		BigDecimal price = body.path("ticketPrice").isNumber() ? body.path("ticketPrice").decimalValue() : BigDecimal.ZERO;
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("ticketNumber", number.isEmpty() ? null : number);
		answer.put("ticketPrice", price.max((BigDecimal) product.get("minPrice")));
		if ("DRAW_LOTTERY".equals(product.get("productType"))) {
			TreeSet<Integer> numbers = new TreeSet<>();
			while (numbers.size() < 6) {
				numbers.add(1 + random.nextInt(45));
			}
			answer.put("numbers", numbers.toString().replaceAll("[\\[\\] ]", ""));
		}
		return answer;
	}

	private Map<String, Object> register(JsonNode body) {
		Map<String, Object> product = productOf(body);
		String draw = body.path("drawNumber").asText("");
		if ("DRAW_LOTTERY".equals(product.get("productType")) && draws().stream().noneMatch(d -> d.get("drawNumber").equals(draw))) {
			throw new IllegalStateException("Продажа на тираж " + draw + " закрыта");
		}
		String number = body.path("ticketNumber").asText("");
		if (number.isEmpty()) {
			number = product.get("barcode") + String.format("%08d", sequence.incrementAndGet());
		}
		if (tickets.containsKey(number) && !tickets.get(number).cancelled) {
			throw new IllegalStateException("Билет " + number + " уже продан");
		}
		Ticket ticket = new Ticket();
		ticket.number = number;
		ticket.productCode = (String) product.get("productCode");
		ticket.draw = draw;
		ticket.numbers = String.join(" ", StandInHttp.JSON.convertValue(body.path("numbers"), String[].class));
		ticket.phone = body.path("phoneNumber").asText(null);
		ticket.price = body.path("ticketPrice").isNumber() ? body.path("ticketPrice").decimalValue() : (BigDecimal) product.get("minPrice");
		ticket.code = String.format("%04d", random.nextInt(10_000));
		tickets.put(number, ticket);
		System.out.println("Lottery: sold ticket " + number + " of " + product.get("productName") + " for " + ticket.price);
		List<String> slip = new ArrayList<>();
		if (!draw.isEmpty()) {
			slip.add("Тираж " + draw);
		}
		slip.add("Билет " + number);
		if (!ticket.numbers.isEmpty()) {
			slip.add("Числа " + ticket.numbers);
		}
		slip.add("Цена " + ticket.price);
		slip.add("Код проверки " + ticket.code);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("ticketNumber", number);
		answer.put("slipLines", slip);
		return answer;
	}

	private Ticket sold(String number) {
		Ticket ticket = tickets.get(number);
		if (ticket == null || ticket.cancelled) {
			throw new IllegalStateException("Билет " + number + " не найден");
		}
		return ticket;
	}

	private Map<String, Object> verify(JsonNode body) {
		Ticket ticket = sold(body.path("ticketNumber").asText());
		if (!ticket.code.equals(body.path("verificationCode").asText())) {
			throw new IllegalStateException("Неверный код проверки билета " + ticket.number);
		}
		boolean win = ticket.number.endsWith("7");
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("ticketNumber", ticket.number);
		answer.put("productDescription", findProduct(ticket.productCode).get("productDescription"));
		answer.put("phoneNumber", ticket.phone);
		answer.put("ticketStatus", win ? "WIN" : "NOT_WIN");
		answer.put("payStatus", ticket.paid ? "PAYED" : "NOT_PAYED");
		answer.put("ticketPrize", win ? ticket.price.multiply(BigDecimal.TEN) : BigDecimal.ZERO);
		return answer;
	}

	private Map<String, Object> hold(JsonNode body) {
		Ticket ticket = sold(body.path("ticketNumber").asText());
		if (!ticket.code.equals(body.path("verificationCode").asText()) || !ticket.number.endsWith("7")) {
			throw new IllegalStateException("Билет " + ticket.number + " не выиграл");
		}
		if (ticket.paid || ticket.paymentId != null) {
			throw new IllegalStateException("Выигрыш по билету " + ticket.number + " уже выплачен");
		}
		if (body.path("prize").decimalValue().compareTo(ticket.price.multiply(BigDecimal.TEN)) != 0) {
			throw new IllegalStateException("Неверная сумма выигрыша");
		}
		ticket.paymentId = "P" + sequence.incrementAndGet();
		holds.put(ticket.paymentId, ticket);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("paymentId", ticket.paymentId);
		return answer;
	}
}

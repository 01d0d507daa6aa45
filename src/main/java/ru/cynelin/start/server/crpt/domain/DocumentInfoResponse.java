/*
 * Parses the status of a sent document. The host answers with a JSON array, and fill keeps its
 * first element. Errors are held as "code: description" strings. getErrorsDescription strips the
 * codes for display, and getErrorCode pulls out the numeric code, but only while the status counts
 * as wrong.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.server.crpt.objects.DocumentStatus;

public class DocumentInfoResponse extends BaseResponse implements NativeResponse {

	private static final int ALREADY_CONNECTED = 218;
	/**
	 * Returned by getErrorCode when no integer code can be read.
	 */
	private static final int DEFAULT_ERROR_CODE = -255;

	@Override
	public DocumentInfoResponse fill(ObjectMapper mapper, String response) throws IOException {
		// Returns a new instance, not this, so callers must use the returned object. An empty
		// array yields a placeholder of type CONNECT_TAP with status IN_PROGRESS and no errors.
		return mapper.<List<DocumentInfoResponse>>readValue(response, new TypeReference<List<DocumentInfoResponse>>() {
		})
				.stream()
				.findFirst()
				.orElse(new DocumentInfoResponse()
						.setType("CONNECT_TAP")
						.setStatus(DocumentStatus.IN_PROGRESS)
						.setErrorDescription(""));
	}

	/**
	 * Номер документа
	 */
	private String number;

	/**
	 * Тип
	 */
	private String type = "UNKNOWN";

	/**
	 * Статус документа
	 */
	@JsonDeserialize(using = DocumentStatusDeserialize.class)
	private DocumentStatus status = DocumentStatus.IN_PROGRESS;

	/**
	 * Ошибки в формате "код: описание"
	 */
	private List<String> errors;

	/**
	 * Описание ошибки в формате "код: описание"
	 */
	@JsonProperty("downloadDesc")
	private String downloadDesc;

	/**
	 * Номер документа
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * Статус документа
	 */
	public DocumentStatus getStatus() {
		// Defaults to IN_PROGRESS when the JSON has no status field.
		return status;
	}

	/**
	 * Returns this so that fill's placeholder can be built in one chain.
	 */
	public DocumentInfoResponse setStatus(DocumentStatus status) {
		this.status = status;
		return this;
	}

	/**
	 * Причина отказа проверки
	 */
	public List<String> getErrors() {
		return errors;
	}

	/**
	 * Получение типа документа
	 */
	public String getType() {
		return type;
	}

	public DocumentInfoResponse setType(String type) {
		this.type = type;
		return this;
	}

	/**
	 * Narrows the return type so that chained calls keep DocumentInfoResponse.
	 */
	@Override
	public DocumentInfoResponse setErrorMessage(String errorMessage) {
		super.setErrorMessage(errorMessage);
		return this;
	}

	@JsonIgnore
	public DocumentInfoResponse setErrorDescription(String errorMessage) {
		// trimToEmpty turns null into "". Non-empty text gets a random code from 100 to 199 in
		// errors. For example, "timeout" stores downloadDesc "timeout" and errors such as ["137:
		// timeout"]. The errors entry uses the untrimmed input.
		downloadDesc = StringUtils.trimToEmpty(errorMessage);
		errors = downloadDesc.isEmpty() ?
				Collections.emptyList() :
				Collections.singletonList(RandomUtils.nextInt(100, 200) + ": " + errorMessage);
		return this;
	}

	@JsonIgnore
	public String getErrorsDescription() {
		// When errors is non-empty, each entry is cut after its first ": " and the parts are
		// joined with newlines. Otherwise downloadDesc is cut the same way, so text without ": "
		// maps to "". Only a null downloadDesc gives the fixed default message.
		return errors != null && !errors.isEmpty() ?
				errors.stream()
						.map(e -> StringUtils.substringAfter(e, ": "))
						.collect(Collectors.joining("\n")) :
				Optional.ofNullable(downloadDesc)
						.map(e -> StringUtils.substringAfter(e, ": "))
						.orElse("Ошибка обработки документа");
	}

	/**
	 * Код ошибки из описания; 0, если статус не ошибочный
	 */
	@JsonIgnore
	public int getErrorCode() {
		// Statuses that are not wrong give 0 without looking at any error text.
		if (!status.isWrong()) {
			return 0;
		}
		try {
			// The text before the first ": " must be an integer, e.g. "4: text" gives 4; if downloadDesc
			// has no integer code, errors are used, and any other failure gives DEFAULT_ERROR_CODE.
			return Optional.ofNullable(downloadDesc)
					.map(e -> StringUtils.substringBefore(e, ": "))
					.filter(c -> c.matches("-?\\d+"))
					.map(Integer::parseInt)
					.orElseGet(() -> errors.stream()
							.mapToInt(e -> Integer.parseInt(StringUtils.substringBefore(e, ": ")))
							.findFirst()
							.orElse(DEFAULT_ERROR_CODE));
		} catch (Throwable e) {
			return DEFAULT_ERROR_CODE;
		}
	}

	/**
	 * Ошибку всегда можно пропустить
	 */
	@JsonIgnore
	public boolean canSkip() {
		return true;
	}

	private static class DocumentStatusDeserialize extends JsonDeserializer<DocumentStatus> {
		@Override
		public DocumentStatus deserialize(JsonParser parser, DeserializationContext deserializationContext)
				throws IOException {
			return DocumentStatus.ofName(parser.getValueAsString());
		}
	}
}

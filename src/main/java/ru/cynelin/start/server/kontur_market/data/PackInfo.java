package ru.cynelin.start.server.kontur_market.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Упаковка товара Контур.Маркета из списка packInfos. Касса ее полей не читает, поэтому они не разбираются.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackInfo {
}

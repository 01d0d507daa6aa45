package ru.vallera.pos.payments;

/**
 * Kind of object a payment authorizes against; UNKNOWN covers an unset value.
 */
public enum AuthorizationObjectTypes {
	UNKNOWN, // Неизвестно или не указано

	BANK_CARD, // Банковская карточка

	GIFT_CERTIFICATE, // Подарочный сертификат

	BANK_CREDIT, // Кредитная организация (разные кредитки, коммунальные платежи и т.п.)

	LOCAL_CREDIT, // Внутренняя кредитная система (Штатный кредит, служебный счет и т.п.)

	BONUS; // Бонусная система (бонусные карточки, линейное бонусное списание и т.п.)

}

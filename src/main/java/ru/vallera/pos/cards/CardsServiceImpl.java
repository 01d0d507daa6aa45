package ru.vallera.pos.cards;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.cards.coupons.UniqueCouponExemplarEntity;
import ru.vallera.cards.coupons.vo.UniqueCouponExemplarTO;
import ru.vallera.pos.cards.exception.CardsException;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.persistence.cards.CardsDao;
import ru.vallera.pos.persistence.cards.CardsPendingOperationEntity;

/**
 * Карты кассы над базой карт (CardsDao): карта - номер из неудаленного диапазона номеров карт
 * (cards_card_range). Процессинга карт и купонов у кассы нет: операции по картам и уникальным
 * купонам отправлять некуда, поэтому купоны не проверяются, а сообщения чека по картам не уходят.
 */
public class CardsServiceImpl implements CardsService {

	private static final Logger LOG = LoggerFactory.getLogger(CardsServiceImpl.class);

	private static final String NO_PROCESSING = "Процессинг карт и купонов не подключен";

	private final CardsDao cardsDao;

	public CardsServiceImpl(CardsDao cardsDao) {
		this.cardsDao = cardsDao;
	}

	/**
	 * Процессинга карт нет: карты чека только записываются в журнал.
	 */
	@Override
	public void updateCards(PurchaseEntity purchase) {
		if (purchase != null && !purchase.getCards().isEmpty()) {
			LOG.info("{}: card operations of the purchase with {} card(s) are not sent", NO_PROCESSING, purchase.getCards().size());
		}
	}

	@Override
	public boolean isCardExists(String number) {
		return StringUtils.isNotBlank(number) && cardsDao.getCardRange(number.trim()) != null;
	}

	@Override
	public String findCardByNumber(String number) {
		return isCardExists(number) ? number.trim() : null;
	}

	@Override
	public UniqueCouponExemplarEntity getUniqueCoupon(String number) throws CardsException {
		throw new CardsException(NO_PROCESSING + ": уникальный купон " + number + " проверить нельзя");
	}

	@Override
	public void useUniqueCoupons(Collection<UniqueCouponExemplarTO> couponExemplarTOCollection) {
		if (couponExemplarTOCollection != null && !couponExemplarTOCollection.isEmpty()) {
			LOG.warn("{}: {} unique coupon(s) are not sent", NO_PROCESSING, couponExemplarTOCollection.size());
		}
	}

	@Override
	public void resendUseUniqueCoupons(Collection<CardsPendingOperationEntity> operations) throws Exception {
		if (operations != null && !operations.isEmpty()) {
			throw new CardsException(NO_PROCESSING);
		}
	}

	/**
	 * Сообщения об уникальных купонах дает процессинг; без него их нет.
	 */
	@Override
	public List<String> getMessagesForUniqueCoupons(PurchaseEntity purchase) {
		return Collections.emptyList();
	}
}

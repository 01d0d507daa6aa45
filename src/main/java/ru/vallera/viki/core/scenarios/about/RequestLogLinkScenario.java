package ru.vallera.viki.core.scenarios.about;

import java.util.function.Consumer;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.start.server.hub.domain.upload.UploadResponseData;

/**
 * Сценарий, возвращающий данные ссылки на логи для их отправки
 */
public interface RequestLogLinkScenario extends UIScenario<Consumer<String>, UploadResponseData> {


}

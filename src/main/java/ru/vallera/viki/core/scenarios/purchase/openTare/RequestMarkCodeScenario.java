package ru.vallera.viki.core.scenarios.purchase.openTare;

import ru.vallera.viki.core.base.UIVoidParametersScenario;
import ru.cynelin.edo.ParsedExciseBarcode;

// этот сценарий вызывается когда надо ввести код маркировки вручную или со сканнера
public interface RequestMarkCodeScenario extends UIVoidParametersScenario<ParsedExciseBarcode> {
}

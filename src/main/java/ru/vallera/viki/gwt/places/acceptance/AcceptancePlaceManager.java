/*
 * Manager-side operations of the acceptance place, which handles waybill documents, their position
 * lists and contact lists. It inherits the show calls of DefaultPlaceManager. On top of those it
 * adds calls to update, show, select, deselect, scroll to, add and delete entries. Most of these
 * single calls address an entry by a string id.
 */
package ru.vallera.viki.gwt.places.acceptance;

import java.util.Optional;

import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentItem;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentListEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentPositionItem;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentUpdateEntity;
import ru.vallera.viki.gwt.entities.acceptance.edo.EdoContactEntity;
import ru.vallera.viki.gwt.entities.acceptance.edo.EdoContactListEntity;
import ru.vallera.viki.gwt.places.DefaultPlaceManager;

public interface AcceptancePlaceManager extends DefaultPlaceManager {

    void updateWaybill(EgaisDocumentUpdateEntity egaisDocumentEntity);

    void updateWaybillItems(EgaisDocumentListEntity egaisDocumentListEntity);

    void updateContactItems(EdoContactListEntity edoContactListEntity);

    EgaisDocumentEntity getCurrentEntity();

    void showContact(EdoContactEntity edoContactEntity);

    void showWaybill(EgaisDocumentEntity egaisDocumentEntity);

    void showHint(String message);

    void selectItem(String id);

    void selectContactItem(String id);

    void scrollToPosition(String id);

    void deletePosition(String id);

    void addPosition(EgaisDocumentPositionItem egaisDocumentPositionItem, String id);

    /**
     * Returns an Optional rather than null, so callers must handle an id that matches no item.
     */
    Optional<EgaisDocumentItem> getCurrentListEntity(String id);

    /**
     * Also returns an Optional, so an unknown contact id gives an empty result that the caller
     * must handle.
     */
    Optional<EgaisDocumentItem> getCurrentContactListEntity(String id);

    void deselectContactItem();

    void deselectItem();

    void showDocument(EgaisDocumentEntity egaisDocumentEntity);

    void setPlaceName(String acceptance_place);
}

/*
 * Declares the EDO place operations: setting its place name, showing a document list or a single
 * EGAIS document, and applying a waybill update.
 */
package ru.vallera.viki.gwt.places.edo;

import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentUpdateEntity;
import ru.vallera.viki.gwt.entities.acceptance.edo.EdoDocumentListEntity;
import ru.vallera.viki.gwt.places.DefaultPlaceManager;

public interface EdoPlaceManager extends DefaultPlaceManager {
  void setPlaceName (String placeName);

  void showDocuments (EdoDocumentListEntity documents);

  void showDocument (EgaisDocumentEntity entity);

  void updateWaybill (EgaisDocumentUpdateEntity update);
}

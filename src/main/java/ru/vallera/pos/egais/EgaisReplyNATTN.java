package ru.vallera.pos.egais;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import ru.vallera.pos.egais.documents.NoAnswerTTN;

/**
 * Ответ ЕГАИС на запрос неподтвержденных накладных: накладные, на которые получатель не ответил
 */
public class EgaisReplyNATTN extends Document {

    private final LocalDateTime replyDate;
    private final List<Position> positions = new ArrayList<>();

    /**
     * Накладная без ответа: отправитель, номер, дата и WBRegId
     */
    public static class Position {
        private final String shipperRegId;
        private final String ttnNumber;
        private final LocalDate ttnDate;
        private final String wbRegID;

        public Position(String shipperRegId, String ttnNumber, LocalDate ttnDate, String wbRegID) {
            this.shipperRegId = shipperRegId;
            this.ttnNumber = ttnNumber;
            this.ttnDate = ttnDate;
            this.wbRegID = wbRegID;
        }

        public String getShipperRegId() {
            return shipperRegId;
        }

        public String getTtnNumber() {
            return ttnNumber;
        }

        public LocalDate getTtnDate() {
            return ttnDate;
        }

        public String getWbRegID() {
            return wbRegID;
        }
    }

    public EgaisReplyNATTN(DocId url, NoAnswerTTN reply) {
        super(url);
        this.replyDate = reply != null && reply.getReplyDate() != null ? toLocalDateTime(reply.getReplyDate()) : null;
        if (reply != null && reply.getTtnlist() != null) {
            for (NoAnswerTTN.NoAnswer noAnswer : reply.getTtnlist().getNoAnswer()) {
                positions.add(new Position(noAnswer.getShipper(), noAnswer.getTtnNumber(),
                        noAnswer.getTtnDate() != null ? toLocalDateTime(noAnswer.getTtnDate()).toLocalDate() : null,
                        noAnswer.getWbRegID()));
            }
        }
    }

    private static LocalDateTime toLocalDateTime(XMLGregorianCalendar calendar) {
        return calendar.toGregorianCalendar().toZonedDateTime().toLocalDateTime();
    }

    public List<Position> getPositions() {
        return positions;
    }

    @Override
    public LocalDateTime getProcessDate() {
        return replyDate;
    }
}

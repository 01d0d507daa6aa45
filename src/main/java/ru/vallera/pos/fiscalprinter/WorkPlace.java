package ru.vallera.pos.fiscalprinter;

/**
 * Department and POS numbers are boxed and stay null until set; nothing here checks their range.
 */
public class WorkPlace {

    private Long depart;
    private Long posId;

    /**
     * Задаёт номер отдела
     * @param depart номер отдела
     */
    public void setDepart(Long depart) {
        this.depart = depart;
    }

    /**
     * Возвращает номер отдела
     * @return номер отдела
     */
    public Long getDepart() {
        return depart;
    }

    /**
     * Задаёт номер кассы
     * @param posId номер кассы
     */
    public void setPosId(Long posId) {
        this.posId = posId;
    }

    /**
     * Возвращает номер кассы
     * @return номер кассы
     */
    public Long getPosId() {
        return posId;
    }
}

package ru.vallera.pos.egais.form1;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity для таблицы vs_egais_form1_request: запрос справки 1 по заданию личного кабинета, его
 * отправка в УТМ и полученный ответ (или ошибка), который возвращается в кабинет.
 */
@Entity
@Table(name = "vs_egais_form1_request")
public class Form1RequestEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    /** тип задания кабинета, по которому сделан запрос */
    @Column(name = "task_type")
    private String taskType;

    @Column(name = "task_id")
    private long taskId;

    /** номер справки 1 */
    @Column(name = "form1_number")
    private String form1Number;

    /** идентификатор ответа УТМ на отправленный запрос */
    @Column(name = "reply_id")
    private String replyId;

    @Column(name = "request_time")
    private Date requestTime;

    /** ответ (ReplyForm1) в JSON для кабинета */
    @Column(name = "reply_data")
    private String replyData;

    @Column(name = "error_message")
    private String errorMessage;

    /** результат уже отправлен в кабинет */
    @Column(name = "hub_sent")
    private boolean hubSent;

    public Form1RequestEntity() {
    }

    public Form1RequestEntity(String taskType, long taskId, String form1Number) {
        this.taskType = taskType;
        this.taskId = taskId;
        this.form1Number = form1Number;
    }

    public Long getId() {
        return id;
    }

    public String getTaskType() {
        return taskType;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getForm1Number() {
        return form1Number;
    }

    public String getReplyId() {
        return replyId;
    }

    public Form1RequestEntity setReplyId(String replyId) {
        this.replyId = replyId;
        return this;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public Form1RequestEntity setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
        return this;
    }

    public String getReplyData() {
        return replyData;
    }

    public Form1RequestEntity setReplyData(String replyData) {
        this.replyData = replyData;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Form1RequestEntity setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public boolean isHubSent() {
        return hubSent;
    }

    public Form1RequestEntity setHubSent(boolean hubSent) {
        this.hubSent = hubSent;
        return this;
    }

    /**
     * Ответа ещё нет: ни данных справки, ни ошибки.
     */
    public boolean isNeedToRequest() {
        return replyData == null && errorMessage == null;
    }

    /**
     * Запрос отправлен в УТМ.
     */
    public boolean isRequested() {
        return replyId != null;
    }

    /**
     * Запрос отправлен, ответ ещё не получен.
     */
    public boolean isNeedToWait() {
        return isRequested() && isNeedToRequest();
    }

    @Override
    public String toString() {
        return "Form1RequestEntity{taskId=" + taskId + ", form1Number='" + form1Number + "', replyId='" + replyId
                + "', error='" + errorMessage + "', hasReply=" + (replyData != null) + '}';
    }
}

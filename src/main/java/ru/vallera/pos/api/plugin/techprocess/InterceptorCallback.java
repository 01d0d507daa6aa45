package ru.vallera.pos.api.plugin.techprocess;

/**
 * Called with the interceptor's status and its result data.
 */
public interface InterceptorCallback  {

    /**
     * @param status Результат взаимодействия
     * @param interceptionData Данные взаимодействия
     */
    void completed(InterceptionStatus status, InterceptionResult interceptionData);
}

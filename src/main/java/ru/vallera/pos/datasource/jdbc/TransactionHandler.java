package ru.vallera.pos.datasource.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Proxy for a storage class: every call through the interface runs in one transaction of the
 * target's JDBCMapper, committed when the call returns and rolled back when it throws. A call made
 * while a transaction is already open simply joins it.
 */
public class TransactionHandler implements InvocationHandler {

    private final Object target;
    private final JDBCMapper mapper;

    private TransactionHandler(JDBCMapperGetter target) {
        this.target = target;
        this.mapper = target.getJDBCMapper();
    }

    /**
     * @param target a JDBCMapperGetter implementing the interface
     * @return a proxy implementing the interface
     */
    public static Object buildTransactionHandler(Object target, Class<?> anInterface) {
        if (!(target instanceof JDBCMapperGetter)) {
            throw new IllegalArgumentException(target.getClass().getName() + " does not implement JDBCMapperGetter");
        }
        return Proxy.newProxyInstance(anInterface.getClassLoader(), new Class<?>[]{anInterface}, new TransactionHandler((JDBCMapperGetter) target));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        boolean started = !mapper.isInTransaction();
        if (started) {
            mapper.startTransaction();
        }
        try {
            Object result = method.invoke(target, args);
            if (started && mapper.isInTransaction()) {
                mapper.commitTransaction();
            }
            return result;
        } catch (InvocationTargetException e) {
            if (started && mapper.isInTransaction()) {
                mapper.rollbackTransaction();
            }
            throw e.getTargetException();
        }
    }
}

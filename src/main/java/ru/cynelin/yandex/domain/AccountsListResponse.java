package ru.cynelin.yandex.domain;

import java.util.ArrayList;

/**
 * Список счетов зачисления.
 */
public class AccountsListResponse extends ArrayList<Account> {

    private static final long serialVersionUID = 1L;
}

package ru.cynelin.start.server.esm.domain;

import ru.cynelin.start.server.crpt.domain.CodesCheckResponse;

/**
 * One entry of the ESM codes check reply: the "Честный ЗНАК" codes check answer the ESM passed on,
 * so it maps to CISInfo the same way as a direct answer.
 */
public class CodeResponse extends CodesCheckResponse {
}

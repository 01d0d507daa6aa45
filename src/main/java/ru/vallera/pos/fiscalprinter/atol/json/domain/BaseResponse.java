/*
 * Empty common supertype that bounds the response type each BaseRequest declares.
 */
package ru.vallera.pos.fiscalprinter.atol.json.domain;

public class BaseResponse {
}

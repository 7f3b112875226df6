/*
 * Carries only the inherited status and message, with no fields of its own.
 */
package com.unicom.wotv.model.network;

public class CheckCodeData extends BaseBean {
}

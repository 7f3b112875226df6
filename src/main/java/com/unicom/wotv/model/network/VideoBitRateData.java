/*
 * Adds no fields to BaseBean, so it carries only inherited status and message.
 */
package com.unicom.wotv.model.network;

public class VideoBitRateData extends BaseBean {
}

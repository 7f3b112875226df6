/*
 * Empty class with no fields or methods.
 */
package com.unicom.wotv.model.network;

public class UserActionUnUploadItem {
}

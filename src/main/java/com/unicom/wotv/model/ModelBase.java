/*
 * Empty base class with no members; several shown network models extend it.
 */
package com.unicom.wotv.model;

public class ModelBase {
}

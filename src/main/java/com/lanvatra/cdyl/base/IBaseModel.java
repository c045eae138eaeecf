/*
 * Declares no methods; it only bounds the model type in MVP base classes.
 */
package com.lanvatra.cdyl.base;

public interface IBaseModel {
}

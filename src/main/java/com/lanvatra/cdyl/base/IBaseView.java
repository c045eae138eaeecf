/*
 * Empty marker interface; implementers gain no methods from it.
 */
package com.lanvatra.cdyl.base;

public interface IBaseView {
}

/*
 * Empty interface that declares no methods.
 */
package com.valtaza.screenshot;

public interface ScreenRecCallback {
}

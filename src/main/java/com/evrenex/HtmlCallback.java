/*
 * Defines the single callback that tells an HTML host an ad reward has completed.
 */
package com.evrenex;

public interface HtmlCallback {
    public void onComplete();
}

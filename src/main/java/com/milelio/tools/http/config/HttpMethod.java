/*
 * Methods HttpUtil.execute sends by name; GET is the only one.
 */
package com.milelio.tools.http.config;

public enum HttpMethod {
    GET
}

/*
 * Empty abstract base type; the Retrofit client factory in this package extends it.
 */
package com.selnerix.android.api;

public abstract class HttpClient {
}

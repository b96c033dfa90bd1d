/*
 * Declares an empty class; it has no fields, methods or constructors.
 */
package com.qq.e.o.d.api;

public class AdReq {
}

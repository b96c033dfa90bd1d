/*
 * Declares an empty class; it has no fields, methods or constructors.
 */
package com.qq.e.o.data.api;

public class GameAdDataRecReq {
}

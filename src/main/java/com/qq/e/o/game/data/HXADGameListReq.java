/*
 * Declares an empty class; it has no fields, methods or constructors.
 */
package com.qq.e.o.game.data;

public class HXADGameListReq {
}

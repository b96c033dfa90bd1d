/*
 * Declares an empty class; it has no fields, methods or constructors.
 */
package com.qq.e.o.h;

public class AdH5Req {
}

/*
 * Declares an empty class; AdConfigResp holds one in its cfg field.
 */
package com.qq.e.o.data.model;

public class AdConfig {
}

/*
 * Serializable type with no fields, so nothing of a reply parsed into it is kept.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

public class BaseCallBackBean implements Serializable {
}

/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.torvabex.top.bean;

public class MonthBean {
}

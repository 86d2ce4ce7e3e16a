/*
 * Generic holder with one private field and no accessors or behaviour.
 */
package com.torvabex.top.base.mvp;

public class BaseTest<T> {
    private T data;
}

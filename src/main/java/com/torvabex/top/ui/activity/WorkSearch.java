/*
 * Declares an empty class with no fields or methods.
 */
package com.torvabex.top.ui.activity;

public class WorkSearch {
}

/*
 * A Serializable bean with no fields, the element type of onMainSuccess's list.
 */
package com.torvabex.top.activity;

import java.io.Serializable;

public class MainBean implements Serializable {
}

package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * An area of the outlet report's pickers.
 */
public class CityBean implements Serializable {
}

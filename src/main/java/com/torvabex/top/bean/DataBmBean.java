package com.torvabex.top.bean;

/** A {id, name} choice of a pool's form (a department or a source): the shape of a department picker's child. */
public class DataBmBean extends DepDetailBean.ChildBean {
}

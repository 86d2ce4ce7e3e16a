package com.torvabex.top.bean;

/**
 * A row of the data dashboard's call ranking: the ranking's row (sort, call_num, user_avatar,
 * user_name, dep_name) as PaihangbangBean reads it.
 */
public class DataGerenBean extends PaihangbangBean {
}

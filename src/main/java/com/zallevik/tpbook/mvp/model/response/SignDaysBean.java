/*
 * The list holds boxed Integers, so checking a day uses contains(Integer.valueOf(day)) rather than
 * an index lookup.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 本月已签到的日期（几号）
 */
public class SignDaysBean extends BaseBean {
    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}

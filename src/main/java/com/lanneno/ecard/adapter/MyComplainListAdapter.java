package com.lanneno.ecard.adapter;

/**
 * 投诉信息adapter。只作为字段声明，未被创建或调用
 */
public class MyComplainListAdapter {
}

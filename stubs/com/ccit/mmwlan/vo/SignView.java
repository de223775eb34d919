package com.ccit.mmwlan.vo;

// Stand-in for the billing SDK's com.ccit.mmwlan.vo.SignView: c only casts to it.
public class SignView {
}

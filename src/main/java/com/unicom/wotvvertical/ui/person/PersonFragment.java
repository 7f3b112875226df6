package com.unicom.wotvvertical.ui.person;

import com.unicom.wotv.controller.main.personal.FragmentMyWOTV;

/**
 * 竖屏主页的"我的"Tab（PortMainActivity 第四个 Tab）：沿用个人中心入口页 FragmentMyWOTV。
 */
public class PersonFragment extends FragmentMyWOTV {
}

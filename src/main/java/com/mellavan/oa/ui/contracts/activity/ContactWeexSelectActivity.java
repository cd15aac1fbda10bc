/*
 * Person picker reused from the department browser: a tap on a person row returns that person's id
 * and name through RoleSelectUtil and closes every opened level.
 */
package com.mellavan.oa.ui.contracts.activity;

import com.mellavan.oa.ui.contracts.model.ContactUserNetBean;
import com.mellavan.oa.weex.module.RoleSelectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex 选人：与通讯录相同的部门页，点击人员把该人员回传给 Weex 页面并关闭所有层级
 */
public class ContactWeexSelectActivity extends ContactDepActivity {

    @Override
    protected Class getWeexSkipClass() {
        return ContactWeexSelectActivity.class;
    }

    @Override
    protected void onRecyclerViewItemClick(int rowPosition) {
        // The row's object must be a ContactUserNetBean; any other payload throws
        // ClassCastException.
        ContactUserNetBean userBean = (ContactUserNetBean) datas.get(rowPosition).object;
        Map<String, Object> result = new HashMap<>();
        result.put("userId", userBean.userId);
        result.put("userName", userBean.userName);
        RoleSelectUtil.pickResult(result);
        closeAllPage();
    }
}

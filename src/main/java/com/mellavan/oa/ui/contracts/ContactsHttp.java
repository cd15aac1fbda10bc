/*
 * Static wrappers for the three contacts endpoints, each a POST with the id appended to the path,
 * whose response is parsed into a BaseModel by the caller's callback. The tag is passed through to
 * OkGo so each request is tied to its caller.
 */
package com.mellavan.oa.ui.contracts;

import com.lzy.okgo.OkGo;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.ui.contracts.model.ContactDepNetBean;
import com.mellavan.oa.ui.contracts.model.ContactUserDetialBean;
import com.mellavan.oa.ui.contracts.model.ContactUserNetBean;

import java.util.List;

public class ContactsHttp {

    //用户详情，后接 "/" + 用户id
    public static final String USER_DETIAL = "http://oa.example:9001/api/mobilework-manager-service/mob/detail/user";

    //部门列表，后接 "/" + 部门id，0为公司根部门
    public static final String DEPARTMENT_LIST = "http://oa.example:9001/api/mobilework-manager-service/mob/dept/list";

    //部门人员，后接 "/" + 部门id
    public static final String DEPARTMENT_USER_LIST = "http://oa.example:9001/api/mobilework-manager-service/mob/dept/user";

    /**
     * 获取用户详情
     */
    public static void getUserdetial(Object tag, int userId, DialogCallback<BaseModel<ContactUserDetialBean>> callback) {
        // The id goes in the path, not the body: userId 42 posts to the detail URL followed by
        // "/42".
        OkGo.<BaseModel<ContactUserDetialBean>>post(USER_DETIAL + "/" + userId).tag(tag).execute(callback);
    }

    /**
     * 获取下级部门
     */
    public static void getDepartmentList(Object tag, int depId, JsonCallBack<BaseModel<List<ContactDepNetBean>>> callback) {
        // Following the field note, depId 0 asks for the company's top-level departments.
        OkGo.<BaseModel<List<ContactDepNetBean>>>post(DEPARTMENT_LIST + "/" + depId).tag(tag).execute(callback);
    }

    /**
     * 获取部门人员
     */
    public static void getDepartmentUserList(Object tag, int depId, JsonCallBack<BaseModel<List<ContactUserNetBean>>> callback) {
        OkGo.<BaseModel<List<ContactUserNetBean>>>post(DEPARTMENT_USER_LIST + "/" + depId).tag(tag).execute(callback);
    }
}

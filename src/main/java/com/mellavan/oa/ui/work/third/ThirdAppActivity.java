/*
 * Lets the user view, reorder and change the set of apps they have added. These apps form a
 * four-column grid above a grouped grid of all apps. Loading runs in a fixed order: the user's
 * apps first, then all apps, so each app in the full list can be marked as already added. The menu
 * text toggles edit mode, in which the user's grid can be dragged. Leaving edit mode sends the
 * user's apps to the server in their current order. The two adapters are registered as each
 * other's listeners and work on lists owned by this activity.
 */
package com.mellavan.oa.ui.work.third;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.work.third.adapter.MyAllAppAdapter;
import com.mellavan.oa.ui.work.third.adapter.MyAppAdapter;
import com.mellavan.oa.ui.work.third.helper.SortedItemTouchHelperCallback;
import com.mellavan.oa.ui.work.third.model.ThirdAppBean;
import com.mellavan.oa.ui.work.third.model.TypeBean;
import com.mellavan.oa.utils.DensityUtils;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.widget.OAActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdAppActivity extends BaseActivity {

    @BindView(R.id.oa_actionbar)
    OAActionBar oaActionBar;
    @BindView(R.id.menu_content_layout)
    LinearLayout menuContentLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.edit_tips)
    TextView editTips;
    @BindView(R.id.all_app_recyclerview)
    RecyclerView allApprecyclerView;

    MyAppAdapter myAppAdapter;
    MyAllAppAdapter allAppAdapter;

    /**
     * The user's apps in display order. Drag sorting swaps entries here, and saveMyAppList sends
     * this order.
     */
    List<ThirdAppBean.AppBean> myAppDatas = new ArrayList<>();

    /**
     * True while editing. Each menu click flips it, and a failed save flips it back.
     */
    private boolean edit = false;
    /**
     * Raw groups from the server, which setAllDatas flattens into typeBeanList.
     */
    List<ThirdAppBean> thirdAppList = new ArrayList<>();

    /**
     * Flat list for the all-apps grid: one type 1 entry per group title, followed by one type 2
     * entry per app in that group.
     */
    List<TypeBean> typeBeanList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.third_activity_main_layout;
    }

    @Override
    protected void initViews() {
        setOAActionbarBack(oaActionBar);
        oaActionBar.setMenuText("编辑");

        init();
        getMyAppDatas();
    }

    private void init() {

        myAppAdapter = new MyAppAdapter(this, myAppDatas, recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        allAppAdapter = new MyAllAppAdapter(this, typeBeanList);
        GridLayoutManager allManager = new GridLayoutManager(this, 4);
        allApprecyclerView.setLayoutManager(allManager);

        // myAppAdapter reports removals to allAppAdapter, and allAppAdapter reports adds and
        // removes to myAppAdapter.
        myAppAdapter.setOnUserAppRemoveListener(allAppAdapter);
        allAppAdapter.setOnAppAddOrRemoveListener(myAppAdapter);
    }

    /**
     * The helper is created with the activity but attached only while editing. Attaching it to
     * null after a successful save turns dragging off.
     */
    private ItemTouchHelper helper = new ItemTouchHelper(new SortedItemTouchHelperCallback() {
        @Override
        public void onSorted(int from, int to) {
            // Moves the item from from to to by adjacent swaps, so the items in between shift one
            // place. Example: [A,B,C,D] from 1 to 3 gives [A,C,B,D], then [A,C,D,B].
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(myAppDatas, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(myAppDatas, i, i - 1);
                }
            }
        }
    });


    @Override
    public void onMenuTextClick(View view) {
        // Entering edit mode enables dragging. Leaving it only starts the save. The menu text,
        // tips and drag helper are reset in the save callback, and only when the save succeeds;
        // a failed save returns to edit mode.
        edit = !edit;
        if (edit) {
            oaActionBar.setMenuText("完成");
            editTips.setVisibility(View.VISIBLE);
            helper.attachToRecyclerView(recyclerView);
        } else {
            saveMyAppList();
        }

        // The adapters get the new flag at once. Leaving edit mode therefore ends their edit state
        // while the save is still pending, and a failed save turns it back on through a second
        // toggle.
        if (myAppAdapter != null) {
            myAppAdapter.setEdit(edit);
        }
        if (allAppAdapter != null) {
            allAppAdapter.setEdit(edit);
        }
    }

    private void getMyAppDatas() {
        ThirdHttp.getMyAppList(this, new DialogCallback<BaseModel<List<ThirdAppBean.AppBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseModel<List<ThirdAppBean.AppBean>>> response) {
                BaseModel<List<ThirdAppBean.AppBean>> baseModel = response.body();
                // Only a 200 answer goes on to load all apps. On any other status the message is
                // shown and the full list is not requested.
                if (baseModel.status == 200) {
                    List<ThirdAppBean.AppBean> list = baseModel.data;
                    if (list != null) {
                        myAppDatas.addAll(list);
                    }
                    setMyAppDatas();
                    // The full list is requested only after the user's apps are in myAppDatas,
                    // which setAllDatas compares against.
                    getAppDatas();
                } else {
                    ToastUtil.showShort("" + baseModel.msg);
                }
            }
        });
    }

    private void setMyAppDatas() {
        // The height fits the four-column grid. Up to 4 apps get 80dp, up to 8 get 160dp, and more
        // get 240dp; for example, 6 apps give 160dp. The adapter is attached after sizing.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int size = myAppDatas.size();
        if (size <= 4) {
            layoutParams.height = DensityUtils.dp2px(this, 80);
        } else if (size <= 8) {
            layoutParams.height = DensityUtils.dp2px(this, 160);
        } else {
            layoutParams.height = DensityUtils.dp2px(this, 240);
        }
        recyclerView.setAdapter(myAppAdapter);
    }

    private void getAppDatas() {
        ThirdHttp.getThirdApp(this, new DialogCallback<BaseModel<List<ThirdAppBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseModel<List<ThirdAppBean>>> response) {
                BaseModel<List<ThirdAppBean>> baseModel = response.body();
                if (baseModel.status == 200) {
                    List<ThirdAppBean> list = baseModel.data;
                    if (list != null) {
                        thirdAppList.addAll(list);
                    }
                    setAllDatas();
                } else {
                    ToastUtil.showShort("" + baseModel.msg);
                }
            }
        });
    }

    private void setAllDatas() {
        // With no groups the adapter is never attached, and the all-apps grid stays empty.
        if (thirdAppList.isEmpty()) {
            return;
        }
        int length = thirdAppList.size();
        for (int i = 0; i < length; i++) {
            ThirdAppBean thirdAppBean = thirdAppList.get(i);
            String groupName = thirdAppBean.groupName;
            TypeBean typeBean = new TypeBean();
            typeBean.type = 1;
            typeBean.title = groupName;
            typeBeanList.add(typeBean);

            List<ThirdAppBean.AppBean> list = thirdAppBean.list;
            // A group without an app list still gets its title entry.
            if (list == null) {
                list = new ArrayList<>();
            }
            for (int j = 0; j < list.size(); j++) {
                ThirdAppBean.AppBean appBean = list.get(j);
                TypeBean childTypeBean = new TypeBean();
                childTypeBean.type = 2;
                childTypeBean.appBean = appBean;
                // An app counts as added when any of the user's apps has the same id. Example: a
                // group with apps 5 and 7, while the user has app 7, yields the title, then 5 not
                // added, then 7 added.
                for (int k = 0; k < myAppDatas.size(); k++) {
                    if (myAppDatas.get(k).id == appBean.id) {
                        childTypeBean.added = true;
                        break;
                    }
                }
                typeBeanList.add(childTypeBean);
            }
        }
        allApprecyclerView.setAdapter(allAppAdapter);
    }

    private void saveMyAppList() {
        Map<String, Object> requestMode = new HashMap<>();

        // Each entry holds the app id and its 1-based position, both as strings. Example: user
        // apps 9 then 4 give apps entries {appId "9", sortOrder "1"} and {appId "4", sortOrder
        // "2"}.
        List<Map<String, String>> appList = new ArrayList<>();
        int size = myAppDatas.size();
        for (int i = 0; i < size; i++) {
            Map<String, String> data = new HashMap();
            data.put("appId", String.valueOf(myAppDatas.get(i).id));
            data.put("sortOrder", String.valueOf(i + 1));
            appList.add(data);
        }

        requestMode.put("apps", appList);
        String requestJson = new Gson().toJson(requestMode);
        DialogCallback dialogCallback = new DialogCallback<BaseModel<Object>>(this, "正在保存") {
            @Override
            public void onSuccess(Response<BaseModel<Object>> response) {
                BaseModel<Object> baseModel = response.body();
                if (baseModel.status == 200) {
                    ToastUtil.showShort(getString(R.string.third_app_edit_success_tips));
                    oaActionBar.setMenuText("编辑");
                    editTips.setVisibility(View.INVISIBLE);
                    // Dragging is turned off only now, once the server has accepted the order.
                    helper.attachToRecyclerView(null);
                } else {
                    ToastUtil.showShort(getString(R.string.third_app_edit_fail_tips));
                    // Running the menu handler again turns edit back on, which re-attaches the
                    // drag helper and restores the editing menu text and tips.
                    onMenuTextClick(oaActionBar);
                }
            }

            @Override
            public void onError(Response<BaseModel<Object>> response) {
                super.onError(response);
                // Transport errors take the same route as a rejected save.
                onMenuTextClick(oaActionBar);
            }
        };
        ThirdHttp.saveThridAppList(this, requestJson, dialogCallback);
    }

    final void toThirdAppWebView(String url, String title) {
    }


}

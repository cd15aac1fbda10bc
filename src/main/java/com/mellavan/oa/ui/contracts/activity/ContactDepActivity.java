/*
 * Shows one level of the company contact directory: the sub-departments and people of one
 * department, with a horizontal breadcrumb of parent departments above them. On start it reads the
 * department id, breadcrumb and title from the intent, then sends two requests at once, one for
 * sub-departments and one for people. Their callbacks set a flag each, and dealWithResult builds
 * the rows only after both flags are set. Tapping a department or an earlier breadcrumb opens a
 * new page of the class from getWeexSkipClass, passing the matching breadcrumb. The close button
 * posts a CloseEvent that every subscribed page answers by finishing.
 */
package com.mellavan.oa.ui.contracts.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.interf.OnRecyclerViewItemClickListener;
import com.mellavan.oa.ui.contracts.ContactsHttp;
import com.mellavan.oa.ui.contracts.adapter.ContactDepAdapter;
import com.mellavan.oa.ui.contracts.adapter.ContactDepTopAdapter;
import com.mellavan.oa.ui.contracts.eventbus.CloseEvent;
import com.mellavan.oa.ui.contracts.model.ContactDepBean;
import com.mellavan.oa.ui.contracts.model.ContactDepNetBean;
import com.mellavan.oa.ui.contracts.model.ContactUserNetBean;
import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;
import com.mellavan.oa.utils.LoadDialogUtils;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.widget.OAActionBar;
import com.mellavan.oa.widget.RecyclerViewLoadingMoreView;
import com.mellavan.toollibrary.progress.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 通讯录-----部门
 */
public class ContactDepActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Intent extra keys, read in getIntentDatas and written whenever a directory page is opened,
     * here and by ContactSearchActivity.
     */
    public static final String TOP_DEPARMENTS_LIST = "top_department_list";
    public static final String TITLE = "title";
    public static final String DEPARTMENT_ID = "department_id";
    OAActionBar oaActionBar;
    XRecyclerView recyclerView;
    TextView searchTextView;
    /**
     * Not found in the activity layout: it lives inside headerView and is looked up in
     * initTopRecyclerView.
     */
    RecyclerView topRecyclerview;

    ContactDepAdapter contactDepAdapter;
    /**
     * Rows shown by contactDepAdapter; the adapter gets this same list, so rows are added here and
     * then notifyDataSetChanged is called.
     */
    List<ContactDepBean> datas = new ArrayList<>();
    /**
     * Raw request results, kept until both requests have finished so that departments are always
     * listed before people.
     */
    List<ContactDepNetBean> depList = new ArrayList<>();
    List<ContactUserNetBean> deptUserList = new ArrayList<>();
    ContactDepTopAdapter topAdapter;

    View headerView;
    /**
     * Breadcrumb from the company down to the department shown; its last entry stands for this
     * page.
     */
    ArrayList<ContactDepTopAdapter.TopBean> topDatas = new ArrayList<>();
    private MProgressDialog progressDialog;
    /**
     * 0 when the intent has no DEPARTMENT_ID; the same value goes to both requests.
     */
    private int departmentId = 0;
    /**
     * Set by the two request callbacks; dealWithResult does nothing until both are true.
     */
    private boolean depLoadFinished = false;
    private boolean depUserLoadFinished = false;

    @Override
    protected void initViews() {
        super.initViews();
        getIntentDatas();
        initOAActionBar();
        // initTopRecyclerView must run before initRecyclerView, because the latter adds
        // headerView, which the former inflates, as a list header.
        initTopRecyclerView();
        initRecyclerView();

        // The dialog stays up until dealWithResult sees both requests finished.
        showDialog();
        getDepartmentList(departmentId);
        getDepartmentPeopleList(departmentId, false);
    }

    @Override
    protected void initEvent() {
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContactDepActivity.this, ContactSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getIntentDatas() {
        departmentId = getIntent().getIntExtra(DEPARTMENT_ID, 0);

        // A page opened from another page gets its breadcrumb here; a first page falls back to a
        // single crumb holding the login company with id 0, or to no crumb at all when no company
        // is stored.
        ArrayList<ContactDepTopAdapter.TopBean> beans = getIntent().getParcelableArrayListExtra(TOP_DEPARMENTS_LIST);
        if (beans != null) {
            topDatas.addAll(beans);
        } else {
            JoinedCompanyBean company = SPUtil.getLoginCompany();
            if (company != null) {
                String compName = company.compname;
                ContactDepTopAdapter.TopBean bean = new ContactDepTopAdapter.TopBean(compName + "", 0);
                topDatas.add(bean);
            }
        }

        String title = getIntent().getStringExtra(TITLE);
        // A missing or empty title keeps the title from the layout.
        if (!TextUtils.isEmpty(title)) {
            oaActionBar.setTitle(title);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_contact_dep;
    }

    private void initOAActionBar() {
        oaActionBar.setOAActionBarLisener(new OAActionBar.SimplerOAActionListener2() {
            @Override
            public void onExtraBackClick(View v) {
                finish();
            }

            @Override
            public void onExtraCloseClick(View v) {
                // Posting CloseEvent finishes this page as well, since it subscribes through
                // needEventBus.
                closeAllPage();
            }
        });
    }

    @Subscribe
    public void onCloseEvent(CloseEvent evn) {
        finish();
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    protected void closeAllPage() {
        // Every open ContactDepActivity subscribes to CloseEvent, so this closes the whole stack
        // of directory pages in one step.
        EventBus.getDefault().post(new CloseEvent());
    }

    private void initTopRecyclerView() {
        // Inflated with no parent because it becomes a header of the XRecyclerView rather than a
        // child of this layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_contract_dep_layout, null);
        topRecyclerview = headerView.findViewById(R.id.top_recyclerview);
        topRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topRecyclerview.addOnItemTouchListener(new OnRecyclerViewItemClickListener(topRecyclerview) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                int pos = holder.getAdapterPosition();
                // The last crumb is the page already showing, so tapping it does nothing.
                if (pos == topDatas.size() - 1) {//如果是最后一个什么都不处理
                    return;
                }
                // Example: crumbs [Company, A, B], tapping A (pos 1) opens A's page with crumbs
                // [Company, A].
                List<ContactDepTopAdapter.TopBean> topBeans = topDatas.subList(0, pos + 1);
                Intent intent = new Intent(ContactDepActivity.this, getWeexSkipClass());

                ContactDepTopAdapter.TopBean currentBean = topDatas.get(pos);
                intent.putExtra(DEPARTMENT_ID, currentBean.depId);
                intent.putExtra(TITLE, currentBean.depName);

                ArrayList<ContactDepTopAdapter.TopBean> depTopBeans = new ArrayList<>();
                depTopBeans.addAll(topBeans);
                intent.putParcelableArrayListExtra(TOP_DEPARMENTS_LIST, depTopBeans);
                startActivity(intent);
            }
        });

        topAdapter = new ContactDepTopAdapter(this, topDatas);
        topRecyclerview.setAdapter(topAdapter);

        // Scrolls so the last crumb, the current department, is in view when the path is wider
        // than the screen.
        int size = topDatas.size();
        ((LinearLayoutManager) topRecyclerview.getLayoutManager()).scrollToPositionWithOffset(size - 1, 0);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh and load-more are both turned off, so the list is filled only by
        // dealWithResult.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        RecyclerViewLoadingMoreView loadingMoreView = new RecyclerViewLoadingMoreView(this);
        // The footer is shown only while loading more and hidden again when loading ends or there
        // is nothing more.
        recyclerView.setFootView(loadingMoreView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View footView) {
                footView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreComplete(View footView) {
                footView.setVisibility(View.GONE);
            }

            @Override
            public void onSetNoMore(View footView, boolean noMore) {
                if (noMore) {
                    footView.setVisibility(View.GONE);
                }
            }
        });
        loadingMoreView.setVisibility(View.GONE);
        recyclerView.setLoadingListener(this);

        recyclerView.addHeaderView(headerView);

        recyclerView.addOnItemTouchListener(new OnRecyclerViewItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // XRecyclerView puts its own rows ahead of datas, including the breadcrumb header
                // added above; subtracting 2 turns the adapter position into an index into datas.
                int rowPosition = holder.getAdapterPosition() - 2;

                int type = holder.getItemViewType();
                // Divider rows match neither type, so tapping them does nothing.
                if (type == ContactDepAdapter.TYPE_DEPARTMENT) {//点击部门
                    Intent intent = new Intent(ContactDepActivity.this, getWeexSkipClass());
                    ContactDepNetBean itemDep = (ContactDepNetBean) datas.get(rowPosition).object;
                    intent.putExtra(DEPARTMENT_ID, itemDep.deptId);
                    //顶部部门
                    ArrayList<ContactDepTopAdapter.TopBean> depTopBeans = new ArrayList<>();
                    // The child page's breadcrumb is this page's crumbs plus the department
                    // tapped.
                    depTopBeans.addAll(topDatas);
                    depTopBeans.add(new ContactDepTopAdapter.TopBean(itemDep.deptName, itemDep.deptId));
                    intent.putParcelableArrayListExtra(TOP_DEPARMENTS_LIST, depTopBeans);

                    intent.putExtra(TITLE, itemDep.deptName);
                    startActivity(intent);
                } else if (type == ContactDepAdapter.TYPE_PEOPLE) {//点击人员
                    onRecyclerViewItemClick(rowPosition);
                }
            }
        });
        contactDepAdapter = new ContactDepAdapter(datas);
        recyclerView.setAdapter(contactDepAdapter
        );
    }

    /**
     * 点击人员，打开人员详情
     *
     * @param rowPosition 人员在列表数据中的位置
     */
    protected void onRecyclerViewItemClick(int rowPosition) {
        Intent intent = new Intent(this, ContactUserDetialActivity.class);
        // DEPARTMENT_NAME is the last crumb's name, the department shown here, or null when there
        // are no crumbs.
        ContactUserNetBean userBean = (ContactUserNetBean) datas.get(rowPosition).object;
        intent.putExtra(ContactUserDetialActivity.USER_ID, userBean.userId);
        intent.putExtra(ContactUserDetialActivity.DEPARTMENT_NAME, topDatas.isEmpty() ? null : topDatas.get(topDatas.size() - 1).depName);
        startActivity(intent);
    }

    /**
     * Decides which activity department and breadcrumb taps open; a subclass can override it to
     * open its own class instead.
     */
    protected Class getWeexSkipClass() {
        return ContactDepActivity.class;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Passes isloadMore true, so the reply is appended by dealLoadMore and skips the finished
        // flags and dealWithResult.
        getDepartmentPeopleList(departmentId, true);
    }

    private void getDepartmentList(int depId) {
        ContactsHttp.getDepartmentList(this, depId, new JsonCallBack<BaseModel<List<ContactDepNetBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<List<ContactDepNetBean>>> response) {//部门加载完成
                BaseModel<List<ContactDepNetBean>> result = response.body();
                Logger.d("部门加载完成");
                // Any other reply adds nothing but still marks the request finished, so the dialog
                // closes and the list renders with whatever the other request returned.
                if (result.status == 200 && result.data != null) {
                    depList.addAll(result.data);
                }

                depLoadFinished = true;
                dealWithResult();
            }
        });
    }

    private void getDepartmentPeopleList(int depId, boolean isloadMore) {
        ContactsHttp.getDepartmentUserList(this, depId,new JsonCallBack<BaseModel<List<ContactUserNetBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<List<ContactUserNetBean>>> response) {
                Logger.d("部门人员加载完成");
                BaseModel<List<ContactUserNetBean>> result = response.body();

                if (result.status == 200 && result.data != null) {
                    if (isloadMore) {
                        dealLoadMore(result.data);
                        recyclerView.loadMoreComplete();
                    } else {
                        deptUserList.addAll(result.data);
                        depUserLoadFinished = true;
                        dealWithResult();
                    }
                } else if (!isloadMore) {
                    depUserLoadFinished = true;
                    dealWithResult();
                }
            }

            @Override
            public void onForbidden() {
            }
        });
    }

    private void dealLoadMore(List<ContactUserNetBean> userBeans) {
        // Appends people after the existing rows with no divider, using the same row shape as
        // dealWithResult.
        for (int i = 0; i < userBeans.size(); i++) {
            datas.add(new ContactDepBean(ContactDepAdapter.TYPE_PEOPLE, userBeans.get(i).userName, userBeans.get(i)));
        }
        contactDepAdapter.notifyDataSetChanged();
    }

    /**
     * 处理结果的展示
     */
    private void dealWithResult() {
        // The second of the two callbacks to arrive is the one that passes this check and builds
        // the rows.
        if (!depLoadFinished || !depUserLoadFinished) {
            return;
        }
        hideDialog();

        for (int i = 0; i < depList.size(); i++) {
            ContactDepNetBean itemDep = depList.get(i);
            datas.add(new ContactDepBean(ContactDepAdapter.TYPE_DEPARTMENT, itemDep.deptName, itemDep));
        }

        // Example: 3 departments and 2 people give 3 department rows, a divider and 2 people rows;
        // with 0 people there are just the 3 rows and no divider.
        if (!deptUserList.isEmpty() && !depList.isEmpty()) {
            datas.add(new ContactDepBean(ContactDepAdapter.TYPE_DIVIDER, ""));//分隔线
        }

        for (int j = 0; j < deptUserList.size(); j++) {
            ContactUserNetBean userNetBean = deptUserList.get(j);
            datas.add(new ContactDepBean(ContactDepAdapter.TYPE_PEOPLE, userNetBean.userName, userNetBean));
        }
        contactDepAdapter.notifyDataSetChanged();
    }

    private void showDialog() {
        // The dialog is created once and shown again on later calls.
        if (progressDialog == null) {
            progressDialog = LoadDialogUtils.createLoadingDialog(this, null);
        }
        progressDialog.show();
    }

    private void hideDialog() {
        LoadDialogUtils.hideDialog(progressDialog);
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog so it does not outlive the activity's window when the page closes
        // before the requests finish.
        hideDialog();
        super.onDestroy();
    }

    private List<ContactDepBean> getFirstDatas() {
        List<ContactDepBean> result = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            result.add(new ContactDepBean(ContactDepAdapter.TYPE_DEPARTMENT, "研发" + (i + 1) + "部"));
        }
        result.add(new ContactDepBean(ContactDepAdapter.TYPE_DIVIDER, "分隔线"));
        result.addAll(getPeopleDatas());
        return result;
    }

    private int peopleIndex = 0;

    private List<ContactDepBean> getPeopleDatas() {
        List<ContactDepBean> result = new ArrayList<>();
        for (int i = peopleIndex; i < peopleIndex + 10; i++) {
            result.add(new ContactDepBean(ContactDepAdapter.TYPE_PEOPLE, "测试用户" + i));
        }
        peopleIndex = peopleIndex + 10;

        return result;
    }

}

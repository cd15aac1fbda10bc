/*
 * Searches the contact directory by name. On submit it walks the tree from the company root,
 * sending a department request and a people request for every department found, and records each
 * department's breadcrumb path and each person's first department. A shared counter of pending
 * requests tells when the walk is done; only then are departments and people whose names contain
 * the query shown. Tapping a result opens ContactDepActivity with the recorded breadcrumb, or the
 * person detail page with the recorded department name.
 */
package com.mellavan.oa.ui.contracts.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.interf.OnRecyclerViewItemClickListener;
import com.mellavan.oa.ui.contracts.ContactsHttp;
import com.mellavan.oa.ui.contracts.adapter.ContactDepAdapter;
import com.mellavan.oa.ui.contracts.adapter.ContactDepTopAdapter;
import com.mellavan.oa.ui.contracts.model.ContactDepBean;
import com.mellavan.oa.ui.contracts.model.ContactDepNetBean;
import com.mellavan.oa.ui.contracts.model.ContactUserNetBean;
import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;
import com.mellavan.oa.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactSearchActivity extends BaseActivity {
    SearchView searchView;

    RecyclerView recyclerView;

    private ContactDepAdapter adapter;

    /**
     * Rows shown by adapter, rebuilt only when a whole search finishes, so earlier results stay on
     * screen until then.
     */
    private List<ContactDepBean> datas = new ArrayList<>();
    /**
     * Every department and distinct person reached by the walk, before filtering by the query.
     */
    private List<ContactDepNetBean> depList = new ArrayList<>();
    private List<ContactUserNetBean> deptUserList = new ArrayList<>();

    /** The path from the company down to each department found, and the department each person was found in. */
    private Map<Integer, ArrayList<ContactDepTopAdapter.TopBean>> paths = new HashMap<>();
    private Map<Integer, String> userDepartments = new HashMap<>();
    /**
     * Requests sent but not yet finished; walk adds 2 per department and finished takes 1 per
     * request.
     */
    private int pending;

    @Override
    protected void initViews() {
        adapter = new ContactDepAdapter(datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnRecyclerViewItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // This list has no header rows, so the adapter position indexes datas directly.
                onRowClick(holder.getAdapterPosition());
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search();
                // Returning true marks the submit as handled by the listener; typing alone never
                // starts a search.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * Walks the directory down from the company's root department, then lists the departments and
     * people whose name holds the query. An empty query is ignored.
     */
    private void search() {
        final String query = searchView.getQuery().toString();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Everything from an earlier search is cleared first, so results never mix two searches.
        depList.clear();
        deptUserList.clear();
        paths.clear();
        userDepartments.clear();
        pending = 0;
        ArrayList<ContactDepTopAdapter.TopBean> root = new ArrayList<>();
        JoinedCompanyBean company = SPUtil.getLoginCompany();
        // The root crumb has id 0, the same id ContactDepActivity uses for the top level, and the
        // company name, or "" when no company is stored.
        root.add(new ContactDepTopAdapter.TopBean(company == null ? "" : company.compname, 0));
        walk(root, query);
    }

    /** Loads the departments and people of the last department of the path, and walks into each department. */
    private void walk(final ArrayList<ContactDepTopAdapter.TopBean> path, final String query) {
        int depId = path.get(path.size() - 1).depId;
        paths.put(depId, path);
        // Counted before sending, so pending cannot reach 0 while either request of this
        // department is still on its way.
        pending += 2;
        ContactsHttp.getDepartmentList(this, depId, new JsonCallBack<BaseModel<List<ContactDepNetBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<List<ContactDepNetBean>>> response) {
                BaseModel<List<ContactDepNetBean>> result = response.body();
                if (result.status == 200 && result.data != null) {
                    for (ContactDepNetBean dep : result.data) {
                        depList.add(dep);
                        // Each child gets its own copy of the path, so sibling departments do not
                        // share or change one list.
                        ArrayList<ContactDepTopAdapter.TopBean> child = new ArrayList<>(path);
                        child.add(new ContactDepTopAdapter.TopBean(dep.deptName, dep.deptId));
                        // The child's requests are counted here, inside onSuccess, before this
                        // request's onFinish takes 1 off pending, so the count stays above 0 until
                        // the deepest level is done.
                        walk(child, query);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs whether the request succeeded or not, so a failed request still counts down
                // and the search still completes.
                finished(query);
            }
        });
        ContactsHttp.getDepartmentUserList(this, depId, new JsonCallBack<BaseModel<List<ContactUserNetBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<List<ContactUserNetBean>>> response) {
                BaseModel<List<ContactUserNetBean>> result = response.body();
                if (result.status == 200 && result.data != null) {
                    for (ContactUserNetBean user : result.data) {
                        // A person in several departments is listed once, under the first one found.
                        if (!userDepartments.containsKey(user.userId)) {
                            deptUserList.add(user);
                            // The department name recorded is the last crumb's, the department
                            // whose people list this was; at the root it is the company name.
                            userDepartments.put(user.userId, path.get(path.size() - 1).depName);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                finished(query);
            }
        });
    }

    private void finished(String query) {
        // Example: the root's 2 requests make pending 2; its department list returns 2 children,
        // making it 6; the root's two onFinish calls bring it to 4, and the results are built only
        // when it falls to 0.
        if (--pending > 0) {
            return;
        }
        datas.clear();
        for (ContactDepNetBean dep : depList) {
            // Plain contains, so the match is case-sensitive and finds the query anywhere in the
            // name.
            if (dep.deptName.contains(query)) {
                datas.add(new ContactDepBean(ContactDepAdapter.TYPE_DEPARTMENT, dep.deptName, dep));
            }
        }
        for (ContactUserNetBean user : deptUserList) {
            if (user.userName.contains(query)) {
                datas.add(new ContactDepBean(ContactDepAdapter.TYPE_PEOPLE, user.userName, user));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** A person opens the card, with the extras the directory gives it; a department opens the directory there. */
    private void onRowClick(int position) {
        // Each row holds either a ContactDepNetBean or a ContactUserNetBean, and the branch is
        // chosen by that type.
        Object row = datas.get(position).object;
        Intent intent;
        if (row instanceof ContactDepNetBean) {
            ContactDepNetBean dep = (ContactDepNetBean) row;
            intent = new Intent(this, ContactDepActivity.class);
            intent.putExtra(ContactDepActivity.DEPARTMENT_ID, dep.deptId);
            intent.putExtra(ContactDepActivity.TITLE, dep.deptName);
            // Passes the path recorded for this department during the walk, so its page shows the
            // breadcrumb from the company down.
            intent.putParcelableArrayListExtra(ContactDepActivity.TOP_DEPARMENTS_LIST, paths.get(dep.deptId));
        } else {
            ContactUserNetBean user = (ContactUserNetBean) row;
            intent = new Intent(this, ContactUserDetialActivity.class);
            intent.putExtra(ContactUserDetialActivity.USER_ID, user.userId);
            intent.putExtra(ContactUserDetialActivity.DEPARTMENT_NAME, userDepartments.get(user.userId));
        }
        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_contact_search;
    }
}

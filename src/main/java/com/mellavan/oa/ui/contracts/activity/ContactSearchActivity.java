package com.mellavan.oa.ui.contracts.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.ui.contracts.adapter.ContactDepAdapter;
import com.mellavan.oa.ui.contracts.model.ContactDepBean;
import com.mellavan.oa.ui.contracts.model.ContactDepNetBean;
import com.mellavan.oa.ui.contracts.model.ContactUserNetBean;
import com.mellavan.oa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact search screen. It shares ContactDepAdapter and the row models with the department page.
 */
public class ContactSearchActivity extends BaseActivity {
    SearchView searchView;

    RecyclerView recyclerView;

    private ContactDepAdapter adapter;

    private List<ContactDepBean> datas = new ArrayList<>();
    private List<ContactDepNetBean> depList = new ArrayList<>();
    private List<ContactUserNetBean> deptUserList = new ArrayList<>();

    @Override
    protected void initViews() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    private void search() {
        // An empty query is ignored. A non-empty one is currently only echoed back as a short
        // toast.
        CharSequence query = searchView.getQuery();
        if (!TextUtils.isEmpty(query)) {
            ToastUtil.showShort(query);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_contact_search;
    }
}

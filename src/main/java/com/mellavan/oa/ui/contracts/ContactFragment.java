/*
 * Contacts tab page whose view only wires three entries, organization, phone contacts and search,
 * each opening its own activity on tap.
 */
package com.mellavan.oa.ui.contracts;

import android.content.Intent;
import android.view.View;

import com.mellavan.oa.R;
import com.mellavan.oa.base.LazyLoadFragment;
import com.mellavan.oa.ui.contracts.activity.ContactDepActivity;
import com.mellavan.oa.ui.contracts.activity.PhoneContactActivity;
import com.mellavan.oa.ui.contracts.activity.ContactSearchActivity;

/**
 * 通讯录：组织架构、手机通讯录和搜索三个入口。
 */
public class ContactFragment extends LazyLoadFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.contact_fragment_layout;
    }

    @Override
    protected void initLazyView(View view) {
        bindEntry(view, R.id.contact_organization, ContactDepActivity.class);
        bindEntry(view, R.id.contact_phone, PhoneContactActivity.class);
        bindEntry(view, R.id.contact_search, ContactSearchActivity.class);
    }

    /**
     * The target class is final so the anonymous listener can capture it; a view id missing from
     * the layout would make findViewById return null and throw here.
     */
    private void bindEntry(View root, int id, final Class<?> target) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), target));
            }
        });
    }

    /**
     * Nothing is fetched lazily here; all the work is done in initLazyView.
     */
    @Override
    protected void lazyLoad() {
    }
}

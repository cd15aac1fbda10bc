/*
 * Binds the two list views of SelectIndustryActivity with ButterKnife and forwards each list's
 * item clicks, by position, to onItemClickFirst or onItemClickSecond. The raw views are kept in
 * fields so unbind can remove the item listeners and release the activity.
 */
package com.mellavan.oa.ui.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;

public class SelectIndustryActivity_ViewBinding implements Unbinder {

    private SelectIndustryActivity target;

    private View firstLevelListView;
    private View secondLevelListView;

    public SelectIndustryActivity_ViewBinding(SelectIndustryActivity target) {
        // Searches from the window's decor view, so the activity's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public SelectIndustryActivity_ViewBinding(final SelectIndustryActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.first_level_listview, "field 'mFirstLevelListview' and method 'onItemClickFirst'");
        // castView throws if the found view is not a ListView, and findRequiredView before it
        // throws if the id is missing.
        target.mFirstLevelListview = Utils.castView(view, R.id.first_level_listview, "field 'mFirstLevelListview'", ListView.class);
        firstLevelListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is passed on; the activity looks it up in its own loaded data.
                target.onItemClickFirst(position);
            }
        });
        view = Utils.findRequiredView(source, R.id.second_level_listview, "field 'mSecondLevelListview' and method 'onItemClickSecond'");
        target.mSecondLevelListview = Utils.castView(view, R.id.second_level_listview, "field 'mSecondLevelListview'", ListView.class);
        secondLevelListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClickSecond(position);
            }
        });
    }

    @Override
    public void unbind() {
        SelectIndustryActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared first. The item listeners, which capture the activity, are then
        // removed from the kept views.
        target.mFirstLevelListview = null;
        target.mSecondLevelListview = null;

        ((AdapterView<?>) firstLevelListView).setOnItemClickListener(null);
        firstLevelListView = null;
        ((AdapterView<?>) secondLevelListView).setOnItemClickListener(null);
        secondLevelListView = null;
    }
}

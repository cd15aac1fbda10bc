/*
 * Lets the user pick an industry in two levels. The first list loads from the server with an empty
 * parent id, and choosing a first-level item loads its children into the second list. Picking a
 * second-level item returns its name and id as the activity result and closes the screen. The list
 * views and item listeners come from the binding class.
 */
package com.mellavan.oa.ui.login;

import android.content.Intent;
import android.widget.ListView;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.login.adapter.IndustryAdapter;
import com.mellavan.oa.ui.login.model.IndustryBean;
import com.mellavan.oa.widget.OAActionBar;

import java.util.List;

public class SelectIndustryActivity extends BaseActivity {
    ListView mFirstLevelListview;
    ListView mSecondLevelListview;
    private IndustryAdapter mFirstLevelIndustryAdapter;
    private IndustryAdapter mSecondLevelIndustryAdapter;
    private BaseModel<List<IndustryBean>> mSecondIndustryBean;
    private BaseModel<List<IndustryBean>> mFirstIndustryBean;
    /**
     * Position of the first-level item whose children are shown, or -1 before any child load
     * succeeds.
     */
    private int mFirstClickedPos = -1;
    private int mSecondClickedPos = -1;
    private OAActionBar oaActionBar;

    @Override
    protected void initViews() {
        oaActionBar = findViewById(R.id.oa_actionbar);
        setOAActionbarBack(oaActionBar);
        initFirstLevelListview();
    }

    //初始化第一个行业listView
    private void initFirstLevelListview() {
        HttpAddress.getIndustryInfo("", new DialogCallback<BaseModel<List<IndustryBean>>>(SelectIndustryActivity.this) {
            @Override
            public void onSuccess(Response<BaseModel<List<IndustryBean>>> response) {
                mFirstIndustryBean = response.body();
                // Only a status of 200 fills the list; with any other status nothing is shown.
                if (mFirstIndustryBean.status == 200) {
                    mFirstLevelIndustryAdapter = new IndustryAdapter(SelectIndustryActivity.this, mFirstIndustryBean.data);
                    mFirstLevelListview.setAdapter(mFirstLevelIndustryAdapter);
                    //默认点击第一个listview第一条数据
                    if (mFirstIndustryBean.data != null && mFirstIndustryBean.data.size() > 0) {
                        // Simulates a tap on row 0. The tap goes through the binding's item
                        // listener to onItemClickFirst(0), so the second list loads for the first
                        // industry without user input.
                        mFirstLevelListview.performItemClick(mFirstLevelListview, 0, mFirstLevelListview.getItemIdAtPosition(0));
                    }
                }
            }
        });
    }

    public void onItemClickFirst(int pos) {
        // Tapping the first-level item already shown does nothing. The position is recorded only
        // after a 200 reply, so a failed load can be retried by tapping again.
        if (mFirstClickedPos == pos) {
            return;
        }
        HttpAddress.getIndustryInfo(mFirstIndustryBean.data.get(pos).id, new DialogCallback<BaseModel<List<IndustryBean>>>(SelectIndustryActivity.this) {
            @Override
            public void onSuccess(Response<BaseModel<List<IndustryBean>>> response) {
                BaseModel<List<IndustryBean>> body = response.body();
                if (body.status == 200) {
                    mSecondIndustryBean = body;
                    mSecondLevelIndustryAdapter = new IndustryAdapter(SelectIndustryActivity.this, mSecondIndustryBean.data);
                    mSecondLevelListview.setAdapter(mSecondLevelIndustryAdapter);
                    mFirstClickedPos = pos;
                }
            }
        });
    }

    public void onItemClickSecond(int i) {

        Intent intent = new Intent();
        // i indexes the same list the second adapter was built from. That adapter and
        // mSecondIndustryBean are set together, so this field is filled whenever a second-level
        // row exists.
        intent.putExtra("IndustryName", mSecondIndustryBean.data.get(i).name);
        intent.putExtra("IndustryId", mSecondIndustryBean.data.get(i).id);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_industry;
    }

}

/*
 * Builds the work tab: a pull-to-refresh list whose single header holds a rotating notice banner,
 * a headline ticker, two fixed menu grids and server-driven app groups. After the base class
 * reports a company login, three independent requests fill the headlines, the banner notices and
 * the app groups. The app groups are filtered by a stored power string and drawn as MenuViews into
 * menuContentLayout, and then a pending-count request is sent for each shown app that has a count
 * URL, so its cell can carry a badge. thirdAppList, menuViewList and gridMenuList are kept
 * parallel by group index so those badge callbacks can find their cell.
 */
package com.mellavan.oa.ui.work.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.interf.OnRecyclerViewItemClickListener;
import com.mellavan.oa.ui.ThirdPartyAppAty;
import com.mellavan.oa.ui.work.approval.ApprovalMainActivity;
import com.mellavan.oa.ui.work.disk.DiskMainActivity;
import com.mellavan.oa.ui.work.main.adapter.InformationAdapter;
import com.mellavan.oa.ui.work.main.adapter.WorkADAdapter;
import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;
import com.mellavan.oa.ui.work.main.model.RollNewsBean;
import com.mellavan.oa.ui.work.main.model.SysNoticeBean;
import com.mellavan.oa.ui.work.news.NewsDetailActivity;
import com.mellavan.oa.ui.work.news.NewsMainActivity;
import com.mellavan.oa.ui.work.third.ThirdAppActivity;
import com.mellavan.oa.ui.work.third.ThirdHttp;
import com.mellavan.oa.ui.work.third.model.ThirdAppBean;
import com.mellavan.oa.ui.work.third.model.WaitBean;
import com.mellavan.oa.utils.CollectionUtils;
import com.mellavan.oa.utils.DensityUtils;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.utils.SystemUtil;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.utils.qmui.QMUIStatusBarHelper;
import com.mellavan.oa.widget.HeadlineNewsView;
import com.mellavan.oa.widget.HeadlineSwitcher;
import com.mellavan.oa.widget.OASearchActionBar;
import com.mellavan.oa.widget.RecyclerViewLoadingMoreView;
import com.mellavan.oa.widget.menu.GirdMenuItemView;
import com.mellavan.oa.widget.menu.GridMenuUtils;
import com.mellavan.oa.widget.menu.GridMenuView;
import com.mellavan.oa.widget.menu.MenuView;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseWorkFragment implements XRecyclerView.LoadingListener {

    /**
     * Tokens searched for in an app's countUrl; getWait swaps each occurrence for the stored
     * username and password before requesting the count.
     */
    private static final String XYCPLOGINNAME = "XYCPLOGINNAME";
    private static final String XYCPPASSWORD = "XYCPPASSWORD";

    XRecyclerView recyclerView;
    RollPagerView mRollpagerView;
    OASearchActionBar oaSearchActionBar;

    private LinearLayout menuContentLayout;//存放整个菜单模块

    /**
     * Built over the notices list; getSysNotice refills that same list in place and then calls
     * notifyDataSetChanged, and banner clicks index into notices by position.
     */
    private WorkADAdapter noticeAdapter;
    private List<SysNoticeBean> notices = new ArrayList<>();
    /**
     * Holds the beans behind the headline ticker, which is given only their titles in the same
     * order, so a ticker click position indexes straight back into this list.
     */
    private List<RollNewsBean> rollNewsList = new ArrayList<>();
    private List<JoinedCompanyBean> companyList = new ArrayList<>();

    private HeadlineNewsView rollNewsView;

    private MenuView mMenuViewCommonUtils;
    private MenuView mWorkMenuView;

    /**
     * Filled by getAppDatas; group i here matches menuViewList[i] and gridMenuList[i], which
     * setAllDatas rebuilds together.
     */
    List<ThirdAppBean> thirdAppList = new ArrayList<>();
    private List<MenuView> menuViewList = new ArrayList<>();
    private List<ArrayList<GirdMenuItemView.GridMenu>> gridMenuList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        // Only a non-negative status bar height is passed on to the search bar.
        if (statusbarHeight >= 0) {
            oaSearchActionBar.setStatusBarHeight(statusbarHeight);
        }
    }

    @Override
    protected void onCompanyLoginSuccess() {
        getRollNews();
        getSysNotice();
        getThirdApp();
    }

    @Override
    protected void initLazyView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new InformationAdapter());
        recyclerView.setLoadingListener(this);
        // Only pull-to-refresh is active (enabled below); the footer callbacks show the footer
        // while loading and hide it on completion or when there is nothing more.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setFootView(new RecyclerViewLoadingMoreView(getContext()), new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {
                yourFooterView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreComplete(View yourFooterView) {
                yourFooterView.setVisibility(View.GONE);
            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {
                if (noMore) {
                    yourFooterView.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setPullRefreshEnabled(true);

        recyclerView.addOnItemTouchListener(new OnRecyclerViewItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();
                if (position > 1) {
                    Toast.makeText(getContext(), "position" + position, Toast.LENGTH_SHORT).show();
                }
            }
        });
        initHeaderView();
    }

    private void initHeaderView() {
        // Inflated without a parent because XRecyclerView attaches it as the list header.
        final View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_work_fragment, null);
        recyclerView.addHeaderView(headerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header's top goes negative as it scrolls up, so -top is the number of pixels
                // scrolled and is used as the bar alpha: top -120 gives 120, top -400 is clamped
                // to 255, and top -6 is below the 10 threshold and gives 0.
                int top = headerView.getTop();
                if (top > 0) return;
                // fade the search bar in as the header scrolls out of view
                int maxAlpha = 255;
                int alpha = -top;
                if (alpha >= maxAlpha) {
                    alpha = maxAlpha;
                }
                if ((alpha >= 10) && (alpha <= maxAlpha)) {
                    oaSearchActionBar.setSearchActionBarAlpha(alpha);
                } else if ((alpha >= 0) && (alpha < 10)) {
                    oaSearchActionBar.setSearchActionBarAlpha(0);
                }
            }
        });
        mRollpagerView = headerView.findViewById(R.id.rollpagerview);
        noticeAdapter = new WorkADAdapter(this, mRollpagerView, notices);
        mRollpagerView.setAdapter(noticeAdapter);
        mRollpagerView.setHintView(new ColorPointHintView(getContext(), Color.RED, Color.WHITE));
        mRollpagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only link types 1 and 2 open anything, and both open noticeFilePath in the web
                // page screen titled with noticeAppName; other types ignore the tap.
                SysNoticeBean bean = notices.get(position);
                int linkType = bean.noticeLinkType;
                if (linkType == 1 || linkType == 2) {
                    startNewAty(bean.noticeAppName, bean.noticeFilePath);
                }
            }
        });
        menuContentLayout = headerView.findViewById(R.id.menu_content_layout);
        mMenuViewCommonUtils = headerView.findViewById(R.id.common_menu_view);
        // Fixed grid: position 0 opens the news list and position 1 opens the disk screen; other
        // positions do nothing.
        mMenuViewCommonUtils.setGridMenus(GridMenuUtils.COMMON_UTILS);
        mMenuViewCommonUtils.setLineViewShow(false);
        mMenuViewCommonUtils.setGridMenuItemClickListener(new GridMenuView.GridMenuItemClickListener() {
            @Override
            public void onGridMenuItemClick(int position, GirdMenuItemView girdMenuItemView) {
                if (position == 0) {
                    Intent intent = new Intent(getContext(), NewsMainActivity.class);
                    intent.putExtra("news_type_title", "新闻通知");
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(getContext(), DiskMainActivity.class);
                    startActivity(intent);
                }
            }
        });
        mWorkMenuView = headerView.findViewById(R.id.work_menu_view);
        // Fixed grid: positions 0 and 2 both open the news list and position 1 opens approvals;
        // other positions do nothing.
        mWorkMenuView.setGridMenus(GridMenuUtils.MY_APPS);
        mWorkMenuView.setLineViewShow(false);
        mWorkMenuView.setGridMenuItemClickListener(new GridMenuView.GridMenuItemClickListener() {
            @Override
            public void onGridMenuItemClick(int position, GirdMenuItemView girdMenuItemView) {
                if (position == 0) {
                    Intent intent = new Intent(getContext(), NewsMainActivity.class);
                    intent.putExtra("news_type_title", "新闻通知");
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(getContext(), ApprovalMainActivity.class);
                    intent.putExtra(ApprovalMainActivity.TITLE, "一般审批");
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(getContext(), NewsMainActivity.class);
                    intent.putExtra("news_type_title", "新闻通知");
                    startActivity(intent);
                }
            }
        });
        rollNewsView = headerView.findViewById(R.id.headline_news);

        rollNewsView.setListener(new HeadlineSwitcher.OnHeadlineItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes rollNewsList, which getRollNews keeps in the same order as
                // the ticker titles.
                RollNewsBean bean = rollNewsList.get(position);
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra(NewsDetailActivity.PRESS_ID, bean.pressId);
                intent.putExtra(NewsDetailActivity.TITLE, getString(R.string.news_detail));
                startActivity(intent);
            }
        });

        oaSearchActionBar.setOASearchActionBarListener(new OASearchActionBar.OASearchActionBarListener() {
            @Override
            public void onButtonClick(View view) {
                // The action bar button opens the company chooser dialog provided by the base
                // fragment.
                showCompanyListDialog();
            }

            @Override
            public void onSearchClick(View searchActionBar) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner and ticker run only while the fragment is resumed and are paused in onPause;
        // onDestroy stops the ticker for good.
        mRollpagerView.resume();
        rollNewsView.startRecycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        mRollpagerView.pause();
        rollNewsView.stopRecycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rollNewsView.stop();
    }

    @Override
    public void onRefresh() {
        // Reloads the company through the base class; the refresh spinner is closed after a fixed
        // 1500 ms, whether or not the requests have finished.
        refreshCompany();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.refreshComplete();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.loadMoreComplete();
            }
        }, 1500);
    }


    private void getRollNews() {
        // Replaces the headlines only when the status is 200 and the list is non-empty; a failed
        // or empty answer keeps the current headlines. Titles are copied in list order so ticker
        // positions match rollNewsList.
        WorkHttp.getTopRollNews(getContext(), new JsonCallBack<BaseModel<List<RollNewsBean>>>() {

            @Override
            public void onSuccess(Response<BaseModel<List<RollNewsBean>>> response) {
                BaseModel<List<RollNewsBean>> model = response.body();
                if (model != null) {
                    if (model.status == 200) {
                        List<RollNewsBean> list = model.data;
                        if (list != null && !list.isEmpty()) {
                            rollNewsList.clear();
                            rollNewsList.addAll(list);
                            List<String> datas = new ArrayList<>();
                            for (int i = 0; i < rollNewsList.size(); i++) {
                                datas.add(rollNewsList.get(i).pressTitle);
                            }
                            rollNewsView.setDatas(datas);
                            rollNewsView.startRecycle();
                        }
                    }
                }

            }
        });
    }

    private void getSysNotice() {
        WorkHttp.getSysNoticeList(getContext(), new JsonCallBack<BaseModel<List<SysNoticeBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<List<SysNoticeBean>>> response) {
                BaseModel<List<SysNoticeBean>> model = response.body();
                // With status 200, the banner is emptied and then refilled; a null or empty data
                // list leaves the banner with no notices.
                if (model.status == 200) {
                    List<SysNoticeBean> list = model.data;

                    notices.clear();
                    if (list != null) {
                        notices.addAll(list);
                    }
                    noticeAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    private void getThirdApp() {
        // Delegates to getAppDatas.
        getAppDatas();
    }

    private void getAppDatas() {
        // Emptied before the request so that the success handler's addAll rebuilds the list from
        // the response alone; a non-200 answer shows the server message and does not call
        // setAllDatas.
        thirdAppList.clear();
        ThirdHttp.getThirdApp(this, new DialogCallback<BaseModel<List<ThirdAppBean>>>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseModel<List<ThirdAppBean>>> response) {
                BaseModel<List<ThirdAppBean>> model = response.body();
                if (model.status == 200) {
                    List<ThirdAppBean> list = model.data;
                    if (list != null) {
                        thirdAppList.addAll(list);
                    }
                    setAllDatas(thirdAppList);
                } else {
                    ToastUtil.showShort("" + model.msg);
                }
            }
        });
    }

    private void setAllDatas(List<ThirdAppBean> groups) {
        if (groups == null && groups.isEmpty()) {
            return;
        }
        // The three containers are cleared together so that the group indexes stay aligned with
        // thirdAppList.
        menuViewList.clear();
        gridMenuList.clear();
        menuContentLayout.removeAllViews();
        int groupCount = groups.size();
        for (int i = 0; i < groupCount; i++) {
            // Reads thirdAppList by index; at its one call site groups is that same list.
            ThirdAppBean group = thirdAppList.get(i);
            String groupName = group.groupName;
            // A MenuView and a grid list are registered for every group, even one with no apps,
            // which is never added to the layout; this keeps index i the same across menuViewList,
            // gridMenuList and thirdAppList.
            MenuView menuView = new MenuView(getContext());
            menuViewList.add(menuView);
            menuView.setMenuTitle(groupName);
            menuView.setMenuText("");
            ArrayList<GirdMenuItemView.GridMenu> gridMenus = new ArrayList<>();
            gridMenuList.add(gridMenus);
            final List<ThirdAppBean.AppBean> apps = group.list;
            if (!CollectionUtils.isEmpty(apps)) {
                // comma-separated, 1-based indexes of the apps the user may see
                String jsPower = SPUtil.getJSPower() == null ? "" : SPUtil.getJSPower();
                String[] powers;
                // Parsing: "2,5" gives ["2","5"], "" gives null (no restriction, so every app is
                // shown), and "3" gives ["3"].
                if (jsPower.contains(",")) {
                    powers = jsPower.split(",");
                } else if (jsPower.equalsIgnoreCase("")) {
                    powers = null;
                } else {
                    powers = new String[]{jsPower};
                }
                final int size = apps.size();
                // The group with this exact name always shows all of its apps, whatever the powers
                // say, and shows no error.
                if ("快捷链接".equalsIgnoreCase(groupName)) {
                    addAllMoudle(gridMenus, apps, false);
                } else if (powers != null) {
                    for (int j = 0; j < powers.length; j++) {
                        // Each power is a 1-based app index. With 4 apps, "2,4" shows apps[1] and
                        // apps[3]. With "2,7", apps[1] is added first, then 7 > 4, so the grid is
                        // cleared, all four apps are added and the error toast is shown. A
                        // negative power is neither an error nor an index, so it is skipped.
                        int power = Integer.valueOf(powers[j]);
                        if (power == 0 || power > size) {
                            gridMenus.clear();
                            addAllMoudle(gridMenus, apps, true);
                            break;
                        }
                        if (power >= 1) {
                            // Adds exactly apps[power-1]; a power listed twice adds that app
                            // twice.
                            for (int k = 0; k < size; k++) {
                                if (k == power - 1) {
                                    ThirdAppBean.AppBean app = apps.get(k);
                                    GirdMenuItemView.GridMenu menu = new GirdMenuItemView.GridMenu();
                                    menu.menuId = app.id;
                                    menu.emptyMenu = false;
                                    menu.meunTitle = app.appDesc;
                                    menu.menuResUrl = app.appIcon;
                                    gridMenus.add(menu);
                                }
                            }
                        }
                    }
                } else {
                    // With no power string, every app of the group is shown and no error toast
                    // appears.
                    addAllMoudle(gridMenus, apps, false);
                }
                menuView.setGridMenus(gridMenus);
                // Each shown group is followed by an 8 dp divider strip.
                menuContentLayout.addView(menuView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                View divider = new View(getContext());
                divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.divider_line_color));
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 8.0F)));
                menuContentLayout.addView(divider);
                menuView.setGridMenuItemClickListener(new GridMenuView.GridMenuItemClickListener() {
                    @Override
                    public void onGridMenuItemClick(int position, GirdMenuItemView girdMenuItemView) {
                        // The app is found by menu id, not by grid position, because power
                        // filtering means a cell's position need not equal the app's index in
                        // apps; the loop stops at the first match.
                        int menuId = girdMenuItemView.getGridMenu().menuId;
                        for (int k = 0; k < size; k++) {
                            ThirdAppBean.AppBean app = apps.get(k);
                            if (app.id != menuId) {
                                continue;
                            }
                            // Sign 1 is a native app: launch it if installed, else open its
                            // download link in the browser, else show a toast. Sign 2 opens
                            // ompLink in the web page screen. Any other sign does nothing.
                            if (app.baseAppSign == 1) {
                                String androidPackageName = app.androidPackageName;
                                if (TextUtils.isEmpty(androidPackageName)) {
                                    ToastUtil.showLong("包名为空不能进行跳转,请检查平台配置 ");
                                } else if (SystemUtil.checkApkExist(androidPackageName)) {
                                    SystemUtil.startThirdPartyApk(getActivity(), androidPackageName);
                                } else if (!TextUtils.isEmpty(app.applicationDownload)) {
                                    SystemUtil.jumpByBrowser(getContext(), app.applicationDownload);
                                } else {
                                    ToastUtil.showLong(app.name + "应用不存在,请检测平台配置情况");
                                }
                            } else if (app.baseAppSign == 2) {
                                startNewAty(app.appDesc, app.ompLink);
                            }
                            break;
                        }
                    }
                });
            }
        }
        // Runs after every grid is built, because the badge lookup searches gridMenuList for the
        // cell that shows each app.
        getItemWaitCount();
    }

    /**
     * Appends one cell per app in list order; showPowerError adds the toast used when the power
     * string cannot be applied.
     */
    private void addAllMoudle(ArrayList<GirdMenuItemView.GridMenu> gridMenus, List<ThirdAppBean.AppBean> apps, boolean showPowerError) {
        int size = apps.size();
        for (int i = 0; i < size; i++) {
            ThirdAppBean.AppBean app = apps.get(i);
            GirdMenuItemView.GridMenu menu = new GirdMenuItemView.GridMenu();
            menu.menuId = app.id;
            menu.emptyMenu = false;
            menu.meunTitle = app.appDesc;
            menu.menuResUrl = app.appIcon;
            gridMenus.add(menu);
        }
        if (showPowerError) {
            ToastUtil.show("权限控制出错", Toast.LENGTH_SHORT);
        }
    }

    private void getItemWaitCount() {
        // Sends one count request per displayed cell whose app has a non-empty countUrl, passing
        // the group index and the cell position found in that group's grid.
        for (int i = 0; i < thirdAppList.size(); i++) {
            List<ThirdAppBean.AppBean> list = thirdAppList.get(i).list;
            if (list != null && !list.isEmpty()) {
                List<GirdMenuItemView.GridMenu> menus = gridMenuList.get(i);
                for (int j = 0; j < list.size(); j++) {
                    String countUrl = list.get(j).countUrl;
                    if (!TextUtils.isEmpty(countUrl)) {
                        // the badge goes to the cell that shows this app; the power list may have left others out
                        for (int k = 0; k < menus.size(); k++) {
                            if (menus.get(k).menuId == list.get(j).id) {
                                getWait(i, k, countUrl);
                            }
                        }
                    }
                }
            }
        }
    }

    private void getWait(final int groupIndex, final int position, String countUrl) {
        // String.replace swaps every occurrence of each token, so a URL may carry them more than
        // once.
        String url = countUrl.replace(XYCPLOGINNAME, SPUtil.getUsername()).replace(XYCPPASSWORD, SPUtil.getPassword());
        ThirdHttp.getApplicationWaitCount(getActivity(), url, new JsonCallBack<WaitBean>() {
            @Override
            public void onSuccess(Response<WaitBean> response) {
                WaitBean bean = response.body();
                if (bean != null) {
                    // The badge goes on the group's MenuView at the cell position captured when
                    // the request was sent; data that does not parse as an int is caught and
                    // leaves the badge unchanged.
                    MenuView menuView = menuViewList.get(groupIndex);
                    String data = bean.getData();
                    try {
                        int count = Integer.parseInt(data);
                        menuView.updateTipsByPosition(position, count);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Builds a single group with the fixed title and an edit link to ThirdAppActivity from a flat
     * app list, laid out in list order with no power filtering.
     */
    private void setThirdApp(final List<ThirdAppBean.AppBean> datas) {
        if (datas == null && datas.isEmpty()) {
            return;
        }
        final int size = datas.size();
        MenuView menuView = new MenuView(getContext());
        menuView.setMenuTitle("三方应用");
        menuView.setMenuText("编辑");
        ArrayList<GirdMenuItemView.GridMenu> gridMenus = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ThirdAppBean.AppBean app = datas.get(i);
            GirdMenuItemView.GridMenu menu = new GirdMenuItemView.GridMenu();
            menu.menuId = app.id;
            menu.emptyMenu = false;
            menu.meunTitle = app.appDesc;
            menu.menuResUrl = app.appIcon;
            gridMenus.add(menu);
        }
        menuView.setGridMenus(gridMenus);
        menuView.setGridMenuItemClickListener(new GridMenuView.GridMenuItemClickListener() {
            @Override
            public void onGridMenuItemClick(int position, GirdMenuItemView girdMenuItemView) {
                int menuId = girdMenuItemView.getGridMenu().menuId;
                // Same lookup by menu id as in setAllDatas, but a native app that is not installed
                // only gets a toast; there is no browser download fallback here.
                for (int k = 0; k < size; k++) {
                    ThirdAppBean.AppBean app = datas.get(k);
                    if (app.id != menuId) {
                        continue;
                    }
                    if (app.baseAppSign == 1) {
                        String androidPackageName = app.androidPackageName;
                        if (TextUtils.isEmpty(androidPackageName)) {
                            ToastUtil.showLong("包名为空不能进行跳转");
                        } else if (SystemUtil.checkApkExist(androidPackageName)) {
                            SystemUtil.startThirdPartyApk(getActivity(), androidPackageName);
                        } else {
                            ToastUtil.showLong(app.name + "应用不存在,请下载安装后再重试!");
                        }
                    } else if (app.baseAppSign == 2) {
                        startNewAty(app.appDesc, app.ompLink);
                    }
                    break;
                }
            }
        });
        menuView.setListener(new MenuView.OnMenuViewClickListener() {
            @Override
            public void onTextClick(View view) {
                Intent intent = new Intent(getContext(), ThirdAppActivity.class);
                intent.putExtra("title", "三方应用");
                startActivity(intent);
            }

            @Override
            public void onImageClick(View view) {

            }
        });
        // Replaces whatever groups were in the layout; menuViewList and gridMenuList are left
        // untouched, so the badge lookups do not cover this view.
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(menuView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.divider_line_color));
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 8.0F)));
        menuContentLayout.addView(divider);
    }

    /**
     * Shared entry to the web page screen, used by banner notices and by apps with sign 2; the
     * title and URL pass through unchanged as extras.
     */
    private void startNewAty(String title, String url) {
        Intent intent = new Intent(getContext(), ThirdPartyAppAty.class);
        intent.putExtra(ThirdPartyAppAty.TITLE, title);
        intent.putExtra(ThirdPartyAppAty.URL, url);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base fragment for this tab.
        return R.layout.work_fragment_layout;
    }
}

/*
 * Hosts the home screen: a row of shortcut tabs that open other screens, a search bar, a scan
 * button and a two-page pager of device-tree lists. onCreateView binds the views through
 * ButterKnife, sets tab icons and labels, builds the pager in setupTabs and subscribes to a
 * refresh event that rebuilds it. Each onResume asks HomeFragmentPresenter for role permissions
 * and, when a stored flag allows, AI usage and unread counts; the presenter answers through the
 * HomeFragmentView callbacks below, which show or hide tabs. Page selection and the list-display
 * toggle are passed to other screens through LiveEventBus events and SPUtils preferences.
 */
package com.renverix.mate.video.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.ServiceCountBean;
import com.renverix.mate.video.net.entity.UserRolePerssiomBean;
import com.renverix.mate.video.net.presenter.HomeFragmentPresenter;
import com.renverix.mate.video.net.resultView.HomeFragmentView;
import com.renverix.mate.video.ui.activity.FavoriteDeviceActivity;
import com.renverix.mate.video.ui.activity.alarm.MessageCenterActivity;
import com.renverix.mate.video.ui.activity.broadcast.BroadUnChooseDeviceActivity;
import com.renverix.mate.video.ui.activity.device.SearchActivity;
import com.renverix.mate.video.ui.activity.device.smart.SmartDeviceActivity;
import com.renverix.mate.video.ui.activity.scan.ScanLoginActivity;
import com.renverix.mate.video.ui.activity.webview.BrowserNormalActivity;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.renverix.mate.video.widget.widget.TabItem;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.util.List;

/**
 * 主页
 */
@CreatePresenter(HomeFragmentPresenter.class)
public class HomeFragment extends AbstractFragment<HomeFragmentView, HomeFragmentPresenter> implements HomeFragmentView {


    /**
     * Public no-argument constructor so the framework can re-create the fragment after a
     * configuration change or process restart.
     */
    public HomeFragment() { }


    /**
     * Layout resource handed to the base fragment; every id bound below must exist in it, or
     * binding throws.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home_2;
    }

    @BindView(R.id.ti_aizn)
    TabItem tiAIZN;
    @BindView(R.id.ti_passenger)
    TabItem tiPASSENGER;

    @BindView(R.id.ti_collection)
    TabItem tiCollection;
    @BindView(R.id.ti_msg)
    TabItem tiMsg;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.ti_broadcast)
    TabItem tiBroadcast;
    @BindView(R.id.ti_smart_device)
    TabItem tiSmartDevice;

    /**
     * Pager holding the two device-tree pages; mSmartTabLayout draws their titles once setupTabs
     * attaches it to this pager.
     */
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_yingyong)
    ImageView mIvYingYong;
    @BindView(R.id.iv_scan)
    RelativeLayout ivScan;
    @BindView(R.id.mSmartTabLayout)
    SmartTabLayout mSmartTabLayout;

    /**
     * Replaced on every setupTabs call, so it belongs to the latest set of pages.
     */
    private FragmentPagerItemAdapter tabAdapter;

    private final long lastClickTime = 0;
    @BindView(R.id.iv_showType)
    RelativeLayout showType;
    @BindView(R.id.iv_showType_i)
    ImageView ivShowType;
    /**
     * Holds 0 or 1; each click on iv_showType flips it and posts the new value on the
     * changeshowtype event.
     */
    private int showTypeState = 0;

    @Override
    protected void setupView(Bundle savedInstanceState) { }

    Unbinder unbinder;

    /**
     * Read once when the instance is constructed, so a version stored later is not seen until the
     * fragment is re-created.
     */
    String appVersion= SPUtils.getInstance().getString("version");
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding must follow because the views are looked up
        // in this inflated tree.
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can release the view references and click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        //监听返回键
        view.setFocusableInTouchMode(true);
        // The root view must be focusable and hold focus, otherwise its key listener receives no
        // back-key events.
        view.requestFocus();
        view.setOnKeyListener(this::onBackKey);
        ivScan.setOnClickListener(this::onScanClick);
        // The passenger and AI tabs start hidden; the role-permission callback later decides
        // whether the passenger tab appears.
        tiPASSENGER.setIv_tab_img(R.mipmap.icon_passenger);
        tiPASSENGER.setTv_tab_name("人流统计");
        tiPASSENGER.setVisibility(View.GONE);

        tiAIZN.setIv_tab_img(R.mipmap.icon_ai_tab);
        tiAIZN.setTv_tab_name("AI智能");
        tiAIZN.setVisibility(View.GONE);

        tiCollection.setIv_tab_img(R.mipmap.icon_collect_tab);
        tiCollection.setTv_tab_name("我的收藏");

        tiMsg.setIv_tab_img(R.mipmap.icon_message_tab);
        tiMsg.setTv_tab_name("消息中心");

        tiBroadcast.setIv_tab_img(R.mipmap.icon_broadcast_tab);
        tiBroadcast.setTv_tab_name("语音广播");
        tiSmartDevice.setIv_tab_img(R.mipmap.icon_smart_device);
        tiSmartDevice.setTv_tab_name("端侧能力");
        // The broadcast tab shows only when compareVersion returns exactly 1 for the stored app
        // version against the given literal; any other result hides it.
        if(UserUtils.compareVersion(appVersion, "3.0.15") == 1){
            tiBroadcast.setVisibility(View.VISIBLE);
        }else {
            tiBroadcast.setVisibility(View.GONE);

        }
        setupTabs();
        // Observing with this fragment as lifecycle owner ties delivery to the fragment's
        // lifecycle, so no manual unsubscribe is needed.
        LiveEventBus.get("refresh_group", String.class)
                .observe(this, this::onRefreshGroup);
        return view;
    }

    /**
     * 监听返回键
     */
    private boolean onBackKey(View view, int keyCode, KeyEvent event) {
        // Consumes only the down event of Back: on the first page it broadcasts phone_back_btn, on
        // any other page it returns to page 0, so from the second page two presses are needed to
        // reach that event. The up event and other keys return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mViewPager.getCurrentItem() == 0) {
                LiveEventBus.get("phone_back_btn").post("111");
            } else {
                mViewPager.setCurrentItem(0);
            }
            return true;
        }
        return false;
    }

    /**
     * 扫一扫
     */
    private void onScanClick(View v) {
        // Opens the scanner directly when the camera permission is already held; otherwise a popup
        // that ignores outside taps asks for it, opens the scanner only from its granted callback
        // and shows a toast on denial.
        if (XXPermissions.isGranted(getContext(), "android.permission.CAMERA")) {
            ScanLoginActivity.start(getContext());
        } else {
            new com.lxj.xpopup.XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(new PermissionPopup(getContext(), ResourceUtils.getString(R.string.common_permission_camera_scan), new PermissionPopup.PermissionsCallBack() {
                @Override
                public void deniedPermissions() {
                    ToastUtils2.showText("扫一扫已取消");
                }

                @Override
                public void grantedPermissions() {
                    ScanLoginActivity.start(getContext());
                }
            }, "android.permission.CAMERA")).show();
        }
    }


    /**
     * 刷新分组
     */
    private void onRefreshGroup(String msg) {
        // The payload is ignored; the event only triggers a full rebuild of the pager pages.
        setupTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen refreshes the role-based tab
        // visibility.
        getMvpPresenter().getRolePermiss(UserUtils.getToken());
        // SPUtils returns false for a missing key, so without the flag neither AI usage nor unread
        // counts are requested and the AI tab is hidden.
        if (SPUtils.getInstance().getBoolean("IS_OPEN_ALGORITHM")) {
            //开放智能服务时查询智能服务剩余
            getMvpPresenter().getAIServiceCount(UserUtils.getToken(),UserUtils.getUserCode());//获取ai用量
            getMvpPresenter().getUnRead(UserUtils.getToken(),UserUtils.getUserCode());//获取未读条数
        }else{
            tiAIZN.setVisibility(View.GONE);
        }

        // Both branches hide the smart-device tab, so its visibility does not depend on this flag.
        if (SPUtils.getInstance().getBoolean("IS_HAVE_SMART_DEVICE")){
            tiSmartDevice.setVisibility(View.GONE);
        }else {
            tiSmartDevice.setVisibility(View.GONE);
        }
    }

    /**
     * 分组Tab配置
     */
    private void setupTabs() {
        // Both pages use DeviceListFragment2; only the type argument tells them apart, 1 for the
        // first page and 0 for the second.
        FragmentPagerItems pages = new FragmentPagerItems(getContext());

        Bundle mBundle = new Bundle();
        mBundle.putInt("type", 1);
        pages.add(FragmentPagerItem.of("行政树", DeviceListFragment2.class, mBundle));

        Bundle businessBundle = new Bundle();
        businessBundle.putInt("type", 0);
        pages.add(FragmentPagerItem.of("业务树", DeviceListFragment2.class, businessBundle));

        // Uses the activity's fragment manager, so the page fragments are held by the activity,
        // not by this fragment's child manager.
        tabAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), pages);
        // The limit equals the page count, 2, so both pages stay alive while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(tabAdapter.getCount());
        // Keeps views inside the pages from taking focus.
        mViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(tabAdapter);
        mSmartTabLayout.setViewPager(mViewPager);

        //设置Page改变监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the tree type of the selected page, matching the type in its bundle:
                // position 0 stores 1, position 1 stores 0; change_fold with 3 is then posted
                // after each selection.
                if (position == 0) {
                    SPUtils.getInstance().put("CURRENT_TREE_TYPE", 1);
                } else {
                    SPUtils.getInstance().put("CURRENT_TREE_TYPE", 0);
                }
                LiveEventBus.get("change_fold").post(3);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; a second call would throw, since the binding
        // drops its target on the first.
        unbinder.unbind();
    }

    @Override
    public void startRequestAIService() {

    }

    @Override
    public void requestAIServiceSuccess(ServiceCountBean data) {
        // Reads the four recognition counts; every branch, including a null payload, leaves the AI
        // tab hidden.
        if (data.getData() != null) {
            int faceRecognationNum = data.getData().getFaceRecogntionNum();
            int vehicle_recogntion_num = data.getData().getVehicleRecogntionNum();
            int structured_recogntion_num = data.getData().getStructuredRecogntionNum();
            int staticFaceRecogntionNum = data.getData().getStaticFaceRecogntionNum();
            if (faceRecognationNum <= 0 && vehicle_recogntion_num <= 0
                    && structured_recogntion_num <= 0
                    && staticFaceRecogntionNum <= 0) {
                tiAIZN.setVisibility(View.GONE);

            } else {
                tiAIZN.setVisibility(View.GONE);

            }
        } else {
            tiAIZN.setVisibility(View.GONE);

        }
    }




    @Override
    public void requestAIServiceFailed(String msg) {

    }

    @Override
    public void requestUnReadSuccess(BaseBean data) {

    }

    @Override
    public void requestUnReadFailed(String msg) {

    }

    //根据角色权限显示人流统计
    @Override
    public void requestRolePerssiomSuccess(UserRolePerssiomBean data) {
        // Only a zero code with a non-null menu list changes anything; other responses leave the
        // tab and the rolershow flag as they were.
        if (data.getCode()==0){
            if (data.getData()!=null&&data.getData().getSysMenus()!=null){
                List<UserRolePerssiomBean.DataBean.SysMenusBean> permissList= data.getData().getSysMenus();
                // Resets the flag and the tab first, so a permission missing from the current list
                // hides the tab again; a single match of either permission string then shows it
                // and sets the flag true.
                SPUtils.getInstance().put("rolershow", false);
                tiPASSENGER.setVisibility(View.GONE);
                for (UserRolePerssiomBean.DataBean.SysMenusBean s:permissList){
                    if (s.getPermission().equals("welfare_lottery_query")){
                        tiPASSENGER.setVisibility(View.VISIBLE);
                        SPUtils.getInstance().put("rolershow", true);
                    }
                    if (s.getPermission().equals("sports_lottery_query")){
                        tiPASSENGER.setVisibility(View.VISIBLE);
                        SPUtils.getInstance().put("rolershow", true);
                    }
                }
        }

        }
    }

    @Override
    public void requestRolePerssiomFailed(String msg) {

        // On failure only the tab is hidden; the stored rolershow flag keeps its last value.
        tiPASSENGER.setVisibility(View.GONE);
    }
    @OnClick({R.id.ti_aizn, R.id.ti_broadcast, R.id.ti_collection, R.id.ti_msg, R.id.layout_search, R.id.iv_yingyong, R.id.ti_smart_device, R.id.ti_passenger, R.id.iv_showType})
    public void onClicked(View view) {
        // Called from the debounced listeners set up by the view binding, with the clicked view as
        // argument.
        switch (view.getId()) {
            case R.id.iv_showType:
                // Example: at state 0 the icon becomes icon_more_2, the state becomes 1 and 1 is
                // posted; the next click sets icon_more_1 and posts 0.
                ivShowType.setImageResource(showTypeState==0?R.mipmap.icon_more_2:R.mipmap.icon_more_1);
                showTypeState = showTypeState == 0 ? 1: 0;
                LiveEventBus.get("changeshowtype").post(showTypeState);
                break;
            case R.id.layout_search:
                UserUtils.startActivity(getActivity(), SearchActivity.class);
                break;
            case R.id.ti_broadcast:
                UserUtils.startActivity(getActivity(), BroadUnChooseDeviceActivity.class);
                break;
            case R.id.ti_collection:
                UserUtils.startActivity(getActivity(), FavoriteDeviceActivity.class);
                break;
            case R.id.ti_msg:
                UserUtils.startActivity(getActivity(), MessageCenterActivity.class);
                break;
            case R.id.ti_passenger:
                Bundle bundle = new Bundle();
                // The web page gets the stored accessToken appended to PASSENGER_URL as a token
                // query parameter.
                bundle.putString("url", AppConfig.PASSENGER_URL+"?token="+SPUtils.getInstance().getString("accessToken"));
                Intent intent = new Intent(mContext, BrowserNormalActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ti_smart_device:
                SmartDeviceActivity.start(getContext());
                break;
            default:
                break;
        }
    }
}

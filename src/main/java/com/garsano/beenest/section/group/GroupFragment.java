/*
 * Shows a paged, pull-to-refresh list of posts for one area, fetched through GroupApi with a
 * GroupLoadCallback that holds this fragment. onCreateView wires the header and list, then
 * initData creates groupList, hands the same list to the adapter and requests the first page.
 * Paging runs on pageIndex: onRefresh resets it to 1, onLoadMore advances it, and both call
 * loadData with the current areaId. Screens here are started on getActivity(), so their results
 * reach the host activity, and handleActivityResult is where they are handled: it reopens posting
 * after login, refreshes, switches city or patches entries of groupList in place.
 */
package com.garsano.beenest.section.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.dialog.CityDialog;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.second.SecondFragmentMiYou;
import com.garsano.beenest.section.HomeActivity;
import com.garsano.beenest.section.group.adapter.GroupAdapter;
import com.garsano.beenest.section.group.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子Fragment
 */
public class GroupFragment extends BaseFragment implements View.OnClickListener,CustomView.OnLoadStateLinstener,XListViewListener{

    XListView listView;

    CustomView errorView;

    GroupAdapter adapter;

    /**
     * Shared by reference with the adapter, so entries changed here are shown after
     * adapter.setData.
     */
    List<GroupModel> groupList;
    /**
     * One-based page number sent with every request; pageSize fixes ten items per page.
     */
    int pageIndex=1;
    int pageSize=10;

    private Button postButton;

    /**
     * Starts as "全部" and is replaced by the selected city id, as a string, after a city pick.
     */
    String areaId;

    private ImageView leftButton;

    private ImageView rightImageButton;

    private TextView titleView;
    private ImageView moreView;
    private ImageView headView;

    /**需要刷新*/
    boolean needRefresh=false;

    /**
     * Holds the most recently shown dialog so the city-selection result can dismiss it.
     */
    CityDialog cityDialog;
    /**城市选择类型*/
    int cityType = 0;
    /**默认城市*/
    String cityName;

    public static final int REQUEST_LOGIN = 10, REQUEST_POST = 11, REQUEST_SELECT_CITY = 12,REQUEST_POST_DETAIL=13,REQUEST_COMMENT=14;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.home_group_layout,container,false);
        initViews(view);
        initData();
        return view;
    }

    private void initViews(View view) {
        leftButton = (ImageView) view.findViewById(R.id.btn_left);
        rightImageButton = (ImageView) view.findViewById(R.id.btn_right_img);
        titleView= (TextView) view.findViewById(R.id.tv_title);
        moreView= (ImageView) view.findViewById(R.id.sandian);
        headView= (ImageView) view.findViewById(R.id.head);

        listView= (XListView) view.findViewById(R.id.xl4Group);
        postButton = (Button) view.findViewById(R.id.btnPost);
        errorView= (CustomView) view.findViewById(R.id.data_error);
        errorView.setLoadStateLinstener(this);
        errorView.showLoadStateView(2);
        rightImageButton.setOnClickListener(this);
        postButton.setOnClickListener(this);
        headView.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
        titleView.setVisibility(View.VISIBLE);
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(R.drawable.btn_shaixuan);
        leftButton.setVisibility(View.GONE);
        moreView.setVisibility(View.VISIBLE);
        headView.setVisibility(View.VISIBLE);
        titleView.setText("圈子");


    }

    private void initData() {
        // Read from shared preferences under "city_name"; it only reaches the city dialog when
        // cityType is 1.
        cityName=SharedPreUtils.getString("city_name", getActivity());
        areaId="全部";
        groupList=new ArrayList<>();
        listView.setPullRefreshEnable(true);
        // Pull-up paging starts off, and onRefresh turns it off again for each new first page.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new GroupAdapter(getActivity(), groupList);
        listView.setAdapter(adapter);
        // groupList was assigned a new empty list just above, so this condition holds and the
        // first page is requested with needLoading true.
        if (groupList.size()<=0){
            loadData(true);
        }
        // Universal Image Loader pauses image loading while the list is scrolled by touch but
        // keeps loading during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(),
                true, false));
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.head:
                openHomeDrawer();
                break;
            case R.id.btnPost:
                postOrLogin();
                break;
            case R.id.btn_right_img:
                showCityDialog();
                break;
        }
    }
    void loadData(boolean needLoading){
        // Sends the current pageIndex, pageSize and areaId at the moment of the call; the fragment
        // is passed to GroupLoadCallback to receive the result.
        GroupApi.getInstance().getPostList(getActivity(), needLoading, pageIndex, pageSize, areaId, new GroupLoadCallback(this));
    }
    /**
     * 发帖子或者登录
     */
    private void postOrLogin() {
        // An empty user id means nobody is logged in; login is started with
        // SecondFragmentMiYou.TAG and answers under REQUEST_LOGIN.
        if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
            // 未登录
            Intent intent = new Intent(getActivity(), LoginActivity.class).putExtra("tag", SecondFragmentMiYou.TAG);
            getActivity().startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            // 已登录
            openPostBBS();
        }
    }

    /**
     * 跳转到发帖页面
     */
    public void openPostBBS() {
        Intent intent = new Intent(getActivity(), PostBBSActivity.class);
        // Type 0 puts PostBBSActivity into post mode rather than evaluation mode.
        intent.putExtra(PostBBSActivity.EXTRA_TYPE, 0);
        getActivity().startActivityForResult(intent, REQUEST_POST);
    }
    private void openHomeDrawer(){
        // The cast requires the host activity to be a HomeActivity; any other host throws
        // ClassCastException.
        HomeActivity activity=(HomeActivity)getActivity();
        activity.openDrawer();
    }
    /**
     * 显示城市选择
     */
    private void showCityDialog(){
        // A new dialog is built on each tap and stored, replacing the reference to any earlier
        // one.
        cityDialog = new CityDialog();
        System.out.println("defaultCity----------"+cityName);
        // Only when cityType is 1 is the stored cityName offered; otherwise an empty string is
        // passed.
        cityDialog.setCity(cityType == 1 ? cityName : "",
                cityType);
        cityDialog.setOnSelectListener(new CitySelectCallback(this));
        cityDialog.show(getActivity());
    }

    /**
     * Ends both the pull-down and pull-up states; package-private so load callbacks can call it.
     */
    final void stopLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        listView.setPullLoadEnable(false);
        // Restarts at page 1 without the separate loading indicator, since the list header already
        // shows progress.
        pageIndex = 1;
        loadData(false);

    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so after page 1 this asks for page 2.
        pageIndex += 1;
        loadData(false);

    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Branches only on requestCode; resultCode is not checked.
        switch (requestCode) {
            case REQUEST_LOGIN:
                openPostBBS();
                break;
            case REQUEST_POST:
                listView.startRefresh();
                break;
            case REQUEST_SELECT_CITY:
                // The city id is read as a long, defaulting to 0, and turned into text, so an id
                // of 42 becomes "42" and replaces "全部".
                areaId=((intent.getLongExtra(SelectCityActivity.KEY_CITY_ID,0))+"");
                cityName=intent.getStringExtra(SelectCityActivity.KEY_CITY_NAME);
                cityDialog.dismiss();
                listView.startRefresh();
                break;
            case REQUEST_POST_DETAIL:
                needRefresh=true;
                // postId is overwritten only by a nonzero extra, so a result without one keeps the
                // previous value.
                if (intent.getLongExtra("postId",0)!=0)postId=intent.getLongExtra("postId",0);
                loadData(true);
                break;
            case REQUEST_COMMENT:
                if (intent!=null){
                    System.out.println(
                            "data.getIntExtra('circle', 0)----------->>"
                                    + intent.getLongExtra("circleId",0));
                    System.out.println("data.getIntExtra('num', 0)----------->>"
                            + intent.getLongExtra("num",0));
                    // Finds the first item whose post id equals the "circleId" extra and copies
                    // the comment count, praise state and praise count onto it.
                    for (GroupModel gm:groupList){
                        if (gm.getPostId()==intent.getLongExtra("circleId",0)){
                            gm.setPostComment(intent.getLongExtra("num",0));
                            gm.setIsPraise(intent.getLongExtra("praise",0));
                            gm.setPostPraiseNum(intent.getLongExtra("praiseNum",0));
                            break;
                        }
                    }
                    // The same list instance is handed back so the adapter redraws the patched
                    // item.
                    adapter.setData(groupList);
                }
                break;

        }
    }

    /**
     * Holds the last nonzero post id returned from the post detail screen.
     */
    long postId;
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an avatar set or changed while away, for example after login,
        // shows up in the header.
        ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(UserConfig.getInstance().getUserAvatar(getActivity()), 0), headView, true);
    }

    @Override
    public void onLoadData() {
        // Retry from the error view reuses the list's refresh.
        listView.startRefresh();
    }
}

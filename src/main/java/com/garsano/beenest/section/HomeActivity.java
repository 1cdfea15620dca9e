/*
 * Hosts the main screen: a bottom bar of four tabs that each swap a fragment into the main
 * container, plus a left drawer that holds a menu fragment. onCreate first sets or clears the push
 * alias, depending on whether a user id is stored. It then binds the views and runs init, which
 * sizes the drawer and shows the index tab. Tab taps go through onClick to updateTabs for the
 * highlight and to showFragment for the content. showFragment keeps references to the fragments it
 * shows, so onActivityResult can route results to them by request code, and a back press arms an
 * exit that a second press completes.
 */
package com.garsano.beenest.section;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.base.MainBaseActivity;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.widget.timer.TimerService;
import com.garsano.beenest.section.account.SetAliasActivity;
import com.garsano.beenest.section.cases.CaseFragment;
import com.garsano.beenest.section.find.FindFragment;
import com.garsano.beenest.section.group.GroupFragment;
import com.garsano.beenest.section.index.IndexFragment;
import com.garsano.beenest.section.personal.MenuLeftFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class HomeActivity extends MainBaseActivity implements View.OnClickListener
{

	private static final String TAG = "HomeActivity";
	private int currentTab = 0;
	/**
	 * Only slot 0 is ever written, by showFragment when the find tab is shown; the other three
	 * slots stay null.
	 */
	private BaseFragment[] fragments = new BaseFragment[4];;
	private MenuLeftFragment menuLeftFragment;
	DrawerLayout drawerLayout;
	/**
	 * Set by the first back press; while it is true, the next back press exits instead of warning
	 * again.
	 */
	boolean exitPending;
	/**
	 * The fragment last shown by showFragment; it is hidden when a different tab is chosen.
	 */
	private Fragment currentFragment;
	private RelativeLayout indexItem;
	private RelativeLayout caseItem;
	private RelativeLayout findItem;
	private RelativeLayout groupItem;
	private RelativeLayout homeMenuParent;
	private GroupFragment groupFragment;
	private CaseFragment caseFragment;
	private IndexFragment indexFragment;

	ImageView indexIcon;
	ImageView caseIcon;
	ImageView findIcon;
	ImageView groupIcon;

	TextView indexText;
	TextView caseText;
	TextView findText;
	TextView groupText;

	/**
	 * Binds the tab bar and drawer views. This must run before init, because initDrawer reads
	 * homeMenuParent's layout params and init closes the drawer through drawerLayout.
	 */
	private void initViews()
	{
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_ayout);
		indexItem = (RelativeLayout) findViewById(R.id.index_item);
		indexIcon = (ImageView) findViewById(R.id.iv_index);
		indexText = (TextView) findViewById(R.id.tv_index);
		caseItem = (RelativeLayout) findViewById(R.id.case_item);
		caseIcon = (ImageView) findViewById(R.id.iv_case);
		caseText = (TextView) findViewById(R.id.tv_case);
		findItem = (RelativeLayout) findViewById(R.id.find_item);
		findIcon = (ImageView) findViewById(R.id.iv_find);
		findText = (TextView) findViewById(R.id.tv_find);
		groupItem = (RelativeLayout) findViewById(R.id.group_item);
		groupIcon = (ImageView) findViewById(R.id.iv_group);
		groupText = (TextView) findViewById(R.id.tv_group);

		homeMenuParent = (RelativeLayout) findViewById(R.id.home_menu_parent);

		indexItem.setOnClickListener(this);
		caseItem.setOnClickListener(this);
		findItem.setOnClickListener(this);
		groupItem.setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so the drawer is closed again each time the activity comes back to
		// the foreground.
		drawerLayout.closeDrawer(homeMenuParent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_layout);

		if(!StringUtils.isEmpty(UserConfig.getInstance().getUserId(this))) {//用户已登录时设置推送别名
			new SetAliasActivity(getApplicationContext()).setAlias();
		}else {//未登录时清除别名
			new SetAliasActivity(getApplicationContext()).clearAlias();
		}

		// initViews must come first: init and initDrawer use the drawerLayout and homeMenuParent
		// bound there.
		initViews();
		init();
	}

	public void openDrawer() {
		drawerLayout.openDrawer(homeMenuParent);
	}

	public void init()
	{
		initDrawer();
		drawerLayout.closeDrawer(homeMenuParent);
		// A scrim colour of 0 is fully transparent, so the content behind the open drawer is not
		// dimmed.
		drawerLayout.setScrimColor(0);
		// 显示首页
		showFragment(IndexFragment.class);

		//把当前Activity添加到BeeHivApplication
		MyApplication.getInstance().addActivity(this);
	}

	/**
	 * Looks up the menu fragment declared in the layout and sizes the drawer panel to two thirds
	 * of the screen width.
	 */
	private void initDrawer()
	{

		menuLeftFragment = (MenuLeftFragment) getSupportFragmentManager().findFragmentById(R.id.home_left_menu);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_ayout);

        Display display = ((WindowManager) getSystemService
                (Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) homeMenuParent.getLayoutParams();
        // The division happens before the multiplication, so the width is truncated first: a 1080
        // px screen gives 360 * 2 = 720, and a 1000 px screen gives 333 * 2 = 666.
        layoutParams.width = width / 3 * 2;
        homeMenuParent.setLayoutParams(layoutParams);

		drawerLayout.setDrawerListener(new HomeDrawerListener(this));
	}

	/**
	 * Shows the fragment of the given class in frag_main and creates it by reflection only when no
	 * fragment tagged with that class name exists yet. Because it is added under that tag, later
	 * calls for the same tab find it again and only show it, so each tab's fragment keeps its
	 * state while hidden.
	 */
	public void showFragment(Class< ? extends Fragment> cls)
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = fm.findFragmentByTag(cls.getName());
		if (fragment == null)
		{
			try
			{
				fragment = cls.newInstance();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Keeps typed references so onActivityResult can reach these fragments; the index fragment
		// is also handed the drawer menu fragment each time it is shown.
		if(cls.getName().equals("com.garsano.beenest.section.index.IndexFragment"))
		{
			indexFragment = (IndexFragment)fragment;
			indexFragment.setMenuFragment(menuLeftFragment);
		}else if(cls.getName().equals("com.garsano.beenest.section.cases.CaseFragment"))
		{
			caseFragment = (CaseFragment)fragment;
		}else if(cls.getName().equals("com.garsano.beenest.section.find.FindFragment"))
		{
			fragments[0] = (BaseFragment)fragment;
		}
		else if(cls.getName().equals("com.garsano.beenest.section.group.GroupFragment"))
		{
			groupFragment = (GroupFragment)fragment;
		}

		// Hides only a different fragment, so reselecting the current tab leaves it visible.
		if (currentFragment != null && currentFragment != fragment)
		{
			ft.hide(currentFragment);
		}
		if (fragment.isAdded())
		{
			ft.show(fragment);
		}
		else
		{
			ft.add(R.id.frag_main, fragment,cls.getName());// add
		}
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved, at the cost that this change may not be restored with it.
		ft.commitAllowingStateLoss();
		currentFragment = fragment;
	}

	// 更新底部菜单
	public void updateTabs(int position)
	{

		// Each of the four items gets its pressed icon and colour if its index matches position,
		// and the normal ones otherwise. So for 0 to 3 exactly one tab is highlighted, and for any
		// other value none is.
		if (position == 0)
		{
			indexIcon.setBackgroundResource(R.drawable.btn_shouye_p);
			indexText.setTextColor(getResources().getColor(R.color.nav_p));
		}
		else
		{
			indexIcon.setBackgroundResource(R.drawable.btn_shouye_n);
			indexText.setTextColor(getResources().getColor(R.color.nav_n));
		}

		if (position == 1)
		{
			caseIcon.setBackgroundResource(R.drawable.btn_anli_p);
			caseText.setTextColor(getResources().getColor(R.color.nav_p));
		}
		else
		{
			caseIcon.setBackgroundResource(R.drawable.btn_anli_n);
			caseText.setTextColor(getResources().getColor(R.color.nav_n));
		}

		if (position == 2)
		{
			findIcon.setBackgroundResource(R.drawable.btn_faxian_p);
			findText.setTextColor(getResources().getColor(R.color.nav_p));
		}
		else
		{
			findIcon.setBackgroundResource(R.drawable.btn_faxian_n);
			findText.setTextColor(getResources().getColor(R.color.nav_n));
		}

		if (position == 3)
		{
			groupIcon.setBackgroundResource(R.drawable.btn_quanzi_p);
			groupText.setTextColor(getResources().getColor(R.color.nav_p));
		}
		else
		{
			groupIcon.setBackgroundResource(R.drawable.btn_quanzi_n);
			groupText.setTextColor(getResources().getColor(R.color.nav_n));
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops TimerService together with this screen.
		stopService(new Intent(this, TimerService.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		AppLog.redLog(TAG, "requestCode=====" + requestCode);
		// Results other than RESULT_OK are ignored. Codes 1 to 7 go to the drawer menu, 10 to 14
		// to the group fragment, 20 applies a filter on the case fragment, and 21 and 31 go to the
		// index fragment.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
					menuLeftFragment.handleActivityResult(requestCode, resultCode, data);
					break;
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
					// The tab fragments exist only after their tab has been shown once, so their
					// references can still be null here.
					if(null != groupFragment)
					{
						groupFragment.handleActivityResult(requestCode, resultCode, data);
					}
					break;
			case 20:
					if(null != caseFragment)
					{
						caseFragment.applyFilter(data);
					}
					break;
			case 31:
			case 21:
					if(null != indexFragment)
					{
						indexFragment.handleActivityResult(data, requestCode);
					}
					break;
			default:
					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is acted on; the method returns false for every key and never calls
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			handleBackPress();
		}
		return false;
	}

	private void handleBackPress()
	{
		// On the first press this arms the exit, shows a warning toast and schedules ExitTimerTask
		// 2000 ms later. A second press while still armed finishes this activity, closes all
		// activities registered with the application and notifies the analytics agent that the
		// process is ending.
		if (!exitPending)
		{
			exitPending = true;
			BdToastUtil.show(getString(R.string.exit));
			new Timer().schedule(new ExitTimerTask(this), 2000);
		}
		else
		{
			finish();
			MyApplication.getInstance().exitAllActivity();
			MobclickAgent.onKillProcess(this);
		}
	}

	@Override
	public void onClick(View v)
	{

		// Highlights the tab first, then swaps in its fragment; positions 0 to 3 follow the bar
		// order index, case, find, group.
		switch (v.getId())
		{
		case R.id.index_item:
			updateTabs(0);
			showFragment(IndexFragment.class);
			break;
		case R.id.case_item:
			updateTabs(1);
			showFragment(CaseFragment.class);
			break;
		case R.id.find_item:
			updateTabs(2);
			showFragment(FindFragment.class);
			break;
		case R.id.group_item:
			updateTabs(3);
			showFragment(GroupFragment.class);
			break;
		}

	}

}

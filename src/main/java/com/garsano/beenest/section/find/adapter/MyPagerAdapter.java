/*
 * Gives a ViewPager a fixed list of fragments by position, with the page count equal to the list
 * size. The list is kept by reference, so changes the caller makes later show up here.
 */
package com.garsano.beenest.section.find.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter{
	private ArrayList<Fragment> fragments;
	private Activity activity;
	public MyPagerAdapter(Activity mActivity,FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		activity=mActivity;
		this.fragments=fragments;
	}
	public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments=fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}

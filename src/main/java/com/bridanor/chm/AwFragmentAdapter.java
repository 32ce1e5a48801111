package com.bridanor.chm;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AwFragmentAdapter extends FragmentPagerAdapter {

	public AwFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Each position gets a new fragment whose "current_page" argument is that position.
	 */
	public Fragment getItem(int position)
	{
		AwFragment frag = new AwFragment();
        Bundle bundle = new Bundle();
		bundle.putInt("current_page", position);
		frag.setArguments(bundle);
		return frag;
	}

	public int getCount()
	{
		return Global.PageCount;
	}

    @Override
    public CharSequence getPageTitle(int position)
    {
        // titles are stored in reverse page order
        int index=Global.PageCount-position-1;

        // A " #n" suffix is added only to pages past pageStart and when isViewNumber is set; e.g.
        // PageCount 10, pageStart 2, position 3 gives index 6 and " #4".
        if(index>TypeApp.pageStart)
        {
            if(TypeApp.isViewNumber) {
                return Global.titlePage[index] + " #" + Integer.toString(index - TypeApp.pageStart);
            }
            else
            {
                return Global.titlePage[index];
            }
        }
        else
        {
            return Global.titlePage[index];
        }
    }
}

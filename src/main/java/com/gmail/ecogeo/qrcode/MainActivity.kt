/*
 * Hosts a four-page ViewPager2 of scan, generate, record and settings fragments, with a TabLayout
 * kept in step with it by TabLayoutMediator. The pager and adapter are created in onCreate, and
 * the back button works against the pager's current page.
 */
package com.gmail.ecogeo.qrcode

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.ManagedActivity
import app.ui.MainTabNavigator
import app.ui.TabSwipeSettingRunnable
import app.barcode.convert.AppPreferences
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MainActivity : ManagedActivity() {

    lateinit var preferences: AppPreferences
    lateinit var viewPager: ViewPager2
    lateinit var adapter: TabMenuAdapter

    /**
     * Back from any page other than page 0 jumps to page 0 without animation, and only a back
     * press on page 0 closes the activity.
     */
    override fun onBackPressed() {
        if (viewPager.currentItem == INITIAL_PAGE) {
            finish()
        }
        else {
            viewPager.setCurrentItem(INITIAL_PAGE, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that views inflated afterwards pick it up.
        setTheme(R.style.EcoAppDefaultTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val tabLayout = findViewById<TabLayout>(R.id.tab_menus)
        viewPager = findViewById(R.id.viewpager_menus)
        adapter = TabMenuAdapter(this)
        viewPager.adapter = adapter
        // The two true flags are autoRefresh and smoothScroll, and MainTabNavigator supplies each
        // tab's setup.
        TabLayoutMediator(
            tabLayout,
            viewPager,
            true,
            true,
            MainTabNavigator(this)
        ).attach()
        // Runs on the pager's thread about 100 ms later, after onCreate has returned.
        viewPager.postDelayed(TabSwipeSettingRunnable(this), 100)
    }

    data class TabMenu(
        val nameRes: Int,
        val iconRes: Int
    )

    inner class TabMenuAdapter(activity: FragmentActivity): FragmentStateAdapter(activity) {
        /**
         * The array order must match the positions in createFragment, because getItemCount reports
         * its size, 4.
         */
        val menus = arrayOf<TabMenu>(
            TabMenu(
                R.string.menu_scan,
                R.drawable.ic_scan
            ),
            TabMenu(
                R.string.menu_generate,
                R.drawable.ic_generate
            ),
            TabMenu(
                R.string.menu_record,
                R.drawable.eco_ic_history
            ),
            TabMenu(
                R.string.eco_menu_settings,
                R.drawable.eco_ic_settings
            )
        )
        override fun getItemCount(): Int {
            return menus.size
        }

        /**
         * Positions 0 to 2 map one to one, and any other position, including 3, gives
         * SettingsFragment.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> ScanFragment()
                1 -> GenerationFragment()
                2 -> RecordFragment()
                else -> SettingsFragment()
            }
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}

/*
 * Hosts six FragmentOne pages in a horizontal ViewPager2 through AdapterTest, which is built from
 * the fragment manager and the activity lifecycle. A TabLayoutMediator links the TabLayout to the
 * pager so the selected tab and the current page follow each other. Its tab configuration callback
 * is empty, so the tabs get no text or icon.
 */
package com.org.AmarUjala.news;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.org.AmarUjala.news.Adapter.AdapterTest;

public class SwapArticalActivity extends AppCompatActivity {

    ViewPager2 myViewPager2;
    AdapterTest myAdapter;
    TabLayout tabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swap_aritical_activity);
        myViewPager2 = findViewById(R.id.viewPager2);
        tabLayout = findViewById(R.id.tabLayout);
        myAdapter = new AdapterTest(getSupportFragmentManager(), getLifecycle());
        // Each page is a separate FragmentOne instance, which gives six pages in all.
        for (int i  = 0;i<6;i++){
            myAdapter.addFragment(new FragmentOne());
        }
        myViewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        myViewPager2.setCurrentItem(1,false);
        myViewPager2.setAdapter(myAdapter);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, myViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            }
        });
        // attach builds the tabs from the adapter's pages, so it has to come after setAdapter.
        mediator.attach();
    }
}

package com.lorvalin.lizicard.controller;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.controller.common.BaseActivity;
import com.lorvalin.lizicard.databinding.ActivityPersonalInformationBinding;

/**
 * Hosts the personal-information screens on the nav_personal_information graph, under a toolbar
 * whose back button closes the activity.
 */
public class PersonalInformationActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPersonalInformationBinding binding = ActivityPersonalInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setTitle("个人信息");
        binding.toolbar.setOnBackBtnClickListener(v -> finish());

        NavHostFragment navHostFragment = NavHostFragment.create(R.navigation.nav_personal_information);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.nav_host_fragment_personal_information_parent, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commit();
    }
}

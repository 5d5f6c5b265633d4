package com.lorvalin.lizicard.controller.workspace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.databinding.FragmentWorkspaceRootBinding;

/**
 * Two tabs share one host container. The home page is added when the view is created, and the card
 * holder is added on its first selection, hiding the home page. After that the tabs are toggled
 * with hide/show, so each keeps its state and the WebView is not reloaded.
 */
public class WorkspaceFragment extends Fragment {
    private FragmentWorkspaceRootBinding binding;
    private WorkspaceHomeFragment workspaceHomeFragment;
    private BusinessCardHolderFragment businessCardHolderFragment;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentWorkspaceRootBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Tabs restored with a recreated view are removed, so one new home page fills the container
        // and the tabs below switch the fragments held here.
        for (Fragment restored : getChildFragmentManager().getFragments()) transaction.remove(restored);
        workspaceHomeFragment = new WorkspaceHomeFragment();
        transaction.add(R.id.nav_host_fragment_workspacce, workspaceHomeFragment);
        transaction.commit();

        binding.tabbar1.setOnClickListener(v -> {
            // Tapping the tab that is already selected does nothing, so no transaction runs.
            if (!binding.tabbar1.isSelected()) {
                binding.tabbar1.setSelected(true);
                binding.tabbar2.setSelected(false);
                FragmentTransaction transaction1 = getChildFragmentManager().beginTransaction();
                transaction1.hide(businessCardHolderFragment);
                transaction1.show(workspaceHomeFragment);
                transaction1.commit();
                // This re-applies the home page's status bar colour, which the card-holder tab
                // replaces with white.
                workspaceHomeFragment.refresh();
            }
        });
        binding.tabbar2.setOnClickListener(v -> {
            if (!binding.tabbar2.isSelected()) {
                binding.tabbar1.setSelected(false);
                binding.tabbar2.setSelected(true);

                FragmentTransaction transaction1 = getChildFragmentManager().beginTransaction();
                // On the first visit the fragment is created and added. The URL must be set before
                // add, because the page reads urlPath in onViewCreated.
                if (businessCardHolderFragment == null) {
                    businessCardHolderFragment = new BusinessCardHolderFragment();
                    businessCardHolderFragment.setUrlPath("https://h5.cardapp.example/#/pages/card-holder/scene-card/index?anchor=tabbar&nav-title=%E5%90%8D%E7%89%87%E5%A4%B9");
                    transaction1.add(R.id.nav_host_fragment_workspacce, businessCardHolderFragment);
                    transaction1.hide(workspaceHomeFragment);
                } else {
                    transaction1.hide(workspaceHomeFragment);
                    transaction1.show(businessCardHolderFragment);
                }
                transaction1.commit();

                // On the first visit the commit has not run yet, so refresh finds no activity. The
                // new fragment's onViewCreated sets the colour instead.
                businessCardHolderFragment.refresh();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}

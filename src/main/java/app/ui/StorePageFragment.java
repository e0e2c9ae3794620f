/*
 * Builds the store page. It sets the shared custom action bar to a STORE title with a Back button
 * and a hidden right button. It then inflates the page through data binding and hands the layout
 * the billing and subscription view models. Both view models come from providers scoped to the
 * host activity, so other fragments of that activity that ask for the same classes get the same
 * instances.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import app.databinding.SubscriptionBaseBinding;
import app.viewmodel.BillingViewModel;
import app.viewmodel.SubscriptionViewModel;

public class StorePageFragment extends Fragment
{
    public StorePageFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,  android.view.ViewGroup container, Bundle savedInstanceState) {
        androidx.fragment.app.FragmentActivity billingActivity = requireActivity();
        BillingViewModel billingViewModel = new androidx.lifecycle.ViewModelProvider(billingActivity).get(BillingViewModel.class);
        androidx.fragment.app.FragmentActivity subscribeActivity = requireActivity();
        SubscriptionViewModel subscribeViewModel = new androidx.lifecycle.ViewModelProvider(subscribeActivity).get(SubscriptionViewModel.class);
        // The host must be MainActivity. The custom view is set again because other screens
        // reconfigure the same bar.
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar);
        TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title);
        Button leftButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        Button rightButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_right_button);
        title.setText("STORE");
        Typeface tempFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/novecento_wide_demibold.ttf");
        title.setTypeface(tempFont);
        leftButton.setText("Back");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                getActivity().onBackPressed();
            }
        });
        // INVISIBLE hides the button but keeps its space in the bar's layout.
        rightButton.setVisibility(View.INVISIBLE);
        SubscriptionBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_store_page, container, false);
        // With a lifecycle owner set, LiveData bound in the layout updates the views while this
        // fragment is active.
        binding.setLifecycleOwner(this);
        binding.setBillingController(billingViewModel);
        binding.setSubscriptionViewModel(subscribeViewModel);
        return binding.getRoot();
    }
}

package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.BillingViewModel;
import app.viewmodel.SubscriptionViewModel;

/**
 * @see app.databinding.SubscriptionOptionsBinding
 */
public abstract class SubscriptionBaseBinding extends ViewDataBinding {
    /**
     * A plain field. Set it through setBillingController, since a direct write raises no dirty
     * bit.
     */
    public BillingViewModel billingController;

    /**
     * Set it through setSubscriptionViewModel so the next pass rereads its LiveData. A direct
     * write leaves the screen stale.
     */
    public SubscriptionViewModel subscriptionViewModel;

    public final Button monthlyButton;

    public final Button lifetimeButton;

    public final Button quarterlyButton;

    public final Button yearlyButton;

    /**
     * Constructs a dataBinding class.
     *
     * @param root the root view of the inflated layout
     */
    public SubscriptionBaseBinding(final Object _bindingComponent, final View root, final int _localFieldCount,
                                   final TextView monthlyContext, final TextView quarterlyContext,
                                   final Button subscriptionOptionMonthlyButton,
                                   final Button subscriptionOptionPremiumButton,
                                   final Button subscriptionOptionQuarterlyButton,
                                   final Button subscriptionOptionYearlyButton, final TextView yearlyContext) {
        // The premium button is stored as lifetimeButton. The three context views are not kept;
        // the subclass finds them by id.
        super(_bindingComponent, root, _localFieldCount);
        this.monthlyButton = subscriptionOptionMonthlyButton;
        this.lifetimeButton = subscriptionOptionPremiumButton;
        this.quarterlyButton = subscriptionOptionQuarterlyButton;
        this.yearlyButton = subscriptionOptionYearlyButton;
    }

    /**
     * Sets the given billingController to the field.
     *
     * @param _billingController the {@link app.viewmodel.BillingViewModel}.
     */
    public abstract void setBillingController(final BillingViewModel _billingController);

    /**
     * Sets the given subscriptionViewModel to the field.
     *
     * @param _subscriptionViewModel the {@link app.viewmodel.SubscriptionViewModel}.
     */
    public abstract void setSubscriptionViewModel(final SubscriptionViewModel _subscriptionViewModel);

}

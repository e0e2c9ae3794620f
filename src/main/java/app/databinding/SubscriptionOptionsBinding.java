/*
 * Binds a subscription options screen: a SubscriptionViewModel supplies two LiveData values that
 * drive the display, and a BillingViewModel is used by button clicks. Each setter raises a dirty
 * bit and requests a rebind. executeBindings() registers the LiveData under local ids 0 and 1, so
 * later changes return through onFieldChange() as bits 0x1 and 0x2. A pass writes per-product
 * labels from the purchase history, shows or hides the loading indicator from isSubscribed, and on
 * the first pass attaches five click listeners. Clicks check the current purchases and then post a
 * product id, start a billing flow or clear messageEvent.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.billing.BillingUtils;
import app.workout.ExerciseEntity;
import app.ui.click.ItemClickHandler;
import app.ui.helpers.TextHelpers;
import app.viewmodel.BillingViewModel;
import app.viewmodel.SubscriptionViewModel;

import com.weldedor.sheikogold.R;

import java.util.List;

public class SubscriptionOptionsBinding extends SubscriptionBaseBinding implements ItemClickHandler.ItemClickCallback {

    public long dirtyFlags = -1L;

    /**
     * Only the three context text views are found by id, at slots 8 to 10. Slots 0 to 7 are
     * resolved from the layout's binding tags, which the constructor then clears.
     */
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.monthly_context, 8);
        viewIdsMap.put(R.id.quarterly_context, 9);
        viewIdsMap.put(R.id.yearly_context, 10);
    }

    public final ProgressBar loadingIndicator;

    public final ScrollView scrollContainer;

    public final LinearLayout optionsContainer;

    public final Button upgradeButton;

    public final View.OnClickListener upgradeClickListener;

    public final View.OnClickListener yearlyClickListener;

    public final View.OnClickListener lifetimeClickListener;

    public final View.OnClickListener monthlyClickListener;

    public final View.OnClickListener quarterlyClickListener;

    /**
     * Constructs a dataBinding class.
     *
     * @param root the root view of the inflated layout
     */
    public SubscriptionOptionsBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root) {
        // 11 slots cover indexes 0 to 10, with yearly_context at 10 being the highest.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 11, null, viewIdsMap));
    }

    // Receives the views mapped once from the inflated layout
    private SubscriptionOptionsBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root, final Object[] bindings) {
        // A local field count of 2 covers the LiveData ids 0 and 1 used by executeBindings() and onFieldChange(). Observing
        // another value means raising it.
        super(_bindingComponent, root, 2,
                ((TextView) bindings[8]),
                ((TextView) bindings[9]),
                ((Button) bindings[2]),
                ((Button) bindings[5]),
                ((Button) bindings[3]),
                ((Button) bindings[4]),
                ((TextView) bindings[10]));
        // Slot 0 is the root ScrollView. Slots 1, 6 and 7 are kept here, while the base keeps the
        // buttons from slots 2 to 5.
        this.scrollContainer = ((ScrollView) bindings[0]);
        this.scrollContainer.setTag(null);
        this.optionsContainer = ((LinearLayout) bindings[1]);
        this.optionsContainer.setTag(null);
        this.upgradeButton = ((Button) bindings[6]);
        this.upgradeButton.setTag(null);
        this.loadingIndicator = ((ProgressBar) bindings[7]);
        this.loadingIndicator.setTag(null);
        this.monthlyButton.setTag(null);
        this.lifetimeButton.setTag(null);
        this.quarterlyButton.setTag(null);
        this.yearlyButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The callback ids are monthly 1, quarterly 2, yearly 3, lifetime 4 and upgrade 5. Each
        // one matches a case in onItemClick() and the button that executeBindings() attaches it
        // to.
        this.upgradeClickListener = new ItemClickHandler(this, 5);
        this.yearlyClickListener = new ItemClickHandler(this, 3);
        this.lifetimeClickListener = new ItemClickHandler(this, 4);
        this.monthlyClickListener = new ItemClickHandler(this, 1);
        this.quarterlyClickListener = new ItemClickHandler(this, 2);
        // Starting from 0x10 alone makes the first pass attach the listeners. Since 0x19 and 0x1a
        // both contain 0x10, that pass also reads and registers both LiveData, even when no view
        // model has been set yet.
        synchronized (this) {
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(final int callbackId, final View item) {
        // For ids 1 to 4, a product counts as owned only if it is both active and acknowledged in
        // the current purchases. An owned product's id is posted to messageEvent; otherwise
        // launchBillingFlow() is called with it. A null billingController makes every click a
        // no-op.
        switch (callbackId) {
            case 1: {
                // localize variables for thread safety
                final BillingViewModel billingController = this.billingController;
                final boolean billingControllerJavaLangObjectNull = (billingController) != (null);
                if (billingControllerJavaLangObjectNull) {
                    // Example: an active but unacknowledged purchase gives hasMonthly true and
                    // hasAcked false, so the else branch calls launchBillingFlow() again.
                    final boolean hasMonthly = BillingUtils.hasActivePurchase(billingController.purchases.getValue(), "com.weldedor.onemonthsub");
                    final boolean hasAcked = BillingUtils.hasAcknowledgedPurchase(billingController.purchases.getValue(), "com.weldedor.onemonthsub");

                    Log.d("Billing", "hasMonthly: " + hasMonthly);

                    if (hasMonthly && hasAcked) {
                        billingController.messageEvent.postValue("com.weldedor.onemonthsub");
                    } else {
                        billingController.launchBillingFlow("com.weldedor.onemonthsub", null);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                final BillingViewModel billingController_1 = this.billingController;
                final boolean billingControllerJavaLangObjectNull_1 = (billingController_1) != (null);
                if (billingControllerJavaLangObjectNull_1) {
                    final boolean hasQuarterly = BillingUtils.hasActivePurchase(billingController_1.purchases.getValue(), "com.weldedor.quarterly");
                    final boolean hasAcked = BillingUtils.hasAcknowledgedPurchase(billingController_1.purchases.getValue(), "com.weldedor.quarterly");

                    Log.d("Billing", "hasQuarterly: " + hasQuarterly);

                    if (hasQuarterly && hasAcked) {
                        billingController_1.messageEvent.postValue("com.weldedor.quarterly");
                    } else {
                        billingController_1.launchBillingFlow("com.weldedor.quarterly", null);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                final BillingViewModel billingController_2 = this.billingController;
                final boolean billingControllerJavaLangObjectNull_2 = (billingController_2) != (null);
                if (billingControllerJavaLangObjectNull_2) {
                    final boolean hasYearly = BillingUtils.hasActivePurchase(billingController_2.purchases.getValue(), "com.weldedor.yearly");
                    final boolean hasAcked = BillingUtils.hasAcknowledgedPurchase(billingController_2.purchases.getValue(), "com.weldedor.yearly");

                    Log.d("Billing", "hasYearly: " + hasYearly);

                    if (hasYearly && hasAcked) {
                        billingController_2.messageEvent.postValue("com.weldedor.yearly");
                    } else {
                        billingController_2.launchBillingFlow("com.weldedor.yearly", null);
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                final BillingViewModel billingController_3 = this.billingController;
                final boolean billingControllerJavaLangObjectNull_3 = (billingController_3) != (null);
                if (billingControllerJavaLangObjectNull_3) {
                    // The two checks come in the opposite order to the other cases, but the rule
                    // is the same: both must be true for the id to be posted.
                    final boolean hasAcked = BillingUtils.hasAcknowledgedPurchase(billingController_3.purchases.getValue(), "com.weldedor.lifetime");

                    final boolean charts = BillingUtils.hasActivePurchase(billingController_3.purchases.getValue(), "com.weldedor.lifetime");
                    Log.d("Billing", "hasPremium: " + charts);

                    if (charts && hasAcked) {
                        billingController_3.messageEvent.postValue("com.weldedor.lifetime");
                    } else {
                        billingController_3.launchBillingFlow("com.weldedor.lifetime", null);
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                final BillingViewModel billingController_4 = this.billingController;
                final boolean billingControllerJavaLangObjectNull_4 = (billingController_4) != (null);

                if (billingControllerJavaLangObjectNull_4) {
                    // The upgrade button looks only at whether the products of cases 1 to 3 are
                    // active. Acknowledgement and the lifetime product play no part.
                    final boolean hasBasic = BillingUtils.hasActivePurchase(billingController_4.purchases.getValue(), "com.weldedor.onemonthsub");

                    final boolean hasPremium = BillingUtils.hasActivePurchase(billingController_4.purchases.getValue(), "com.weldedor.quarterly");

                    final boolean hasYearly = BillingUtils.hasActivePurchase(billingController_4.purchases.getValue(), "com.weldedor.yearly");
                    Log.d("Billing", "hasBasic: $hasBasic, hasPremium: $hasPremium");

                    // Exactly one active product posts that product's id, while none or several
                    // fall through to setValue(null). Example: monthly and yearly active gives
                    // true, false, true, which matches no branch and clears the event.
                    if (hasBasic && !hasPremium && !hasYearly) {
                        billingController_4.messageEvent.postValue("com.weldedor.onemonthsub");
                    } else if (!hasBasic && hasPremium && !hasYearly) {
                        billingController_4.messageEvent.postValue("com.weldedor.quarterly");
                    } else if (!hasBasic && !hasPremium && hasYearly) {
                        billingController_4.messageEvent.postValue("com.weldedor.yearly");
                    } else {
                        billingController_4.messageEvent.setValue(null);
                    }
                }
                break;
            }
        }
    }

    /**
     * Returning true tells ViewDataBinding that the change was taken and a rebind is needed. Any
     * localFieldId other than 0 or 1 returns false and triggers nothing.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId 0 is isSubscribed and 1 is purchaseHistory, matching the ids passed to updateLiveDataRegistration()
        // in executeBindings().
        switch (localFieldId) {
            case 0: {
                // The unchecked cast holds because executeBindings() registers only isSubscribed
                // under id 0.
                return onChangeIsSubscribed(((LiveData<Boolean>) object), fieldId);
            }
            case 1: {
                return onChangePurchaseHistory(((LiveData<List<ExerciseEntity>>) object), fieldId);
            }
        }
        return false;
    }

    /**
     * fieldId 0 signals a new LiveData value. Raising 0x1 makes the next pass match 0x19 but not
     * 0x1a, so only the loading indicator is refreshed and the purchase history is not re-read.
     */
    private boolean onChangeIsSubscribed(final LiveData<Boolean> subscriptionViewModelIsSubscribed, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: with dirtyFlags 0x2, the next pass matches 0x1b and 0x1a but not 0x19, so the
     * labels are rewritten and the indicator keeps its visibility.
     */
    private boolean onChangePurchaseHistory(final LiveData<List<ExerciseEntity>> subscriptionViewModelPurchaseHistory, final int fieldId) {
        // Only fieldId 0 raises 0x2, the bit that makes executeBindings() reread purchaseHistory.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the flags in one locked step means a notification arriving mid-pass
        // sets a bit for a following pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read once, so the whole pass uses one view model even if setSubscriptionViewModel() runs
        // meanwhile.
        final SubscriptionViewModel subscriptionViewModel = this.subscriptionViewModel;

        List<ExerciseEntity> subscriptionViewModelPurchaseHistory = null;
        // Stays false when the view model, the LiveData or its value is null, and false hides the
        // loading indicator.
        boolean subscriptionViewModelIsSubscribedJavaLangBooleanBoolean0 = false;
        // 0x1b is the union of 0x1, 0x2, 0x8 and 0x10, every bit after which some LiveData must be
        // read.
        if ((dirtyFlags & 0x1b) != 0) {
            // 0x19 is 0x1, 0x8 and 0x10: an isSubscribed change, a new view model or the first
            // pass.
            if ((dirtyFlags & 0x19) != 0) {
                // read subscriptionViewModel.isSubscribed
                final LiveData<Boolean> subscriptionViewModelIsSubscribed = subscriptionViewModel != null ?
                        subscriptionViewModel.isSubscribed : null;
                // Moves the observation under id 0 to the current isSubscribed and drops any
                // earlier one. Given null, it only drops the earlier one.
                updateLiveDataRegistration(0, subscriptionViewModelIsSubscribed);
                // read subscriptionViewModel.isSubscribed.getValue()
                final Boolean subscriptionViewModelIsSubscribedJavaLangBooleanBoolean = subscriptionViewModelIsSubscribed != null ?
                        subscriptionViewModelIsSubscribed.getValue() : null;
                // read <unbox> subscriptionViewModel.isSubscribed.getValue()
                if (subscriptionViewModelIsSubscribedJavaLangBooleanBoolean != null) {
                    subscriptionViewModelIsSubscribedJavaLangBooleanBoolean0 = subscriptionViewModelIsSubscribedJavaLangBooleanBoolean;
                }
            }
            // 0x1a is 0x2, 0x8 and 0x10: a history change, a new view model or the first pass.
            if ((dirtyFlags & 0x1a) != 0) {
                // read subscriptionViewModel.purchaseHistory
                final LiveData<List<ExerciseEntity>> subscriptionViewModelPurchaseHistory0 = subscriptionViewModel != null ?
                        subscriptionViewModel.purchaseHistory : null;
                updateLiveDataRegistration(1, subscriptionViewModelPurchaseHistory0);
                // read subscriptionViewModel.purchaseHistory.getValue()
                if (subscriptionViewModelPurchaseHistory0 != null) {
                    subscriptionViewModelPurchaseHistory = subscriptionViewModelPurchaseHistory0.getValue();
                }
            }
        }
        // Uses the same 0x1a mask as the history read, so it runs only in passes where
        // subscriptionViewModelPurchaseHistory was assigned; in any other pass that local is still
        // null.
        if ((dirtyFlags & 0x1a) != 0) {
            // The label views are looked up by id inside optionsContainer every time this block
            // runs, rather than taken from fields.
            final View v = optionsContainer;
            final TextView legacy = (TextView) v.findViewById(R.id.subscription_option_premium_button);
            final TextView subscriptionOptionMonthlyButtonTv = (TextView) v.findViewById(R.id.subscription_option_monthly_button);
            final TextView subscriptionOptionQuarterlyButtonTv = (TextView) v.findViewById(R.id.subscription_option_quarterly_button);
            final TextView subscriptionOptionYearlyButtonTv = (TextView) v.findViewById(R.id.subscription_option_yearly_button);
            final TextView monthlyContext = (TextView) v.findViewById(R.id.monthly_context);
            final TextView quarterlyContext = (TextView) v.findViewById(R.id.quarterly_context);
            final TextView yearlyContext = (TextView) v.findViewById(R.id.yearly_context);

            // A null history leaves the labels unchanged. Entries with a null sku are skipped, and
            // each matching entry overwrites its label, so when a product appears twice the later
            // entry wins.
            if (subscriptionViewModelPurchaseHistory != null) {
                for (ExerciseEntity exerciseEntity : subscriptionViewModelPurchaseHistory) {
                    if (exerciseEntity.sku == null) continue;
                    if ("com.weldedor.onemonthsub".equals(exerciseEntity.sku)) {
                        monthlyContext.setText(BillingUtils.formatSkuLabel(v.getResources(), exerciseEntity));
                        continue;
                    }
                    if ("com.weldedor.quarterly".equals(exerciseEntity.sku)) {
                        quarterlyContext.setText(BillingUtils.formatSkuLabel(v.getResources(), exerciseEntity));
                        continue;
                    }
                    if ("com.weldedor.yearly".equals(exerciseEntity.sku)) {
                        yearlyContext.setText(BillingUtils.formatSkuLabel(v.getResources(), exerciseEntity));
                        continue;
                    }
                    if ("com.weldedor.lifetime".equals(exerciseEntity.sku)) {
                        final Resources r = v.getResources();
                        // Within this branch the sku test is already true, so hasPremium equals
                        // purchased && !acknowledged. A purchased, unacknowledged entry picks the
                        // current message, and any other pair picks the plain one.
                        boolean hasPremium = exerciseEntity.purchased && "com.weldedor.lifetime".equals(exerciseEntity.sku) && !exerciseEntity.acknowledged;
                        String originalMessage = hasPremium ? r.getString(R.string.subscription_option_premium_message_current) : r.getString(R.string.subscription_option_premium_message);
                        // An entry with hasPrice false gets "*" joined to its message through
                        // TextHelpers.concatPair().
                        if (!exerciseEntity.hasPrice) {
                            originalMessage = TextHelpers.concatPair(originalMessage, "*");
                        }
                        legacy.setText(originalMessage);
                    }
                }
            }
        }
        // Only the constructor sets 0x10, so the five listeners are attached in the first pass
        // alone.
        if ((dirtyFlags & 0x10) != 0) {
            this.upgradeButton.setOnClickListener(this.upgradeClickListener);
            this.monthlyButton.setOnClickListener(this.monthlyClickListener);
            this.lifetimeButton.setOnClickListener(this.lifetimeClickListener);
            this.quarterlyButton.setOnClickListener(this.quarterlyClickListener);
            this.yearlyButton.setOnClickListener(this.yearlyClickListener);
        }
        // Shares the 0x19 mask with the isSubscribed read, so the flag computed above is current
        // whenever the visibility is set.
        if ((dirtyFlags & 0x19) != 0) {
            this.loadingIndicator.setVisibility(subscriptionViewModelIsSubscribedJavaLangBooleanBoolean0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Any set bit, including 0x4 from setBillingController(), counts as pending until the next
     * pass clears dirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void setBillingController(final BillingViewModel _billingController) {
        // Raises only 0x4, which no mask in executeBindings() tests, so the screen is not redrawn. Clicks pick
        // up the new controller.
        this.billingController = _billingController;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        this.requestRebind();
    }

    @Override
    public void setSubscriptionViewModel(final SubscriptionViewModel _subscriptionViewModel) {
        this.subscriptionViewModel = _subscriptionViewModel;
        // 0x8 is in 0x19, 0x1a and 0x1b, so the next pass re-reads and re-registers both LiveData
        // against the new view model. A null view model unregisters both.
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        this.requestRebind();
    }
}

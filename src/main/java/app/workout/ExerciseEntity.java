/*
 * Plain field holder with no behaviour of its own. The boxed fields let a reader tell an unset
 * value from false or 0, which the primitive flags cannot, so the primitive flags read false until
 * set.
 */
package app.workout;

/**
 * One row of the Room table `subscriptions`: the state of a subscription sku as last known from
 * the server and from the device's Play purchases. The nullable flags stay null until the server
 * has said something about them.
 */
public class ExerciseEntity {

    /** Row key; 0 lets the database assign one. */
    public int primaryKey;

    public String subscriptionStatusJson;

    public boolean subAlreadyOwned;

    /** True when a purchase on this device lists the sku. */
    public boolean isLocalPurchase;

    public String sku;

    public String purchaseToken;

    /**
     * Compare with Boolean.TRUE rather than unboxing, since unboxing a null throws
     * NullPointerException; the same holds for the other Boolean fields and activeUntil.
     */
    public Boolean isEntitlementActive;

    public Boolean willRenew;

    /** Column activeUntilMillisec: the end of the paid period, epoch milliseconds. */
    public Long activeUntil;

    public Boolean freeTrial;

    public Boolean gracePeriod;

    public Boolean accountHold;

    /** Store page (lifetime plan): a purchase of the sku is owned. */
    public boolean purchased;

    /** Store page (lifetime plan): that purchase is acknowledged with Play. */
    public boolean acknowledged;

    /** Store page (lifetime plan): Play has a price for the sku. */
    public boolean hasPrice;
}

package app.workout;

/**
 * The value type of the billing repository's sku and purchase result streams. Nothing posts a
 * value of it yet, so it carries no data.
 */
public class PurchaseResult {
}

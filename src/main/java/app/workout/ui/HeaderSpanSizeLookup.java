package app.workout.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Delegate the span size for decorations.
 *
 * @see GridLayoutManager
 */
public class HeaderSpanSizeLookup
    extends GridLayoutManager.SpanSizeLookup {
  public final WorkoutButtonsAdapter adapter;
  public final GridLayoutManager.SpanSizeLookup delegate;
  public final int defaultSpanSize;

  /**
   * Construct a new instance, with the given delegate span size.
   *
   * @param adapter the wrapper adapter
   * @param delegate the delegate span size lookup to wrap and delegate decorations.
   * @param defaultSpanSize the delegate span size
   */
  public HeaderSpanSizeLookup(WorkoutButtonsAdapter adapter, GridLayoutManager.SpanSizeLookup delegate, int defaultSpanSize) {
    this.adapter = adapter;
    this.delegate = delegate;
    this.defaultSpanSize = defaultSpanSize;
  }

  /**
   * Override to provide default span size for decorations.
   */
  @Override public int getSpanSize(int position) {
    // The position is split into an item type and an index within that type. Type 1 items take the
    // delegate's span for their own index; every other type takes defaultSpanSize.
    long combined = adapter.e.d(position);
    int itemType = g.h.a.a.a.c.a_2.a(combined);
    int itemIndex = g.h.a.a.a.c.a_2.b(combined);
    int spanSize;
    switch (itemType) {
      case 1:
        spanSize = delegate.getSpanSize(itemIndex);
        break;

      default:
        spanSize = defaultSpanSize;
        break;
    }
    return spanSize;
  }

}

package app.workout.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter;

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
    long combined = adapter.getSegmentedPosition(position);
    int itemType = ComposedAdapter.extractSegmentPart(combined);
    int itemIndex = ComposedAdapter.extractSegmentOffsetPart(combined);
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

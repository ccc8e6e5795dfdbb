package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener the hand-written _ViewBinding classes attach: ButterKnife's debouncing one.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
}

package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener some _ViewBinding classes attach; a(View) handles the click.
 */
public abstract class c8 extends DebouncingOnClickListener {
    public abstract void a(View view);

    @Override
    public void doClick(View view) {
        a(view);
    }
}

/*
 * Base for tab fragments that inflates a layout chosen by subclass overrides, binds its views with
 * ButterKnife and offers hooks for each stage of its life. The order is fixed: onCreateView
 * inflates and binds, then onViewCreated calls initChildFragment before loadPlanImages. onResume
 * calls onFirstVisible once per fragment instance, and then onVisible and onFragmentResume on
 * every resume.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrilin.punch.app.activity.BaseAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A tab's fragment: inflates its layout (getLayoutId, or getLayoutResId), binds its views, adds its
 * child fragment and pictures, and tells it when it shows (first time and every time) and hides.
 */
public class BaseFragment extends Fragment {
    public Unbinder unbinder;
    /**
     * The flag lives on the fragment, not the view, so a fragment whose view is destroyed and
     * rebuilt does not get onFirstVisible again.
     */
    public boolean visibleOnce;

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // getLayoutId wins when it is non-zero; a subclass must override one of the two with a
        // real layout id.
        int layout = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
        View view = inflater.inflate(layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChildFragment();
        loadPlanImages();
    }

    public void initChildFragment() {
    }

    public void loadPlanImages() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!visibleOnce) {
            visibleOnce = true;
            onFirstVisible();
        }
        onVisible();
        onFragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPause();
    }

    public void onFirstVisible() {
    }

    public void onVisible() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    /** Loading shows in the hosting screen's dialog. */
    public void showLoading(String text) {
        // The call does nothing when the host is another kind of activity, or when getActivity is
        // null because the fragment is detached.
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).showLoading(text);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).hideLoading();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran. Unbinding drops the bound view references
        // once the view is gone.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

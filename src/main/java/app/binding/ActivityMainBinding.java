/*
 * Groups the main screen's views, found beforehand, so callers pass one object instead of six. It
 * only stores references and does no lookup or inflation, so every view must be found before the
 * constructor is called.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.synoza.views.LanguagesView;

/**
 * The views of activity_main. MainActivity looks them up itself; the DrawerLayout is both the root
 * and the drawer.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final FrameLayout drawerLanguages;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ImageView imageBlur;

    @NonNull
    public final LanguagesView languagesView;

    @NonNull
    public final FragmentContainerView navHostFragment;

    public ActivityMainBinding(
            @NonNull DrawerLayout rootView,
            @NonNull FrameLayout drawerLanguages,
            @NonNull DrawerLayout drawerLayout,
            @NonNull ImageView imageBlur,
            @NonNull LanguagesView languagesView,
            @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.drawerLanguages = drawerLanguages;
        this.drawerLayout = drawerLayout;
        this.imageBlur = imageBlur;
        this.languagesView = languagesView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }
}

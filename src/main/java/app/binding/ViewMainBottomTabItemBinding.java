/*
 * Holds a bottom tab item's badge, icon and name label as typed fields. No inflate or bind exists
 * here, so instances come only from the constructor with views already found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.views.BadgeTextView;

/**
 * The views of view_main_bottom_tab_item, which MainBottomTabItemView inflates into itself and
 * looks up.
 */
public final class ViewMainBottomTabItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final BadgeTextView badgeTextView;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final CompanyFontTextView textName;

    /**
     * rootView is whatever view the caller passes; nothing checks that the other three are its
     * children.
     */
    public ViewMainBottomTabItemBinding(@NonNull View rootView, @NonNull BadgeTextView badgeTextView,
            @NonNull ImageView imageIcon, @NonNull CompanyFontTextView textName) {
        this.rootView = rootView;
        this.badgeTextView = badgeTextView;
        this.imageIcon = imageIcon;
        this.textName = textName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

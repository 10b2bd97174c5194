/*
 * Holds the seven child views of a logs screen layout together with its FrameLayout root. bind is
 * the only way to build one: it looks up each child by id beneath the given root, in a fixed
 * order, and hands them to the private constructor. getRoot then returns that root. The first id
 * that cannot be found ends the lookup with a NullPointerException naming it, so a half-built
 * binding is never returned.
 */
package com.synoza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * The views of screen_logs that LogsScreen uses: the list of logs and the box that shows one.
 */
public final class ScreenLogsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View buttonBack;

    @NonNull
    public final View buttonCloseLog;

    @NonNull
    public final LinearLayout layoutLog;

    @NonNull
    public final RecyclerView recyclerLogs;

    @NonNull
    public final TextView textLog;

    @NonNull
    public final TextView textLogTitle;

    @NonNull
    public final TextView textNoLogs;

    private ScreenLogsBinding(@NonNull FrameLayout rootView, @NonNull View buttonBack, @NonNull View buttonCloseLog,
            @NonNull LinearLayout layoutLog, @NonNull RecyclerView recyclerLogs, @NonNull TextView textLog,
            @NonNull TextView textLogTitle, @NonNull TextView textNoLogs) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonCloseLog = buttonCloseLog;
        this.layoutLog = layoutLog;
        this.recyclerLogs = recyclerLogs;
        this.textLog = textLog;
        this.textLogTitle = textLogTitle;
        this.textNoLogs = textNoLogs;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenLogsBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so it holds the id last tried. When a lookup fails and
        // breaks out of the block, the code after it knows which view was missing.
        int id;
        missingId: {
            id = R.id.buttonBack;
            View buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }
            id = R.id.buttonCloseLog;
            View buttonCloseLog = ViewBindings.findChildViewById(rootView, id);
            if (buttonCloseLog == null) {
                break missingId;
            }
            id = R.id.layoutLog;
            LinearLayout layoutLog = ViewBindings.findChildViewById(rootView, id);
            if (layoutLog == null) {
                break missingId;
            }
            id = R.id.recyclerLogs;
            RecyclerView recyclerLogs = ViewBindings.findChildViewById(rootView, id);
            if (recyclerLogs == null) {
                break missingId;
            }
            id = R.id.textLog;
            TextView textLog = ViewBindings.findChildViewById(rootView, id);
            if (textLog == null) {
                break missingId;
            }
            id = R.id.textLogTitle;
            TextView textLogTitle = ViewBindings.findChildViewById(rootView, id);
            if (textLogTitle == null) {
                break missingId;
            }
            id = R.id.textNoLogs;
            TextView textNoLogs = ViewBindings.findChildViewById(rootView, id);
            if (textNoLogs == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeed; the cast throws ClassCastException if
            // rootView is not a FrameLayout.
            return new ScreenLogsBinding((FrameLayout) rootView, buttonBack, buttonCloseLog, layoutLog, recyclerLogs,
                    textLog, textLogTitle, textNoLogs);
        }
        // For example, a layout without buttonCloseLog leaves id at R.id.buttonCloseLog.
        // getResourceName turns that id into a name of the form package:id/buttonCloseLog for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

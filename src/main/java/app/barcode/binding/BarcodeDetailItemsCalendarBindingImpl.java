/*
 * Binds the calendar-event detail row. The constructor maps three views, creates two click
 * forwarders and schedules a first pass that attaches them and sets the map action's visibility.
 * Clicks reach onItemClick with index 1 or 2, which read calendarViewModel and activity at that
 * moment and either launch a calendar insert intent or hand the coordinates to AppUtils.showMap.
 * setVariable and invalidateAll set dirty bits under the object's lock, and executeBindings takes
 * and clears them in one step, refreshing only what those bits cover.
 */
package app.barcode.binding;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.AppUtils;
import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;

/**
 * Detail actions for a calendar event: add it to the calendar, and show its position on a map.
 */
public class BarcodeDetailItemsCalendarBindingImpl extends BarcodeDetailItemsCalendarBinding implements ClickForwarder.ClickCallback {

    /**
     * Forwarder for index 1. It is attached to addEventView on the setup pass and is never
     * replaced afterwards.
     */
    @Nullable
    public final View.OnClickListener mCallback1;

    @Nullable
    public final View.OnClickListener mCallback2;

    @NonNull
    public final TextView addEventView;

    @NonNull
    public final LinearLayout layout;

    /**
     * Its visibility follows whether the view model has numeric coordinates, as worked out in
     * executeBindings.
     */
    @NonNull
    public final TextView mapView;

    /**
     * Bits: 0x1 view model, 0x2 activity, 0x4 one-time listener setup. The mask 0x5 means the view
     * model changed or this is the first pass.
     */
    public long mDirtyFlags = -1L;


    public BarcodeDetailItemsCalendarBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Three slots: layout, add-event view and map view. No id map is needed because every view
        // is bound.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // the views are looked up once and handed in as an array
    private BarcodeDetailItemsCalendarBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Passes 0 local fields, so no observable is registered and onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);

        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.addEventView = (TextView) bindings[1];
        this.addEventView.setTag(null);
        this.mapView = (TextView) bindings[2];
        this.mapView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // Index 1 adds the event and index 2 shows the map.
        this.mCallback1 = new ClickForwarder(this, 1);
        this.mCallback2 = new ClickForwarder(this, 2);
        // Sets the setup bit before invalidateAll, which writes the same value and requests the
        // first pass.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }

        // The first executeBindings runs later, once requestRebind has scheduled it, so until then
        // neither view has a listener.
        invalidateAll();
    }

    @Override
    public final void onItemClick(final int index, final View view) {

        // Any index other than 1 or 2 matches no case, and the click does nothing.
        switch (index) {
            case 1: {
                final com.google.zxing.client.result.CalendarParsedResult event = this.calendarViewModel;
                final BarcodeDetailActivity activity = this.activity;
                // arguments not null
                {

                    final boolean activity_not_null = activity != null;
                    final boolean event_not_null = event != null;
                    // If either field is still null the click is ignored. Setting them later
                    // through setVariable makes the next click work without a rebind.
                    if (activity_not_null && event_not_null) {

                        final com.google.zxing.client.result.CalendarParsedResult onAddEventEvent = event;
                        final Activity onAddEventActivity = activity;
                        {
                            // Only the fields that are present are added, so the calendar app
                            // fills in the rest.
                            final Intent intent = new Intent(Intent.ACTION_INSERT);
                            // ACTION_INSERT on the events content URI asks a calendar app to open
                            // its new-event screen.
                            intent.setData(CalendarContract.Events.CONTENT_URI);

                            final String title = onAddEventEvent.getSummary();
                            if (title != null) {

                                intent.putExtra(CalendarContract.Events.TITLE, title);
                            }

                            final String location = onAddEventEvent.getLocation();
                            if (location != null) {

                                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
                            }

                            final boolean allDay = onAddEventEvent.isStartAllDay();
                            // ALL_DAY is always put, even when false, unlike the optional text
                            // fields.
                            intent.putExtra(CalendarContract.Events.ALL_DAY, allDay);

                            // Timestamps are passed through unchanged. For example, a start of 0
                            // and an end of 1000 send only EXTRA_EVENT_END_TIME.
                            final long start = onAddEventEvent.getStartTimestamp();
                            // A start or end of 0 or less counts as unset and is left out.
                            if (start > 0) {

                                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
                            }

                            final long end = onAddEventEvent.getEndTimestamp();
                            if (end > 0) {

                                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
                            }

                            final String description = onAddEventEvent.getDescription();
                            if (description != null) {

                                intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
                            }

                            final String[] attendees = onAddEventEvent.getAttendees();
                            // A null attendee list counts as empty, so the e-mail extra is added
                            // only when there is at least one attendee.
                            final int attendees_size = (attendees != null ? attendees : new String[0]).length;
                            // Flipping with ^ true makes this true exactly when the size is
                            // non-zero.
                            final boolean attendees_not_empty = (attendees_size != 0 ? false : true) ^ true;
                            // arguments not empty
                            if (attendees_not_empty)
                            {

                                // Attendees is non-null here, because a null array gave size 0.
                                // For example, {"a", "b"} becomes the single string "a,b".
                                intent.putExtra(Intent.EXTRA_EMAIL, TextUtils.join(",", attendees));
                            }

                            // The insert starts only if some app can handle it. Otherwise the
                            // click does nothing rather than throwing ActivityNotFoundException.
                            if (intent.resolveActivity(onAddEventActivity.getPackageManager()) != null) {
                                onAddEventActivity.startActivity(intent);

                            }
                        }
                    }
                }
                // Returns so that the map case never runs for the same click.
                return;
            }
            case 2: {
                final com.google.zxing.client.result.CalendarParsedResult event = this.calendarViewModel;
                final BarcodeDetailActivity activity = this.activity;
                // arguments not null
                {

                    final boolean activity_not_null = activity != null;
                    final boolean event_not_null = event != null;
                    // Like the add action, the map action requires a view model.
                    if (activity_not_null && event_not_null) {

                        final com.google.zxing.client.result.CalendarParsedResult onMapEvent = event;
                        final BarcodeDetailActivity onMapActivity = activity;
                        {

                            // The coordinates are passed unchanged, even NaN. executeBindings
                            // hides mapView when either one is NaN.
                            final double latitude = onMapEvent.getLatitude();
                            final double longitude = onMapEvent.getLongitude();
                            // Null is passed as the query, so only the coordinates are handed to
                            // showMap.
                            AppUtils.showMap(onMapActivity, latitude, longitude, null);
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing happen in one locked step, so a setVariable during this pass
            // leaves its bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final com.google.zxing.client.result.CalendarParsedResult event = this.calendarViewModel;
        // the map action is shown only when both coordinates are numbers
        final boolean hasLatitude = ((dirtyFlags & 0x5L) != 0) ? !Double.isNaN(event != null ? event.getLatitude() : 0.0) : false;
        // Longitude is checked only once latitude is a number. For example, latitude 48.1 with
        // longitude NaN gives hasLatitude true and isLocated false, which hides the map action.
        final boolean isLocated = hasLatitude ? !Double.isNaN(event != null ? event.getLongitude() : 0.0) : false;

        // Listeners are set once. They read the view model and activity only when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.addEventView.setOnClickListener(this.mCallback1);
            this.mapView.setOnClickListener(this.mCallback2);
        }
        // Map visibility is recomputed when the view model changes or on the first pass, but not
        // when only the activity changes.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mapView.setVisibility(AppUtils.toVisibility(isLocated));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true after an activity-only change until the next pass, even though that pass
            // clears 0x2 without touching a view.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, yet 0x4 alone still runs both blocks in executeBindings
            // because both of their masks include 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Id 5 is the view model and id 1 the activity. Other ids are rejected.
        if (5 == variableId) {
            // The cast throws ClassCastException for a non-null object of another type. Null is
            // accepted, and the next pass then shows the map action.
            this.calendarViewModel = (com.google.zxing.client.result.CalendarParsedResult) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        } else if (1 == variableId) {
            this.activity = (BarcodeDetailActivity) variable;
            synchronized (this) {
                // Bit 0x2 makes the binding pending, but no block in executeBindings tests it,
                // since clicks read the activity directly.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No local fields are observed, so there is never a change to react to.
        return false;
    }
}

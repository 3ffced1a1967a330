/*
 * Delivers an activity-start event by looking up the service registered under the owner's token
 * and reporting the wrapped activity with the inherited lifecycle id.
 */
package unnamed;

import android.app.Activity;

/**
 * Callback for Activity start events.
 * */
final class ActivityStartCallback extends StartCallback {
	final OwnerHolder owner;
	final Activity activity;

	ActivityStartCallback(OwnerHolder ownerHolder, Activity activity) {
		super(ownerHolder.ownerToken, true);

		this.owner = ownerHolder;
		this.activity = activity;
	}

	@Override
	final void onStart() {
		com.google.android.gms.common.internal.a.j(ServiceOwner.getService(owner.ownerToken))
				.onActivityStarted(Wrappers.wrap(activity), lifecycleId);
	}
}

/*
 * Static helper that dials only with the CALL_PHONE permission. With the permission held it calls
 * the fragment at once. Otherwise it stores the number as the single static pendingCall and
 * requests the permission with code 0. The fragment's result callback then grants that call if
 * every result was granted, and clears it in all cases.
 */
package app.auftrag.karte;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

public final class PhoneCallPermissions {
	public static final int CALL_PHONE_REQUEST = 0;

	public static final String[] PERMISSIONS = {"android.permission.CALL_PHONE"};

	/**
	 * Holds at most one waiting call; a new request replaces an older one.
	 */
	public static GrantableRequest pendingCall;

	public static String[] getPermissions() {
		return PERMISSIONS;
	}

	public static void callPhoneWithPermissionCheck(@NonNull BasicInfoFragment target, String number) {
		if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSIONS)) {
			target.callPhone(number);
		} else {
			pendingCall = new PendingCallPhone(target, number);
			target.requestPermissions(PERMISSIONS, CALL_PHONE_REQUEST);
		}
	}

	public static void onCallPhonePermissionResult(
			@NonNull BasicInfoFragment target, int requestCode, int[] grantResults) {
		// Other request codes are ignored and leave pendingCall in place.
		switch (requestCode) {
			case CALL_PHONE_REQUEST:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					if (pendingCall != null) {
						pendingCall.grant();
					}
				}
				pendingCall = null;
				break;
			default:
				break;
		}
	}

	public static final class PendingCallPhone implements GrantableRequest {
		/**
		 * Weak, so a waiting call does not keep a destroyed fragment alive; proceed and grant do
		 * nothing once it is gone.
		 */
		public final WeakReference<BasicInfoFragment> weakTarget;

		public final String number;

		public PendingCallPhone(@NonNull BasicInfoFragment target, String number) {
			this.weakTarget = new WeakReference<BasicInfoFragment>(target);
			this.number = number;
		}

		@Override
		public void proceed() {
			BasicInfoFragment target = weakTarget.get();
			if (target == null) return;
			target.requestPermissions(getPermissions(), CALL_PHONE_REQUEST);
		}

		@Override
		public void grant() {
			BasicInfoFragment target = weakTarget.get();
			if (target == null) return;
			target.callPhone(number);
		}

		/**
		 * Nothing to undo, since no call is made until grant.
		 */
		@Override
		public void cancel() {
		}
	}
}

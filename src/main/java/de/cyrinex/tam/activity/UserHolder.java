/*
 * Singleton holding the current user for the app. Readers go through getUser, which turns a null
 * field into User.NULL, while isNull and isNotNull test for that placeholder. getUserFoto decodes
 * the user's preview bytes into a Bitmap. setUserPhoto stores new bytes on the user and through
 * deviceInfoProvider.
 */
package de.cyrinex.tam.activity;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.domain.User;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;

import org.apache.commons.lang3.ArrayUtils;

import roboguice.util.Ln;

@Singleton
public class UserHolder {

	@Inject
	public Application app;

	@Inject
	public DeviceInfoProvider deviceInfoProvider;

	/**
	 * Null until set; getUser reports null as User.NULL, and clear stores User.NULL.
	 */
	public User user;

	public UserHolder() {
	}

	public void clear() {
		user = User.NULL;
	}

	@NonNull
	public User getUser() {
		return user == null?
			User.NULL : user;
	}

	@Nullable
	public Bitmap getUserFoto() {
		try {
			// A bitmap is decoded only when there is a user with a photo and ArrayUtils.isNotEmpty accepts the
			// preview bytes. Decode failures are logged and give null.
			if (isNotNull()
			&& user.getFoto() != null
			&& ArrayUtils.isNotEmpty(user.getFoto().getPreview())) {
				// The preview array is read again for its length; decodeByteArray returns null
				// when it cannot decode the bytes.
				final Bitmap bm = BitmapFactory.decodeByteArray(user.getFoto().getPreview(), 0, user.getFoto().getPreview().length);
				return bm;
			}
		} catch (Exception e) {
			Ln.e(e);
		}
		return null;
	}

	public boolean isNotNull() {
		return ! isNull();
	}

	public boolean isNull() {
		// This is an identity check, so only the User.NULL instance itself, or a null field,
		// counts as no user.
		return getUser() == User.NULL;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setUserPhoto(byte[] bytes) {
		// A fresh DokumentDTO holding only the preview replaces the user's existing photo document
		// before the bytes are saved through deviceInfoProvider.
		final DokumentDTO dokument = new DokumentDTO();
		dokument.setPreview(bytes);
		user.setFoto(dokument);
		deviceInfoProvider.saveUserFoto(bytes);
	}
}

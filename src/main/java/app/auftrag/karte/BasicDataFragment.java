/*
 * Concrete BasicInfoFragment that keeps the inflated root view and wires the editZeichenAgent
 * click once the view exists. It sends phone calls through a runtime permission check. onCreate
 * registers this fragment with its own notifier, and onViewCreated fires it so that onViewChanged
 * can find views under rootView.
 */
package app.auftrag.karte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class BasicDataFragment extends BasicInfoFragment implements BeanHolder, HasViews, OnViewChangedListener {

	public static Builder builder() {
		return new Builder();
	}

	public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
	public View rootView;
	public boolean waitingPermission;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only while injectBeans registers this fragment, then the
		// previous one is restored, so the registration lands on viewInjector alone.
		OnViewChangedNotifier helper = OnViewChangedNotifier.replaceNotifier(viewInjector);
		injectBeans(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(helper);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so internalFindViewById returns null between view destruction and re-creation.
		rootView = null;
	}

	@Override
  	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PhoneCallPermissions.onCallPhonePermissionResult(this, requestCode, grantResults);
		// Reset after any result, so a denied request lets the next tap start a fresh check.
		waitingPermission = false;
	}

	/**
	 * The flag makes each call pass through the check once. If permission is already held, the
	 * check calls back in with the flag set, super dials and the flag resets. Otherwise the number
	 * waits in PhoneCallPermissions until onRequestPermissionsResult grants it, which re-enters
	 * here with the flag still set.
	 */
	@Override
	public void callPhone(String tel) {
		// Erster Aufruf prüft die Berechtigung, der erneute Aufruf ruft die eigentliche Methode
		if (!waitingPermission) {
			waitingPermission = true;
			PhoneCallPermissions.callPhoneWithPermissionCheck(this, tel);
		} else {
			waitingPermission = false;
			super.callPhone(tel);
		}
	}

	private void injectBeans(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewInjector.notifyViewChanged(this);
	}

	public final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

	@Override
	public <T> void putBean(Class<T> clazz, T instance) {
		beans.put(clazz, instance);
	}

	@Override
	public <T> T getBean(Class<T> clazz) {
		@SuppressWarnings("unchecked")
		T result = (T) beans.get(clazz);
		return result;
	}

	@Override
	public <T extends View> T internalFindViewById(int viewId) {
		return rootView == null ? null : (T) rootView.findViewById(viewId);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		View view = hasViews.internalFindViewById(R.id.editZeichenAgent);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onEditZeichenAgentClick();
				}
			});
		}
	}

	public static class Builder extends FragmentBuilder<Builder, BasicInfoFragment> {
        @Override
        public BasicInfoFragment build() {
            BasicDataFragment fragment = new BasicDataFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}

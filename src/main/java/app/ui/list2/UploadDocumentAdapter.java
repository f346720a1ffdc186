/*
 * A grid adapter that reuses the parent's item views and overlays upload state on each one. It
 * shows a progress bar while a document is not uploaded, a success icon once it is uploaded
 * without error, and an error icon whenever the error flag is set.
 */
package app.ui.list2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.attachment.image.DocumentGridAdapter;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.UploadDocument;

import java.util.List;

public class UploadDocumentAdapter <T extends UploadDocument> extends DocumentGridAdapter<T> {

	public UploadDocumentAdapter(Context context, List<T> list) {
		super(context, list);
	}
	
	@Override
	public boolean showName() {
		return false;
	}
	
	private ProgressBar findProgressBar(final View view) {
		return (ProgressBar) view.findViewById(R.id.uploadProgress);
	}
	
	private ImageView findErrorIcon(final View view) {
		return (ImageView) view.findViewById(R.id.errorIcon);
	}

	private ImageView findSuccessIcon(final View view) {
		return (ImageView) view.findViewById(R.id.successIcon);
	}
	
	private void bindUploadState(final View view, final T item) {
		final ProgressBar bar = findProgressBar(view);
		// The bar uses GONE so it takes no space, while the icons use INVISIBLE and keep theirs.
		bar.setVisibility(item.isUploaded() ? View.GONE : View.VISIBLE);
		findSuccessIcon(view).setVisibility(item.isUploaded() && !item.hasError() ? View.VISIBLE : View.INVISIBLE);
		findErrorIcon(view).setVisibility(item.hasError() ? View.VISIBLE : View.INVISIBLE);
		// Progress is set only while the bar is visible, on a scale of 0 to 100 that matches
		// ProgressRequestBody's percentages.
		if (!item.isUploaded()) {
			bar.setMax(100);
			bar.setProgress(item.getUploadProgress());
		}
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Every visibility is set on each call, so a recycled view never keeps the state of its
		// previous item.
		bindUploadState(view, (T) getItem(position));

		return view;
	}

	@Override public View createItemView(LayoutInflater inflater, ViewGroup parent) {
		// This layout must contain the uploadProgress, successIcon and errorIcon views that
		// bindUploadState looks up.
		return inflater.inflate(R.layout.image_grid_item_with_upload, parent, false);
	}
}

/*
 * Shows documents in a grid of cells. Each cell has a thumbnail, a base file name and, while drag
 * sorting is on, a drag grip and a 1-based position badge. The list stays sorted by each
 * document's order value: the constructor and every add path call sort, and a drag reorder swaps
 * the order values of two items before sorting again. Cells are reused through a ViewHolder stored
 * as a view tag. The inflater is injected by RoboGuice in the constructor and dropped when the
 * activity's destroy event arrives.
 */
package app.attachment.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import app.list.adapter.ListAdapterBase;
import app.client.ui.adapter.drag.DragSortable;
import app.client.ui.attachment.R;
import z2.b.a.n.list.SortableAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.inject.Inject;

import de.cyrinex.android.widget.TriangleLabelView;

import org.apache.commons.lang3.ObjectUtils;

import org.apache.commons.io.FilenameUtils;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import roboguice.event.Observes;
import roboguice.RoboGuice;

public class DocumentGridAdapter<T extends Document2> extends ListAdapterBase<T> implements DragSortable, SortableAdapter<T> {

	/**
	 * Shared by every adapter instance: crops to fill the cell, prefers RGB_565 decoding (two
	 * bytes per pixel, no alpha) and shows the empty picture until loading finishes.
	 */
	public static RequestOptions THUMBNAIL_OPTIONS = new RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.empty_picture);

	public static final Comparator<Document2> BY_ORDER = OrderComparator.INSTANCE;

	public boolean dragDropEnabled = true;

	@Inject
	public LayoutInflater layoutInflater;

	public DocumentGridAdapter(Context context, List<T> documents) {
		super(context, -1, documents);
		// Documents may arrive in any order; sorting here orders them by order value before any
		// cell is bound.
		sort();
		RoboGuice.injectMembers(context, this);
	}

	/**
	 * ObjectUtils.compare ranks a null order before any number, so documents without an order sort
	 * first.
	 */
	public static int compareByOrder(Document2 document, Document2 documentOther) {
		return ObjectUtils.compare(document.getOrder(), documentOther.getOrder());
	}

	@Override
	public boolean canReorder(int position) {
		return isEnabled(position);
	}

	@Override
	public long getItemId(int position) {
		final Document2 file = getItem(position);
		// A missing item or id reports -1; hasStableIds relies on document ids being unique.
		return file == null || file.getId() == null ? -1L : file.getId();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	@NonNull
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view;
		ViewHolder holder;

		// A recycled view is reused only if it carries this adapter's holder tag; any other view
		// is replaced by a fresh inflation.
		if (convertView != null && convertView.getTag(R.id.documentAdapterHolder) != null) {
			holder = (ViewHolder) convertView.getTag(R.id.documentAdapterHolder);
			view = convertView;
		} else {
			view = createItemView(layoutInflater, parent);
			holder = new ViewHolder(view);
			view.setTag(R.id.documentAdapterHolder, holder);
		}

		bindHolder(position, holder);

		return view;
	}

	public boolean isImage(Document2 document) {
		return isImage(FilenameUtils.getExtension(document.getPath()));
	}

	public void bindHolder(int position, final ViewHolder holder) {
		final T document = getItem(position);

		if (showName()) {
			holder.name.setText(getDisplayName(document));
		} else {
			holder.name.setVisibility(View.GONE);
		}

		if (isDragSortingSupported()) {
			holder.dragHandle.setVisibility(View.VISIBLE);
			holder.orderBadge.setVisibility(View.VISIBLE);
			// The badge shows the display position, not the order value, so the item at position 0
			// reads 1.
			holder.orderBadge.setSecondaryText(String.valueOf(position + 1));
		} else {
			holder.dragHandle.setVisibility(View.GONE);
			holder.orderBadge.setVisibility(View.GONE);
			holder.orderBadge.setSecondaryText("");
		}

		bindThumbnail(document, holder);

	}

	public boolean showName() {
		return true;
	}

	public void releaseInflater() {
		layoutInflater = null;
	}

	public final boolean isDragSortingSupported() {
		return dragDropEnabled;
	}


	/**
	 * RoboGuice calls this when the activity is destroyed; after that the adapter no longer holds
	 * the activity's inflater.
	 */
	public final void onDestroyContext(@Observes roboguice.activity.event.OnDestroyEvent activity) {
		releaseInflater();
	}

	public CharSequence getDisplayName(T document2) {
		return FilenameUtils.getBaseName(document2.getPath());
	}

	public View createItemView(LayoutInflater layoutInflater, ViewGroup parent) {
		return layoutInflater.inflate(R.layout.image_grid_item, parent, false);
	}

	/**
	 * Tauscht die Reihenfolge der Elemente an <tt>src</tt> und <tt>dst</tt>.
	 * @param src src.
	 * @param dst dst.
	 */
	@Override
	public void reorderItems(int src, int dst) {
		// Only the two order values are swapped, and sort moves the items. With orders 1, 2, 3,
		// reorderItems(0, 2) gives the first item 3 and the last item 1, so the sorted list reads
		// old third, old second, old first.
		T target = getItem(dst);
		T source = getItem(src);

		Integer a = target.getOrder();
		target.setOrder(source.getOrder());
		source.setOrder(a);

		sort();
	}

	/**
	 * Aktiviert oder deaktiviert die Verwendung des Drag-n-Drop Sortierens
	 * @param orderSortingSupported orderSortingSupported.
	 */
	public final void setDragDropSortingSupported(boolean orderSortingSupported) {
		this.dragDropEnabled = orderSortingSupported;
		notifyDataSetChanged();
	}

	@Override
	public final void sort() {
		sort(BY_ORDER);
	}

	public void bindThumbnail(T document, ViewHolder holder) {
		// A null path gives a null extension, which isImage(String) rejects, so such a document
		// gets the generic document icon.
		if (isImage(FilenameUtils.getExtension(document.getPath()))) {
			Glide.with(getContext()).load(document.getPath()).apply(THUMBNAIL_OPTIONS).into(holder.thumbnail);

		} else {
			holder.thumbnail.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.document));
		}
	}

	@Override
	public void add(T object) {
		super.add(object);
		sort();
	}


	@Override
	public void addAll(Collection<? extends T> collection) {
		super.addAll(collection);
		sort();
	}

	@Override
	public void addOrReplace(T document) {
		// Remove then add replaces an equal element; add already sorts, so the final sort repeats
		// that step.
		remove(document);
		add(document);
		sort();
	}

	public boolean isImage(String path) {
		String ext;
		// Accepts either a full path or a bare extension; input without a dot is treated as the
		// extension itself. A document from the server has no file, so no path: not an image.
		if (path == null) {
			return false;
		}
		// For example, "scan.png" gives "png", which maps to "image/png", so the result is true.
		// "pdf" has no dot, is used as is and maps to "application/pdf", so the result is false.
		// An unknown extension maps to null, which also gives false.
		if (path.contains(".")) {
			ext = FilenameUtils.getExtension(path);
		} else {
			ext = path;
		}
		final String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

		return mime != null && mime.startsWith("image");
	}

	@Override
	public void remove(T object) {
		super.remove(object);
	}

	@Override
	public void addAll(T... items) {
		super.addAll(items);
		sort();
	}

	public class ViewHolder {

		public ImageView thumbnail;
		public TextView name;
		public ImageView dragHandle;
		public TriangleLabelView orderBadge;

		public ViewHolder(View view) {
			thumbnail = view.findViewById(R.id.image);
			name = view.findViewById(R.id.text);
			dragHandle = view.findViewById(R.id.drag_grip);
			orderBadge = view.findViewById(R.id.order);
		}
	}

}

/*
 * Shows the order's documents as rows of a title and a Glide preview thumbnail. Each row view
 * keeps its child views as a holder in its tag. Item ids are the documents' own ids, and all loads
 * share the request options built in the constructor.
 */
package app.auftrag.karte;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Document;

import java.util.ArrayList;

import app.list.adapter.ListAdapterBase;

import androidx.appcompat.content.res.AppCompatResources;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

public class DocumentListAdapter extends ListAdapterBase<Document> {

    //nested types

    public static class DocumentHolder {

        public TextView titleText;

        public ImageView documentImage;

        public DocumentHolder(View view) {

            titleText = (TextView) view.findViewById(R.id.text);
            documentImage = (ImageView) view.findViewById(R.id.image);
        }
    }

    //fields

    public RequestOptions requestOptions;

    //constructor

    public DocumentListAdapter(Context context) {

        // Starts with an empty list; DocumentPresenter adds the documents with addAll after
        // construction.
        super(context, R.layout.auftrag_karte_document, new ArrayList<Document>());

        // Previews are scaled to the medium thumbnail size and decoded as RGB_565 to save memory.
        // The empty-image placeholder shows until each load ends.
        Drawable placeholder = AppCompatResources.getDrawable(context, R.drawable.ic_empty_image);
        int thumbnailSize = (int) getContext().getResources().getDimension(R.dimen.thumbnailMedium);
        requestOptions = new RequestOptions()
                .override(thumbnailSize)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(placeholder);
    }

    //private

    private DocumentHolder getHolder(View view) {

        // Uses the image id as tag key, so the holder is built once per row view and reused on
        // recycling.
        DocumentHolder holder = (DocumentHolder) view.getTag(R.id.image);
        if (holder == null) {
            holder = new DocumentHolder(view);
            view.setTag(R.id.image, holder);
        }

        return holder;
    }

    //ListAdapterBase

    @Override
    public long getItemId(int position) {

        // Returns the document's id instead of the position, so an item keeps its id when rows
        // move.
        return getItem(position).getId();
    }

    @Override
    public void bindView(View view, Document item) {

        DocumentHolder holder = getHolder(view);

        holder.titleText.setText(item.getTitel());
        // Every row loads a preview; Glide's into() replaces any earlier request on a recycled
        // image view.
        Glide.with(getContext())
                .load(item.getPreview())
                .apply(requestOptions)
                .into(holder.documentImage);
    }
}

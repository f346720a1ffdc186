/*
 * Binds each remark to a list row: its date as text, its remark text, and a Glide thumbnail when
 * it has a document. The row's child views are looked up once and kept as a holder in the view's
 * tag, so recycled rows skip the lookups. All thumbnail loads share one set of request options
 * built in the constructor.
 */
package app.auftrag.karte;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Bemerkung;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.list.adapter.ListAdapterBase;

import androidx.appcompat.content.res.AppCompatResources;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

public class BemerkungListAdapter extends ListAdapterBase<Bemerkung> {

    //nested types

    public static class BemerkungHolder {

        public TextView dateText;

        public TextView remarkText;

        public ImageView documentImage;

        public BemerkungHolder(View view) {

            dateText = (TextView) view.findViewById(R.id.datum);
            remarkText = (TextView) view.findViewById(R.id.bemerkung);
            documentImage = (ImageView) view.findViewById(R.id.image);
        }
    }

    //fields

    public DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

    public RequestOptions requestOptions;

    //constructor

    public BemerkungListAdapter(Context context, List<Bemerkung> list) {

        super(context, R.layout.auftrag_karte_bemerkung_item, list);

        // Thumbnails are scaled to the medium thumbnail size and decoded as RGB_565, which takes
        // two bytes per pixel instead of four. The attachment icon shows until the load ends.
        Drawable placeholder = AppCompatResources.getDrawable(context, R.drawable.ic_attachment);
        int thumbnailSize = (int) getContext().getResources().getDimension(R.dimen.thumbnailMedium);
        requestOptions = new RequestOptions()
                .override(thumbnailSize)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(placeholder);
    }

    //private

    private BemerkungHolder getHolder(View view) {

        // The holder is stored under the image id as tag key, so each row view builds it once and
        // reuses it when recycled.
        BemerkungHolder holder = (BemerkungHolder) view.getTag(R.id.image);
        if (holder == null) {
            holder = new BemerkungHolder(view);
            view.setTag(R.id.image, holder);
        }

        return holder;
    }

    //ListAdapterBase

    @Override
    public void bindView(View view, Bemerkung item) {

        BemerkungHolder holder = getHolder(view);

        Date date = item.getDatum();
        // Shown as day.month.four-digit year and 24-hour time; a remark without a date clears the
        // text, so a recycled row does not keep an older date.
        holder.dateText.setText(date != null ? dateFormat.format(date) : null);

        holder.remarkText.setText(item.getBemerkung());

        // Only remarks with a document load a preview.
        if (item.getDokument() != null) {
            holder.documentImage.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(item.getDokument().getPreview())
                    .apply(requestOptions)
                    .into(holder.documentImage);
        }
        else {
            // INVISIBLE hides the image but keeps its space in the row layout.
            holder.documentImage.setVisibility(View.INVISIBLE);
        }
    }
}

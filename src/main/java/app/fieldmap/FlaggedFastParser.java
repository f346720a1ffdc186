/*
 * Implements FastParser.a by handing the parser and reader straight to the static FastParser.i,
 * with false as its third argument, and returning its result.
 */
package app.fieldmap;

import androidx.annotation.Nullable;

import com.google.android.gms.common.server.response.FastParser;

import java.io.BufferedReader;
import java.io.IOException;

public final class FlaggedFastParser implements FastParser.a {
    @Override
    @Nullable
    public final Object a(FastParser fastParser, BufferedReader bufferedReader) throws FastParser.ParseException, IOException {
        return FastParser.i(fastParser, bufferedReader, false);
    }
}

/*
 * Implements FastParser.a by passing the parser and reader unchanged to the static FastParser.u
 * and returning its result, which may be null.
 */
package app.fieldmap;

import androidx.annotation.Nullable;

import com.google.android.gms.common.server.response.FastParser;

import java.io.BufferedReader;
import java.io.IOException;

public final class UnitFastParser implements FastParser.a {
    @Override
    @Nullable
    public final Object a(FastParser fastParser, BufferedReader bufferedReader) throws FastParser.ParseException, IOException {
        return FastParser.u(fastParser, bufferedReader);
    }
}

// Stand-in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl under its shrunk name w2.l.e0.c.c.
package w2.l.e0.c;

public class c extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}

package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the data-binding compiler generates it for the app to merge
 * the app's layout-to-binding mapper with those of its libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.lantalio.productsfa.DataBinderMapperImpl());
    }
}
